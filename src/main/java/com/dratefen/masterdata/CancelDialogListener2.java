package com.dratefen.masterdata;

import android.content.DialogInterface;

/**
 * Does nothing. The dialog's standard button handling dismisses it.
 */
final class CancelDialogListener2
  implements DialogInterface.OnClickListener
{
  final CostManagerDetail detail;

  CancelDialogListener2(CostManagerDetail paramCostManagerDetail)
  {
    this.detail = paramCostManagerDetail;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
