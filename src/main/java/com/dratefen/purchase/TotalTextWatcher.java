/*
 * Recalculates the line subtotal as quantity times price whenever the watched text changes, once
 * the price, quantity and subtotal fields all hold numbers.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

final class TotalTextWatcher implements TextWatcher {
	TotalTextWatcher(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String priceText = purchase.priceEditText.getText().toString();
		String quantityText = purchase.quantityEditText.getText().toString().trim();
		String subtotalText = purchase.subtotalEditText.getText().toString();		
		// All three fields must be non-empty and numeric; otherwise nothing happens, so a
		// half-typed value leaves the subtotal alone.
		if (!TextUtils.isEmpty(quantityText) && !TextUtils.isEmpty(priceText)&& !TextUtils.isEmpty(subtotalText) && CommonUtils.isNumeric(priceText) && CommonUtils.isNumeric(quantityText) && CommonUtils.isNumeric(subtotalText)) {
			double d = Double.valueOf(quantityText).doubleValue() * Double.valueOf(priceText).doubleValue();			
			double subtotal = Double.valueOf(subtotalText).doubleValue();
			// Values are compared as two-decimal strings, and the subtotal is also kept when the
			// rounded difference's text equals "0.1". For example, quantity 3 at price 2.5 gives
			// 7.5, so a subtotal of 7.0, which differs by 0.5, is replaced with 7.5.
			Double d1 = Double.valueOf(CommonUtils.roundTo2Decimals(d));
			Double d2 = Double.valueOf(CommonUtils.roundTo2Decimals(subtotal));
			// Only overwrite the subtotal when it differs by more than a rounding step
			if ((!CommonUtils.roundTo2Decimals(d).equals(CommonUtils.roundTo2Decimals(subtotal)))
					&& (!CommonUtils.roundTo2Decimals(Math.abs(d1 - d2))
							.equals("0.1")))
				purchase.subtotalEditText.setText(CommonUtils.roundTo2Decimals(d));
		}
	}

	final Purchase purchase;
}
