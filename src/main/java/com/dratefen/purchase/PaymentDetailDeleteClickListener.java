package com.dratefen.purchase;

import android.content.DialogInterface;

final class PaymentDetailDeleteClickListener implements DialogInterface.OnClickListener {
	final PaymentDetail activity;

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		PaymentDetail paymentDetail = activity;
		// Shows progress, then deletes on a new thread. Message 2 is queued at once, without
		// waiting for that thread.
		paymentDetail.handler.sendEmptyMessageDelayed(1, 1);

		new Thread(new DeletePaymentRunnable(this)).start();

		activity.handler.sendEmptyMessageDelayed(2, 1);

	}

	PaymentDetailDeleteClickListener(PaymentDetail d) {
		activity = d;

	}
}
