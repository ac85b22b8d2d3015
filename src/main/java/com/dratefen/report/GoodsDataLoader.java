/*
 * Queries one page of sales data for ReportSalesGoods from its salesSearch and passes the outcome
 * to the screen's handler. A non-null ReportSalesType goes out as message 6 carrying the result,
 * and a null one as message 5 after a 1 ms delay.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.database.ReportDB;

final class GoodsDataLoader implements Runnable {
	final ReportSalesGoods reportSalesGoods;

	GoodsDataLoader(ReportSalesGoods reportsalesgoods) {
		super();
		reportSalesGoods = reportsalesgoods;
	}

	@Override
	public final void run() {
		// Marks a load in progress; GoodsHandler clears the flag in cases 5 and 6.
		reportSalesGoods.isLoading = true;
		if (reportSalesGoods.reloadPending)
			reportSalesGoods.salesSearch.PageSize = 100;
		reportSalesGoods.salesSearch.ViewType = reportSalesGoods.tabType;
		ReportSalesType reportsalestype = ReportDB.getInstance(reportSalesGoods)
				.getSellData(reportSalesGoods.salesSearch);
		if (reportsalestype != null) {
			Message message = new Message();
			message.what = 6;
			message.obj = reportsalestype;
			reportSalesGoods.handler.sendMessage(message);
			return;
		} else {
			reportSalesGoods.handler.sendEmptyMessageDelayed(5, 1L);
			return;
		}
	}
}
