/*
 * Saves the purchase-return sheet. It posts the sheet to the server only when a network is
 * available, then always passes the sheet and the server result, null when offline, to the local
 * database. Finally it sends message 2 to the screen's handler.
 */
package com.dratefen.purchase;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MPReturnSheetDB;
import com.dratefen.bussiness.api.PurchaseSheetReturnApi;
import com.dratefen.utils.NetworkUtils;

final class PurchaseReturnSaveTask implements Runnable {
	PurchaseReturnSaveTask(Purchase purchase1) {
		super();
		purchase = purchase1;
	}
	
	public final void run() {
		HttpResultObject hresult = null;
		if( NetworkUtils.isNetworkAvailable(purchase))
			hresult = PurchaseSheetReturnApi.Api(purchase.getApplicationContext()).addPurchase(purchase.purchaseReturnSheet);
		MPReturnSheetDB.getInstance(purchase).operDB("create_product", hresult, purchase.purchaseReturnSheet);
		purchase.handler.sendEmptyMessageDelayed(2, 1L);
	}
	
	final Purchase purchase;
}
