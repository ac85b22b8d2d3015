/*
 * Loads the next page of history sheets when the list comes to rest with its last row visible.
 */
package com.dratefen.purchase;

import android.widget.AbsListView;

final class PurchaseHistoryScrollListener implements
		AbsListView.OnScrollListener {
	
		private final PurchaseHistroy activity;
		
		PurchaseHistoryScrollListener(PurchaseHistroy activity) {
			this.activity = activity;
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
		
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				int lastVisibleItemPosition = view.getLastVisiblePosition();
				if (lastVisibleItemPosition == view.getCount() - 1) {
					// A further page is requested only when the static totalCount exceeds the
					// groups shown and no search or load is running. E.g. totalCount 45 with 20
					// groups loaded bumps pageIndex and calls loadSheets("").
					if (PurchaseHistroy.totalCount > activity.adapter.getGroupCount()
							&& !activity.searching && !activity.loading) {
						activity.pageIndex++;
						activity.loadSheets("");
					} else {
						activity.adapter.getGroupCount();
					}
				}
			}
		}
		
	}
