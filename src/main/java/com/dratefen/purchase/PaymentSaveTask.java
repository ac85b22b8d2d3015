/*
 * Builds a type H payment sheet from the Payment screen and posts it with the payment API when a
 * network is available. It then stores the sheet through MFPaySheetDB and sends message 2, which
 * makes PaymentHandler confirm the save and reset the sheet. The date, remark, partner and
 * paymentItems come from the screen. The merchant, creator and creation time come from the saved
 * account when one exists.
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

final class PaymentSaveTask implements Runnable {
	final Payment payment;

	PaymentSaveTask(Payment payment) {
		this.payment = payment;
	}

	@Override
	public final void run() {
		MFPaySheet sheet = new MFPaySheet();
		sheet.Status = "Y";
		sheet.IsValid = "Y";
		sheet.setSDAY(this.payment.dateView.getText().toString());
		// H is one of the payment types that CostDetailDeleteTask allows to be deleted.
		sheet.setPType("H");
		new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this.payment);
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
		sheet.setSheetItems(this.payment.paymentItems);
		HttpResultObject result = null;
		if (NetworkUtils.isNetworkAvailable(this.payment)) {
			result = MFPaySheetApi.Api(this.payment).addPay(sheet);
		}

		// result is null here when offline, and message 2 is sent either way.
		MFPaySheetDB.getInstance(this.payment).operDB("create_product",
				result, sheet);
		this.payment.handler.sendEmptyMessageDelayed(2, 1);
		return;
	}
}
