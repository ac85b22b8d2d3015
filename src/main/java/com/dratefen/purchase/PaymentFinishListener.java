/*
 * A dialog button handler that finishes the Payment activity, closing the screen.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class PaymentFinishListener implements DialogInterface.OnClickListener {
	final Payment payment;

	PaymentFinishListener(Payment payment) {
		this.payment = payment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.payment.finish();
		return;
	}
}
