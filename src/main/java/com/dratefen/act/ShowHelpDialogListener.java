package com.dratefen.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class ShowHelpDialogListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  ShowHelpDialogListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.getLayoutInflater();
    LayoutInflater localLayoutInflater1 = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    View localView1 = localLayoutInflater1.inflate(2130903100, (ViewGroup)this.activity.findViewById(2130903174));
    TextView localTextView = (TextView)this.activity.findViewById(2131362241);
    localTextView.setText(2131427487);
    ScrollingMovementMethod localScrollingMovementMethod = (ScrollingMovementMethod)ScrollingMovementMethod.getInstance();
    localTextView.setMovementMethod(localScrollingMovementMethod);
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    localBuilder.setView(localView1);
    AlertDialog localAlertDialog = localBuilder.create();
    String str = this.activity.getString(2131427488);
    localAlertDialog.setTitle(str);
    int i = -1;
    String str1 = this.activity.getString(2131427488);
    DialogInterface.OnClickListener localOnClickListener = this.activity.dialogListener;
    localAlertDialog.setButton(i, str1, localOnClickListener);
    localAlertDialog.show();
  }
}
