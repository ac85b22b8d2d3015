/*
 * Fetches the unfiltered ReportSales rows for the current reloadStage and merchantId into
 * pendingRows, then posts message 16 so SalesHandler drops the footer, shows totals and rebinds
 * the list.
 */
package com.dratefen.report;

import com.dratefen.business.database.ProductDB;

final class SalesListReloader implements Runnable {
	final ReportSales reportSales;

	SalesListReloader(ReportSales reportsales) {
		super();
		reportSales = reportsales;
	}

	@Override
	public final void run() {
		reportSales.pendingRows = ProductDB.getInstance(reportSales).getPurchaseReturn2(
				"", reportSales.reloadStage, reportSales.merchantId);
		if (reportSales.pendingRows == null || reportSales.pendingRows.size() == 0)
			reportSales.handler.sendEmptyMessage(16);
		else
			reportSales.handler.sendEmptyMessage(16);
	}
}
