/*
 * Copies the remark field's text into paymentRemark or payeeRemark on every change, depending on
 * tableName, so the screen always holds the latest remark for the active mode. Other tableName
 * values are ignored, and the before/after callbacks do nothing.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextWatcher;

// 备注输入框
final class PayeeWatcher implements TextWatcher {
    final CostManagerPayment costManagerPayment;

    PayeeWatcher(CostManagerPayment costManagerPayment) {
		this.costManagerPayment = costManagerPayment;
	}

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (costManagerPayment.tableName.equals("payment")) {
        	costManagerPayment.paymentRemark = s.toString();
        } else if (costManagerPayment.tableName.equals("payee")) {
        	costManagerPayment.payeeRemark = s.toString();

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
