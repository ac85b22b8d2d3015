/*
 * A dialog button handler that finishes the activity held in CostManagerPayment's context field,
 * closing that screen.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class CostManagerFinishListener implements DialogInterface.OnClickListener {
	final CostManagerPayment payment;

	CostManagerFinishListener(CostManagerPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.payment.context.finish();
		return;
	}
}
