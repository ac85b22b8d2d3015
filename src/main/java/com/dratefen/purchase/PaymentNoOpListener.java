/*
 * A dialog button handler that does nothing, so the button only closes the dialog.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class PaymentNoOpListener implements DialogInterface.OnClickListener {
	final Payment payment;

	PaymentNoOpListener(Payment payment) {
		this.payment = payment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
