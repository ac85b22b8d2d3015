/*
 * Opens ReportDetails for a tapped row of the ReportSalesGoods list. It reads the row's HashMap
 * from listAdapter and copies its values into the shared sellSheetSearch according to tabType: a
 * day for types 0 and 1, a partner for 2, a product for 3, with the list's date range and creator
 * carried over. The search, the names and a title chosen by tableName go out as extras, and the
 * activity is started for result with request code 1.
 */
package com.dratefen.report;

import com.dratefen.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class GoodsItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ReportSalesGoods reportSalesGoods;

	GoodsItemClickListener(ReportSalesGoods reportsalesgoods) {
		super();
		reportSalesGoods = reportsalesgoods;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		Intent intent = new Intent(reportSalesGoods, ReportDetails.class);
		HashMap hashmap = (HashMap) reportSalesGoods.listAdapter.getItem(position);
		// Type 0 keys the detail on SDAY alone and clears BeginTime; type 1 sets both BeginTime
		// and SDAY to the row's day value.
		if (reportSalesGoods.tabType == 0) {
			reportSalesGoods.salesSearch.ViewType = 0;
			reportSalesGoods.sellSheetSearch.SDAY = (String) hashmap.get("day");
			reportSalesGoods.sellSheetSearch.BeginTime = null;
		} else if (reportSalesGoods.tabType == 1) {
			reportSalesGoods.salesSearch.ViewType = 1;
			reportSalesGoods.sellSheetSearch.BeginTime = (String) hashmap.get("day");
			reportSalesGoods.sellSheetSearch.SDAY = (String) hashmap.get("day");
		} else if (reportSalesGoods.tabType == 2) {
			// ID and LID are held as strings in the row; Long.valueOf throws NumberFormatException
			// if either is missing or not numeric.
			reportSalesGoods.sellSheetSearch.BPartnerID = Long.valueOf((String) hashmap
					.get("ID"));
			reportSalesGoods.sellSheetSearch.LBPartnerID = Long
					.valueOf((String) hashmap.get("LID"));
			// On this tab the row's day key holds the partner's display name.
			reportSalesGoods.partnerName = (String) hashmap.get("day");
			reportSalesGoods.sellSheetSearch.SDAY = null;
			// Dates are copied only when non-empty, so an empty DateFrom or DateTo leaves whatever
			// sellSheetSearch held from an earlier tap.
			if (!TextUtils.isEmpty(reportSalesGoods.salesSearch.DateFrom))
				reportSalesGoods.sellSheetSearch.BeginTime = reportSalesGoods.salesSearch.DateFrom;
			if (!TextUtils.isEmpty(reportSalesGoods.salesSearch.DateTo))
				reportSalesGoods.sellSheetSearch.EndTime = reportSalesGoods.salesSearch.DateTo;
		} else if (reportSalesGoods.tabType == 3) {
			reportSalesGoods.sellSheetSearch.ProductID = Long.valueOf((String) hashmap
					.get("ID"));
			reportSalesGoods.sellSheetSearch.LProductID = Long
					.valueOf((String) hashmap.get("LID"));
			reportSalesGoods.productName = (String) hashmap.get("day");
			if (!TextUtils.isEmpty(reportSalesGoods.salesSearch.DateFrom))
				reportSalesGoods.sellSheetSearch.BeginTime = reportSalesGoods.salesSearch.DateFrom;
			if (!TextUtils.isEmpty(reportSalesGoods.salesSearch.DateTo))
				reportSalesGoods.sellSheetSearch.EndTime = reportSalesGoods.salesSearch.DateTo;
			reportSalesGoods.sellSheetSearch.SDAY = null;
		}
		if (!TextUtils.isEmpty(reportSalesGoods.salesSearch.CreatedBy))
			reportSalesGoods.sellSheetSearch.CreatedBy = reportSalesGoods.salesSearch.CreatedBy;
		// viewType follows salesSearch.ViewType, which tabs 0 and 1 set above and tabs 2 and 3
		// leave at its last value.
		reportSalesGoods.sellSheetSearch.viewType = reportSalesGoods.salesSearch.ViewType;
		intent.putExtra("tableName", "ReportSales");
		if (reportSalesGoods.tableName.equals("ReportSalesIncome"))
			intent.putExtra("title", reportSalesGoods.getString(R.string.repotr_sales_income));
		else if (reportSalesGoods.tableName.equals("ReportSalesCustomer"))
			intent.putExtra("title", reportSalesGoods.getString(R.string.report_sales_partner));
		else if (reportSalesGoods.tableName.equals("ReportSalesProduct"))
			intent.putExtra("title", reportSalesGoods.getString(R.string.report_sales_product));
		intent.putExtra("ID", (String) hashmap.get("ID"));
		intent.putExtra("productName", reportSalesGoods.productName);
		intent.putExtra("partnerName", reportSalesGoods.partnerName);
		intent.putExtra("search", reportSalesGoods.sellSheetSearch);
		reportSalesGoods.startActivityForResult(intent, 1);
	}
}
