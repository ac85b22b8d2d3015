/*
 * Triggers loading of the next page of ProductCategory1's flat list when scrolling stops at the
 * end. It works together with ProductCategory1Handler, whose case 4 removes the footer added here.
 */
package com.dratefen.masterdata;

import android.widget.AbsListView;

final class ProductCategory1ScrollListener implements AbsListView.OnScrollListener {
    final ProductCategory1 activity;

    ProductCategory1ScrollListener(ProductCategory1 activity) {
        this.activity = activity;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once the list has come to rest at its last item
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && this.activity.selectedIndex > this.activity.categoryListAdapter.getCount()) {
            ProductCategory1 category = this.activity;
            // startIndex is advanced before loadData runs, so the load asks for the next page.
            category.startIndex = category.startIndex + 1;
            // The footer stays until the handler removes it in case 4.
            this.activity.categoryList.addFooterView(this.activity.loadingLayout);
            category = this.activity;
            int startIndex = this.activity.startIndex;
            category.loadData();
            if (this.activity.purchaseType.equals("1202")) {
                for (int item = 0; item < this.activity.categoryListAdapter.getCount(); ++item) {
                    ;
                }
            }
        }

    }
}
