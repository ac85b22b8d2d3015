/*
 * Applies the results of the purchase report loaders to ReportPurchase on the UI thread. Message 6
 * merges a fetched page into the list of the active tab, and message 5 resets the search after no
 * data. Messages 16 to 18 serve the return-sheet list built by the list loaders. The handler
 * clears the pending and isLoading flags the loaders and scroll listener set, and isLoading
 * decides whether a page replaces the list or extends it.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.data.SalesIncome;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.database.ReportDB;
import com.dratefen.utils.CommonUtils;

import java.util.List;

final class ReportPurchaseHandler extends Handler {

	final ReportPurchase purchase;

	ReportPurchaseHandler(final ReportPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void handleMessage(Message message) {

		// 数据更新时，更新UI
		switch (message.what) {
		case 1:// 列表加载完成
			purchase.progressLayout.setVisibility(View.VISIBLE);

			break;

		case 2:
			purchase.progressLayout.setVisibility(View.GONE);
			break;

		case 4:// 异常
			Toast.makeText(purchase, R.string.alert_network, Toast.LENGTH_LONG)
					.show();
			break;

		// Resets both search setups and clears pending, so the next request starts from empty
		// filters while keeping the current viewType.
		case 5:// 异常
			purchase.progressLayout.setVisibility(View.GONE);
			if (purchase.isLoading) {
				purchase.isLoading = false;
			}
			purchase.resetSearch();
			purchase.pending = false;
			purchase.setupSearch(purchase.viewType, "", "", 0L, 0L, 0L, 0L, "");
			Toast.makeText(purchase, R.string.alert_nodata, Toast.LENGTH_LONG)
					.show();
			break;

		case 6:// 数据加载成功后,初始化列表
			purchase.progressLayout.setVisibility(View.GONE);
			purchase.pending = false;
			ReportSalesType saleType = (ReportSalesType) message.obj;

			List<SalesIncomeItem> incomeItems = saleType.getTable();

			// Totals are queried again here on the UI thread with the same salesSearch, and they
			// replace any Table1 the loader returned.
			List<SalesIncome> selesIncomes = ReportDB.getInstance(purchase)
					.getTotalData(purchase.salesSearch, false, false, false,
							false, false, false);

			if (selesIncomes != null) {
				saleType.setTable1(selesIncomes);
			}

			if (incomeItems != null && incomeItems.size() > 0) {

				List<SalesIncome> list = saleType.getTable1();

				if (list != null && list.size() > 0) {
					// totalCount limits paging in the scroll listener.
					purchase.totalCount = list.get(0).getCount();
					// 计算合计值
					purchase.totalAmount = Double.valueOf(CommonUtils
							.roundTo2Decimals(Double.valueOf(
									list.get(0).getAct()).doubleValue()));
					// summaryText formats the already rounded total a second time, so the label
					// and totalAmount agree to two decimals.
					purchase.summaryText = CommonUtils
							.roundTo2Decimals(purchase.totalAmount);

					purchase.totalLabel.setText("合计(应付)");
					purchase.summaryLabel.setText(purchase.summaryText);
				}

				if (purchase.isPurchaseTab) {
					// isLoading true marks a fresh query, so its page replaces the list; the
					// scroll listener sets it false, so later pages append.
					if (purchase.isLoading) {
						// 先前数据全部丢弃
						purchase.purchaseItems.clear();

						for (SalesIncomeItem item : incomeItems) {
							purchase.purchaseItems.add(item);
						}
					} else {
						// 追加数据
						for (SalesIncomeItem item : incomeItems) {
							purchase.purchaseItems.add(item);
						}
					}
					purchase.showItems(purchase.purchaseItems);
				} else if (purchase.isReturnTab) {
					if (purchase.isLoading) {
						purchase.returnItems.clear();

						for (SalesIncomeItem item : incomeItems) {
							purchase.returnItems.add(item);
						}
					} else {
						for (SalesIncomeItem item : incomeItems) {
							purchase.returnItems.add(item);
						}
					}
					purchase.showItems(purchase.returnItems);
				}
				if (purchase.isLoading) {
					purchase.isLoading = false;
				}
				// This break skips the no-data path below whenever the page had rows.
				break;
			}

			// An empty page with rows already shown clears them, shows a zero total and queues
			// message 5, which resets the search again and shows a second no-data toast.
			if (purchase.displayRows != null) {
				if (purchase.displayRows.size() > 0) {
					purchase.displayRows.clear();
					purchase.adapter.notifyDataSetChanged();
					purchase.totalLabel.setText("合计(应付)");
					purchase.summaryLabel.setText("0.0");

					purchase.resetSearch();

					purchase.handler.sendEmptyMessageDelayed(5, 1);

				}
			}

			Toast.makeText(purchase, R.string.alert_nodata, Toast.LENGTH_LONG)
					.show();

			break;

		case 17:
			purchase.adapter.notifyDataSetChanged();
			break;

		case 18:

			purchase.totalLabel.setText("合计(应退)");
			// amount is joined as plain text, so it is shown without the two-decimal rounding used
			// for the pay total.
			purchase.summaryLabel.setText(purchase.amount + "");

			break;

		case 16:
			purchase.totalLabel.setText("合计(应退)");

			purchase.summaryLabel.setText(purchase.amount + "");
			// A new SimpleAdapter binds purchase.rows by the keys SDAY, AmountAcc and Quantity, so
			// the loaders must replace rows before sending 16; message 17 only notifies the
			// existing adapter after rows grew in place.
			purchase.adapter = new SimpleAdapter(purchase, purchase.rows,
					R.layout.item_return, new String[] { "SDAY", "AmountAcc",
							"Quantity" }, new int[] { R.id.date, R.id.amount,
							R.id.content_quantity });

			purchase.listView.setAdapter(purchase.adapter);

			break;

		default:
			break;
		}

	}
}
