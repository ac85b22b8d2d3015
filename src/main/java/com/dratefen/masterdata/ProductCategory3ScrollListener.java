/*
 * Watches ProductCategory3's list and advances owner.pageIndex when scrolling stops at the last
 * row while owner.mode is greater than the adapter's count. This handler takes no other visible
 * action, and onScroll is empty.
 */
package com.dratefen.masterdata;

import android.widget.AbsListView;

final class ProductCategory3ScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ProductCategory3 owner;

    ProductCategory3ScrollListener(ProductCategory3 product_catgegory3) {
        super();
        owner = product_catgegory3;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // State 0 is SCROLL_STATE_IDLE. Example: 10 rows with last visible position 9 pass the
        // bottom check.
        if (i == 0)
            if (abslistview.getLastVisiblePosition() == abslistview.getCount() - 1)
                if (owner.mode > owner.adapter.getCount()) {
                    owner.pageIndex = 1 + owner.pageIndex;
                    if (owner.purchaseType.equals("1202")) {
                        for (int j = 0; j < owner.adapter.getCount(); j++)
                            ;
                        return;
                    }
                }
    }
}
