/*
 * Applies the results of move-history loads to an InventoryMoveHistory screen, chosen by
 * message.what. Messages 1 and 2 show and hide progress, 4 reports that the network is
 * unavailable, 5 ends paging with a no-more-records toast, and 6 turns a list of stock transfer
 * sheets into list rows.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.MStockTransferSheet;
import com.dratefen.business.data.MStockTransferSheetItem;
import com.dratefen.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

final class MoveHistoryHandler extends Handler {
	final InventoryMoveHistory history;

	MoveHistoryHandler(InventoryMoveHistory history) {
		this.history = history;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			history.showProgress();
			break;
		case 2:
			history.hideProgress();
			break;
		case 4:
			Toast.makeText(this.history, R.string.net_unavailable, Toast.LENGTH_LONG).show();
			break;
		case 5:
			history.hideProgress();
			// MoveHistoryLoader sets reloading at the start of every run, so both the empty path
			// and the data path clear it.
			history.reloading = false;
			Toast.makeText(this.history, R.string.noMoreRecords, Toast.LENGTH_LONG).show();
			history.toggleFooter();
			break;
		case 6:
			history.hideProgress();
			history.reloading = false;
			history.searchInput.setHint(new StringBuilder().append(history.totalCount).append(
					history.getString(R.string.bestTimes)).append(history.getString(R.string.searchHint)));
			@SuppressWarnings("unchecked")
			final List<MStockTransferSheet> newSheets = (List<MStockTransferSheet>) message.obj;
			// Rows are replaced only when the message carries at least one sheet; an empty list
			// leaves the current rows on screen.
			if (null != newSheets && newSheets.size() > 0) {
				history.rows.clear();
				for (final MStockTransferSheet sheet : newSheets) {
					final List<MStockTransferSheetItem> sheetItemViews = sheet.getSheetItemViews();
					final HashMap<String, String> row = new HashMap<String, String>();
					
					row.put("day", sheet.getSDAY());
					//                             fromstorename      -----  tostorename
					if (null != sheetItemViews && sheetItemViews.size() > 0) {
						row.put("status", new StringBuilder(history.getString(R.string.is_transfer))
								.append(sheetItemViews.get(0).getFromStoreName()).append("-->").append(history.getString(R.string.tostorename))
								.append(sheetItemViews.get(0).getToStoreName()).toString());
						row.put("product", sheetItemViews.get(0).getProductName());
						row.put("quantity", CommonUtils.roundTo2Decimals(sheetItemViews.get(0).getQuantity()));
						history.rows.add(row);
					}
				}
				// every sheet, for the search watcher to filter
				history.startHistoryTask();
				history.refreshList();
				history.toggleFooter();
			}
			break;
		}
	}
}
