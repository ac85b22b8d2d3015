package com.dratefen.inventory;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

/**
 * Recomputes the amount from quantity and price on every change to the field it watches.
 */
final class QuantityTextWatcher implements TextWatcher {
	final InventoryInOut activity;

	QuantityTextWatcher(InventoryInOut activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		String quantityStr = activity.quantityEdit.getText().toString();
		String priceStr = activity.priceEdit.getText().toString();
		// If either field is empty or no number, such as a lone ".", the amount is left unchanged.
		// Otherwise, quantity 3 and price 2.5 give an amount of 7.5.
		if (!TextUtils.isEmpty(quantityStr) && !TextUtils.isEmpty(priceStr)
				&& CommonUtils.isNumeric(quantityStr) && CommonUtils.isNumeric(priceStr)) {
			double quantity = Double.valueOf(quantityStr);
			double price = Double.valueOf(priceStr);
			activity.amountEdit.setText(CommonUtils.roundTo2Decimals(price
					* quantity));
		}
	}
}
