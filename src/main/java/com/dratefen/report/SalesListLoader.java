/*
 * Fetches all ReportSales rows for the current reloadStage and merchantId, with an empty filter,
 * into pendingRows, then posts message 19 so SalesHandler shows totals and binds the list.
 */
package com.dratefen.report;

import com.dratefen.business.database.ProductDB;

final class SalesListLoader implements Runnable {
	final ReportSales reportSales;

	SalesListLoader(ReportSales reportsales) {
		super();
		reportSales = reportsales;
	}

	@Override
	public final void run() {
		reportSales.pendingRows = ProductDB.getInstance(reportSales).getPurchaseReturn2(
				"", reportSales.reloadStage, reportSales.merchantId);
		if (reportSales.pendingRows == null || reportSales.pendingRows.size() == 0)
			reportSales.handler.sendEmptyMessage(19);
		else
			reportSales.handler.sendEmptyMessage(19);
	}
}
