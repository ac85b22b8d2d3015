/*
 * Dialog button listener whose onClick does nothing, giving a button that performs no action of
 * its own.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class BarcodeNoOpListener
  implements DialogInterface.OnClickListener
{
  final PurchaseBarcode activity;

  BarcodeNoOpListener(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int whichButton)
  {
  }
}
