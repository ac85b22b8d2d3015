/*
 * Saves the activity's stock-in sheet only when tableName is non-empty. It sends the sheet to the
 * server if a network is available, then stores it locally with that result, which is null
 * offline, and posts message 2. With an empty tableName nothing is saved and no message is posted.
 */
package com.dratefen.inventory;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MStockInSheetDB;
import com.dratefen.bussiness.api.MStockInSheetApi;
import com.dratefen.utils.NetworkUtils;

final class StockInUploader implements Runnable {
	final InventoryInOut activity;

	StockInUploader(InventoryInOut activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpResultObject result = null;
        if (!TextUtils.isEmpty(activity.tableName)) { 
		      if (NetworkUtils.isNetworkAvailable(activity)) {
			     result = MStockInSheetApi.Api(activity.getApplicationContext()).addmMStockInSheet(activity.inSheet);
		    }
			MStockInSheetDB.getInstance(activity).operDB("create_product",result,activity.inSheet);
			activity.handler.sendEmptyMessageDelayed(2, 1);
       }
	}
}
