/*
 * Drives paging for the move history list. When scrolling stops with the last row visible, it
 * requests the next page while fewer rows are loaded than the total, and removes the loading
 * footer once every row is in.
 */
package com.dratefen.inventory;

import android.widget.AbsListView;

final class HistoryScrollListener2 implements AbsListView.OnScrollListener {
	final InventoryMoveHistory history;

	/* constructor */
	HistoryScrollListener2(InventoryMoveHistory moveHistory) {
		history = moveHistory;
	}

	/**
	 * Left empty because paging reacts only to scroll-state changes, so a load can start once per
	 * stop rather than on every scroll frame.
	 */
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// The search and reload flags keep a second load from starting while one is running;
			// e.g. totalCount 45 with 20 rows loaded fetches the next page.
			if (InventoryMoveHistory.totalCount > history.adapter.getCount()
					&& !history.isSearching && !history.reloading) {
				history.pageIndex = history.pageIndex + 1;
				// The page index is advanced first so that search fetches the following page.
				history.search("");
			} else if (InventoryMoveHistory.totalCount == history.adapter
					.getCount() && history.footerShown) {
				history.listView.removeFooterView(history.footerView);
			}
		}
	}
}
