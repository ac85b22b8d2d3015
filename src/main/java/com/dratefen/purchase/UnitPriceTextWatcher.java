/*
 * After the watched text changes, works the unit price back from the subtotal. When quantity times
 * price, rounded to two decimals, no longer matches the subtotal text, the price becomes subtotal
 * divided by quantity.
 */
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

	public void afterTextChanged(Editable s) {
		String subtotalText = purchase.subtotalEditText.getText().toString();
		if (!TextUtils.isEmpty(subtotalText) && CommonUtils.isNumeric(subtotalText)) {
			String priceText = purchase.priceEditText.getText().toString();
			String quantityText = purchase.quantityEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(quantityText) && !TextUtils.isEmpty(priceText)
					&& CommonUtils.isNumeric(priceText) && CommonUtils.isNumeric(quantityText)) {
				double quantity = Double.valueOf(quantityText).doubleValue();
				// The match is a string comparison with the subtotal as typed, so other formatting
				// counts as a mismatch. Quantity must be above zero to avoid dividing by it; for
				// example, subtotal 10 with quantity 4 sets price to 2.5.
				if (!(CommonUtils.roundTo2Decimals(
								quantity * Double.valueOf(priceText).doubleValue()).equals(subtotalText)) && (quantity > 0.0D)) {
					double subtotal = Double.valueOf(subtotalText);
					purchase.priceEditText.setText(CommonUtils.roundTo2Decimals(subtotal/quantity));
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
