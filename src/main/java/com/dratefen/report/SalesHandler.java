/*
 * Applies the results of ReportSales background loads to its views. Message 6 handles a server
 * page: totals go to the three summary views, and rows go to salesItems or returnItems before
 * showItems. Messages 16, 18 and 19 bind a fresh SimpleAdapter over the pendingRows that the
 * loader threads fill. Message 17 refreshes that adapter after SalesPageLoader appends a stage,
 * and message 5 resets the search after an empty or failed load.
 */
package com.dratefen.report;


import com.dratefen.R;
import com.dratefen.utils.CommonUtils;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.data.SalesIncome;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.database.ReportDB;

import java.util.Iterator;
import java.util.List;

final class SalesHandler extends Handler {
	final ReportSales reportSales;

	SalesHandler(ReportSales reportsales) {
		super();
		reportSales = reportsales;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			reportSales.progressLayout.setVisibility(View.VISIBLE);
			break;

		case 2:
			reportSales.progressLayout.setVisibility(View.GONE);
			break;

		case 5:
			reportSales.progressLayout.setVisibility(View.GONE);
			// Clearing reloadPending stops later loads from using the 100-row page size set in
			// SalesDataLoader and from replacing the mode's list.
			if (reportSales.reloadPending)
				reportSales.reloadPending = false;
			reportSales.resetSearch();
			reportSales.isLoading = false;
			reportSales.buildSearch(0, "", "", 0, 0, 0, 0, "");
			reportSales.listView.removeFooterView(reportSales.footerView);
			Toast.makeText(reportSales, R.string.no_search_msg, Toast.LENGTH_LONG).show();
			break;

		case 6:
			reportSales.progressLayout.setVisibility(View.GONE);
			reportSales.isLoading = false;
			ReportSalesType reportsalestype = (ReportSalesType) message.obj;
			List list = reportsalestype.getTable();
			// Totals are queried again here; a non-null result replaces table1 before it is read
			// below.
			List totalData = ReportDB.getInstance(reportSales).getTotalData(
					reportSales.salesSearch, true, false, false, false, false,
					false);
			if (totalData != null)
				reportsalestype.setTable1(totalData);
			// An empty page zeroes the list and the totals only when rows were shown, then posts
			// message 5 to reset the search; the toast shows in both cases.
			if (list == null || list.size() <= 0) {
				if (reportSales.rows != null && reportSales.rows.size() > 0) {
					reportSales.rows.clear();
					reportSales.adapter.notifyDataSetChanged();
					reportSales.summaryTotalView.setText("0.0");
					reportSales.costView.setText("0.0");
					reportSales.profitView.setText("0.0");
					reportSales.handler.sendEmptyMessageDelayed(5, 1L);
					reportSales.resetSearch();
				}
				Toast.makeText(reportSales, R.string.no_search_msg, Toast.LENGTH_LONG).show();
				break;
			}
			List salesIncomes = reportsalestype.getTable1();
			if (salesIncomes != null && salesIncomes.size() > 0) {
				// Totals come from the first SalesIncome row only; itemCount is what
				// SalesScrollListener compares with the adapter size before requesting another
				// page.
				reportSales.itemCount = ((SalesIncome) salesIncomes.get(0))
						.getCount();
				reportSales.grandTotalIncome = ((SalesIncome) salesIncomes.get(0)).getAct();
				reportSales.grandTotalCost = ((SalesIncome) salesIncomes.get(0))
						.getQuantity();
				reportSales.grandTotalProfit = ((SalesIncome) salesIncomes.get(0))
						.getProfit();
				reportSales.summaryAmount = ((SalesIncome) salesIncomes.get(0)).getAmount();
				reportSales.summaryTotalView.setText(CommonUtils.roundTo2Decimals(reportSales.grandTotalIncome));
				// Product and customer reports show summaryAmount in the first view instead of
				// grandTotalIncome.
				if (reportSales.tableName.equals("ReportSalesProduct")
						|| reportSales.tableName.equals("ReportSalesCustomer"))
					reportSales.summaryTotalView.setText(CommonUtils.roundTo2Decimals(reportSales.summaryAmount));
				reportSales.costView.setText(CommonUtils.roundTo2Decimals(reportSales.grandTotalCost));
				reportSales.profitView.setText(CommonUtils.roundTo2Decimals(reportSales.grandTotalProfit));
			}
			if (reportSales.salesMode) {
				// With reloadPending set, the list is cleared so the page replaces earlier rows;
				// otherwise the page is appended, so pages of 20 and 15 rows give 35 items.
				if (reportSales.reloadPending) {
					reportSales.salesItems.clear();
					for (Iterator iterator = list.iterator(); iterator
							.hasNext(); reportSales.salesItems
							.add((SalesIncomeItem) iterator.next()))
						;
				} else {
					for (Iterator iterator = list.iterator(); iterator
							.hasNext(); reportSales.salesItems
							.add((SalesIncomeItem) iterator.next()))
						;
				}
				reportSales.showItems(reportSales.salesItems);
				break;
			}
			if (reportSales.returnMode) {
				if (reportSales.reloadPending) {
					reportSales.returnItems.clear();
					for (Iterator iterator = list.iterator(); iterator
							.hasNext(); reportSales.returnItems
							.add((SalesIncomeItem) iterator.next()))
						;
				} else {
					for (Iterator iterator = list.iterator(); iterator
							.hasNext(); reportSales.returnItems
							.add((SalesIncomeItem) iterator.next()))
						;
				}
				reportSales.showItems(reportSales.returnItems);
			}
			break;

		case 16:
			reportSales.listView.removeFooterView(reportSales.footerView);
			// totals is the array SalesDataLoader got from getPurchaseReturn3: index 1 fills the
			// first view, index 0 the cost and index 2 the profit, so it must hold at least three
			// values.
			reportSales.summaryTotalView.setText(CommonUtils.roundTo2Decimals(reportSales.totals[1]));
			reportSales.costView.setText(CommonUtils.roundTo2Decimals(reportSales.totals[0]));
			reportSales.profitView.setText(CommonUtils.roundTo2Decimals(reportSales.totals[2]));
			// Each pendingRows map supplies day, totalCount, totalIncome, totalCost and
			// totalProfit, bound in that order to the title, quantity, income, cost and margin
			// views.
			reportSales.adapter = new SimpleAdapter(reportSales, reportSales.pendingRows,
					R.layout.report_sales_lv_item, new String[] { "day", "totalCount",
							"totalIncome", "totalCost", "totalProfit" },
					new int[] { R.id.title, R.id.content_quantity, R.id.income, R.id.cost,
							R.id.margin });
			reportSales.listView.setAdapter(reportSales.adapter);
			break;

		case 17:
			// A notify is enough when the current adapter was built in case 16, 18 or 19 over the
			// same pendingRows list that SalesPageLoader appended to.
			reportSales.adapter.notifyDataSetChanged();
			break;

		case 18:
			// Same binding as message 16, but the footer and the summary views are left as they
			// are.
			reportSales.adapter = new SimpleAdapter(reportSales, reportSales.pendingRows,
					R.layout.report_sales_lv_item, new String[] { "day", "totalCount",
							"totalIncome", "totalCost", "totalProfit" },
					new int[] { R.id.title, R.id.content_quantity, R.id.income, R.id.cost,
							R.id.margin });
			reportSales.listView.setAdapter(reportSales.adapter);
			reportSales.adapter.notifyDataSetChanged();
			break;

		case 19:
			// Same as message 16, except that the footer stays in place.
			reportSales.summaryTotalView.setText(CommonUtils.roundTo2Decimals(reportSales.totals[1]));
			reportSales.costView.setText(CommonUtils.roundTo2Decimals(reportSales.totals[0]));
			reportSales.profitView.setText(CommonUtils.roundTo2Decimals(reportSales.totals[2]));
			reportSales.adapter = new SimpleAdapter(reportSales, reportSales.pendingRows,
					R.layout.report_sales_lv_item, new String[] { "day", "totalCount",
							"totalIncome", "totalCost", "totalProfit" },
					new int[] { R.id.title, R.id.content_quantity, R.id.income, R.id.cost,
							R.id.margin });
			reportSales.listView.setAdapter(reportSales.adapter);
			break;

		case 4:
			Toast.makeText(reportSales, R.string.no_network, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
