/*
 * When a pay type is picked in the spinner, copies that entry's PayTypeID and LPayTypeID from
 * payTypes into the screen. It also records the position under the current table, payment or
 * payee.
 */
package com.dratefen.purchase;

import android.view.View;
import android.widget.AdapterView;

final class PayTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final CostManagerPayment payment;

	PayTypeSelectedListener(CostManagerPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		this.payment.payTypeId = this.payment.payTypes.get(position).PayTypeID;
		this.payment.lPayTypeId = this.payment.payTypes.get(position).LPayTypeID;
		if (this.payment.tableName.equals("payment")) {
			this.payment.paymentSelection = position;
		} else if (this.payment.tableName.equals("payee")) {
			this.payment.payeeSelection = position;
		}

		return;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		return;
	}
}
