/*
 * Fetches the next batch of return rows once the list reaches its end, appends them to
 * purchase.rows and posts message 17 to refresh the adapter.
 */
package com.dratefen.report;

import com.dratefen.business.database.ProductDB;

import java.util.HashMap;
import java.util.List;

final class ReportPurchaseMoreLoader implements Runnable {

	final ReportPurchaseScrollListener listener;

	ReportPurchaseMoreLoader(final ReportPurchaseScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// batchIndex grows before the query even when the batch comes back empty, and an empty
		// result returns without sending any message.
		List<HashMap<String, String>> rows = ProductDB.getInstance(
				listener.purchase).getReturnSheet("",
				++listener.purchase.batchIndex, listener.purchase.merchantId);

		if (rows == null || rows.size() == 0) {
			return;
		}

		listener.purchase.rows.addAll(rows);

		listener.purchase.handler.sendEmptyMessage(17);
	}
}
