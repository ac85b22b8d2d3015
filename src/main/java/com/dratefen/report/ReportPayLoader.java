/*
 * Queries the pay or receipt report for pay.salesSearch on a worker thread, using getPayData when
 * isPayReport is set and getRecepitData otherwise. A non-null result goes to the handler as
 * message 6 with the data in obj; a null result sends message 5.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.database.ReportDB;

final class ReportPayLoader implements Runnable {

	final ReportPay pay;

	ReportPayLoader(final ReportPay pay) {
		this.pay = pay;
	}

	@Override
	public final void run() {
		pay.loadingMore = true;

		ReportSalesType salesType = null;

		if (pay.isPayReport) {
			System.out.println("AA");
			salesType = ReportDB.getInstance(pay).getPayData(pay.salesSearch);

		} else {
			System.out.println("BB");
			salesType = ReportDB.getInstance(pay).getRecepitData(
					pay.salesSearch);
		}

		if (salesType != null) {
			Message message = new Message();
			message.what = 6;
			message.obj = salesType;
			pay.handler.sendMessage(message);
		} else {
			pay.handler.sendEmptyMessageDelayed(5, 1);
		}

	}
}
