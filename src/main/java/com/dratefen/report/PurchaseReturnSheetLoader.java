/*
 * Loads the return-sheet rows for ReportPurchase's current batchIndex and merchantId with an empty
 * first argument, stores them in its rows field, then posts message 16 to its handler.
 */
package com.dratefen.report;

import com.dratefen.business.database.ProductDB;

final class PurchaseReturnSheetLoader implements Runnable {
	final ReportPurchase reportPurchase;

	PurchaseReturnSheetLoader(ReportPurchase reportpurchase) {
		super();
		reportPurchase = reportpurchase;
	}

	@Override
	public final void run() {
		reportPurchase.rows = ProductDB.getInstance(reportPurchase).getReturnSheet("",
				reportPurchase.batchIndex, reportPurchase.merchantId);
		if (reportPurchase.rows == null || reportPurchase.rows.size() == 0)
			reportPurchase.handler.sendEmptyMessage(16);
		else
			reportPurchase.handler.sendEmptyMessage(16);
	}
}
