/*
 * Loads the next page of pay types when the list comes to rest with its last row visible.
 * CostManager.lastRequestCode is taken as the total on the server. While it exceeds the loaded
 * count, the footer spinner shows, pageIndex advances and loadPayTypes runs. Otherwise a "no more
 * data" toast shows and the footer is removed.
 */
package com.dratefen.masterdata;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

final class CostScrollListener implements AbsListView.OnScrollListener {
	CostScrollListener(CostManager aCostManager) {
		super();
		owner = aCostManager;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is SCROLL_STATE_IDLE, so paging is checked only once scrolling stops.
		if (scrollState == 0) {
			// getCount includes header and footer views, so an attached footer counts as the last
			// row.
			int maxChinldCount = view.getCount() - 1;
			int maxVisibleChinldIndex = view.getLastVisiblePosition();

			Log.i("loading more", "total_count:"
					+ CostManager.lastRequestCode);

			if (maxVisibleChinldIndex == maxChinldCount) {
				if (CostManager.lastRequestCode > owner.payTypes.size()) {
					owner.progressContainer.setVisibility(View.VISIBLE);
					// The footer is added only when none is attached, so it never appears twice.
					if (owner.listView.getFooterViewsCount() == 0) {
						owner.listView.addFooterView(owner.progressContainer);
					}
					owner.pageIndex = (owner.pageIndex + 1);
					owner.search.PageIndex = owner.pageIndex;
					owner.loadPayTypes("");
					// Message 6 refreshes the count and the adapter after the page request.
					owner.handler.sendEmptyMessageDelayed(6, 1);
				} else {
					Toast.makeText(owner.activity, "没有更多数据.",
							Toast.LENGTH_LONG).show();
					owner.handler.sendEmptyMessageDelayed(2, 1);
					owner.listView.removeFooterView(owner.progressContainer);
				}

			}
		}
	}

	final CostManager owner;

}
