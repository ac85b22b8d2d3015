/*
 * Saves the purchase sheet by posting it to the server when a network is available, then recording
 * it in the local database with the server result, which is null when offline.
 */
package com.dratefen.purchase;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.utils.NetworkUtils;

final class PurchaseSaveTask implements Runnable {
	PurchaseSaveTask(Purchase purchase1) {
		super();
		purchase = purchase1;
	}
	
	public final void run() {
		// With an empty sheet type nothing is saved and message 2 is not sent.
		if (!TextUtils.isEmpty(purchase.sheetType)) {
			HttpResultObject hresult = null;
			if( NetworkUtils.isNetworkAvailable(purchase))
				hresult = PurchaseSheetApi.Api(purchase.getApplicationContext()).addPurchase(purchase.purchaseSheet);
			MPurchaseSheetDB.getInstance(purchase).operDB("create_product", hresult, purchase.purchaseSheet);
			purchase.handler.sendEmptyMessageDelayed(2, 1L);
		}
	}
	
	final Purchase purchase;
}
