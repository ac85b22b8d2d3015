/*
 * Loads ProductCategorySelect's categories through the server API and signals the handler to show
 * them. The merchant ID comes from the decoded "M2Account" preference when one is stored. hasMore
 * then picks message 1, which sets a new adapter, or message 4, which refreshes the existing
 * adapter and removes the loading footer.
 */
package com.dratefen.masterdata;

import android.content.Context;

import com.dratefen.business.search.ProductCategorySearch;
import com.dratefen.bussiness.api.ProductCategoryApi;
import com.dratefen.utils.AccountUtils;

final class ProductCategorySelectLoadTask implements Runnable {
    final ProductCategorySelect activity;

    ProductCategorySelectLoadTask(ProductCategorySelect product_category_select) {
        super();
        activity = product_category_select;
    }

    @Override
    public final void run() {
        ProductCategorySearch productcategorysearch = new ProductCategorySearch();
        String useAccout = activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
        if (useAccout != null && useAccout != "" && useAccout.length() > 0) {
            productcategorysearch.MerchantID = AccountUtils.decodeAccount(useAccout).getMerchantID();
        }
        // The owner's list is replaced by whatever the API call returns.
        activity.categories = ProductCategoryApi.Api(activity.context).getProductCategoryData(productcategorysearch);
        if (activity.hasMore)
            activity.handler.sendEmptyMessageDelayed(1, 1L);
        else
            activity.handler.sendEmptyMessageDelayed(4, 1L);
    }
}
