/*
 * Implements load-more paging for the store list. When scrolling stops (state 0) with the last row
 * visible, it compares Store.dataVersion with the shown count. If more stores exist, it shows the
 * footer, moves pageIndex on by one and reloads. Otherwise it shows a toast and hides loading and
 * the footer.
 */
package com.dratefen.masterdata;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

final class StoreScrollListener implements AbsListView.OnScrollListener {
	final Store store;

	StoreScrollListener(Store store) {
		this.store = store;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == 0) {
			// 加载更多
			Log.i("loading more", "total_count:" + Store.dataVersion);
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// For example, 30 cached stores with 20 shown moves to the next page, while 20
				// cached with 20 shown gives the no-more toast.
				if (Store.dataVersion > this.store.stores.size()) {
					this.store.progressContainer.setVisibility(View.VISIBLE);
					if (this.store.storeList.getFooterViewsCount() == 0) {
						this.store.storeList.addFooterView(this.store.progressContainer);
					}
					this.store.pageIndex = (1 + this.store.pageIndex);
					this.store.storeSearch.PageIndex = this.store.pageIndex;
					this.store.loadStores("");
					this.store.handler.sendEmptyMessageDelayed(6, 1L);
				} else {
					Toast.makeText(this.store.context, "没有更多数据.", Toast.LENGTH_LONG).show();
					this.store.handler.sendEmptyMessageDelayed(2, 1L);
					this.store.storeList
							.removeFooterView(this.store.progressContainer);
				}
			}
		}
	}
}
