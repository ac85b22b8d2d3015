/*
 * Dialog button listener for the register activity whose click handler is empty, so the button
 * starts no action.
 */
package com.dratefen.act;

import android.content.DialogInterface;

final class EmptyDialogClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  EmptyDialogClickListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
