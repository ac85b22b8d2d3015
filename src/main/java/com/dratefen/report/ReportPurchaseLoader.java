/*
 * Reads the return total into amount and posts message 18 to show it, then loads the first batch
 * of return rows with no condition and posts message 16 to bind them. amount is set before message
 * 18 is sent, so the handler reads the new value.
 */
package com.dratefen.report;

import com.dratefen.business.database.ProductDB;

final class ReportPurchaseLoader implements Runnable {

	final ReportPurchase purchase;

	ReportPurchaseLoader(final ReportPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void run() {

		purchase.amount = ProductDB.getInstance(purchase).getReturnShee2(
				purchase.merchantId);

		purchase.handler
				.sendEmptyMessage(18);

		purchase.rows = ProductDB.getInstance(purchase).getReturnSheet("",
				purchase.batchIndex, purchase.merchantId);

		if (purchase.rows == null || purchase.rows.size() == 0) {
			purchase.handler
					.sendEmptyMessage(16);

			return;
		}
		purchase.handler.sendEmptyMessage(16);
	}
}
