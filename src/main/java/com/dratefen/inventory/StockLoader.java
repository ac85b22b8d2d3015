/*
 * Background step of InventoryStock.loadData. It fetches one page of inventory views using
 * stock.search, then posts them to the stock's handler as message 6, or posts message 5 when
 * nothing comes back.
 */
package com.dratefen.inventory;

import android.os.Message;

import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.database.ProductDB;
import com.dratefen.bussiness.api.InventoryCheckApi;
import com.dratefen.utils.NetworkUtils;

import java.util.List;

final class StockLoader implements Runnable {
	final InventoryStock stock;

	StockLoader(InventoryStock stock) {
		this.stock = stock;
	}

	@Override
	public final void run() {
		// Set here on the worker thread; StockHandler clears it when it handles message 5 or 6.
		stock.loading = true;
		stock.search.PageIndex = stock.pageIndex;
		// A filtered load fetches page 1 with up to 1000 rows, and that PageSize stays on search
		// until search is rebuilt.
		if (stock.filtering) {
			stock.search.PageIndex = 1;
			stock.search.PageSize = 1000;
		}
		final List<M2InventoryView> newViews;
		// The local query has no category, so a category filter is asked of the server's
		// M2InventoryViewHandler, which also sets the totals.
		if (stock.search.CategoryID > 0 && NetworkUtils.isNetworkAvailable(stock)) {
			newViews = InventoryCheckApi.Api(stock).getInventoryProductData(stock.search, stock.search.PageIndex == 1);
		} else {
			newViews = ProductDB.getInstance(stock).GetProductsByStoreAndProduct(
					stock.search.MerchantID, stock.search.LStoreID, stock.search.StoreID, stock.search.LProductID,
					stock.search.ProductID, stock.search.PageIndex, stock.search.PageSize);
		}
		if (newViews != null && newViews.size() > 0) {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = newViews;
			stock.handler.sendMessage(msg);
		} else {
			stock.handler.sendEmptyMessageDelayed(5, 1L);
		}
	}
}
