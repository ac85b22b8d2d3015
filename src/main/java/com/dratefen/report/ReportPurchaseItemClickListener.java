/*
 * Opens a detail screen for a tapped row of the purchase report. In tabMode 1 it copies the row's
 * date and the active filters from salesSearch into sellSheetSearch, then starts ReportDetails for
 * a result with request code 1. In any other mode it starts ReportPurchaseDetail with the SDAY
 * taken from the row in purchase.rows.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.myactivity.ReportPurchaseDetail;

import java.util.HashMap;

final class ReportPurchaseItemClickListener implements AdapterView.OnItemClickListener {

	final ReportPurchase purchase;

	ReportPurchaseItemClickListener(final ReportPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		if (purchase.tabMode == 1) {
			// 查看单品销售详情
			Intent intent = new Intent(purchase, ReportDetails.class);

			@SuppressWarnings({ "unchecked", "rawtypes" })
			HashMap<String, String> map = (HashMap) purchase.adapter
					.getItem(position);

			// viewType 0 filters by the single day in SDAY and clears the time range, while
			// viewType 1 sets begin and end to the row's date. Other view types copy no date, so
			// sellSheetSearch keeps its earlier values.
			if (purchase.viewType == 0) {
				purchase.salesSearch.ViewType = 0;

				purchase.sellSheetSearch.SDAY = map.get("date");
				purchase.sellSheetSearch.BeginTime = null;
				purchase.sellSheetSearch.EndTime = null;

			} else if (purchase.viewType == 1) {

				purchase.salesSearch.ViewType = 1;
				purchase.sellSheetSearch.BeginTime = map.get("date");
				purchase.sellSheetSearch.EndTime = map.get("date");

				purchase.sellSheetSearch.SDAY = map.get("date");

			}
			// An empty CreatedBy leaves the earlier value in sellSheetSearch instead of clearing
			// it.
			if (!TextUtils.isEmpty(purchase.salesSearch.CreatedBy)) {
				purchase.sellSheetSearch.CreatedBy = purchase.salesSearch.CreatedBy;
			}
			
			purchase.sellSheetSearch.ProductID = purchase.salesSearch.ProductID;
			purchase.sellSheetSearch.LProductID = purchase.salesSearch.LProductID;

			purchase.sellSheetSearch.BPartnerID = purchase.salesSearch.BPartnerID;
			purchase.sellSheetSearch.LBPartnerID = purchase.salesSearch.LBPartnerID;

			purchase.sellSheetSearch.viewType = purchase.salesSearch.ViewType;

			intent.putExtra("tableName", purchase.tableName);
			
			intent.putExtra("productName", purchase.productName);
			
			intent.putExtra("partnerName", purchase.partnerName);

			intent.putExtra("title",
					purchase.getString(R.string.menu_search_product));

			intent.putExtra("search", purchase.sellSheetSearch);

			intent.putExtra("fromdate", purchase.fromDate);

			intent.putExtra("todate", purchase.toDate);

			purchase.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(purchase,
					ReportPurchaseDetail.class);
			// Reads purchase.rows directly, so rows must still be in the order the list shows.
			intent.putExtra("date",
					purchase.rows.get(position).get("SDAY"));
			intent.putExtra("fromdate", purchase.fromDate);

			intent.putExtra("todate", purchase.toDate);
			purchase.startActivity(intent);

		}
	}
}
