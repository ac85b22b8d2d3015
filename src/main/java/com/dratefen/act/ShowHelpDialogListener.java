/*
 * Click listener that builds and shows an agreement dialog. It inflates the introduction_dialog
 * layout as the dialog's view, puts the use_agreement text into a scrollable text view, and
 * connects the activity's dialogListener to the positive button. Each click creates and shows a
 * new dialog.
 */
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

  ShowHelpDialogListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.getLayoutInflater();
    LayoutInflater layoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    View dialogView = layoutInflater.inflate(R.layout.introduction_dialog, (ViewGroup)this.activity.findViewById(R.layout.register));
    // id_text is looked up through the activity's own view hierarchy, not through dialogView.
    TextView agreementText = (TextView)this.activity.findViewById(R.id.id_text);
    agreementText.setText(R.string.use_agreement);
    // ScrollingMovementMethod lets the text scroll inside its view when it is taller than the
    // view.
    ScrollingMovementMethod movementMethod = (ScrollingMovementMethod)ScrollingMovementMethod.getInstance();
    agreementText.setMovementMethod(movementMethod);
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setView(dialogView);
    AlertDialog dialog = builder.create();
    // The title and the positive button label both use the rs_user_notice_license string.
    String title = this.activity.getString(R.string.rs_user_notice_license);
    dialog.setTitle(title);
    String buttonLabel = this.activity.getString(R.string.rs_user_notice_license);
    DialogInterface.OnClickListener okListener = this.activity.dialogListener;
    // A press on the positive button goes to the activity's dialogListener.
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonLabel, okListener);
    dialog.show();
  }
}
