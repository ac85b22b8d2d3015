/*
 * Triggers the next page of ProductCategory's expandable list once scrolling stops on the last
 * row. Paging state lives in the activity's startIndex and selectedIndex.
 */
package com.dratefen.masterdata;

import android.widget.AbsListView;

final class ProductCategoryScrollListener implements AbsListView.OnScrollListener {
    final ProductCategory activity;

    ProductCategoryScrollListener(ProductCategory activity) {
        this.activity = activity;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once the list has come to rest at its last item
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && this.activity.selectedIndex > this.activity.categoryListAdapter.getGroupCount()) {
            ProductCategory category = this.activity;
            // Advanced before loadData so the call fetches the following page.
            category.startIndex = category.startIndex + 1;
            this.activity.categoryListView.addFooterView(this.activity.loadingLayout);
            category = this.activity;
            int startIndex = this.activity.startIndex;
            category.loadData();
            // For purchaseType "1202", every group counted right after loadData returns is
            // expanded.
            if (this.activity.purchaseType.equals("1202")) {
                for (int group = 0; group < this.activity.categoryListAdapter.getGroupCount(); ++group) {
                    this.activity.categoryListView.expandGroup(group);
                }
            }
        }

    }
}
