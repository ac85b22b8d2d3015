/*
 * Loads the merchant's product categories into owner.categories on a worker thread, then signals
 * Category's handler with 1 when autoLoad is set, or 4 otherwise. Unlike the CategoryEdit tasks,
 * it prepares no Looper.
 */
package com.dratefen.masterdata;

import android.content.SharedPreferences;

import com.dratefen.business.search.ProductCategorySearch;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.utils.AccountUtils;

final class CategoryLoadTask implements Runnable {

	CategoryLoadTask(Category aCategory) {
		super();
		owner = aCategory;
	}

	public final void run() {

		ProductCategorySearch proSearch = new ProductCategorySearch();
		SharedPreferences preferences = owner.getSharedPreferences(
				"userAccont", 0);
		String old_account = preferences.getString("M2Account", "");
		// The != test compares references, so the length check is what rejects an empty stored
		// account; then MerchantID stays unset.
		if (old_account != null && old_account != ""
				&& old_account.length() > 0) {
			proSearch.MerchantID = AccountUtils.decodeAccount(old_account).getMerchantID();
		}

		// The list is written from this worker thread and read by the handler after the message
		// below arrives.
		owner.categories = ProductCategoryApi.Api(owner.context)
				.getProductCategoryData(proSearch);

		if (owner.autoLoad) {
			owner.handler.sendEmptyMessageDelayed(1, 1);

		} else {
			owner.handler.sendEmptyMessageDelayed(4, 1);
		}

	}

	final Category owner;

}
