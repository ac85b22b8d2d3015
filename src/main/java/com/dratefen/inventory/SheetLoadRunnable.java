/*
 * Loads the stored check sheets for the search's merchant and creator into loadedSheets, which
 * HistorySearchWatcher filters in memory; page 1 with size 1000000 asks for everything in one
 * page.
 */
package com.dratefen.inventory;

import com.dratefen.business.database.MStockCheckSheetDB;

final class SheetLoadRunnable implements Runnable {
	final InventoryCheckHistory activity;

	SheetLoadRunnable(InventoryCheckHistory act) {
		this.activity = act;
	}

	@Override
	public void run() {
		activity.loadedSheets = MStockCheckSheetDB.getInstance(activity)
				.GetMcsByUmerchant(
						activity.search.MerchantID,
						activity.search.getCreatedBy(),
						activity.search.IsMerchant, 1,
						1000000);

	}
}
