package com.dratefen.act;

import android.content.DialogInterface;

final class CancelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity loginActivity;

  CancelDialogClickListener(LoginActivity paramLoginActivity)
  {
    this.loginActivity = paramLoginActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
