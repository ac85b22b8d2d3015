/*
 * Filters the history list as the search text changes. Every change starts a PanDianSearchRunnable
 * thread that reloads the rows for that text. Cleared text also resets totalCount from the
 * database and shows allSheets again. Non-empty text filters loadedSheets in memory by the first
 * item's type name or product name.
 */
package com.dratefen.inventory;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.data.MStockCheckSheetItem;
import com.dratefen.business.database.MStockCheckSheetDB;

import java.util.ArrayList;
import java.util.List;

final class HistorySearchWatcher implements TextWatcher {
	final InventoryCheckHistory activity;

	HistorySearchWatcher(InventoryCheckHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {// 全部清空
			InventoryCheckHistory.totalCount = MStockCheckSheetDB.getInstance(activity).getCount(
					activity.search.MerchantID,
					activity.search.IsMerchant,
					activity.search.getCreatedBy());
			
			activity.isSearch = false;
			InventoryCheckHistory.showSheets(activity, activity.allSheets);
		}
		// This also runs for empty text, after the full list has been restored above.
		new Thread(new PanDianSearchRunnable(this, s)).start();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String filter = s.toString();
		if (!TextUtils.isEmpty(filter) && activity.loadedSheets != null && activity.loadedSheets.size()>0) {
			List<MStockCheckSheet> searchResult = new ArrayList<MStockCheckSheet>();
			for (MStockCheckSheet sheet : activity.loadedSheets) {
				// Only a sheet's first item is tested, so a sheet with no items never matches.
				MStockCheckSheetItem item = sheet.getSheetItemViews().isEmpty() ? null : sheet.getSheetItemViews().get(0);
				// 判断是否符合过滤条件
				if (item!=null && (item.getCTypeName().contains(filter) || item.getProductName().contains(filter)) ) {
					searchResult.add(sheet);
				}
			}
			
			// With no matches, the search mode and the shown list stay as they were.
			if(searchResult.size()>0){
				InventoryCheckHistory.totalCount= searchResult.size();
				activity.isSearch = true;
				InventoryCheckHistory.showSheets(activity, searchResult);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

}
