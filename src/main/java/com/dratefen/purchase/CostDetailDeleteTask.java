/*
 * Deletes the sheet shown in PaymentCostDetail on the thread that the delete dialog starts. A
 * payment sheet of type H or Z, or a payee sheet of type H or R, is deleted on the server when a
 * network is up and in the local database in every case, and then message 2 goes to the detail
 * handler. Any other sheet type sets ready to true and sends 24 instead. A table name other than
 * payment or payee sends no message.
 */
package com.dratefen.purchase;

import com.google.gson.Gson;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.Sid;
import com.dratefen.business.database.MFPaySheetDB;
import com.dratefen.business.database.MFReceiptSheetDB;
import com.dratefen.bussiness.api.MFPaySheetApi;
import com.dratefen.bussiness.api.MFReceiptApi;
import com.dratefen.utils.NetworkUtils;

final class CostDetailDeleteTask implements Runnable {
	final CostDetailDeleteListener owner;

	CostDetailDeleteTask(CostDetailDeleteListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HttpResultObject result;
		if (this.owner.detail.tableName.equals("payment")) {
			// Only hand-entered ("H") and cost ("Z") sheets may be deleted here
			if (this.owner.detail.paySheet.PType.equals("H")
					|| this.owner.detail.paySheet.PType.equals("Z")) {
				// ready stays false on the delete path, which lets the handler's message 2 show
				// success and close the screen.
				this.owner.detail.ready = false;
				String[] sids = new String[] { String
						.valueOf(this.owner.detail.paySheet.getSID()) };
				// Offline, result stays null, and the local delete below receives false as its
				// server flag.
				if (NetworkUtils.isNetworkAvailable(this.owner.detail)) {
					result = MFPaySheetApi.Api(this.owner.detail).deletePay(sids,
							this.owner.detail.merchantId);
				} else {
					result = null;
				}

				// Comma-joined id list, kept for a later sync of the delete
				Sid sid = new Sid();
				StringBuilder builder = new StringBuilder();
				int index = 0;
				// The loop runs once, so for SID 42 the builder holds "42," and the substring
				// below drops the trailing comma to leave "42".
				while (index <= 0) {
					builder.append(sids[0]).append(",");
					index += 1;
				}

				sid.setSID(builder.substring(0, (builder.length() - 1)));
				sid.setMerchantID(this.owner.detail.merchantId);
				// When the server call ran, the flag passed on is result.Result, and the endpoint
				// and the JSON of sid go along with it.
				if (result != null) {
					MFPaySheetDB
							.getInstance(this.owner.detail)
							.delete(this.owner.detail.paySheet, result.Result,
									"http://rest.sheetservice.example/REST/MFPaySheetHandler/Delete",
									new Gson().toJson(sid),
									this.owner.detail.paySheet.MerchantID,
									this.owner.detail.paySheet.LSID,
									"MFPaySheet");
				} else {
					MFPaySheetDB
							.getInstance(this.owner.detail)
							.delete(this.owner.detail.paySheet, false,
									"http://rest.sheetservice.example/REST/MFPaySheetHandler/Delete",
									new Gson().toJson(sid),
									this.owner.detail.paySheet.MerchantID,
									this.owner.detail.paySheet.LSID,
									"MFPaySheet");
				}

				// This is sent whether or not the server call ran or succeeded.
				this.owner.detail.handler.sendEmptyMessageDelayed(2, 1);
			} else {
				this.owner.detail.ready = true;
				this.owner.detail.handler.sendEmptyMessageDelayed(24, 1);
			}
		} else {
			if (this.owner.detail.tableName.equals("payee")) {
				// Receipts follow the same steps as payments, with R in place of Z and the receipt
				// API, store and endpoint.
				if (this.owner.detail.receiptSheet.RType.equals("H")
						|| this.owner.detail.receiptSheet.RType.equals("R")) {
					this.owner.detail.ready = false;
					String[] sids = new String[] { String
							.valueOf(this.owner.detail.receiptSheet.getSID()) };
					if (NetworkUtils.isNetworkAvailable(this.owner.detail)) {
						result = MFReceiptApi.Api(this.owner.detail).deleteRecei(
								sids, this.owner.detail.merchantId);
					} else {
						result = null;
					}

					Sid sid = new Sid();
					StringBuilder builder = new StringBuilder();
					int index = 0;
					while (index <= 0) {
						builder.append(sids[0]).append(",");
						++index;
					}

					sid.setSID(builder.substring(0, (builder.length() - 1)));
					sid.setMerchantID(this.owner.detail.merchantId);
					if (result != null) {
						MFReceiptSheetDB
								.getInstance(this.owner.detail)
								.delete(this.owner.detail.receiptSheet,
										result.Result,
										"http://rest.sheetservice.example/REST/MFReceiptSheetHandler/Delete",
										new Gson().toJson(sid),
										this.owner.detail.receiptSheet.MerchantID,
										this.owner.detail.receiptSheet.LSID,
										"MFReceiptSheet");
					} else {
						MFReceiptSheetDB
								.getInstance(this.owner.detail)
								.delete(this.owner.detail.receiptSheet, false,
										"http://rest.sheetservice.example/REST/MFReceiptSheetHandler/Delete",
										new Gson().toJson(sid),
										this.owner.detail.receiptSheet.MerchantID,
										this.owner.detail.receiptSheet.LSID,
										"MFReceiptSheet");
					}

					this.owner.detail.handler.sendEmptyMessageDelayed(2, 1);
				} else {
					this.owner.detail.ready = true;
					this.owner.detail.handler.sendEmptyMessageDelayed(24, 1);
					return;
				}
			}

			return;
		}
	}
}
