/*
 * Copies the reference field's text into paymentAmountText or payeeAmountText on every change,
 * depending on tableName, so the screen always holds the latest entry for the active mode. Other
 * tableName values are ignored.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextWatcher;

// refNo输入框
final class ReferenceWatcher implements TextWatcher {
    final CostManagerPayment costManagerPayment;

    ReferenceWatcher(CostManagerPayment costManagerPayment) {
		this.costManagerPayment = costManagerPayment;
	}

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (costManagerPayment.tableName.equals("payment")) {
        	costManagerPayment.paymentAmountText = s.toString();
        } else if (costManagerPayment.tableName.equals("payee")) {
        	costManagerPayment.payeeAmountText = s.toString();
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
