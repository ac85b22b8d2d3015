package com.dratefen.report;

import android.widget.AbsListView;

final class SalesScrollListener implements AbsListView.OnScrollListener {
	final ReportSales reportSales;
	private Thread pageLoaderThread;

	SalesScrollListener(ReportSales reportsales) {
		super();
		reportSales = reportsales;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int scrollState) {
		// Acts only when scrolling is idle with the last row visible. Tab mode 1 pages
		// server data until itemCount rows are shown; other modes load the next stage.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && abslistview.getLastVisiblePosition() == -1 + abslistview.getCount())

			if (reportSales.tabMode == 1) {
				if (reportSales.itemCount > reportSales.adapter.getCount()
						&& !reportSales.isLoading) {
					reportSales.pageIndex = reportSales.pageIndex + 1;
					reportSales.salesSearch.PageIndex = reportSales.pageIndex;
					reportSales.loadData();
				} else if (reportSales.itemCount == reportSales.adapter.getCount())
					reportSales.listView.removeFooterView(reportSales.footerView);
			} else {
				if (pageLoaderThread == null || !pageLoaderThread.isAlive()) {
					pageLoaderThread = new Thread(new SalesPageLoader(this));
					pageLoaderThread.start();
				}
			}
	}
}
