/*
 * Saves the activity's stock check sheet by sending it to the server only when a network is
 * available. It then stores the sheet locally with that result, which is null when offline, and
 * posts message 2 to the handler.
 */
package com.dratefen.inventory;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MStockCheckSheetDB;
import com.dratefen.bussiness.api.InventoryCheckApi;
import com.dratefen.utils.NetworkUtils;

final class InventoryCheckUploader implements Runnable {
	final InventoryCheck activity;

	HttpResultObject result;

	InventoryCheckUploader(InventoryCheck ic) {
		this.activity = ic;
		result = null;
	}

	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			result = InventoryCheckApi.Api(activity).addInventoryCheck(
					activity.sheet);
		}
		MStockCheckSheetDB.getInstance(activity).operDB(
				"create_product", result, activity.sheet);
		activity.handler.sendEmptyMessageDelayed(2, 1L);
	}
}
