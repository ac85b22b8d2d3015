/*
 * Loads the next page when ProductCategorySelect's list comes to rest with its last row visible
 * and owner.mode is above the number of groups shown. It then increments pageIndex, adds the
 * loading footer that handler message 4 removes, and calls loadCategories. For purchase type
 * "1202" every group is also expanded.
 */
package com.dratefen.masterdata;

import android.widget.AbsListView;

final class ProductCategorySelectScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ProductCategorySelect owner;

    ProductCategorySelectScrollListener(ProductCategorySelect product_category_select) {
        super();
        owner = product_category_select;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        if (i == 0)
            if (abslistview.getLastVisiblePosition() == abslistview.getCount() - 1)
                if (owner.mode > owner.adapter.getGroupCount()) {
                    owner.pageIndex = 1 + owner.pageIndex;
                    owner.listView.addFooterView(owner.loadingLayout);
                    owner.loadCategories();
                    if (owner.purchaseType.equals("1202")) {
                        for (int j = 0; j < owner.adapter.getGroupCount(); j++)
                            owner.listView.expandGroup(j);

                    }
                }

    }
}
