/*
 * Loads one page of sales data for ReportSales, as GoodsDataLoader does for ReportSalesGoods. It
 * also fetches the totals array that SalesHandler shows for messages 16 and 19. A non-null result
 * reaches the handler as message 6, and a null one as message 5 after 1 ms.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.database.ReportDB;

final class SalesDataLoader implements Runnable {
	final ReportSales reportSales;

	SalesDataLoader(ReportSales reportsales) {
		super();
		reportSales = reportsales;
	}

	@Override
	public final void run() {
		reportSales.isLoading = true;
		if (reportSales.reloadPending)
			reportSales.salesSearch.PageSize = 100;
		reportSales.salesSearch.ViewType = reportSales.viewType;
		reportSales.totals = ProductDB.getInstance(reportSales).getPurchaseReturn3();
		ReportSalesType reportsalestype = ReportDB.getInstance(reportSales)
				.getSellData(reportSales.salesSearch);
		if (reportsalestype != null) {
			Message message = new Message();
			message.what = 6;
			message.obj = reportsalestype;
			reportSales.handler.sendMessage(message);
			return;
		} else {
			reportSales.handler.sendEmptyMessageDelayed(5, 1L);
			return;
		}
	}
}
