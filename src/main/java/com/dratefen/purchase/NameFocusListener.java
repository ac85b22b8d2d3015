/*
 * Shows the barcode field's icon only while that field has focus and holds text, and hides it
 * whenever focus is lost. PercentToAmountWatcher applies the same rule when text changes.
 */
package com.dratefen.purchase;

import android.view.View;

//条码输入框获取焦点时图标变化
final class NameFocusListener implements View.OnFocusChangeListener {
	final PurchaseQuilk purchaseQuilk;

    NameFocusListener(PurchaseQuilk purchaseQuilk) {
		this.purchaseQuilk = purchaseQuilk;
	}

	@Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (purchaseQuilk.barcodeInput.getText().length() > 0) {
            	purchaseQuilk.barcodeIcon.setVisibility(View.VISIBLE);
            } else {
            	purchaseQuilk.barcodeIcon.setVisibility(View.GONE);
            }

        } else {
        	purchaseQuilk.barcodeIcon.setVisibility(View.GONE);
        }
    }

}
