/*
 * Looks up, on a worker thread, the local sheet whose number matches the report row's REFSNUM for
 * the current merchant, and picks the database from historyType and sheetType. A found sheet is
 * posted as message 6 with the sheet in obj, and ReportPayDetailHandler casts it using the same
 * two keys. Type H and any other combination leave sheet null and end in message 5.
 */
package com.dratefen.report;

import android.os.Message;

import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.database.MPReturnSheetDB;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.MSReturnSheetDB;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.business.search.PurchaseSearch;

final class ReportPayDetailSheetLoader implements Runnable {

	final ReportPayDetail detail;

	ReportPayDetailSheetLoader(final ReportPayDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		PurchaseSearch search = detail.buildPurchaseSearch();
		search.MerchantID = detail.merchantId;
		search.IsMerchant = detail.isMerchant;

		BaseDataType sheet = null;
		if (detail.historyType.equals("ReportPay")) {
			if (detail.sheetType.equals("P")) {

				MPurchaseSheetDB sheetDB = MPurchaseSheetDB
						.getInstance(detail);
				sheet = sheetDB.GetSheetBySnum(detail.report.getREFSNUM(),
						detail.merchantId);

			} else if (detail.sheetType.equals("S")) {
				MSReturnSheetDB sFSheetDB = MSReturnSheetDB.getInstance(detail);
				sheet = sFSheetDB.GetSheetBySnum(
						detail.report.getREFSNUM(), detail.merchantId);
			}
		} else if (detail.historyType.equals("ReportReceive")) {

			if (detail.sheetType.equals("P")) {
				MPReturnSheetDB sFSheetDB = MPReturnSheetDB.getInstance(detail);
				sheet = sFSheetDB.GetSheetBySnum(detail.report.getREFSNUM(),
						detail.merchantId);
			} else if (detail.sheetType.equals("S")) {
				MSellSheetDB sFSheetDB = MSellSheetDB.getInstance(detail);
				sheet = sFSheetDB.GetSheetBySnum(
						detail.report.getREFSNUM(), detail.merchantId);
			}

		}

		// Message 5 here makes the handler show a failure toast and close the detail screen.
		if (sheet != null) {
			Message message = new Message();
			message.what = 6;
			message.obj = sheet;
			detail.handler.sendMessage(message);
		} else {
			detail.handler.sendEmptyMessageDelayed(5, 1);
		}

	}
}
