/*
 * Dialog button handler that starts deleting a store. It posts code 1 to the detail screen's
 * handler to show loading, then runs StoreDeleteTask on a new thread.
 */
package com.dratefen.masterdata;

import android.content.DialogInterface;

final class StoreDeleteConfirmListener implements DialogInterface.OnClickListener {
	final StoreDetail detail;

	StoreDeleteConfirmListener(StoreDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StoreDeleteConfirmListener.this.detail.handler.sendEmptyMessageDelayed(
				1, 1L);
		new Thread(new StoreDeleteTask(StoreDeleteConfirmListener.this))
				.start();
	}
}
