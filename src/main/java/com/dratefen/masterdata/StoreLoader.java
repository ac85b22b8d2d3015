/*
 * Worker that loads the Store screen's stores from the local store database and posts them to its
 * handler. It fills a fresh StoreSearch with the keyword, paging, sort order and the merchant id
 * from the saved account, and adds the user id for non-merchants. Merchants get page 1 of up to
 * 100 stores for their merchant id; other accounts get the stores selected by their user id. The
 * loaded count goes into Store.dataVersion. The list is sent as code 7, or an empty list as code
 * 13. canSearch stays false for the whole load.
 */
package com.dratefen.masterdata;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.database.StoreDB;
import com.dratefen.business.search.StoreSearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;

final class StoreLoader implements Runnable {
	private final String keyword;
	final Store store;

	StoreLoader(Store store, String keyword) {
		this.store = store;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		// Gives this worker a looper. Looper.loop() at the end returns at once, as the looper
		// is quit just before it, so the thread ends after the load.
		Looper.prepare();

		StoreLoader.this.store.canSearch = false;
		StoreLoader.this.store.storeSearch = new StoreSearch();

		if (!StoreLoader.this.store.account.getIsMerchant())
			StoreLoader.this.store.storeSearch.UserID = StoreLoader.this.store.account
					.getUserID();

		StoreLoader.this.store.storeSearch.KeyWord = this.keyword;
		StoreLoader.this.store.storeSearch.PageIndex = StoreLoader.this.store.pageIndex;
		StoreLoader.this.store.storeSearch.PageSize = StoreLoader.this.store.pageSize;
		StoreLoader.this.store.storeSearch.SortBy = "CreatedOn,Name";
		StoreLoader.this.store.storeSearch.Order = "DESC,ASC";
		SharedPreferences sp = StoreLoader.this.store.getSharedPreferences(
				"userAccont", 0);
		String json = sp.getString("M2Account", "");
		// The merchant id is set only when saved account JSON exists; otherwise MerchantID keeps
		// whatever StoreSearch starts with.
		if ((json != null) && (json != "") && (json.length() > 0)) {
			M2Account account = AccountUtils.decodeAccount(json);
			((StoreSearch) StoreLoader.this.store.storeSearch).MerchantID = account
					.getMerchantID();
		}

		if (StoreLoader.this.store.account.IsMerchant) {
			StoreLoader.this.store.cachedStores = StoreDB.getInstance(
					StoreLoader.this.store).GetStoresByUmerchant(
					((StoreSearch) StoreLoader.this.store.storeSearch).MerchantID,
					1, 100);
		} else {
			StoreLoader.this.store.cachedStores = StoreDB.getInstance(
					StoreLoader.this.store.context).selectStoreIDs(
					StoreLoader.this.store.account.UserID, true);
		}

		if ((StoreLoader.this.store.cachedStores != null)
				&& (StoreLoader.this.store.cachedStores.size() > 0)) {
			// dataVersion is the total that StoreScrollListener compares with the shown count to
			// decide whether more pages exist. For example, 30 cached and 20 shown means it loads
			// more.
			Store.dataVersion = StoreLoader.this.store.cachedStores.size();
		} else {
			Store.dataVersion = 0;
		}

		if ((StoreLoader.this.store.cachedStores != null)
				&& (StoreLoader.this.store.cachedStores.size() > 0)) {
			Log.i("store", "store: " + StoreLoader.this.store.cachedStores.size());

			Message msg = new Message();
			msg.what = 7;
			msg.obj = StoreLoader.this.store.cachedStores;

			StoreLoader.this.store.handler.sendMessage(msg);
		} else {
			// An empty list replaces null so that later filtering and counting can read
			// cachedStores.
			StoreLoader.this.store.cachedStores = new ArrayList();

			Message msg = new Message();
			msg.what = 13;
			msg.obj = StoreLoader.this.store.cachedStores;

			StoreLoader.this.store.handler.sendMessage(msg);
		}

		StoreLoader.this.store.canSearch = true;

		Looper.myLooper().quit();
		Looper.loop();
	}
}
