package com.dratefen.purchase;

import android.content.DialogInterface;

final class PaymentDetailDeleteClickListener implements DialogInterface.OnClickListener {
	final PaymentDetail activity;

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// Shows progress, then deletes on a new thread; the thread sends message 2 (or 24) when done.
		activity.handler.sendEmptyMessageDelayed(1, 1);

		new Thread(new DeletePaymentRunnable(this)).start();

	}

	PaymentDetailDeleteClickListener(PaymentDetail d) {
		activity = d;

	}
}
