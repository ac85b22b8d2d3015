/*
 * Builds ProductCategorySelect22's category list from the local CategoryDB and signals the handler
 * to show it. When an "M2Account" value is stored, it is decoded to supply the merchant ID.
 * Categories for that merchant are then read, after a "未分类商品" entry with ID -1. hasMore then picks
 * message 1, which sets the adapter, or message 4, which only closes the dialog.
 */
package com.dratefen.masterdata;

import android.content.Context;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.database.CategoryDB;
import com.dratefen.business.search.ProductCategorySearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

final class ProductCategorySelect22LoadTask implements Runnable {
    final ProductCategorySelect22 activity;

    ProductCategorySelect22LoadTask(ProductCategorySelect22 productcategoryselect22) {
        super();
        activity = productcategoryselect22;
    }

    @Override
    public final void run() {
        ProductCategorySearch productcategorysearch = new ProductCategorySearch();
        String useAccout = activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
        if (useAccout != null && useAccout != "" && useAccout.length() > 0) {
            productcategorysearch.MerchantID = AccountUtils.decodeAccount(useAccout).getMerchantID();
        }
        // With no stored account, MerchantID keeps whatever value a new ProductCategorySearch
        // holds.
        List<M2ProductCategory> SubCategories = CategoryDB.getInstance(activity.context).GetCategorys(productcategorysearch.MerchantID, 1, 1000, 0L, 0L);
        // The list is replaced, not appended to, so each run rebuilds it from the start with the
        // placeholder first.
        activity.categories = new ArrayList<>();

        M2ProductCategory AllCategory = new M2ProductCategory();
        AllCategory.Name = "未分类商品";
        AllCategory.CategoryID = -1;
        //将未分类，作为第一个添加到分类中，
        activity.categories.add(AllCategory);

        if (SubCategories != null && SubCategories.size() > 0) {
            for (M2ProductCategory sub : SubCategories)
            {
                activity.categories.add(sub);
            }
        }
        // With hasMore false the list is still rebuilt, but message 4 installs no adapter to show
        // it.
        if (activity.hasMore)
            activity.handler.sendEmptyMessageDelayed(1, 1L);
        else
            activity.handler.sendEmptyMessageDelayed(4, 1L);
    }
}
