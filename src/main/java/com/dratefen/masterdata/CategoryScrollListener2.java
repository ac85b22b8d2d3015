/*
 * Loads the next page of the category list when a scroll comes to rest on its last row. It shows
 * the loading footer, calls loadData, and, for purchase type "1202", expands every group again.
 */
package com.dratefen.masterdata;

import android.widget.AbsListView;

final class CategoryScrollListener2
  implements AbsListView.OnScrollListener
{
  CategoryScrollListener2(Category category)
  {
    this.category = category;
  }
  
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Scroll state 0 is SCROLL_STATE_IDLE. A page is requested only when the list is at rest, its
    // last row is visible (last visible position equals count - 1), and lastSelectedGroup is above
    // the adapter's group count.
    if ((scrollState == 0) && (view.getLastVisiblePosition() == view.getCount() - 1) && (this.category.lastSelectedGroup > this.category.categoryAdapter.getGroupCount()))
    {
      // The page counter is advanced before loadData runs.
      this.category.page = this.category.page + 1;
      this.category.categoryList.addFooterView(this.category.loadingLayout);
      this.category.loadData();
      if (this.category.purchaseType.equals("1202")) {
        for (int i = 0; i < this.category.categoryAdapter.getGroupCount(); i++) {
          this.category.categoryList.expandGroup(i);
        }
      }
    }
  }
  
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  final Category category;
}
