/*
 * Worker that looks up the current product's stock row for the selected store in the local product
 * database and posts the result to the activity's handler. It sends code 1 first. It then sends
 * code 12 with the first row when that row has a non-empty name. It sends code 17 when the list is
 * null or empty, when the first row is null, or when its name is empty. It reads the account,
 * store, product and paging fields from the activity, so they must be set before the thread
 * starts.
 */
package com.dratefen.masterdata;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dratefen.business.data.M2Product;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.search.InventoryProductSearch;

import java.util.List;

final class ProductStockLoader implements Runnable {
	final productChangeQty activity;

	ProductStockLoader(productChangeQty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Gives the worker a looper. It is quit before loop() at the end, so the thread ends after the lookup.
		Looper.prepare();
		activity.handler.sendEmptyMessageDelayed(1, 1L);

		InventoryProductSearch model = new InventoryProductSearch();
		model.MerchantID = activity.account.getMerchantID();
		model.PageIndex = activity.pageIndex;
		model.PageSize = activity.pageSize;
		model.StoreID = activity.selectedStore.StoreID;
		model.ProductID = activity.product.getProductID();

		List<M2Product> products = ProductDB
				.getInstance(activity.context)
				.GetProductsByStore(
						model.MerchantID,
						activity.selectedStore.StoreID,
						activity.selectedStore.LStoreID,
						activity.product.getProductID(),
                                          activity.product.LProductID,
						1,
						10,
						false,
						"",
						"",true);

		if ((products != null) && (products.size() > 0)) {
			// Only the first row is used, even when the query returns more.
			M2Product product = (M2Product) products.get(0);
			if (product != null) {

				if (!TextUtils.isEmpty(product.getName())) {
					Message msg = new Message();
					msg.what = 12;
					msg.obj = product;
					activity.handler.sendMessage(msg);
				}else
				{
					activity.handler.sendEmptyMessageDelayed(17, 1L);
				}
			}else
			{
				activity.handler.sendEmptyMessageDelayed(17, 1L);
			}
		} else {
			activity.handler.sendEmptyMessageDelayed(17, 1L);
		}

		Looper.myLooper().quit();
		Looper.loop();
	}
}
