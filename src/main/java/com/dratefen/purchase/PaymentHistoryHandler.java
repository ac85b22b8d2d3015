/*
 * Handles messages for the payment history list. Codes 1 and 2 show and hide progress, and codes 4
 * and 5 report errors. Code 6 carries a list of pay or receipt sheets, chosen by tableName, which
 * it turns into display rows and redraws before updating the search hint with the record count.
 * Codes 5 and 6 both clear pendingLoad, which the scroll listener checks before asking for another
 * page.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

final class PaymentHistoryHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			paymentHistory.showLoading();
			break;

		case 2:
			paymentHistory.hideLoading();
			break;

		case 4:
			Toast.makeText(paymentHistory, R.string.message_error,
					Toast.LENGTH_LONG).show();
			break;

		case 5:
			paymentHistory.hideLoading();
			paymentHistory.pendingLoad = false;
			Toast.makeText(paymentHistory, R.string.message_load_failed,
					Toast.LENGTH_LONG).show();
			break;

		case 6:
			paymentHistory.hideLoading();
			paymentHistory.pendingLoad = false;
			if (paymentHistory.tableName.equals("payment")) {

				// message.obj must be a List of MFPaySheet here and of MFReceiptSheet in the payee
				// branch; the cast is unchecked, so a wrong type fails only when an element is
				// read.
				List<MFPaySheet> sheets = (List<MFPaySheet>) message.obj;
				// A null or empty list leaves the current rows and list as they are, but the hint
				// below is still updated.
				if (sheets != null && sheets.size() > 0) {
					// displayRows is cleared and refilled in place, then showRecords redraws the
					// list.
					paymentHistory.displayRows.clear();
					for (MFPaySheet sheet : sheets) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("itemNum", sheet.getSNUM());
						map.put("customer", sheet.getBPartnerName());
						map.put("amount", CommonUtils.roundTo2Decimals(sheet
								.getPrice()));
						map.put("Numtitle",
								paymentHistory.getString(R.string.label_serial_number));
						map.put("amountTitle",
								paymentHistory.getString(R.string.label_thh_money));

						paymentHistory.displayRows.add(map);

					}
					paymentHistory.showRecords();

				}

			} else if (paymentHistory.tableName.equals("payee")) {
				List<MFReceiptSheet> sheets = (List<MFReceiptSheet>) message.obj;
				if (sheets != null && sheets.size() > 0) {
					paymentHistory.displayRows.clear();
					for (MFReceiptSheet sheet : sheets) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("itemNum", sheet.getSNUM());
						map.put("customer", sheet.getBPartnerName());
						map.put("amount", CommonUtils.roundTo2Decimals(sheet
								.getPrice()));
						System.out.println("amount---"+CommonUtils.roundTo2Decimals(sheet
								.getPrice()));
						map.put("Numtitle",
								paymentHistory.getString(R.string.label_serial_number2));
						map.put("amountTitle",
								paymentHistory.getString(R.string.label_thg_money));

						paymentHistory.displayRows.add(map);

					}
					paymentHistory.showRecords();
				}
			}
			// The hint is the record count followed by the number label and search prompt;
			// totalRecords is static, and the search watcher sets it to the match count while a
			// search is active.
			paymentHistory.searchInput.setHint(PaymentHistory.totalRecords
					+ paymentHistory.getString(R.string.label_number)
					+ paymentHistory.getString(R.string.message_search_hint));

			break;

		default:
			break;
		}
	}

	final PaymentHistory paymentHistory;

	PaymentHistoryHandler(PaymentHistory p) {
		paymentHistory = p;
	}
}
