/*
 * Dialog button listener that ends the purchase barcode activity by calling finish when its button
 * is pressed.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class BarcodeExitListener
  implements DialogInterface.OnClickListener
{
  final PurchaseBarcode activity;

  BarcodeExitListener(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int whichButton)
  {
    this.activity.finish();
  }
}
