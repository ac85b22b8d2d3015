/*
 * Dialog click listener for a CostManagerPayment whose onClick does nothing, so pressing the
 * button adds no action of its own.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class CostPaymentEmptyClickListener implements
			DialogInterface.OnClickListener {
		
		final CostManagerPayment payment;
		
		CostPaymentEmptyClickListener(CostManagerPayment payment) {
			this.payment = payment;
		}
		
		public final void onClick(DialogInterface dialog,
				int which) {
			// do nothing
		}
		
	}
