/*
 * Loads up to one million move-history sheets as page 1 of a single query into sheetCache, which
 * MoveHistorySearchWatcher then filters locally as the user types.
 */
package com.dratefen.inventory;

import com.dratefen.business.database.MStockTransferSheetDB;

final class MoveHistoryPreloader implements Runnable {
	final InventoryMoveHistory history;

	MoveHistoryPreloader(InventoryMoveHistory history) {
		this.history = history;
	}

	@Override
	public final void run() {
		history.sheetCache = MStockTransferSheetDB.getInstance(history).GetTranssByUmerchant(
				history.searchRequest.MerchantID, history.searchRequest.getCreatedBy(),
				history.searchRequest.IsMerchant, 1, 1000000);
	}
}
