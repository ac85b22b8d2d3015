/*
 * Fetches sell-sheet reports for a FigureBudgetCharts screen off the UI thread and posts the
 * result to the owner's handler. The owner's tableName picks the API call. Sales and purchase use
 * getReportSaleslvData2, and pay and receive use getReportPaylvData2, with true for the first name
 * of each pair. A non-empty list is sent as code 6; any other outcome, including an unmatched
 * tableName, leads to code 5.
 */
package com.dratefen.report;

import android.os.Message;
import android.util.Log;

import com.dratefen.business.data.SellSheetReport;
import com.dratefen.bussiness.api.ReportSalesApi;

import java.util.List;

final class FigureBudgetChartsTask implements Runnable {

	final FigureBudgetCharts owner;

	FigureBudgetChartsTask(FigureBudgetCharts owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Set before the request; the handler clears it under both code 5 and code 6.
		this.owner.refreshing = true;
		List<SellSheetReport> reports = null;

		Log.i("ReportDetails", "tableName: "+this.owner.tableName);
		// tableName must be non-null or equals throws, and a name matching none of the four leaves
		// reports null.
		if (this.owner.tableName.equals("ReportSales")) {
			reports = ReportSalesApi.Api(this.owner).getReportSaleslvData2(this.owner.search, this.owner.firstLoad , true);
		} else if (this.owner.tableName.equals("ReportPurchase")) {
			reports = ReportSalesApi.Api(this.owner).getReportSaleslvData2(this.owner.search, this.owner.firstLoad, false);
		} else if (this.owner.tableName.equals("ReportPay")) {
			reports = ReportSalesApi.Api(this.owner).getReportPaylvData2(this.owner.search, this.owner.firstLoad, true);
		} else if (this.owner.tableName.equals("ReportReceive")) {
			reports = ReportSalesApi.Api(this.owner).getReportPaylvData2(this.owner.search, this.owner.firstLoad, false);
		}

		if (reports != null && reports.size() > 0) {
			Message message = new Message();
			message.what = 6;
			message.obj = reports;
			this.owner.handler.sendMessage(message);
		} else {
			this.owner.handler.sendEmptyMessageDelayed(5, 1L);
		}
	}

}
