/*
 * Logs a line when ProductCategorySelect22's list comes to rest (state 0, SCROLL_STATE_IDLE); it
 * does nothing else and ignores onScroll.
 */
package com.dratefen.masterdata;

import android.util.Log;
import android.widget.AbsListView;

final class ProductCategorySelect22ScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ProductCategorySelect22 owner;

    ProductCategorySelect22ScrollListener(ProductCategorySelect22 product_category_select22) {
        super();
        owner = product_category_select22;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        if (i == 0)
            Log.v("onScrolllistener >>>", "onScrolllistener");
    }
}
