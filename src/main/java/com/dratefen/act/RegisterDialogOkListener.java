/*
 * Dialog button listener that logs the click, marks the register activity as registered through
 * RegisterActivity.markRegistered, and then ticks the activity's agreement check box.
 */
package com.dratefen.act;

import android.content.DialogInterface;
import android.util.Log;

final class RegisterDialogOkListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  RegisterDialogOkListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    Log.i("ocl  >>>", "here");
    RegisterActivity.markRegistered(this.activity);
    this.activity.agreeCheckBox.setChecked(true);
  }
}
