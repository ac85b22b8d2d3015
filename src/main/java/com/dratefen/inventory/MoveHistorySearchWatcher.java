/*
 * Filters the move-history list as the search text changes. Non-empty text picks out of sheetCache
 * the sheets whose first item's product name contains that text. Clearing the text brings back the
 * paged loadedSheets and the full count.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.business.data.MStockTransferSheet;
import com.dratefen.business.database.MStockTransferSheetDB;

import java.util.ArrayList;
import java.util.List;

final class MoveHistorySearchWatcher implements TextWatcher {
	final InventoryMoveHistory history;

	MoveHistorySearchWatcher(InventoryMoveHistory history) {
		this.history = history;
	}

	@Override
	public final void afterTextChanged(Editable text) {
		String search = text.toString();
		// Empty text is handled in onTextChanged, which runs before this method for the same edit.
		if (TextUtils.isEmpty(search))
			return;

		// Until sheetCache has been filled, typing changes nothing on screen.
		if (null != history.sheetCache && history.sheetCache.size() > 0) {
			List<MStockTransferSheet> searchSheets = new ArrayList<MStockTransferSheet>();
			for (MStockTransferSheet sheet : history.sheetCache) {
				// String.contains is case-sensitive, and a sheet with no items never matches.
				if (!sheet.getSheetItemViews().isEmpty() && sheet.getSheetItemViews().get(0).getProductName().contains(search))
					searchSheets.add(sheet);
			}
			history.totalCount = searchSheets.size();
			history.isSearching = true;
			history.showSheets(searchSheets);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			history.totalCount = MStockTransferSheetDB.getInstance(history).getCount(
					history.searchRequest.MerchantID, history.searchRequest.IsMerchant,
					history.searchRequest.getCreatedBy());
			// Setting isSearching to false makes the next MoveHistoryLoader run page by 20 again
			// and append to loadedSheets.
			history.isSearching = false;
			history.showSheets(history.loadedSheets);
			history.searchInput.setHint(new StringBuilder().append(history.totalCount).append(
					history.getString(R.string.bestTimes)).append(history.getString(R.string.searchHint)));
		}
	}
}
