/*
 * Shows the barcode icon only while the barcode field has focus and holds text; losing focus
 * always hides it.
 */
package com.dratefen.purchase;

import android.view.View;

final class BarcodeFocusChangeListener implements View.OnFocusChangeListener {
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// A focused but empty field keeps the icon hidden.
			if (purchase.barcodeEditText.getText().length() > 0)
				purchase.barcodeIconView.setVisibility(View.VISIBLE);
			else
				purchase.barcodeIconView.setVisibility(View.GONE);
		} else {
			purchase.barcodeIconView.setVisibility(View.GONE);
		}		
	}

	BarcodeFocusChangeListener(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	final Purchase purchase;
}
