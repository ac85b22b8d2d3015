/*
 * Starts loading more rows when scrolling stops with the last item visible.
 */
package com.dratefen.report;

import android.widget.AbsListView;

final class ReportPurchaseScrollListener implements AbsListView.OnScrollListener {

	final ReportPurchase purchase;

	ReportPurchaseScrollListener(final ReportPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		}

		// Only the very last position counts: with 20 rows, getLastVisiblePosition must be 19.
		if (view.getLastVisiblePosition() != view.getCount() - 1) {
			return;
		}

		// tabMode 1 pages the report through loadData while totalCount exceeds the rows shown and
		// no load is pending; isLoading false makes the handler append that page. Other modes
		// fetch the next return batch on a new thread without checking pending.
		if (purchase.tabMode == 1) {
			if (purchase.totalCount > purchase.adapter.getCount()
					&& !purchase.pending) {

				purchase.isLoading = false;
				purchase.pageIndex++;
				purchase.salesSearch.PageIndex = purchase.pageIndex;

				purchase.loadData();
			} else {
				purchase.adapter.getCount();
			}
		} else {

			// 向下拖动刷新信息
			new Thread(new ReportPurchaseMoreLoader(this)).start();
		}
	}
}
