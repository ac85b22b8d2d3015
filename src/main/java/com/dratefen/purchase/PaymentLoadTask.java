/*
 * Loads one page of payment or receipt records from the local database for the payment history
 * screen, choosing the table by the screen's table name. It writes paging values into the screen's
 * shared search object and stores the record count in a static field. It then fills the screen's
 * lists and posts to the screen's handler: message 6 carries the filtered list, and message 5 is
 * sent when no rows come back. In search mode the result replaces only the filtered list.
 * Otherwise each page is appended to the main list, which is then copied into the filtered list.
 */
package com.dratefen.purchase;

import android.os.Message;

import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.database.MFPaySheetDB;
import com.dratefen.business.database.MFReceiptSheetDB;

import java.util.ArrayList;
import java.util.List;

final class PaymentLoadTask implements Runnable {
	private final String keyword;

	PaymentLoadTask(PaymentHistory paymenthistory, String s) {
		super();
		history = paymenthistory;
		keyword = s;
	}

	/**
	 * Synchronized on this task object only, so runs of the same instance are serialized but
	 * separate tasks sharing one history screen are not.
	 */
	public final synchronized void run() {
		history.pendingLoad = true;
		history.search.PageIndex = history.pageIndex;
		// Search mode always fetches the first page with up to 100 rows; normal browsing uses the
		// screen's page index with pages of 10.
		if (history.searching) {
			history.search.PageIndex = 1;
			history.search.PageSize = 100;
		} else {
			history.search.PageSize = 10;
		}
		history.search.KeyWord = keyword;
		if (history.tableName.equals("payment")) {
			// The count query is given no page index or size.
			PaymentHistory.totalRecords = MFPaySheetDB.getInstance(history)
					.getCount(history.costMode,
							history.search.MerchantID,
							history.search.IsMerchant,
							history.search.CreatedBy);
			List<MFPaySheet> mfPaySheets = MFPaySheetDB.getInstance(history)
					.GetPaysByUmerchant(
							history.costMode,
							history.search.MerchantID,
							history.search.CreatedBy,
							history.search.IsMerchant,
							history.search.PageIndex, history.search.PageSize);

			if ((mfPaySheets != null) && (mfPaySheets.size() > 0)) {
				if (history.searching) {
					history.filteredPaySheets.clear();
					for (MFPaySheet mfPaySheet : mfPaySheets)
						history.filteredPaySheets.add(mfPaySheet);
					Message message = new Message();
					message.what = 6;
					message.obj = history.filteredPaySheets;
					history.handler.sendMessage(message);
				} else {
					// When the data is flagged as changed, a new list replaces the old one and the
					// screen is told to reset before this page is appended, so earlier pages are
					// dropped.
					if (history.dataChanged) {
						history.paySheets = new ArrayList<MFPaySheet>();
						history.onDataReset();
					}
					for (MFPaySheet mfPaySheet : mfPaySheets)
						history.paySheets.add(mfPaySheet);
					// The filtered list is rebuilt from every page loaded so far; after pages 1
					// and 2 of size 10 it holds up to 20 rows.
					history.filteredPaySheets.clear();
					for (MFPaySheet mfPaySheet : history.paySheets)
						history.filteredPaySheets.add(mfPaySheet);

					Message message = new Message();
					message.what = 6;
					message.obj = history.filteredPaySheets;
					history.handler.sendMessage(message);
				}
			} else {
				// A null or empty page sends message 5 after 1 ms and leaves the lists as they
				// were.
				history.handler.sendEmptyMessageDelayed(5, 1L);
			}
		} else if (history.tableName.equals("payee")) {
			// Same flow as the payment branch, using the receipt tables and lists.
			PaymentHistory.totalRecords = MFReceiptSheetDB.getInstance(history)
					.getCount(history.costMode,
							history.search.MerchantID,
							history.search.IsMerchant,
							history.search.CreatedBy);
			List<MFReceiptSheet> mfReceiptSheets = MFReceiptSheetDB
					.getInstance(history).GetMFRecesByUmerchant(
							history.costMode,
							history.search.MerchantID,
							history.search.CreatedBy,
							history.search.IsMerchant,
							history.search.PageIndex, history.search.PageSize);

			if ((mfReceiptSheets != null) && (mfReceiptSheets.size() > 0)) {
				if (history.searching) {
					history.filteredReceiptSheets.clear();
					for (MFReceiptSheet mfReceiptSheet : mfReceiptSheets)
						history.filteredReceiptSheets.add(mfReceiptSheet);
					Message message = new Message();
					message.what = 6;
					message.obj = history.filteredReceiptSheets;
					history.handler.sendMessage(message);
				} else {
					if (history.dataChanged) {
						history.receiptSheets = new ArrayList<MFReceiptSheet>();
						history.onDataReset();
					}

					for (MFReceiptSheet mfReceiptSheet : mfReceiptSheets)
						history.receiptSheets.add(mfReceiptSheet);
					history.filteredReceiptSheets.clear();
					for (MFReceiptSheet mfReceiptSheet : history.receiptSheets)
						history.filteredReceiptSheets.add(mfReceiptSheet);

					Message message = new Message();
					message.what = 6;
					message.obj = history.filteredReceiptSheets;
					history.handler.sendMessage(message);
				}
			} else {
				history.handler.sendEmptyMessageDelayed(5, 1L);
			}
		}
	}
	
	final PaymentHistory history;
}
