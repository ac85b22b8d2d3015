/*
 * Opens ReportDetails for a tapped row of a ReportSaless list and turns the row into the owner's
 * sellSheetSearch according to currentTab. Tabs 0 and 1 filter by the row's day value, tab 2 by
 * partner IDs and tab 3 by product IDs. Tabs 2 and 3 take the date range from salesSearch when it
 * is set. The title follows reportType, and tableName is always ReportSales.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

final class ReportSalesItemClickListener implements OnItemClickListener {

	final ReportSaless owner;

	ReportSalesItemClickListener(ReportSaless owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.owner, ReportDetails.class);

		HashMap<String, String> map = (HashMap<String, String>) this.owner.adapter.getItem(position);

		// Tabs 0 and 1 never touch EndTime, so a value left by an earlier tab 2 or 3 click stays
		// in sellSheetSearch.
		if (this.owner.currentTab == 0) {
			this.owner.salesSearch.ViewType = 0;
			this.owner.sellSheetSearch.SDAY = map.get("day");
			this.owner.sellSheetSearch.BeginTime = null;
		} else if (this.owner.currentTab == 1) {
			// Tab 1 uses the row's day as both BeginTime and SDAY.
			this.owner.salesSearch.ViewType = 1;
			this.owner.sellSheetSearch.BeginTime = map.get("day");
			this.owner.sellSheetSearch.SDAY = map.get("day");
		} else if (this.owner.currentTab == 2) {
			// Long.valueOf throws NumberFormatException when ID or LID is missing or not numeric;
			// in tabs 2 and 3 the day key holds the partner or product name.
			this.owner.sellSheetSearch.BPartnerID = Long.valueOf(map.get("ID"));
			this.owner.sellSheetSearch.LBPartnerID = Long.valueOf(map.get("LID"));
			this.owner.partnerName = map.get("day");
			this.owner.sellSheetSearch.SDAY = null;
			// Dates are copied only when non-empty, so otherwise the previous BeginTime and
			// EndTime remain.
			if (!TextUtils.isEmpty(this.owner.salesSearch.DateFrom)) {
				this.owner.sellSheetSearch.BeginTime = this.owner.salesSearch.DateFrom;
			}
			if (!TextUtils.isEmpty(this.owner.salesSearch.DateTo)) {
				this.owner.sellSheetSearch.EndTime = this.owner.salesSearch.DateTo;
			}
		} else if (this.owner.currentTab == 3) {
			this.owner.sellSheetSearch.ProductID = Long.valueOf(map.get("ID"));
			this.owner.sellSheetSearch.LProductID = Long.valueOf(map.get("LID"));
			this.owner.productName = map.get("day");
			if (!TextUtils.isEmpty(this.owner.salesSearch.DateFrom)) {
				this.owner.sellSheetSearch.BeginTime = this.owner.salesSearch.DateFrom;
			}
			if (!TextUtils.isEmpty(this.owner.salesSearch.DateTo)) {
				this.owner.sellSheetSearch.EndTime = this.owner.salesSearch.DateTo;
			}
			this.owner.sellSheetSearch.SDAY = null;
		}

		if (!TextUtils.isEmpty(this.owner.salesSearch.CreatedBy)) {
			this.owner.sellSheetSearch.CreatedBy = this.owner.salesSearch.CreatedBy;
		}

		// viewType is copied after the branches, so for tabs 2 and 3 it carries whatever ViewType
		// salesSearch already had.
		this.owner.sellSheetSearch.viewType = this.owner.salesSearch.ViewType;
		intent.putExtra("tableName", "ReportSales");
		// A reportType other than the three listed sends no title extra.
		if (this.owner.reportType.equals("ReportSalesIncome")) {
			intent.putExtra("title", this.owner.getString(R.string.nav_report_income));
		} else if (this.owner.reportType.equals("ReportSalesCustomer")) {
			intent.putExtra("title", this.owner.getString(R.string.nav_report_customer));
		} else if (this.owner.reportType.equals("ReportSalesProduct")) {
			intent.putExtra("title", this.owner.getString(R.string.nav_report_goods));
		}
		intent.putExtra("productName", this.owner.productName);
		intent.putExtra("partnerName", this.owner.partnerName);
		intent.putExtra("search", this.owner.sellSheetSearch);
		this.owner.startActivityForResult(intent, 1);
	}

}
