package com.dratefen.report;

import android.widget.AbsListView;

final class ReportPayScrollListener implements
		AbsListView.OnScrollListener {
	final ReportPay pay;

	ReportPayScrollListener(final ReportPay reportPay) {
		pay = reportPay;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// When the last row is visible, the next page is fetched while
		// totalCount exceeds the loaded rows and no fetch is in flight. When every row is loaded,
		// the footer is removed.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& (view.getLastVisiblePosition() == -1 + view
						.getCount())) {
			if ((pay.totalCount > pay.adapter.getCount())
					&& (!pay.loadingMore)) {
				pay.pageIndex = (1 + pay.pageIndex);
				pay.salesSearch.PageIndex = pay.pageIndex;
				pay.fetchData();
				return;
			}
			if (pay.totalCount == pay.adapter.getCount()) {
				pay.listView.removeFooterView(pay.footerView);
				return;
			}
		}
	}
}
