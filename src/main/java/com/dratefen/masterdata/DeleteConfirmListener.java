/*
 * Confirming the delete dialog posts code 1 so the detail screen shows progress, then starts
 * PayTypeDeleteTask on a new thread.
 */
package com.dratefen.masterdata;

import android.content.DialogInterface;

final class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final CostManagerDetail detail;

  DeleteConfirmListener(CostManagerDetail detail)
  {
    this.detail = detail;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.detail.handler.sendEmptyMessageDelayed(1, 1L);
    new Thread(new PayTypeDeleteTask(this)).start();
  }
}
