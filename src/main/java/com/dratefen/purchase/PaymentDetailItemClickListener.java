/*
 * Tapping a row in the payment detail list hides the content area, shows the confirm area and
 * fills its two text fields from that row's map.
 */
package com.dratefen.purchase;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PaymentDetailItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentDetail paymentDetailI;

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int index, long arg3) {
		paymentDetailI.totalView.setText("");
		paymentDetailI.noteView.setText("");
		paymentDetailI.contentLayout.setVisibility(View.GONE);
		paymentDetailI.confirmLayout.setVisibility(View.VISIBLE);

		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) paymentDetailI.adapter
				.getItem(index);
		// The adapter's items must be string maps; totalView receives the row's ref_OrderNo and
		// noteView its Amount.
		paymentDetailI.totalView.setText(map.get("ref_OrderNo"));

		paymentDetailI.noteView.setText(map.get("Amount"));
	}

	PaymentDetailItemClickListener(PaymentDetail p) {
		paymentDetailI = p;
	}
}
