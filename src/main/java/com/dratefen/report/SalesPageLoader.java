/*
 * Loads the next stage of ReportSales rows when SalesScrollListener finds the list scrolled to its
 * end outside tab mode 1. It advances reloadStage, appends any rows returned to pendingRows and
 * posts message 17 to refresh the adapter.
 */
package com.dratefen.report;

import com.dratefen.business.database.ProductDB;

import java.util.List;

final class SalesPageLoader implements Runnable {
	final SalesScrollListener scrollListener;

	SalesPageLoader(SalesScrollListener salesscrolllistener) {
		super();
		scrollListener = salesscrolllistener;
	}

	@Override
	public final void run() {
		ProductDB productdb = ProductDB.getInstance(scrollListener.reportSales);
		ReportSales reportsales = scrollListener.reportSales;
		int nextStage = reportsales.reloadStage + 1;
		// reloadStage advances even when the stage returns nothing, so the next scroll asks for
		// the stage after it.
		reportsales.reloadStage = nextStage;
		List list = productdb.getPurchaseReturn2("", nextStage,
				scrollListener.reportSales.merchantId);
		if (list != null && list.size() != 0) {
			scrollListener.reportSales.pendingRows.addAll(list);
			scrollListener.reportSales.handler.sendEmptyMessage(17);
		}
	}
}
