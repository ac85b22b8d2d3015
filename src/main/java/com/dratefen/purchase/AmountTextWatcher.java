/*
 * Recomputes the discount field as the percentage that the paid amount is of the total whenever
 * the watched text changes. Both fields must be non-empty and numeric, or nothing is written.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

final class AmountTextWatcher implements TextWatcher {
	AmountTextWatcher(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String total = purchase.totalText.getText().toString();
		String paid = purchase.paidEditText.getText().toString();
		if (!TextUtils.isEmpty(total) && !TextUtils.isEmpty(paid)
				&& CommonUtils.isNumeric(total) && CommonUtils.isNumeric(paid)) {
			double totalValue = Double.valueOf(total).doubleValue();
			double paidValue = Double.valueOf(paid).doubleValue();
			// A zero or negative total is skipped, which avoids dividing by zero. For example,
			// total 200 and paid 150 give 75, rounded to two decimals, in the discount field.
			if (totalValue > 0.0D) {
				purchase.discountEditText.setText(String.valueOf(CommonUtils.roundTo2Decimals(paidValue * 100/ totalValue)));
			}
		}
	}

	final Purchase purchase;
}
