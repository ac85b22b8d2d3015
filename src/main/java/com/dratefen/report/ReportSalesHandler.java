/*
 * Applies query results from ReportSalesQueryTask to a ReportSaless screen. Codes 1 and 2 show and
 * hide the owner's progress indicator, and code 4 shows an error toast. Code 6 carries a
 * ReportSalesType, whose totals are taken from ReportDB for the current salesSearch and written to
 * the summary views, and whose items go into incomeItems or expenseItems by active tab. Code 5
 * clears the search and falls back to a default search. Codes 5 and 6 both clear needsRefresh,
 * which ReportSalesScrollListener checks before paging.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.data.SalesIncome;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.database.ReportDB;
import com.dratefen.utils.CommonUtils;

import java.util.List;

final class ReportSalesHandler extends Handler {

	final ReportSaless owner;

	ReportSalesHandler(ReportSaless owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ReportSaless.showProgress(this.owner);
			break;
		case 2:
			ReportSaless.hideProgress(this.owner);
			break;
		case 4:
			Toast.makeText(this.owner, R.string.data_error, Toast.LENGTH_LONG).show();
			break;
		case 5:
			ReportSaless.hideProgress(this.owner);
			if (this.owner.resetList) {
				ReportSaless.clearResetList(this.owner);
			}
			this.owner.clearSearch();
			this.owner.needsRefresh = false;
			// The fallback search uses empty arguments, and the footer is removed because no
			// further pages are expected.
			ReportSaless.searchDefault(this.owner, "", "", "");

			this.owner.listView.removeFooterView(this.owner.footerView);
			Toast.makeText(this.owner, R.string.nav_no_data, Toast.LENGTH_LONG).show();
			break;
		case 6:
			ReportSaless.hideProgress(this.owner);
			this.owner.needsRefresh = false;
			ReportSalesType type = (ReportSalesType) msg.obj;
			List<SalesIncomeItem> incomeItems = type.getTable();
			// Totals come from the local ReportDB: a non-null list from getTotalData overwrites
			// table1, while null keeps table1 as delivered.
			List<SalesIncome> counts = ReportDB.getInstance(this.owner).getTotalData(this.owner.salesSearch, true, false, false, false, false, false);
			if (counts != null) {
				type.setTable1(counts);
			}
			if (incomeItems != null && incomeItems.size() > 0) {
				List<SalesIncome> salesIncomes = type.getTable1();
				if (salesIncomes != null && salesIncomes.size() > 0) {
					// Only the first totals row is used. Its count becomes pageCount, which the
					// scroll listener compares with loaded rows, and act, quantity, profit and
					// amount fill income, cost, profit and revenue.
					this.owner.pageCount = salesIncomes.get(0).getCount();
					this.owner.totalIncome = salesIncomes.get(0).getAct();
					this.owner.totalCost = salesIncomes.get(0).getQuantity();
					this.owner.totalProfit = salesIncomes.get(0).getProfit();
					this.owner.totalRevenue = salesIncomes.get(0).getAmount();
					this.owner.totalValueView.setText(CommonUtils.roundTo2Decimals(this.owner.totalIncome));
					// Product and customer reports show revenue from amount as the main total,
					// overwriting the income text set just above.
					if (this.owner.reportType.equals("ReportSalesProduct") || this.owner.reportType.equals("ReportSalesCustomer"))
						this.owner.totalValueView.setText(CommonUtils.roundTo2Decimals(this.owner.totalRevenue));
					this.owner.costView.setText(CommonUtils.roundTo2Decimals(this.owner.totalCost));
					this.owner.profitView.setText(CommonUtils.roundTo2Decimals(this.owner.totalProfit));
				}
				if (this.owner.firstTabActive) {
					// With resetList the tab's list is replaced by this page; otherwise the page
					// is appended, as scroll paging needs. With neither tab flag set, nothing is
					// stored or shown.
					if (this.owner.resetList) {
						this.owner.incomeItems.clear();
						for (SalesIncomeItem item : incomeItems) {
							this.owner.incomeItems.add(item);
						}
					} else {
						for (SalesIncomeItem item : incomeItems) {
							this.owner.incomeItems.add(item);
						}
					}
					this.owner.showItems(this.owner.incomeItems);
				} else if (this.owner.secondTabActive) {
					if (this.owner.resetList) {
						this.owner.expenseItems.clear();
						for (SalesIncomeItem item : incomeItems) {
							this.owner.expenseItems.add(item);
						}
					} else {
						for (SalesIncomeItem item : incomeItems) {
							this.owner.expenseItems.add(item);
						}
					}
					this.owner.showItems(this.owner.expenseItems);
				}
			} else {
				// An empty page while rows are on screen clears them, zeroes the summary texts and
				// posts code 5 for the default search. Code 5 runs after this message ends, so
				// markFirstLoad takes effect first. With no rows, only the toast appears.
				if (this.owner.rows != null && this.owner.rows.size() > 0) {
					this.owner.rows.clear();
					this.owner.adapter.notifyDataSetChanged();
					this.owner.totalValueView.setText("0.0");
					this.owner.costView.setText("0.0");
					this.owner.profitView.setText("0.0");
					this.owner.handler.sendEmptyMessageDelayed(5, 1L);
					ReportSaless.markFirstLoad(this.owner);
				}
				Toast.makeText(this.owner, R.string.nav_no_data, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
