/*
 * Loads the next page of history when the list comes to rest with its last row visible.
 */
package com.dratefen.inventory;

import android.widget.AbsListView;

final class HistoryScrollListener implements AbsListView.OnScrollListener {
	final InventoryCheckHistory activity;

	HistoryScrollListener(InventoryCheckHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// The next page is requested only while fewer rows are shown than totalCount,
				// outside search mode and with no load running; when the counts match, the footer
				// is removed instead.
				if(InventoryCheckHistory.totalCount>activity.adapter.getCount() && !activity.isSearch && !activity.loading){
					activity.pageIndex++;
					activity.loadSheets("");
				}else if(InventoryCheckHistory.totalCount == activity.adapter.getCount() && activity.footerAdded){
					activity.listView.removeFooterView(activity.footerView);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}
}
