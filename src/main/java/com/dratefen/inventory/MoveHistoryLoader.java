/*
 * Fetches one batch of stock transfer sheets for the move-history screen and hands it to
 * showSheets. While searching, it takes a single page of 100 and shows only that batch. Otherwise
 * it takes page pageIndex with 20 rows and shows the accumulated loadedSheets, which are reset
 * first after a deletion. An empty result posts message 5 instead.
 */
package com.dratefen.inventory;

import com.dratefen.business.data.MStockTransferSheet;
import com.dratefen.business.database.MStockTransferSheetDB;

import java.util.ArrayList;
import java.util.List;

final class MoveHistoryLoader implements Runnable {
	final InventoryMoveHistory history;
	private final String keyWord;

	MoveHistoryLoader(InventoryMoveHistory history, String keyWord) {
		this.history = history;
		this.keyWord = keyWord;
	}

	@Override
	public final void run() {
		history.reloading = true;
		history.searchRequest.setKeyWord(keyWord);
		if (history.isSearching) {
			history.searchRequest.PageIndex = 1;
			history.searchRequest.PageSize = 100;
		} else {
			history.searchRequest.PageSize = 20;
			history.searchRequest.PageIndex = history.pageIndex;
		}
		final List<MStockTransferSheet> newSheets = MStockTransferSheetDB.getInstance(history).GetTranssByUmerchant(
				history.searchRequest.MerchantID, history.searchRequest.getCreatedBy(), history.searchRequest.IsMerchant,
				history.searchRequest.PageIndex, history.searchRequest.PageSize);
		if (newSheets != null && newSheets.size() > 0) {
			// The total is refreshed only when the page has data, and it counts every sheet for
			// the merchant and creator, not just this page.
			history.totalCount = MStockTransferSheetDB.getInstance(history).getCount(
					history.searchRequest.MerchantID, history.searchRequest.IsMerchant,
					history.searchRequest.getCreatedBy());
			if (history.isSearching) {
				history.showSheets(newSheets);
			} else {
				if (history.hasDeleted) {
					history.loadedSheets = new ArrayList<MStockTransferSheet>();
					history.clearDeletedFlag();
				}

				// Pages accumulate, so after three full pages of 20, loadedSheets holds 60 sheets.
				for (MStockTransferSheet sheet : newSheets) {
					history.loadedSheets.add(sheet);
				}
				history.showSheets(history.loadedSheets);
			}
		} else {
			history.handler.sendEmptyMessageDelayed(5, 1L);
		}
	}
}
