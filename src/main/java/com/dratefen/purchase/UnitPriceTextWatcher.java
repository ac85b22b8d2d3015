package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

final class UnitPriceTextWatcher implements TextWatcher {
	UnitPriceTextWatcher(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	/**
	 * When subtotal no longer equals quantity times price, derives price as subtotal divided by
	 * quantity: subtotal 10 and quantity 4 give 2.5. Quantity must be above zero.
	 */
	public void afterTextChanged(Editable s) {
		String s1 = purchase.subtotalEditText.getText().toString();
		if (!TextUtils.isEmpty(s1) && CommonUtils.isNumeric(s1)) {
			String s2 = purchase.priceEditText.getText().toString();
			String s3 = purchase.quantityEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(s3) && !TextUtils.isEmpty(s2)
					&& CommonUtils.isNumeric(s2) && CommonUtils.isNumeric(s3)) {
				double d = Double.valueOf(s3).doubleValue();
				// The product is compared with the raw subtotal text, so the subtotal counts as
				// equal only when its text matches the rounded form exactly.
				if (!(CommonUtils.roundTo2Decimals(
								d * Double.valueOf(s2).doubleValue()).equals(s1)) && (d > 0.0D)) {
					double d2 = Double.valueOf(s1);
					purchase.priceEditText.setText(CommonUtils.roundTo2Decimals(d2/d));
				}
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	final Purchase purchase;
}
