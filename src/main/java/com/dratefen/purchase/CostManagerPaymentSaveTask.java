/*
 * Builds a type Z payment sheet from the CostManagerPayment screen and posts it to the server when
 * a network is available. It then stores the sheet through MFPaySheetDB and sends message 2 to the
 * screen's handler. The date, remark, partner and paySheetItems come from the screen, and the
 * merchant and creator come from the saved account.
 */
package com.dratefen.purchase;

import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.database.MFPaySheetDB;
import com.dratefen.bussiness.api.MFPaySheetApi;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

final class CostManagerPaymentSaveTask implements Runnable {
	final CostManagerPayment payment;

	CostManagerPaymentSaveTask(CostManagerPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void run() {
		MFPaySheet sheet = new MFPaySheet();
		sheet.Status = "Y";
		sheet.IsValid = "Y";
		sheet.setSDAY(this.payment.dateText.getText().toString());
		sheet.setPType("Z");
		new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this.payment.context);
		// With no saved account, the merchant, creator and creation time are left unset.
		if (account != null) {
			sheet.setMerchantID(account.getMerchantID());
			sheet.setCreatedBy(account.getAccount());
			sheet.setCreatedOn(CommonUtils.getCurrentDateTime());
		}

		if (!TextUtils.isEmpty(this.payment.remarkEdit.getText().toString())) {
			sheet.setRemark(this.payment.remarkEdit.getText().toString());
		}

		if (this.payment.partner != null) {
			sheet.setBPartnerID(this.payment.partner.BPartnerID);
			sheet.LBPartnerID = this.payment.partner.LBPartnerID;
		}

		sheet.setIsTpl(false);
		sheet.setSheetItems(this.payment.paySheetItems);
		HttpResultObject result = null;
		// Offline, result stays null when it is passed to operDB, and message 2 follows either
		// way.
		if (NetworkUtils.isNetworkAvailable(this.payment.context)) {
			result = MFPaySheetApi.Api(this.payment.context).addPay(sheet);
		}

		// Stores the sheet locally; a null result marks it as not yet uploaded
		MFPaySheetDB.getInstance(this.payment.context).operDB("create_product",
				result, sheet);
		this.payment.handler.sendEmptyMessageDelayed(2, 1);
		return;
	}
}
