/*
 * Builds a type H receipt sheet from the Payment screen and posts it with the receipt API when a
 * network is available. It then stores the sheet through MFReceiptSheetDB and sends message 2,
 * which makes PaymentHandler confirm the save and reset the sheet. The date, partner, remark and
 * receiptItems come from the screen. The merchant, creator and creation time come from the saved
 * account when one exists.
 */
package com.dratefen.purchase;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.database.MFReceiptSheetDB;
import com.dratefen.bussiness.api.MFReceiptApi;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

final class ReceiptSaveTask implements Runnable {
	final Payment payment;

	ReceiptSaveTask(Payment payment) {
		this.payment = payment;
	}

	@Override
	public final void run() {
		MFReceiptSheet sheet = new MFReceiptSheet();
		sheet.Status = "Y";
		sheet.IsValid = "Y";
		sheet.setSDAY(this.payment.dateView.getText().toString());
		// Receipts saved here use type H, which CostDetailDeleteTask's payee branch also accepts.
		sheet.setRType("H");
		new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this.payment);
		if (account != null) {
			sheet.setMerchantID(account.getMerchantID());
			sheet.setCreatedBy(account.getAccount());
			sheet.setCreatedOn(CommonUtils.getCurrentDateTime());
		}

		if (this.payment.partner != null) {
			sheet.setBPartnerID(this.payment.partner.BPartnerID);
			sheet.LBPartnerID = this.payment.partner.LBPartnerID;
		}

		if (!TextUtils.isEmpty(this.payment.remarkEdit.getText().toString())) {
			sheet.setRemark(this.payment.remarkEdit.getText().toString());
		}

		sheet.setIsTpl(false);
		sheet.setSheetItems(this.payment.receiptItems);
		HttpResultObject result = null;
		if (NetworkUtils.isNetworkAvailable(this.payment)) {
			result = MFReceiptApi.Api(this.payment).addRecei(sheet);
		}

		// This gets a null result when offline, and message 2 follows regardless, so the success
		// toast shows either way.
		MFReceiptSheetDB.getInstance(this.payment).operDB("create_product",
				result, sheet);
		this.payment.handler.sendEmptyMessageDelayed(2, 1);
		return;
	}
}
