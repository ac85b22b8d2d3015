/*
 * Opens the detail screen for the tapped history row with request code 1. It passes the matching
 * pay or receipt sheet under the key equal to tableName and keeps the tapped position in
 * selectedPosition.
 */
package com.dratefen.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class PaymentHistoryItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {
		if (paymentHistoryI.tableName.equals("payment")) {
			System.out.println("AA");

			paymentHistoryI.selectedPosition = position;
			Intent intent = new Intent(paymentHistoryI, PaymentDetail.class);
			// position indexes the filtered list, so that list must stay in the same order as the
			// displayed rows; the sheet must be Serializable or the cast fails.
			intent.putExtra("payment",
					(Serializable) paymentHistoryI.filteredPaySheets.get(position));
			intent.putExtra("tableName", "payment");
			paymentHistoryI.startActivityForResult(intent, 1);
		} else if (paymentHistoryI.tableName.equals("payee")) {
			System.out.println("BB");
			paymentHistoryI.selectedPosition = position;
			Intent intent = new Intent(paymentHistoryI, PaymentDetail.class);
			intent.putExtra("payee",
					(Serializable) paymentHistoryI.filteredReceiptSheets.get(position));
			intent.putExtra("tableName", "payee");
			paymentHistoryI.startActivityForResult(intent, 1);
		}
	}

	final PaymentHistory paymentHistoryI;

	PaymentHistoryItemClickListener(PaymentHistory p) {
		paymentHistoryI = p;
	}
}
