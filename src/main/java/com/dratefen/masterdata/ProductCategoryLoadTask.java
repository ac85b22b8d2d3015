/*
 * Replaces the ProductCategory activity's categories with the list from ProductCategoryApi for the
 * signed-in merchant, then notifies the activity's handler. Unlike ProductCategory1LoadTask, it
 * adds no placeholder entry, so index 0 is whatever the API returns first.
 */
package com.dratefen.masterdata;

import android.content.Context;

import com.dratefen.business.search.ProductCategorySearch;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.utils.AccountUtils;

final class ProductCategoryLoadTask implements Runnable {
    final ProductCategory activity;

    ProductCategoryLoadTask(ProductCategory activity) {
        this.activity = activity;
    }

    public final void run() {
        ProductCategorySearch search = new ProductCategorySearch();
        String account = this.activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
        // With no stored account, the search keeps the default MerchantID of a new
        // ProductCategorySearch.
        if (account != null && account != "" && account.length() > 0) {
            search.MerchantID = AccountUtils.decodeAccount(account).getMerchantID();
        }

        this.activity.categories = ProductCategoryApi.Api(this.activity.context).getProductCategoryData(search);
        // Code 1 is sent on the first load and code 4 otherwise; each is delayed by 1 ms.
        if (this.activity.loadOnStart) {
            this.activity.handler.sendEmptyMessageDelayed(1, 1L);
        } else {
            this.activity.handler.sendEmptyMessageDelayed(4, 1L);
        }
    }
}
