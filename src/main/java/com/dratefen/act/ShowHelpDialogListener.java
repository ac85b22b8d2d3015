package com.dratefen.act;

import com.dratefen.R;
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
    LayoutInflater layoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    View dialogView = layoutInflater.inflate(R.layout.introduction_dialog, (ViewGroup)this.activity.findViewById(R.layout.register));
    TextView localTextView = (TextView)this.activity.findViewById(R.id.id_text);
    localTextView.setText(R.string.use_agreement);
    ScrollingMovementMethod localScrollingMovementMethod = (ScrollingMovementMethod)ScrollingMovementMethod.getInstance();
    localTextView.setMovementMethod(localScrollingMovementMethod);
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
    localBuilder.setView(dialogView);
    AlertDialog localAlertDialog = localBuilder.create();
    String title = this.activity.getString(R.string.rs_user_notice_license);
    localAlertDialog.setTitle(title);
    String buttonLabel = this.activity.getString(R.string.rs_user_notice_license);
    DialogInterface.OnClickListener localOnClickListener = this.activity.dialogListener;
    localAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonLabel, localOnClickListener);
    localAlertDialog.show();
  }
}
