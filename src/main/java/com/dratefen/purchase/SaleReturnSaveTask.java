/*
 * Saves the sale-return sheet when the sheet type is set. It posts the sheet to the server when a
 * network is available, then records it locally with that result, which is null when offline.
 */
package com.dratefen.purchase;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MSReturnSheetDB;
import com.dratefen.bussiness.api.SaleReturnApi;
import com.dratefen.utils.NetworkUtils;

final class SaleReturnSaveTask implements Runnable {
	SaleReturnSaveTask(Purchase purchase1) {
		super();
		purchase = purchase1;
	}
	
	public final void run() {
		if (!TextUtils.isEmpty(purchase.sheetType)) {
			HttpResultObject hresult = null;
			if( NetworkUtils.isNetworkAvailable(purchase)) 
				hresult = SaleReturnApi.Api(purchase.getApplicationContext()).addSale(purchase.sellReturnSheet);
			MSReturnSheetDB.getInstance(purchase).operDB("create_product", hresult, purchase.sellReturnSheet);
		}
		// Message 2 is sent even when the sheet type is empty and nothing was saved.
		purchase.handler.sendEmptyMessageDelayed(2, 1L);
	}
	
	final Purchase purchase;
}
