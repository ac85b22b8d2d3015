/*
 * Applies the discount rate typed in the discount field to the screen's stored total amount and
 * writes the result into both the paid and total fields. It also keeps the barcode and SKU icons
 * in step with those fields' text.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dratefen.utils.CommonUtils;

final class RateTextWatcher implements TextWatcher {
	RateTextWatcher(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String rateText = purchase.discountEditText.getText().toString();
		// Non-numeric rate text leaves paid and total unchanged; empty text resets them to the total.
		if (!TextUtils.isEmpty(rateText) && CommonUtils.isNumeric(rateText)) {
				double rate = Double.valueOf(rateText).doubleValue();
				double totalAmount = purchase.totalAmount;
				// The rate is a percentage of the stored total; for example, rate 80 on a total of
				// 250 gives 200 in both fields.
				double payRate = rate/100 * totalAmount;
				// The rounded string is parsed back to a double and printed again, so its text
				// form can differ from the empty-rate branch, which writes the rounded string
				// directly.
				purchase.paidEditText.setText(String.valueOf(Double.parseDouble(CommonUtils.roundTo2Decimals(payRate))));
				purchase.totalText.setText(String.valueOf(Double.parseDouble(CommonUtils.roundTo2Decimals(payRate))));
			} else if (TextUtils.isEmpty(rateText)) {
				double totalAmount = Double.valueOf(purchase.totalAmount).doubleValue();
				purchase.paidEditText.setText(CommonUtils.roundTo2Decimals(totalAmount));
				purchase.totalText.setText(CommonUtils.roundTo2Decimals(totalAmount));
			}
		// These icon checks run on every rate change, whichever branch ran above, and show each
		// icon only when its focused field holds text.
		if (purchase.barcodeEditText.hasFocus()) {
			if (purchase.barcodeEditText.getText().length() == 0)
				purchase.barcodeIconView.setVisibility(View.GONE);
			else
				purchase.barcodeIconView.setVisibility(View.VISIBLE);
		}
		if (purchase.skuEditText.hasFocus()) {
			if (purchase.skuEditText.getText().length() == 0)
				purchase.productImageView.setVisibility(View.GONE);
			else
				purchase.productImageView.setVisibility(View.VISIBLE);
		}		
	}

	final Purchase purchase;
}
