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
		new Thread(new CostDetailDeleteTask(this)).start();
		// This is sent without waiting for the thread. The task sends 2 again when it finishes,
		// and the handler acts only while ready is false.
		this.detail.handler.sendEmptyMessageDelayed(2, 1);
		return;
	}
}
