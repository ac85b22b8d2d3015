package com.dratefen.report;

import android.widget.AbsListView;

final class InventoryDetailScrollListener implements AbsListView.OnScrollListener {
   final ReportInventoryDetail owner;

   InventoryDetailScrollListener(ReportInventoryDetail owner) {
      this.owner = owner;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   // Loads the next page once the list is scrolled to its end
   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      // Runs only once scrolling stops with the last position, possibly
      // the footer, in view.
      if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
         // Pages on while the total exceeds the rows shown and reloadFlag shows no load running;
         // at equality the footer is removed.
         if(ReportInventoryDetail.totalCount > this.owner.adapter.getCount() && !this.owner.reloadFlag) {
            this.owner.pageIndex = this.owner.pageIndex + 1;
            this.owner.salesSearch.PageIndex = this.owner.pageIndex;
            this.owner.loadData();
         } else if(ReportInventoryDetail.totalCount == this.owner.adapter.getCount()) {
            this.owner.listView.removeFooterView(this.owner.footerView);
         }
      }

   }
}
