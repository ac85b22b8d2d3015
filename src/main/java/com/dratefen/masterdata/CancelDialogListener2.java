/*
 * Dialog click callback tied to one CostManagerDetail screen through the detail field; its onClick
 * body runs no statements.
 */
package com.dratefen.masterdata;

import android.content.DialogInterface;

final class CancelDialogListener2
  implements DialogInterface.OnClickListener
{
  final CostManagerDetail detail;

  CancelDialogListener2(CostManagerDetail costManagerDetail)
  {
    this.detail = costManagerDetail;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
