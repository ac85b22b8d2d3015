package com.dratefen.purchase;

import android.content.DialogInterface;

/**
 * Starts a delete on a worker thread, bracketing it with show and hide loading messages.
 */
final class CostDetailDeleteListener implements DialogInterface.OnClickListener {
	final PaymentCostDetail detail;

	CostDetailDeleteListener(PaymentCostDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.detail.handler.sendEmptyMessageDelayed(1, 1);
		// The task sends 2 when it has deleted, or 24 (ready set) for a sheet it may not delete.
		new Thread(new CostDetailDeleteTask(this)).start();
		return;
	}
}
