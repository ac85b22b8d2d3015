/*
 * Fetches the ReportSales rows for the current whereCondition, reloadStage and merchantId into
 * pendingRows, then posts message 18 so SalesHandler binds a new adapter over them.
 */
package com.dratefen.report;

import com.dratefen.business.database.ProductDB;

final class SalesFilteredLoader implements Runnable {
	final ReportSales reportSales;

	SalesFilteredLoader(ReportSales reportsales) {
		super();
		reportSales = reportsales;
	}

	@Override
	public final void run() {
		reportSales.pendingRows = ProductDB.getInstance(reportSales)
				.getPurchaseReturn2(reportSales.whereCondition, reportSales.reloadStage,
						reportSales.merchantId);
		if (reportSales.pendingRows == null || reportSales.pendingRows.size() == 0)
			reportSales.handler.sendEmptyMessage(18);
		else
			reportSales.handler.sendEmptyMessage(18);
	}
}
