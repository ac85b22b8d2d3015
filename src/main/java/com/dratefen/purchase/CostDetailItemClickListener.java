/*
 * On a tap, hides contentLayout and shows confirmLayout. It then copies the tapped row's
 * ref_OrderNo into totalView and its Amount into noteView, taking the row map from the adapter.
 */
package com.dratefen.purchase;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class CostDetailItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentCostDetail detail;

	CostDetailItemClickListener(PaymentCostDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.detail.totalView.setText("");
		this.detail.noteView.setText("");
		this.detail.contentLayout.setVisibility(View.GONE);
		this.detail.confirmLayout.setVisibility(View.VISIBLE);
		// The position indexes the adapter's items, which are detail.itemList.
		HashMap item = ((HashMap) this.detail.adapter.getItem(position));
		this.detail.totalView.setText(((CharSequence) item.get("ref_OrderNo")));
		this.detail.noteView.setText(((CharSequence) item.get("Amount")));
		return;
	}
}
