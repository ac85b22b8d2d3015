package com.dratefen.masterdata;

import android.os.Looper;

import com.dratefen.business.data.M2Store;
import com.dratefen.business.database.StoreDB;
import com.dratefen.business.search.StoreSearch;

final class StoreSearchTask implements Runnable {
	StoreSearchTask(productChangeQty aproductChangeQty, String key) {
		super();
		owner = aproductChangeQty;
		this.key = key;
	}

	/**
	 * Looper.prepare() lets handlers be created on this worker thread. Looper.loop() at the end
	 * returns at once, as the looper is quit just before it, so the thread ends.
	 */
	public final void run() {
		
		Looper.prepare();
		owner.storeSearch = new StoreSearch();

		if (!owner.account.getIsMerchant()) {
			owner.storeSearch.UserID = owner.account.getUserID();
		}

		owner.storeSearch.KeyWord = key;

		owner.storeSearch.PageIndex = owner.pageIndex;
		owner.storeSearch.PageSize = owner.pageSize;
		((StoreSearch) owner.storeSearch).MerchantID = owner.account.getMerchantID();

		// Only MerchantID is passed, with fixed page 1 and size 1000. The KeyWord and paging set
		// above are not part of this query.
		owner.storeList = StoreDB.getInstance(owner.context)
				.GetStoresByUmerchant(((StoreSearch) owner.storeSearch).MerchantID, 1, 1000);

		if (owner.storeList != null && owner.storeList.size() > 0) {
			// The first store becomes the selection before products load.
			owner.selectedStore = (M2Store) owner.storeList.get(0);
			owner.handler.sendEmptyMessage(7);
			owner.loadProducts();
		} else {
			owner.handler.sendEmptyMessageDelayed(5, 1);
		}
		Looper.myLooper().quit();
		Looper.loop();
	}

	final productChangeQty owner;

	private final String key;

}
