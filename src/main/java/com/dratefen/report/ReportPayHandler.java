/*
 * Applies background-loading results to the ReportPay screen on the thread this Handler is bound
 * to, dispatching on msg.what. Codes 1 and 2 show and hide the progress layout, 4 shows a general
 * error toast, 5 handles an empty result, and 6 carries a ReportSalesType with one page of items.
 * Any other code is ignored.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.data.SalesIncome;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.database.ReportDB;
import com.dratefen.utils.CommonUtils;

import java.util.List;

final class ReportPayHandler extends Handler {
	final ReportPay pay;

	ReportPayHandler(final ReportPay pay) {
		this.pay = pay;
	}

	@Override
	public final void handleMessage(Message msg) {
		List<SalesIncome> totalData;
		List<SalesIncomeItem> siItems;
		switch (msg.what) {
		default:
			return;
		case 1:
			ReportPay.showProgressLayout(pay);
			return;
		case 2:
			ReportPay.hideProgressLayout(pay);
			return;
		case 4:
			Toast.makeText(pay, R.string.toast_general_error, Toast.LENGTH_LONG).show();
			return;
		case 5:
			ReportPay.hideProgressLayout(pay);
			if (pay.resultPending) {
				ReportPay.clearResultPending(pay);
			}
			// Clearing loadingMore lets the scroll listener request again. The date search is
			// reset with empty dates, and the footer is dropped because nothing more will arrive.
			pay.loadingMore = false;
			ReportPay.setupDateSearch(pay, pay.viewType, "", "", "");
			pay.listView.removeFooterView(pay.footerView);
			Toast.makeText(pay, R.string.toast_dashboard_no_data, Toast.LENGTH_LONG).show();
			return;
		case 6:
			ReportPay.hideProgressLayout(pay);
			pay.loadingMore = false;

			ReportSalesType reportSalesTypes = (ReportSalesType) msg.obj;

			// The totals query takes a different flag set for the pay and receive variants. Its
			// first row supplies the overall count used for paging and the two header amounts.
			if (pay.isPayReport)
				totalData = ReportDB.getInstance(pay).getTotalData(
						pay.salesSearch, true, true, true, false, false, false);
			else
				totalData = ReportDB.getInstance(pay).getTotalData(
						pay.salesSearch, true, true, false, true, false, false);
			if (totalData != null) {
				reportSalesTypes.setTable1(totalData);
				if (totalData.size() > 0) {
					pay.totalCount = reportSalesTypes
							.getTable1().get(0).getCount();
					Log.e("--------->", "  222222  " + pay.totalCount);
				}
			}
			if ((totalData != null) && (totalData.size() > 0)) {
				pay.actTitleView
						.setText(CommonUtils
								.roundTo2Decimals(totalData.get(0)
										.getAcc()));
				pay.balanceTitleView
						.setText(CommonUtils
								.roundTo2Decimals(totalData.get(0)
										.getBalance()));
			}
			siItems = reportSalesTypes.getTable();
			if ((siItems != null) && (siItems.size() > 0)) {
				int size = siItems.size();
				int i = 0;
				// With resultPending, the new page replaces the list, as after a new filter;
				// otherwise it is appended, so a page of 10 after 10 items gives 20. autoLoad
				// fills incomeItems; otherwise pendingItems is used, and only once loaded is set.
				if (pay.autoLoad) {
					if (pay.resultPending) {
						pay.incomeItems.clear();
						for (i = 0; i < size; i++) {
							pay.incomeItems.add(siItems.get(i));
						}
					} else {
						for (i = 0; i < size; i++) {
							pay.incomeItems.add(siItems.get(i));
						}
					}
					ReportPay.fillRows(pay, pay.incomeItems);
				} else {
					if (pay.loaded) {
						if (pay.resultPending) {
							pay.pendingItems.clear();
							for (i = 0; i < size; i++) {
								pay.pendingItems.add(siItems.get(i));
							}
						} else {
							for (i = 0; i < size; i++) {
								pay.pendingItems.add(siItems.get(i));
							}
						}
						ReportPay.fillRows(pay, pay.pendingItems);
					}
				}
				if (pay.resultPending) {
					ReportPay.clearResultPending(pay);
				}

			} else {
				// An empty page while rows are on screen means nothing matched. The rows and both
				// headers are zeroed, and message 5 is queued to finish resetting the state.
				if ((pay.rows != null) && (pay.rows.size() > 0)) {
					pay.rows.clear();
					pay.adapter.notifyDataSetChanged();
					pay.actTitleView.setText("0.0");
					pay.balanceTitleView.setText("0.0");
					pay.handler.sendEmptyMessageDelayed(5, 1L);
				}
				Toast.makeText(pay, R.string.toast_dashboard_no_data, Toast.LENGTH_LONG).show();
			}
			ReportPay.hideProgressLayout(pay);
		}
	}
}
