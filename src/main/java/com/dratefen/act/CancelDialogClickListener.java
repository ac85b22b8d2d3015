/*
 * Dialog button listener tied to the login activity whose click handler is empty, so the button
 * triggers no action of its own.
 */
package com.dratefen.act;

import android.content.DialogInterface;

final class CancelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity loginActivity;

  CancelDialogClickListener(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
