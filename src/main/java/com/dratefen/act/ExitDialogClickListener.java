package com.dratefen.act;

import android.content.DialogInterface;

final class ExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity loginActivity;

  ExitDialogClickListener(LoginActivity paramLoginActivity)
  {
    this.loginActivity = paramLoginActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SysApplication.getInstance().exitApp();
    this.loginActivity.finish();
    System.exit(0);
  }
}
