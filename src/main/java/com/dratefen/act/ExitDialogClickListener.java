/*
 * Dialog button listener that shuts the app down: it asks the application to exit, finishes the
 * login activity, then ends the JVM with status 0.
 */
package com.dratefen.act;

import android.content.DialogInterface;

final class ExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity loginActivity;

  ExitDialogClickListener(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    SysApplication.getInstance().exitApp();
    this.loginActivity.finish();
    System.exit(0);
  }
}
