/*
 * Applies the results of ReportSalesGoods loads to its views on the handler's thread. Message 6
 * carries a ReportSalesType from GoodsDataLoader: the handler fetches totals, shows them in the
 * three summary views, and adds the page's rows to the list of whichever tab is active before
 * calling fillList. Message 5 means no data: it resets the filters and search, drops the footer
 * and shows a no-results toast. Other codes show or hide the loading view, or show a no-network
 * toast.
 */
package com.dratefen.report;


import com.dratefen.R;
import com.dratefen.utils.CommonUtils;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.data.SalesIncome;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.database.ReportDB;

import java.util.Iterator;
import java.util.List;

final class GoodsHandler extends Handler {
	final ReportSalesGoods reportSalesGoods;

	GoodsHandler(ReportSalesGoods reportsalesgoods) {
		super();
		reportSalesGoods = reportsalesgoods;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case ReportSalesGoods.ID_INITIALIZE:
			reportSalesGoods.loadingView.setVisibility(View.VISIBLE);
			break;

		case 2:
			reportSalesGoods.loadingView.setVisibility(View.GONE);
			break;

		case 5:
			reportSalesGoods.loadingView.setVisibility(View.GONE);
			// Clearing reloadPending means later loads no longer use the 100-row page size and no
			// longer replace the tab list.
			if (reportSalesGoods.reloadPending)
				reportSalesGoods.reloadPending = false;
			reportSalesGoods.clearFilters();
			reportSalesGoods.isLoading = false;
			reportSalesGoods.queryReport(0, "", "", 0, 0, 0, 0, "");
			reportSalesGoods.listView.removeFooterView(reportSalesGoods.footerView);
			Toast.makeText(reportSalesGoods, R.string.no_search_msg, Toast.LENGTH_LONG).show();
			break;

		case 6:
			reportSalesGoods.loadingView.setVisibility(View.GONE);
			reportSalesGoods.isLoading = false;
			ReportSalesType reportsalestype = (ReportSalesType) message.obj;
			List list = reportsalestype.getTable();
			// Totals are queried again here with only the first flag set; a non-null result
			// replaces the result's table1, which the block below reads.
			List totalData = ReportDB.getInstance(reportSalesGoods).getTotalData(
					reportSalesGoods.salesSearch, true, false, false, false, false,
					false);
			if (totalData != null)
				reportsalestype.setTable1(totalData);
			// An empty page zeroes the list and the totals only when rows were already shown, then
			// posts message 5 to reset the search; the toast shows in both cases.
			if (list == null || list.size() <= 0) {
				if (reportSalesGoods.rows != null && reportSalesGoods.rows.size() > 0) {
					reportSalesGoods.rows.clear();
					reportSalesGoods.listAdapter.notifyDataSetChanged();
					reportSalesGoods.totalQuantityView.setText("0.0");
					reportSalesGoods.totalCostView.setText("0.0");
					reportSalesGoods.totalProfitView.setText("0.0");
					reportSalesGoods.handler.sendEmptyMessageDelayed(5, 1L);
					reportSalesGoods.clearFilters();
				}
				Toast.makeText(reportSalesGoods, R.string.no_search_msg, Toast.LENGTH_LONG).show();
				break;
			}
			List salesIncomes = reportsalestype.getTable1();
			if (salesIncomes != null && salesIncomes.size() > 0) {
				// Totals come from the first SalesIncome row only; itemCount is the full row count
				// that GoodsScrollListener compares with the adapter size to decide whether more
				// pages remain.
				reportSalesGoods.itemCount = ((SalesIncome) salesIncomes.get(0))
						.getCount();
				reportSalesGoods.totalIncome = ((SalesIncome) salesIncomes.get(0)).getAct();
				reportSalesGoods.totalCost = ((SalesIncome) salesIncomes.get(0)).getQuantity();
				reportSalesGoods.totalProfit = ((SalesIncome) salesIncomes.get(0)).getProfit();
				reportSalesGoods.totalQuantity = ((SalesIncome) salesIncomes.get(0)).getAmount();
				reportSalesGoods.totalQuantityView.setText(CommonUtils.roundTo2Decimals(reportSalesGoods.totalIncome));
				// Product and customer reports show totalQuantity (from getAmount) in the first
				// view instead of totalIncome (from getAct).
				if (reportSalesGoods.tableName.equals("ReportSalesProduct")
						|| reportSalesGoods.tableName.equals("ReportSalesCustomer"))
					reportSalesGoods.totalQuantityView.setText(CommonUtils.roundTo2Decimals(reportSalesGoods.totalQuantity));
				reportSalesGoods.totalCostView.setText(CommonUtils.roundTo2Decimals(reportSalesGoods.totalCost));
				reportSalesGoods.totalProfitView
						.setText(CommonUtils.roundTo2Decimals(reportSalesGoods.totalProfit));
			}
			if (reportSalesGoods.isFirstTab) {
				// With reloadPending set, the tab list is cleared so the new page replaces it;
				// otherwise pages accumulate, so pages of 20 and 15 rows give fillList 35 items.
				if (reportSalesGoods.reloadPending) {
					reportSalesGoods.firstItems.clear();
					for (Iterator iterator = list.iterator(); iterator
							.hasNext(); reportSalesGoods.firstItems
							.add((SalesIncomeItem) iterator.next()))
						;
				} else {
					for (Iterator iterator = list.iterator(); iterator
							.hasNext(); reportSalesGoods.firstItems
							.add((SalesIncomeItem) iterator.next()))
						;
				}
				reportSalesGoods.fillList(reportSalesGoods.firstItems);
				break;
			}
			// Reached only when the first tab is not active; if neither tab flag is set, the
			// page's rows are not shown.
			if (reportSalesGoods.isSecondTab) {
				if (reportSalesGoods.reloadPending) {
					reportSalesGoods.secondItems.clear();
					for (Iterator iterator = list.iterator(); iterator
							.hasNext(); reportSalesGoods.secondItems
							.add((SalesIncomeItem) iterator.next()))
						;
				} else {
					for (Iterator iterator = list.iterator(); iterator
							.hasNext(); reportSalesGoods.secondItems
							.add((SalesIncomeItem) iterator.next()))
						;
				}
				reportSalesGoods.fillList(reportSalesGoods.secondItems);
			}
			break;

		case 4:
			Toast.makeText(reportSalesGoods, R.string.no_network, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
