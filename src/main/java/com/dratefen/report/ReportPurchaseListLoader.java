/*
 * Reloads the return-sheet rows for queryCondition and the current batchIndex on a worker thread,
 * then posts message 16 so the handler rebuilds the adapter from rows. The empty and non-empty
 * cases send the same message.
 */
package com.dratefen.report;

import com.dratefen.business.database.ProductDB;

final class ReportPurchaseListLoader implements Runnable {

	final ReportPurchase purchase;

	ReportPurchaseListLoader(final ReportPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void run() {
		purchase.rows = ProductDB.getInstance(purchase).getReturnSheet(
				purchase.queryCondition, purchase.batchIndex,
				purchase.merchantId);

		if (purchase.rows == null || purchase.rows.size() == 0) {

			purchase.handler
					.sendEmptyMessage(16);

			return;
		}
		purchase.handler.sendEmptyMessage(16);

	}
}
