/*
 * Builds a type R receipt sheet from the CostManagerPayment screen and posts it with the receipt
 * API when a network is available. It then stores the sheet through MFReceiptSheetDB and sends
 * message 2 to the screen's handler. The date, partner, remark and receiptSheetItems come from the
 * screen, and the merchant and creator come from the saved account.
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

final class CostManagerReceiptSaveTask implements Runnable {
	final CostManagerPayment payment;

	CostManagerReceiptSaveTask(CostManagerPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void run() {
		MFReceiptSheet sheet = new MFReceiptSheet();
		sheet.Status = "Y";
		sheet.IsValid = "Y";
		sheet.setSDAY(this.payment.dateText.getText().toString());
		// R is one of the receipt types that CostDetailDeleteTask allows to be deleted.
		sheet.setRType("R");
		new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this.payment.context);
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
		sheet.setSheetItems(this.payment.receiptSheetItems);
		HttpResultObject result = null;
		if (NetworkUtils.isNetworkAvailable(this.payment.context)) {
			result = MFReceiptApi.Api(this.payment.context).addRecei(sheet);
		}

		// This gets a null result when no network was available, and message 2 is sent either way.
		MFReceiptSheetDB.getInstance(this.payment.context).operDB(
				"create_product", result, sheet);
		this.payment.handler.sendEmptyMessageDelayed(2, 1);
		return;
	}
}
