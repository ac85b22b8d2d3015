/*
 * When scrolling stops with the last row visible, asks for the next page if more rows exist, or
 * removes the footer once every row is shown.
 */
package com.dratefen.inventory;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class StockScrollListener implements OnScrollListener {
	final InventoryStock stock;

	StockScrollListener(InventoryStock stock) {
		this.stock = stock;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != OnScrollListener.SCROLL_STATE_IDLE)
			return;

		// view.getCount includes any footer view, so while the footer is attached this fires when
		// the footer itself comes into view.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			// With totalCount at 25 and 10 rows loaded, pageIndex rises to 2 and loadData fetches
			// that page; the loading check blocks a second request while one is running.
			if (InventoryStock.totalCount > stock.adapter.getCount() && !stock.loading) {
				stock.pageIndex++;
				stock.loadData();
			} else {
				if (InventoryStock.totalCount == stock.adapter.getCount()) {
					stock.listView.removeFooterView(stock.footerView);
				}
			}
		}

	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
