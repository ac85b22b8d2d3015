/*
 * Opens OrderDetails for a tapped history row, passing that row's sheet as the stock_check extra
 * with intentType stock_check and request code 1.
 */
package com.dratefen.inventory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.act.OrderDetails;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final InventoryCheckHistory activity;

	HistoryItemClickListener(InventoryCheckHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position indexes currentSheets directly, so that list must hold the sheets in
		// the same order as the rows on screen.
		activity.selectedPosition = position;
		Intent intent = new Intent(activity, OrderDetails.class);
		intent.putExtra("stock_check", activity.currentSheets.get(position));
		intent.putExtra("intentType",
				"stock_check");
		activity.startActivityForResult(intent, 1);
	}

}
