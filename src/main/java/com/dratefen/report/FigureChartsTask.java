/*
 * Loads one page of the FigureCharts report off the UI thread. It posts the page to the owner's
 * handler as code 6, or posts code 5 after one millisecond when the API returns null. tabSwitched
 * is set first so the scroll listener asks for no other page meanwhile, and tabType and pageIndex
 * are copied into reportSearch before the call.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.bussiness.api.ReportSalesApi;

final class FigureChartsTask implements Runnable {

	final FigureCharts owner;

	FigureChartsTask(FigureCharts owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.tabSwitched = true;
		this.owner.reportSearch.ViewType = this.owner.tabType;
		this.owner.reportSearch.PageIndex = this.owner.pageIndex;
		ReportSalesType type = ReportSalesApi.Api(this.owner).getReportPurchaselvData(this.owner.reportSearch, true);
		if (type != null) {
			Message message = new Message();
			message.what = 6;
			message.obj = type;
			this.owner.handler.sendMessage(message);
		} else {
			this.owner.handler.sendEmptyMessageDelayed(5, 1L);
		}
	}

}
