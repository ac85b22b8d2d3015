/*
 * Deletes the sheet shown on the detail screen off the UI thread, and picks the server API and the
 * local sheet class from historyType and sheetType. In each matched branch it calls the delete API
 * only when the network is up and sheetId is positive, and keeps the reply in result. It then
 * passes a sheet holding SID and LSID, together with that result, to
 * MPurchaseSheetDB.updateORdelete. The outcome goes to ReportPayDetailHandler as message 2 when
 * Result is true; every other case sends message 5.
 */
package com.dratefen.report;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.Sid;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.bussiness.api.MFPaySheetApi;
import com.dratefen.bussiness.api.MFReceiptApi;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.bussiness.api.PurchaseSheetReturnApi;
import com.dratefen.bussiness.api.SaleApi;
import com.dratefen.bussiness.api.SaleReturnApi;
import com.dratefen.utils.NetworkUtils;

final class ReportPayDetailDeleter implements Runnable {

	final ReportPayDetailDeleteListener listener;

	/**
	 * Stays null when no API call was made, whether the device is offline, sheetId is not positive
	 * or no branch matched; the end of run reports that as a failure.
	 */
	HttpResultObject result;

	ReportPayDetailDeleter(final ReportPayDetailDeleteListener listener) {
		this.listener = listener;
		result = null;
	}

	@Override
	public final void run() {

		if (listener.detail.historyType.equals("ReportPay")) {
			// The id array passed to every delete API holds exactly one entry, the current sheetId
			// as text.
			String[] sheetIds = new String[] { String
					.valueOf(listener.detail.sheetId) };
			Sid returnSid = new Sid();
			StringBuilder str = new StringBuilder();
			// The loop runs exactly once, so for sheetId 42 str becomes "42," and the substring
			// below trims it to "42".
			for (int i = 0; i <= 0; i++) {

				str.append(sheetIds[0]).append(",");
			}

			String idsStr = str.substring(0, str.length() - 1);

			returnSid.setSID(idsStr);
			returnSid.setMerchantID(listener.detail.merchantId);

			// P under ReportPay uses purchaseSheet, which ReportPayDetailHandler sets when the
			// loaded sheet arrives as message 6.
			if (listener.detail.sheetType.equals("P")) {

				// 同步到在线服务器
				if (NetworkUtils.isNetworkAvailable(listener.detail)) {
					if (listener.detail.sheetId > 0) {
						result = PurchaseSheetApi.Api(listener.detail)
								.deletePurchase(sheetIds,
										listener.detail.merchantId);
					}
				}

				MPurchaseSheet purchaseSheet = new MPurchaseSheet();

				purchaseSheet.SID = listener.detail.purchaseSheet.SID;
				purchaseSheet.LSID = listener.detail.purchaseSheet.LSID;
				// The local step runs whether or not the server was called, so it can also receive
				// a null result.
				MPurchaseSheetDB.getInstance(listener.detail)
						.updateORdelete(purchaseSheet, result);

			} else if (listener.detail.sheetType.equals("S")) {

				// S under ReportPay pairs the sale-return API with the sell-return sheet loaded
				// for this screen.
				if (NetworkUtils.isNetworkAvailable(listener.detail)) {

					if (listener.detail.sheetId > 0) {
						result = SaleReturnApi.Api(listener.detail)
								.deleteSale(sheetIds,
										listener.detail.merchantId);
					}
				}

				MSReturnSheet purchaseSheet = new MSReturnSheet();

				purchaseSheet.SID = listener.detail.sellReturnSheet.SID;
				purchaseSheet.LSID = listener.detail.sellReturnSheet.LSID;
				MPurchaseSheetDB.getInstance(listener.detail)
						.updateORdelete(purchaseSheet, result);

			} else if (listener.detail.sheetType.equals("H")) {

				// H takes SID and LSID from the report row itself, because
				// ReportPayDetailSheetLoader has no branch that loads an H sheet.
				if (NetworkUtils.isNetworkAvailable(listener.detail)) {

					if (listener.detail.sheetId > 0) {
						result = MFPaySheetApi.Api(listener.detail).deletePay(
								sheetIds, listener.detail.merchantId);
					}
				}

				MFPaySheet purchaseSheet = new MFPaySheet();

				purchaseSheet.SID = listener.detail.report.getSID();
				purchaseSheet.LSID = listener.detail.report.getLSID();
				MPurchaseSheetDB.getInstance(listener.detail)
						.updateORdelete(purchaseSheet, result);
			}

		} else if (listener.detail.historyType
				.equals("ReportReceive")) {

			// ReportReceive swaps the pairings: P maps to purchase returns, S to sales and H to
			// receipts.
			String[] sheetIds = new String[] { String
					.valueOf(listener.detail.sheetId) };
			Sid returnSid = new Sid();
			StringBuilder str = new StringBuilder();
			for (int i = 0; i <= 0; i++) {

				str.append(sheetIds[0]).append(",");
			}

			String idsStr = str.substring(0, str.length() - 1);

			returnSid.setSID(idsStr);
			returnSid.setMerchantID(listener.detail.merchantId);

			if (listener.detail.sheetType.equals("P")) {

				// 同步到在线服务器
				if (NetworkUtils.isNetworkAvailable(listener.detail)) {

					if (listener.detail.sheetId > 0) {
						result = PurchaseSheetReturnApi
								.Api(listener.detail).deletePurchase(sheetIds,
										listener.detail.merchantId);
					}
				}

				MPReturnSheet purchaseSheet = new MPReturnSheet();

				purchaseSheet.SID = listener.detail.purchaseReturnSheet.SID;
				purchaseSheet.LSID = listener.detail.purchaseReturnSheet.LSID;
				MPurchaseSheetDB.getInstance(listener.detail)
						.updateORdelete(purchaseSheet, result);

			} else if (listener.detail.sheetType.equals("S")) {

				if (NetworkUtils.isNetworkAvailable(listener.detail)) {

					if (listener.detail.sheetId > 0) {
						result = SaleApi.Api(listener.detail).deleteSale(
								sheetIds, listener.detail.merchantId);
					}
				}

				MSellSheet purchaseSheet = new MSellSheet();

				purchaseSheet.SID = listener.detail.sellSheet.SID;
				purchaseSheet.LSID = listener.detail.sellSheet.LSID;
				MPurchaseSheetDB.getInstance(listener.detail)
						.updateORdelete(purchaseSheet, result);

			} else if (listener.detail.sheetType.equals("H")) {

				if (NetworkUtils.isNetworkAvailable(listener.detail)) {

					if (listener.detail.sheetId > 0) {
						result = MFReceiptApi.Api(listener.detail)
								.deleteRecei(sheetIds,
										listener.detail.merchantId);
					}
				}

				MFReceiptSheet purchaseSheet = new MFReceiptSheet();

				purchaseSheet.SID = listener.detail.report.getSID();
				purchaseSheet.LSID = listener.detail.report.getLSID();
				MPurchaseSheetDB.getInstance(listener.detail)
						.updateORdelete(purchaseSheet, result);
			}

		}

		// A null result, whether from a skipped server call or an unmatched type, is reported the
		// same way as a failed delete; messages 2 and 5 both close the screen with result code 8.
		if (result != null) {

			if (result.Result) {
				listener.detail.handler.sendEmptyMessageDelayed(2, 1);
			} else {
				listener.detail.handler.sendEmptyMessageDelayed(5, 1);
			}
		} else {
			listener.detail.handler.sendEmptyMessageDelayed(5, 1);
		}

	}
}
