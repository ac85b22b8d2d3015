/*
 * Replaces the history rows with ProductDB results for the merchant and the current search text,
 * then posts message 16 to the activity's uiHandler.
 */
package com.dratefen.inventory;

import com.dratefen.business.database.ProductDB;

final class PanDianLoadRunnable implements Runnable {
	final InventoryCheckHistory activity;

	PanDianLoadRunnable(InventoryCheckHistory activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.rows =  ProductDB.getInstance(activity).getPanDian(activity.merchantId,activity.searchText.getText().toString());
				activity.uiHandler.sendEmptyMessage(16);
	}
}
