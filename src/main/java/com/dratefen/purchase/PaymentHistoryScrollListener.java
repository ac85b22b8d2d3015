/*
 * Pages the history list: when scrolling stops with the last row visible, it either asks for the
 * next page or removes the loading footer once every record is shown.
 */
package com.dratefen.purchase;

import android.util.Log;
import android.widget.AbsListView;

final class PaymentHistoryScrollListener implements AbsListView.OnScrollListener {
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				Log.i("count", "totalCount: " + paymentHistoryS.totalRecords
						+ " count: " + paymentHistoryS.adapter.getCount());
				// Example: with 25 records, 20 shown and no search or load pending, pageIndex goes
				// up by one and a load runs with an empty keyword; an active search or pending
				// load blocks the request.
				if (paymentHistoryS.totalRecords > paymentHistoryS.adapter
						.getCount()
						&& (!paymentHistoryS.searching)
						&& (!paymentHistoryS.pendingLoad)) {
					paymentHistoryS.pageIndex++;

					paymentHistoryS.loadSheets("");
				} else if (paymentHistoryS.totalRecords == paymentHistoryS.adapter
						.getCount() && paymentHistoryS.hasFooter) {
					System.out.println("hasFoot1--"
							+ paymentHistoryS.hasFooter);

					paymentHistoryS.listView
							.removeFooterView(paymentHistoryS.footerView);
				}
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	final PaymentHistory paymentHistoryS;

	PaymentHistoryScrollListener(PaymentHistory p) {
		paymentHistoryS = p;
	}
}
