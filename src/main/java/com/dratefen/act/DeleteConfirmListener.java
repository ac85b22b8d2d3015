/*
 * On click, queues message 1 on the activity's handler and starts DeleteSheetTask on a new thread,
 * so the delete runs off the click thread.
 */
package com.dratefen.act;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener{

	final OrderDetails activity;
	DeleteConfirmListener(OrderDetails activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.handler.sendEmptyMessageDelayed(1, 1);
		new Thread(new DeleteSheetTask(this)).start();
	}
}
