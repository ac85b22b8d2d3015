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

	/**
	 * Sets rateText to paid as a percentage of total: total 200 and paid 50 give 25. Empty or
	 * non-numeric fields are skipped, and so is a total of zero or less, to avoid dividing by it.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String s2 = purchase.totalText.getText().toString();
		String s3 = purchase.paidEditText.getText().toString();
		if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)
				&& CommonUtils.isNumeric(s2) && CommonUtils.isNumeric(s3)) {
			double d = Double.valueOf(s2).doubleValue();
			double d1 = Double.valueOf(s3).doubleValue();
			if (d > 0.0D) {
				purchase.discountEditText.setText(String.valueOf(CommonUtils.roundTo2Decimals(d1 * 100/ d)));
			}
		}
	}

	final Purchase purchase;
}
