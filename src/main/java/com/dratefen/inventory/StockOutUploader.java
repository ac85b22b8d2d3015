/*
 * Saves the activity's stock-out sheet by sending it to the server only if a network is available.
 * It then stores the sheet locally with that result, which is null when offline, and posts message
 * 2 to the activity handler.
 */
package com.dratefen.inventory;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MStockOutSheetDB;
import com.dratefen.bussiness.api.MStockOutSheetApi;
import com.dratefen.utils.NetworkUtils;

final class StockOutUploader implements Runnable {
	final InventoryInOut activity;

	StockOutUploader(InventoryInOut activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		HttpResultObject result = null;
		if (NetworkUtils.isNetworkAvailable(activity)) {
			result = MStockOutSheetApi.Api(activity.getApplicationContext()).addmMStockOutSheet(activity.outSheet);
		}
	
		MStockOutSheetDB.getInstance(activity).operDB("create_product",result,activity.outSheet);
		activity.handler.sendEmptyMessageDelayed(2, 1);
	}
}
