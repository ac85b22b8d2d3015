/*
 * Fetches one page of purchase report data for the current viewType and pageIndex on a worker
 * thread, and also refreshes purchase.amount. The page is posted as message 6, or message 5 is
 * sent when the query returns null.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.database.ReportDB;

final class ReportPurchaseDataLoader implements Runnable {
	final ReportPurchase purchase;

	ReportPurchaseDataLoader(final ReportPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void run() {

		// pending stays true until ReportPurchaseHandler handles message 5 or 6, which keeps the
		// scroll listener from starting another page meanwhile.
		purchase.pending = true;

		purchase.salesSearch.ViewType = purchase.viewType;
		purchase.salesSearch.PageIndex = purchase.pageIndex;

		ReportSalesType salesType = ReportDB.getInstance(purchase).getPurData(
				purchase.salesSearch);

		purchase.amount = ProductDB.getInstance(purchase).getReturnShee2(
				purchase.merchantId);

		if (salesType != null) {
			Message message = new Message();
			message.what = 6;
			message.obj = salesType;

			purchase.handler.sendMessage(message);

		} else {
			purchase.handler.sendEmptyMessageDelayed(5, 1);
		}
	}
}
