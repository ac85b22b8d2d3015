package com.dratefen.report;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Fills the detail panel from the tapped row's map, then switches to the item layout.
 */
final class ReportPayDetailItemClickListener implements
		AdapterView.OnItemClickListener {

	final ReportPayDetail detail;

	ReportPayDetailItemClickListener(final ReportPayDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

		ReportPayDetailAdapter adapter = (ReportPayDetailAdapter) detail.itemList
				.getAdapter();
		HashMap<String, String> map = (HashMap<String, String>) adapter
				.getItem(position);
		// A null row leaves the panel and the layout unchanged.
		if (map != null) {
			detail.titleView.setText(map.get("storeName"));
			detail.memoView.setText(map.get("ItemID"));
			detail.fieldView.setText(map.get("ProductID"));
			detail.extraView.setText(map.get("BarCode"));

			detail.infoView.setText(map.get("Quantity"));
			detail.valueView.setText(map.get("Price"));
			detail.totalView.setText(map.get("amount"));
			detail.showItemDetail();
		}

	}

}
