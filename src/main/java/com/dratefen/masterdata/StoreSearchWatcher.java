/*
 * Filters the Store screen's list as the search text changes. A non-empty keyword rebuilds stores
 * from cachedStores by name substring and posts the result as code 7. Clearing the text resets
 * paging to page 1 and reloads all stores.
 */
package com.dratefen.masterdata;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.business.data.M2Store;

import java.util.ArrayList;

final class StoreSearchWatcher implements TextWatcher {
	final Store store;

	StoreSearchWatcher(Store store) {
		this.store = store;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		// Nothing is filtered while cachedStores is null or empty, so typing before the first load
		// has no effect.
		if ((TextUtils.isEmpty(keyword)) ||
				(this.store.cachedStores == null) ||
				(this.store.cachedStores.size() <= 0))
				return;
		this.store.stores = new ArrayList();
		for (M2Store p : this.store.cachedStores) {
			// The match uses String.contains, which is case-sensitive.
			if (p.getName().contains(keyword)) {
				this.store.stores.add(p);
			}
		}
		// With no match, the empty list is shown.
		Message msg = new Message();
		msg.what = 7;
		msg.obj = this.store.stores;

		this.store.handler.sendMessage(msg);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			this.store.pageIndex = 1;
			this.store.storeSearch.PageIndex = this.store.pageIndex;
			this.store.stores.clear();
			this.store.loadStores("");
		}
	}
}
