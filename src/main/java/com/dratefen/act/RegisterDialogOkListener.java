package com.dratefen.act;

import android.content.DialogInterface;
import android.util.Log;

final class RegisterDialogOkListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  RegisterDialogOkListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Log.i("ocl  >>>", "here");
    RegisterActivity.markRegistered(this.activity);
    this.activity.agreeCheckBox.setChecked(true);
  }
}
