/*
 * Confirms a sheet deletion. It queues message 1, which PurchaseDetailHandlerCallback maps to the
 * deleting status and loading view, then starts a DeleteSheetTask on a new thread.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class PurchaseDetailConfirmListener
  implements DialogInterface.OnClickListener
{
  final PurchaseDetail activity;

  PurchaseDetailConfirmListener(PurchaseDetail activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int whichButton)
  {
    this.activity.messageHandler.sendEmptyMessageDelayed(1, 1L);
    new Thread(new DeleteSheetTask(this)).start();
  }
}
