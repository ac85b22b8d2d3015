/*
 * Runs a live search over the history lists already held in memory. Each non-empty text picks the
 * pay or receipt sheets whose SNUM or partner name contains it and stores them as the filtered
 * list. It then sets searching and the record count and posts message 6 so the handler redraws.
 * Clearing the text restores the full list, the database record count and the saved page index,
 * and posts the same message.
 */
package com.dratefen.purchase;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.database.MFPaySheetDB;
import com.dratefen.business.database.MFReceiptSheetDB;
import com.dratefen.business.search.PurchaseSearch;

import java.util.ArrayList;
import java.util.List;

final class PaymentHistorySearchWatcher implements TextWatcher {
	@Override
	public final void afterTextChanged(Editable text) {
		String s = text.toString();
		// Empty text is left to onTextChanged, which TextWatcher calls before this method for the
		// same edit.
		if (TextUtils.isEmpty(s))
			return;
		if (paymentHistory.tableName.equals("payment")) {

			List<MFPaySheet> result = new ArrayList<MFPaySheet>();

			// This filters the full list, so the result always matches the current text.
			for (MFPaySheet money : paymentHistory.paySheets) {
				// && binds tighter than ||, so a sheet matches on its SNUM or, when it has a
				// partner name, on that name; the text "12" matches SNUM "PX-0120"; SNUM must not
				// be null.
				if (money.SNUM.contains(s)
						|| !TextUtils.isEmpty(money.getBPartnerName())
						&& money.getBPartnerName().contains(s)) {
					result.add(money);

				}
			}

			// With no match nothing changes, so the list keeps showing the previous results.
			if (result.size() > 0) {

				// searching stops the scroll listener from paging while a filter is active, and a
				// totalRecords equal to the shown count lets it remove the footer.
				paymentHistory.searching = true;
				paymentHistory.filteredPaySheets = new ArrayList<MFPaySheet>();
				for (MFPaySheet sheet : result) {

					paymentHistory.filteredPaySheets.add(sheet);
				}

				paymentHistory.totalRecords = result.size();

				Message message = new Message();
				message.what = 6;
				message.obj = paymentHistory.filteredPaySheets;
				paymentHistory.handler.sendMessage(message);
			}

		} else if (paymentHistory.tableName.equals("payee")) {
			List<MFReceiptSheet> result = new ArrayList<MFReceiptSheet>();

			for (MFReceiptSheet sheet1 : paymentHistory.receiptSheets) {
				if (sheet1.SNUM.contains(s)
						|| !TextUtils.isEmpty(sheet1.getBPartnerName())
						&& sheet1.getBPartnerName().contains(s)) {
					result.add(sheet1);

				}
			}
			if (result.size() > 0) {
				paymentHistory.searching = true;
				paymentHistory.totalRecords = result.size();

				paymentHistory.filteredReceiptSheets = new ArrayList<MFReceiptSheet>();
				for (MFReceiptSheet sheet1 : result) {

					paymentHistory.filteredReceiptSheets.add(sheet1);
				}
				Message message = new Message();
				message.what = 6;
				message.obj = paymentHistory.filteredReceiptSheets;
				paymentHistory.handler.sendMessage(message);

			}

		}

	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		if (TextUtils.isEmpty(s)) {
			// The pay sheet count is read for both tables; the payee branch below overwrites it
			// with the receipt sheet count.
			paymentHistory.totalRecords = MFPaySheetDB.getInstance(
					paymentHistory).getCount(paymentHistory.costMode,
					paymentHistory.search.MerchantID,
					paymentHistory.search.IsMerchant,
					paymentHistory.search.CreatedBy);
			paymentHistory.searching = false;
			// pageIndex returns to savedPage so paging resumes from that page of the unfiltered
			// list.
			paymentHistory.pageIndex = paymentHistory.savedPage;
			if (paymentHistory.tableName.equals("payment")) {

				// The filtered list is refilled in place with every held sheet, and that same list
				// object is sent as message.obj.
				paymentHistory.filteredPaySheets.clear();
				for (MFPaySheet sheet : paymentHistory.paySheets) {
					paymentHistory.filteredPaySheets.add(sheet);
				}

				Message message = new Message();
				message.what = 6;
				message.obj = paymentHistory.filteredPaySheets;
				paymentHistory.handler.sendMessage(message);

			} else if (paymentHistory.tableName.equals("payee")) {
				paymentHistory.totalRecords = MFReceiptSheetDB
						.getInstance(paymentHistory).getCount(
								paymentHistory.costMode,
								paymentHistory.search.MerchantID,
								paymentHistory.search.IsMerchant,
								paymentHistory.search.CreatedBy);

				paymentHistory.filteredReceiptSheets.clear();
				for (MFReceiptSheet sheet1 : paymentHistory.receiptSheets) {
					paymentHistory.filteredReceiptSheets.add(sheet1);
				}

				Message message = new Message();
				message.what = 6;
				message.obj = paymentHistory.filteredReceiptSheets;
				paymentHistory.handler.sendMessage(message);

			}

		}
	}

	final PaymentHistory paymentHistory;

	PaymentHistorySearchWatcher(PaymentHistory p) {
		paymentHistory = p;
	}
}
