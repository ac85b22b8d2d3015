/*
 * Dialog button listener with an empty onClick, so the button takes no action beyond the dialog's
 * own handling.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class BarcodeDismissListener
  implements DialogInterface.OnClickListener
{
  final PurchaseBarcode activity;

  BarcodeDismissListener(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int whichButton)
  {
  }
}
