/*
 * Rebuilds ProductCategory1's category list from the local CategoryDB for the signed-in merchant,
 * then tells categoryHandler to show it. The merchant ID comes from the account stored in the
 * "userAccont" shared preferences under "M2Account". The new list always starts with an unnamed-ID
 * placeholder for uncategorized products, followed by the query results in order.
 */
package com.dratefen.masterdata;

import android.content.Context;

import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.business.search.ProductCategorySearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ProductCategory1LoadTask implements Runnable {
    final ProductCategory1 activity;

    ProductCategory1LoadTask(ProductCategory1 activity) {
        this.activity = activity;
    }

    public final void run() {
        ProductCategorySearch search = new ProductCategorySearch();
        String account = this.activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
        // Without a stored account, MerchantID keeps whatever default a new ProductCategorySearch
        // has.
        if (account != null && account != "" && account.length() > 0) {
            search.MerchantID = AccountUtils.decodeAccount(account).getMerchantID();
        }

        // The result may be null or empty; both leave only the placeholder.
        List<M2ProductCategory> list = CategoryDB.getInstance(this.activity).GetProductsByUmerchant(search.MerchantID, 1, 100000, 0L, 0L);
        // A new list object is assigned rather than the old one being cleared.
        this.activity.categories = new ArrayList<>();
        // The first entry stands for products without a category
        M2ProductCategory uncategorized = new M2ProductCategory();
        uncategorized.Name = "未分类商品";
        // The placeholder is always at index 0, which is why the click listeners treat position 0
        // as not editable.
        this.activity.categories.add(uncategorized);
        if (list != null && list.size() > 0) {
            Iterator<M2ProductCategory> iterator = list.iterator();

            while(iterator.hasNext()) {
                M2ProductCategory category = iterator.next();
                this.activity.categories.add(category);
            }
        }

        // Code 1 makes the handler dismiss the dialog and call showCategories; code 4 makes it
        // notify the adapter and remove the loading footer.
        if (this.activity.loadOnStart) {
            this.activity.categoryHandler.sendEmptyMessageDelayed(1, 1L);
        } else {
            this.activity.categoryHandler.sendEmptyMessageDelayed(4, 1L);
        }
    }
}
