package com.dratefen.masterdata;

import android.os.Looper;
import android.util.Log;

import com.dratefen.business.data.M2Product;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.search.ProductSearch;

import java.util.List;

/**
 * 产品搜索任务
 */
final class ProductSearchTask implements Runnable {
	private final ProductSearch search;

	ProductSearchTask(final Product product, final ProductSearch search) {
		this.product = product;
		this.search = search;
	}

	@Override
	public final void run() {
		// A Looper lets code on this worker thread use handlers; loop() returns at once, as the
		// looper is quit just before it.
		Looper.prepare();
		product.clearReady();
		List<M2Product> newList;

		// For these types the search's PageIndex and PageSize are not used; product.pageIndex and
		// a fixed 10000 are passed instead, along with the store ids.
		if (product.selectType.equals("MSellSheet")
				|| product.selectType.equals("InventoryOut")
				|| product.selectType.equals("MSReturnSheet")
				|| product.selectType.equals("InventoryMove")
				|| product.selectType.equals("InventoryCheck")) {
			newList = ProductDB.getInstance(product).GetProductsByStore(
					search.MerchantID,
					product.storeId,
					product.lStoreId,
					0,
					0,
					product.pageIndex, 10000, product.proSelect, search.KeyWord,
					search.CategoryName, false);
		} else {

			newList = ProductDB.getInstance(product)
					.GetProductsByUmerchantNew(search, product.proSelect);

			Log.i("newList>>>>>>>>>>>>>>", newList.toString());
		}
		// 设置显示: on the screen's thread, since the list is the adapter's
		final List<M2Product> page = newList;
		product.runOnUiThread(new Runnable() {
			public void run() {
				product.appendProducts(page);
			}
		});

		Looper.myLooper().quit();
		Looper.loop();
	}

	final Product product;
}
