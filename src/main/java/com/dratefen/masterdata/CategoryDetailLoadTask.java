/*
 * Fetches the full record of owner.category by its ID and the account's merchant ID on a worker
 * thread. On success it replaces owner.category and stores the record in the static
 * CategoryEdit.categoryCopy and in AppDeclare. It then sends message 9, so the handler refreshes
 * the sub-category list and restores the views. A null result sends 12.
 */
package com.dratefen.masterdata;

import android.os.Looper;

import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.search.CategoryById;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.utils.AppDeclare;

final class CategoryDetailLoadTask implements Runnable {

	CategoryDetailLoadTask(CategoryEdit aCategoryEdit) {
		super();
		owner = aCategoryEdit;
	}

	public final void run() {

		Looper.prepare();

		CategoryById params = new CategoryById();
		params.CategoryID = owner.category.getCategoryID();
		params.MerchantID = owner.account.getMerchantID();

		M2ProductCategory category = ProductCategoryApi
				.Api(owner.context3).getCategoryById(params);

		if (category != null) {
			// The fetched object replaces the owner's reference, so later tasks work on the
			// server's copy.
			owner.category = category;
			CategoryEdit.categoryCopy = category;
			AppDeclare appDeclare = new AppDeclare();
			appDeclare
					.setProductCategory(category);
			owner.editHandler.sendEmptyMessageDelayed(9, 1);

		} else {
			// error
			owner.editHandler.sendEmptyMessageDelayed(12, 1);
		}

		Looper.myLooper().quit();
		Looper.loop();
	}

	final CategoryEdit owner;

}
