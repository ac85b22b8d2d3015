/*
 * Loads one page of stock check sheets for the history screen on a background thread. It marks the
 * activity as loading, sets the keyword and paging on the shared search object, and queries the
 * local sheet database. It then refreshes the static totalCount and passes the sheets to
 * InventoryCheckHistory.showSheets. A null or empty result instead posts message 5 to the
 * activity's uiHandler.
 */
package com.dratefen.inventory;

import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.database.MStockCheckSheetDB;

import java.util.ArrayList;
import java.util.List;

final class HistoryQueryRunnable implements Runnable {
	final InventoryCheckHistory activity;
	private final String keyWord;

	HistoryQueryRunnable(InventoryCheckHistory activity, String keyWord) {
		this.activity =activity;
		this.keyWord = keyWord;
	}

	@Override
	public void run() {
		activity.loading = true;
		activity.search.setKeyWord(keyWord);
		// In search mode the query starts from page 1; otherwise it uses the activity's pageIndex,
		// which HistoryScrollListener advances.
		if(activity.isSearch){
			activity.search.PageIndex = 1;
			activity.search.PageSize = 100000;
		}else{
			activity.search.PageSize = 100000;
			activity.search.PageIndex = activity.pageIndex;
		}
		List<MStockCheckSheet>sheets = MStockCheckSheetDB.getInstance(activity)
				.GetMcsByUmerchant(
						activity.search.MerchantID,
						activity.search.getCreatedBy(),
						activity.search.IsMerchant,
						activity.search.PageIndex,
						activity.search.PageSize);
				if(sheets != null && sheets.size()>0){
					
					InventoryCheckHistory.totalCount = MStockCheckSheetDB.getInstance(activity).getCount(
							activity.search.MerchantID,
							activity.search.IsMerchant,
							activity.search.getCreatedBy());
					if(!activity.isSearch){
						// After a deletion, allSheets is replaced rather than appended to, so
						// deleted sheets do not linger among the accumulated rows.
						if(activity.recentlyDeleted){
							activity.allSheets = new ArrayList<MStockCheckSheet>();
							InventoryCheckHistory.clearRecentlyDeleted(activity);
						}
						for (MStockCheckSheet ms : sheets) {
							activity.allSheets.add(ms);	
						}
						InventoryCheckHistory.showSheets(activity, activity.allSheets);
					}else{
						InventoryCheckHistory.showSheets(activity, sheets);
					}
				}else{
					activity.uiHandler.sendEmptyMessageDelayed(5, 1);
				}
				
			}
}
