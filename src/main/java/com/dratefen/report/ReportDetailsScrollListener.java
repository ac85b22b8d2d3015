package com.dratefen.report;

import android.widget.AbsListView;

final class ReportDetailsScrollListener implements AbsListView.OnScrollListener {
   final ReportDetails owner;

   ReportDetailsScrollListener(ReportDetails owner) {
      this.owner = owner;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   // Loads the next page once the list is scrolled to its end
   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      // Acts only when scrolling has stopped with the last position,
      // which may be the footer, on screen.
      if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
         // A page is requested only while more rows are expected than shown and no load is
         // running; once they are equal the footer goes.
         if(ReportDetails.pendingCount > this.owner.adapter.getCount() && !this.owner.fetching) {
            this.owner.pageIndex = this.owner.pageIndex + 1;
            this.owner.search.PageIndex = this.owner.pageIndex;
            this.owner.loadData();
         } else if(ReportDetails.pendingCount == this.owner.adapter.getCount()) {
            this.owner.listView.removeFooterView(this.owner.footerView);
         }
      }

   }
}
