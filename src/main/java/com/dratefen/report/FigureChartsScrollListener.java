/*
 * Pages a FigureCharts list. When scrolling stops with the last row visible, it asks the owner for
 * the next page, or removes the footer once every row has been loaded.
 */
package com.dratefen.report;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class FigureChartsScrollListener implements OnScrollListener {

	final FigureCharts owner;

	FigureChartsScrollListener(FigureCharts owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
			// A page is requested only while totalCount exceeds the loaded rows and tabSwitched is
			// false; FigureChartsTask sets that flag and FigureChartsHandler clears it. For
			// example, totalCount 45 with 20 rows loaded raises pageIndex by one, and setting
			// refreshing false makes the handler append.
			if (this.owner.totalCount > this.owner.adapter.getCount() && this.owner.tabSwitched == false) {
				this.owner.refreshing = false;
				this.owner.pageIndex = this.owner.pageIndex + 1;
				this.owner.reportSearch.PageIndex = this.owner.pageIndex;
				this.owner.loadData();
			} else if (this.owner.totalCount == this.owner.adapter.getCount()) {
				this.owner.listView.removeFooterView(this.owner.footerView);
			}
		}
	}

}
