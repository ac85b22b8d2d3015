/*
 * Opens ReportDetails for the tapped partner row and passes the report type, names and a title as
 * extras. It also copies the current filter from salesSearch into sellSheetSearch and sends that
 * along; the result comes back to ReportPay with request code 1.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ReportPayItemClickListener implements
		AdapterView.OnItemClickListener {
	final ReportPay pay;

	ReportPayItemClickListener(final ReportPay pay) {
		this.pay = pay;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(pay, ReportDetails.class);
		HashMap<String, String> row = (HashMap<String, String>) pay.adapter.getItem(position);
		// Long.valueOf throws NumberFormatException when the row has no numeric "id" or "lid", so
		// every row must carry both.
		pay.sellSheetSearch.BPartnerID = Long.valueOf(row.get("id"))
				.longValue();
		long partnerId = pay.sellSheetSearch.BPartnerID;
		pay.sellSheetSearch.LBPartnerID = Long.valueOf(row.get("lid"))
				.longValue();
		intent.putExtra("tableName", pay.reportType);
		intent.putExtra("productName", pay.productName);
		intent.putExtra("partnerName", pay.partnerName);
		if (pay.reportType.equals("ReportReceive")) {
			intent.putExtra("title", pay.getString(R.string.title_report_receive_detail));
		} else if (pay.reportType.equals("ReportPay")) {
			intent.putExtra("title", pay.getString(R.string.title_report_pay_detail));
		}
		// Dates are copied only when set, so an empty filter date leaves whatever sellSheetSearch
		// already held.
		if (!TextUtils.isEmpty(pay.salesSearch.DateFrom)) {
			pay.sellSheetSearch.BeginTime = pay.salesSearch.DateFrom;

		}
		if (!TextUtils.isEmpty(pay.salesSearch.DateTo)) {
			pay.sellSheetSearch.EndTime = pay.salesSearch.DateTo;
		}
		// A range covering one day is sent as SDAY instead: when begin and end are the same day,
		// SDAY gets that day and both ends become null.
		if (!TextUtils.isEmpty(pay.sellSheetSearch.BeginTime)
				&& !TextUtils.isEmpty(pay.sellSheetSearch.EndTime)
				&& pay.sellSheetSearch.BeginTime
						.equals(pay.sellSheetSearch.EndTime)) {
			pay.sellSheetSearch.SDAY = pay.sellSheetSearch.BeginTime;
			pay.sellSheetSearch.BeginTime = null;
			pay.sellSheetSearch.EndTime = null;
		}
		if (!TextUtils.isEmpty(pay.salesSearch.CreatedBy)) {
			pay.sellSheetSearch.CreatedBy = pay.salesSearch.CreatedBy;
		}
		pay.sellSheetSearch.Type = pay.salesSearch.Type;
		intent.putExtra("search", pay.sellSheetSearch);
		pay.startActivityForResult(intent, 1);
	}
}
