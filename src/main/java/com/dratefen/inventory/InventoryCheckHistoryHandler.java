/*
 * Main-thread handler for the check history screen. Code 6 carries a list of sheets: it clears the
 * loading flag, writes totalCount into the search hint, rebuilds the shared rows and refreshes the
 * list. Code 16 binds activity.rows to a new SimpleAdapter, which is how rows replaced by the
 * PanDian runnables reach the screen. Code 5 ends paging by removing the footer and showing the
 * no_more_products toast.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.data.MStockCheckSheetItem;
import com.dratefen.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

final class InventoryCheckHistoryHandler extends Handler {
	final InventoryCheckHistory activity;

	InventoryCheckHistoryHandler(InventoryCheckHistory activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			InventoryCheckHistory.showLoading(activity);
			break;
		case 2:
			InventoryCheckHistory.hideLoading(activity);
			break;
		case 4:
			Toast.makeText(activity, R.string.no_network, Toast.LENGTH_LONG).show();
			break;
		case 5:
			InventoryCheckHistory.hideLoading(activity);
			
			// Clearing loading lets HistoryScrollListener request pages again.
			activity.loading = false;
			activity.listView.removeFooterView(activity.footerView);
			Toast.makeText(activity, R.string.no_more_products, Toast.LENGTH_LONG).show();
			
			break;
		case 6:
			List<MStockCheckSheet> loadedSheets = (List<MStockCheckSheet>) msg.obj;
			
				// The loading flag is cleared even when the list turns out empty, so a later
				// scroll can try again.
				activity.loading=false;
				activity.searchText.setHint(InventoryCheckHistory.totalCount
						+ activity.getString(R.string.order_hint2)
						+ activity.getString(R.string.tip_inventory_search_limit));
				
				
			if (loadedSheets != null && loadedSheets.size() > 0) {
				
				// Rows are rebuilt from scratch. Each sheet contributes one row, taken from its
				// first item, and sheets without items are skipped. The list is taken once: a
				// search thread may swap in a new rows list meanwhile, and must not get these too.
				List<HashMap<String, String>> rows = activity.rows;
				rows.clear();
				for (MStockCheckSheet msheet : loadedSheets) {
					List<MStockCheckSheetItem> sheetItems = msheet.getSheetItemViews();
					if(sheetItems != null && sheetItems.size() > 0){
						HashMap<String, String> map = new HashMap<String, String>();
						sheetItems.get(0).getCType();
						map.put("status", sheetItems.get(0).getCTypeName());
						map.put("product", sheetItems.get(0).getProductName());
						map.put("day", msheet.getSDAY());
						new DecimalFormat("0.00");
						// The absolute difference is shown, so a difference of -3 and one of 3
						// both appear as 3 rounded to two decimals.
						map.put("quantity", CommonUtils.roundTo2Decimals(Math.abs(sheetItems.get(0).getDIFF())));
						rows.add(map);
					}
				}
				InventoryCheckHistory.startBackgroundTask(activity);
				InventoryCheckHistory.refreshList(activity);
				Log.i("myArrayList+++++++++++++++++++++++++",String.valueOf(activity.rows)+"");
				InventoryCheckHistory.hideLoading(activity);
					
				}else{
					activity.listView.removeFooterView(activity.footerView);
				}
			break;
		case 16:// 刷新页面
			// A new adapter is built on each 16, so activity.adapter follows whichever rows list
			// was current when the message arrived; the scroll listener compares its count against
			// totalCount.
			activity.adapter = new SimpleAdapter(activity, activity.rows,
					R.layout.item_inoutcheck_history, new String[] { "status", "product","day", "quantity"},
					new int[] { R.id.status, R.id.product, R.id.day, R.id.quality_inventory });
			activity.listView.setAdapter(activity.adapter);
			break;
		default:
			break;
		}
	}
}
