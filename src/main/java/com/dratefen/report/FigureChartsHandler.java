/*
 * Applies the results that FigureChartsTask posts to a FigureCharts screen. Code 6 carries a
 * ReportSalesType: its table holds the row items and its table1 holds the totals, and the items go
 * into firstItems or secondItems depending on which tab flag is set. Code 5 resets the search and
 * runs a default search, and code 4 shows an error toast. Codes 5 and 6 both clear tabSwitched,
 * which FigureChartsScrollListener checks before paging.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.data.SalesIncome;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.utils.CommonUtils;

import java.util.List;

final class FigureChartsHandler extends Handler {

	final FigureCharts owner;

	FigureChartsHandler(FigureCharts owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			break;
		case 2:
			break;
		case 4:
			Toast.makeText(this.owner, R.string.data_error, Toast.LENGTH_LONG).show();
			break;
		case 5:
			if (this.owner.refreshing) {
				this.owner.refreshing = false;
			}
			this.owner.resetSearch();
			this.owner.tabSwitched = false;
			// After resetSearch, a fresh search with empty arguments is started, and the footer is
			// removed because no further pages are expected.
			this.owner.searchSalesReport(this.owner.tabType, "", "", 0, 0, "");
			this.owner.listView.removeFooterView(this.owner.footerView);
			Toast.makeText(this.owner, R.string.nav_no_data, Toast.LENGTH_LONG).show();
			break;
		case 6:
			this.owner.tabSwitched = false;
			ReportSalesType type = (ReportSalesType) msg.obj;
			List<SalesIncomeItem> incomeItems = type.getTable();
			if (incomeItems != null && incomeItems.size() > 0) {
				List<SalesIncome> salesIncomes = type.getTable1();
				if (salesIncomes != null && salesIncomes.size() > 0) {
					// Only the first totals row is read: its count becomes totalCount, and its act
					// value, rounded to two decimals by CommonUtils, becomes total, with label
					// holding total rounded again.
					this.owner.totalCount = salesIncomes.get(0).getCount();
					this.owner.total = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(salesIncomes.get(0).getAct()).doubleValue()));
					this.owner.label = CommonUtils.roundTo2Decimals(this.owner.total);
				}
				// When refreshing, the tab's list is cleared so this page replaces it; otherwise
				// the page is appended, as scroll paging needs. If neither tab flag is set, the
				// items are neither stored nor shown.
				if (this.owner.firstTab) {
					if (this.owner.refreshing) {
						this.owner.firstItems.clear();
						for (SalesIncomeItem item : incomeItems) {
							this.owner.firstItems.add(item);
						}
					} else {
						for (SalesIncomeItem item : incomeItems) {
							this.owner.firstItems.add(item);
						}
					}
					this.owner.showItems(this.owner.firstItems);
				} else if (this.owner.secondTab) {
					if (this.owner.refreshing) {
						this.owner.secondItems.clear();
						for (SalesIncomeItem item : incomeItems) {
							this.owner.secondItems.add(item);
						}
					} else {
						for (SalesIncomeItem item : incomeItems) {
							this.owner.secondItems.add(item);
						}
					}
					this.owner.showItems(this.owner.secondItems);
				}
				// refreshing is cleared only after the items have been placed, so the
				// clear-or-append choice above used its earlier value.
				if (this.owner.refreshing) {
					this.owner.refreshing = false;
				}
			} else {
				// An empty page while rows are on screen clears them, sets firstLoad and posts
				// code 5, which then runs the default search; with no rows shown, only the toast
				// appears.
				if (this.owner.rows != null && this.owner.rows.size() > 0) {
					this.owner.rows.clear();
					this.owner.adapter.notifyDataSetChanged();
					this.owner.firstLoad = true;
					this.owner.handler.sendEmptyMessageDelayed(5, 1L);
				}
				Toast.makeText(this.owner, R.string.nav_no_data, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
