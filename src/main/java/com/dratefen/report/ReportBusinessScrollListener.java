/*
 * Pages a ReportBusinessDeatils list. When scrolling stops on the last row, it loads the next page
 * if the static totalCount exceeds the adapter's count and the owner is not fetching. It removes
 * the footer when the two counts are equal.
 */
package com.dratefen.report;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ReportBusinessScrollListener implements OnScrollListener {

	final ReportBusinessDeatils owner;

	ReportBusinessScrollListener(ReportBusinessDeatils owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
			// totalCount is static, so all instances share it. A new page is requested only while
			// fetching is false.
			if (ReportBusinessDeatils.totalCount > this.owner.adapter.getCount()) {
				Log.i("count", "totalcount: "+ReportBusinessDeatils.totalCount+" myAdapter.getCount(): "+this.owner.adapter.getCount());
				if (this.owner.fetching==false) {
					// pageIndex is advanced and copied into salesSearch before loadData so the
					// request asks for the new page. For example, totalCount 50 with 20 rows
					// loaded raises pageIndex by one, while 50 of 50 removes the footer instead.
					this.owner.pageIndex = this.owner.pageIndex + 1;
					this.owner.salesSearch.PageIndex = this.owner.pageIndex;
					this.owner.loadData();
				}
			} else if(ReportBusinessDeatils.totalCount == this.owner.adapter.getCount()){
				this.owner.listView.removeFooterView(this.owner.footerView);
			}

		}

	}

}
