/*
 * Handles taps on the ReportSales list. Outside tab mode 1 it opens RPtDetail with the tapped
 * pendingRows entry's day and the screen's date range. In tab mode 1 it reads the row from the
 * adapter and copies its day, partner or product into the shared sellSheetSearch according to
 * viewType. It also carries over the date range and creator, then starts ReportDetails for result
 * with request code 1.
 */
package com.dratefen.report;

import com.dratefen.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.myactivity.RPtDetail;

import java.util.HashMap;

final class SalesItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ReportSales reportSales;

	SalesItemClickListener(ReportSales reportsales) {
		super();
		reportSales = reportsales;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		if (reportSales.tabMode != 1) {
			Intent intent = new Intent(reportSales, RPtDetail.class);
			// position indexes pendingRows directly, so it must match the adapter's row order, as
			// it does when the adapter wraps pendingRows.
			intent.putExtra("date",
					reportSales.pendingRows.get(position).get("day"));
			intent.putExtra("fromdate", reportSales.fromDate);
			intent.putExtra("todate", reportSales.toDate);
			reportSales.startActivity(intent);
			return;
		}
		Intent intent = new Intent(reportSales, ReportDetails.class);
		HashMap hashmap = (HashMap) reportSales.adapter.getItem(position);
		// View 0 keys the detail on SDAY and clears BeginTime; view 1 sets both BeginTime and SDAY
		// to the row's day value.
		if (reportSales.viewType == 0) {
			reportSales.salesSearch.ViewType = 0;
			reportSales.sellSheetSearch.SDAY = (String) hashmap.get("day");
			reportSales.sellSheetSearch.BeginTime = null;
		} else if (reportSales.viewType == 1) {
			reportSales.salesSearch.ViewType = 1;
			reportSales.sellSheetSearch.BeginTime = (String) hashmap.get("day");
			reportSales.sellSheetSearch.SDAY = (String) hashmap.get("day");
		} else if (reportSales.viewType == 2) {
			// Long.valueOf throws NumberFormatException if the row's ID or LID string is missing
			// or not numeric.
			reportSales.sellSheetSearch.BPartnerID = Long.valueOf((String) hashmap
					.get("ID"));
			reportSales.sellSheetSearch.LBPartnerID = Long
					.valueOf((String) hashmap.get("LID"));
			reportSales.partnerName = (String) hashmap.get("day");
			reportSales.sellSheetSearch.SDAY = null;
			// Dates are copied only when non-empty, so an empty DateFrom or DateTo leaves the
			// value set by an earlier tap.
			if (!TextUtils.isEmpty(reportSales.salesSearch.DateFrom))
				reportSales.sellSheetSearch.BeginTime = reportSales.salesSearch.DateFrom;
			if (!TextUtils.isEmpty(reportSales.salesSearch.DateTo))
				reportSales.sellSheetSearch.EndTime = reportSales.salesSearch.DateTo;
		} else if (reportSales.viewType == 3) {
			reportSales.sellSheetSearch.ProductID = Long.valueOf((String) hashmap
					.get("ID"));
			reportSales.sellSheetSearch.LProductID = Long
					.valueOf((String) hashmap.get("LID"));
			reportSales.productName = (String) hashmap.get("day");
			if (!TextUtils.isEmpty(reportSales.salesSearch.DateFrom))
				reportSales.sellSheetSearch.BeginTime = reportSales.salesSearch.DateFrom;
			if (!TextUtils.isEmpty(reportSales.salesSearch.DateTo))
				reportSales.sellSheetSearch.EndTime = reportSales.salesSearch.DateTo;
			reportSales.sellSheetSearch.SDAY = null;
		}
		if (!TextUtils.isEmpty(reportSales.salesSearch.CreatedBy))
			reportSales.sellSheetSearch.CreatedBy = reportSales.salesSearch.CreatedBy;
		// Views 2 and 3 leave salesSearch.ViewType unchanged, so the detail gets whatever value it
		// last held.
		reportSales.sellSheetSearch.viewType = reportSales.salesSearch.ViewType;
		intent.putExtra("tableName", "ReportSales");
		// A tableName other than the three below sends no title extra.
		if (reportSales.tableName.equals("ReportSalesIncome"))
			intent.putExtra("title", reportSales.getString(R.string.repotr_sales_income));
		else if (reportSales.tableName.equals("ReportSalesCustomer"))
			intent.putExtra("title", reportSales.getString(R.string.report_sales_partner));
		else if (reportSales.tableName.equals("ReportSalesProduct"))
			intent.putExtra("title", reportSales.getString(R.string.report_sales_product));
		intent.putExtra("productName", reportSales.productName);
		intent.putExtra("partnerName", reportSales.partnerName);
		intent.putExtra("search", reportSales.sellSheetSearch);
		intent.putExtra("fromdate", reportSales.fromDate);
		intent.putExtra("todate", reportSales.toDate);
		reportSales.startActivityForResult(intent, 1);
	}
}
