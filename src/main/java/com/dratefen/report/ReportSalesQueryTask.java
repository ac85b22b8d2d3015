/*
 * Runs a ReportDB sell-data query for the ReportSaless screen. It posts the ReportSalesType to the
 * handler as code 6, or posts code 5 after one millisecond when the result is null. needsRefresh
 * stays true until the handler processes either code. A reset sets PageSize to 100, and the
 * current tab becomes ViewType.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.database.ReportDB;

final class ReportSalesQueryTask implements Runnable {

	final ReportSaless owner;

	ReportSalesQueryTask(ReportSaless owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.needsRefresh = true;	
		if (this.owner.resetList) {
			this.owner.salesSearch.PageSize = 100;
		}
		this.owner.salesSearch.ViewType = this.owner.currentTab;
		ReportSalesType type = ReportDB.getInstance(this.owner).getSellData(this.owner.salesSearch);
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
