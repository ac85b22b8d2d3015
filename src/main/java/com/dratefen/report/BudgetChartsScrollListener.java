package com.dratefen.report;

import android.widget.AbsListView;

final class BudgetChartsScrollListener implements
		AbsListView.OnScrollListener {
	final FigureBudgetCharts charts;

	BudgetChartsScrollListener(final FigureBudgetCharts figureBudgetCharts) {
		charts = figureBudgetCharts;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// When scrolling stops on the last row, the next page loads if
		// more rows exist and no load is running. Once totalCount rows are shown, the footer is
		// removed.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& (view.getLastVisiblePosition() == -1 + view
						.getCount())) {
			if ((FigureBudgetCharts.totalCount > charts.adapter.getCount())
					&& (!charts.refreshing)) {
				charts.pageIndex = (1 + charts.pageIndex);
				charts.search.PageIndex = charts.pageIndex;
				charts.loadData();
				return;
			}
			if (FigureBudgetCharts.totalCount == charts.adapter.getCount()) {
				charts.listView.removeFooterView(charts.footerView);
				return;
			}
		}
	}
}
