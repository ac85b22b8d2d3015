/*
 * Saves the sale sheet, but only when the sheet type is set. It posts the sheet to the server when
 * a network is available, then stores it locally with that result, which is null when offline.
 */
package com.dratefen.purchase;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.bussiness.api.SaleApi;
import com.dratefen.utils.NetworkUtils;

final class SaleSaveTask implements Runnable {
	SaleSaveTask(Purchase purchase1) {
		super();
		purchase = purchase1;
	}
	
	public final void run() {
		if (!TextUtils.isEmpty(purchase.sheetType)) {
			HttpResultObject hresult = null;
			if( NetworkUtils.isNetworkAvailable(purchase)) 
				hresult = SaleApi.Api(purchase.getApplicationContext()).addSale(purchase.sellSheet);
			MSellSheetDB.getInstance(purchase).operDB("create_product", hresult, purchase.sellSheet);
		}
		// Message 2 is sent whether or not anything was saved.
		purchase.handler.sendEmptyMessageDelayed(2, 1L);
	}
	
	final Purchase purchase;
}
