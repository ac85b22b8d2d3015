/*
 * Loads the next ReportSaless page when scrolling stops with the last row visible. It uses
 * pageCount from the totals as the number of rows available.
 */
package com.dratefen.report;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ReportSalesScrollListener implements OnScrollListener {

	final ReportSaless owner;

	ReportSalesScrollListener(ReportSaless owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("totalcount", "totalcount: "+this.owner.pageCount+" myAdapter.getCount(): "+this.owner.adapter.getCount());

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
			// A page is requested only while pageCount exceeds the loaded rows and needsRefresh is
			// false, meaning no query is pending. When the counts match, the footer is removed. If
			// pageCount is below the adapter count, neither happens.
			if (this.owner.pageCount > this.owner.adapter.getCount() && this.owner.needsRefresh == false) {
				this.owner.pageIndex = this.owner.pageIndex + 1;
				this.owner.salesSearch.PageIndex = this.owner.pageIndex;
				this.owner.loadData();
			} else if (this.owner.pageCount == this.owner.adapter.getCount()) {
				this.owner.listView.removeFooterView(this.owner.footerView);
			}
		}
	}

}
