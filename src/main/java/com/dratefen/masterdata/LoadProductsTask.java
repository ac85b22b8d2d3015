/*
 * Fills ProductCategory2.categories from the local CategoryDB for the selected category, turning a
 * null or empty result into an empty ArrayList. It then posts what 1 if loadOnStart is set, else
 * what 4, so the handler redraws the list.
 */
package com.dratefen.masterdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.business.search.ProductCategorySearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;

final class LoadProductsTask implements Runnable {
	final ProductCategory2 activity;
	
	LoadProductsTask(ProductCategory2 activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ProductCategorySearch search = new ProductCategorySearch();
		SharedPreferences preferences = activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		String accountCode = preferences.getString("M2Account", "");
		if (accountCode != null  && accountCode != ""  && accountCode.length() > 0) {
			M2Account account = AccountUtils.decodeAccount(accountCode);
			search.MerchantID = account.getMerchantID();
		}
		search.ParentID = activity.selectedCategory.getCategoryID();
				
		// Keys the query on selectedCategory's MerchantID, CategoryID and LCategoryID.
		activity.categories = CategoryDB.getInstance(activity).GetProductsByUmerchant(activity.selectedCategory.MerchantID, 
				1, 
				100,
				activity.selectedCategory.CategoryID, activity.selectedCategory.LCategoryID);
		if (activity.categories !=null && activity.categories.size() > 0) {
			if (activity.loadOnStart) {
				// The 1 ms delayed send hands the update to the handler's own thread, where the
				// list views can be touched.
				activity.handler.sendEmptyMessageDelayed(1, 1);
			}
			else {
				activity.handler.sendEmptyMessageDelayed(4, 1);
			}
		} else {
			// Replacing null with an empty list means readers of categories never see null after
			// this task.
			activity.categories = new ArrayList<M2ProductCategory>();
			if (activity.loadOnStart) {
				activity.handler.sendEmptyMessageDelayed(1, 1);
			}
			else {
				activity.handler.sendEmptyMessageDelayed(4, 1);
			}
		}
		
	}
}
