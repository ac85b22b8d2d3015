/*
 * Dialog button listener that closes the purchase barcode screen by calling finish on its activity
 * when clicked.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class BarcodeCloseListener
  implements DialogInterface.OnClickListener
{
  final PurchaseBarcode activity;

  BarcodeCloseListener(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int sumthin)
  {
    this.activity.finish();
  }
}
