/*
 * A dialog button handler that does nothing, so the button only closes the dialog.
 */
package com.dratefen.purchase;

import android.content.DialogInterface;

final class CostDetailNoOpListener implements DialogInterface.OnClickListener {
	final PaymentCostDetail detail;

	CostDetailNoOpListener(PaymentCostDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
