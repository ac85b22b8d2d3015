/*
 * Shows the product image view only while the SKU field has focus and holds text; losing focus
 * always hides it.
 */
package com.dratefen.purchase;

import android.view.View;

final class SkuFocusChangeListener implements View.OnFocusChangeListener{
	SkuFocusChangeListener(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (purchase.skuEditText.getText().length() > 0)
				purchase.productImageView.setVisibility(View.VISIBLE);
			else
				purchase.productImageView.setVisibility(View.GONE);
		} else {
			purchase.productImageView.setVisibility(View.GONE);
		}		
	}
	
	final Purchase purchase;
}
