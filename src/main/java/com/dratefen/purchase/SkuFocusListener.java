/*
 * Shows the SKU field's search icon only while that field has focus and holds text, and hides it
 * whenever focus is lost. PercentToAmountWatcher applies the same rule when text changes.
 */
package com.dratefen.purchase;

import android.view.View;

//sku输入框获取焦点图标变化
final class SkuFocusListener implements View.OnFocusChangeListener {
	final PurchaseQuilk purchaseQuilk;   

    SkuFocusListener(PurchaseQuilk purchaseQuilk) {
		this.purchaseQuilk = purchaseQuilk;
	}

	@Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            if(purchaseQuilk.skuInput.getText().length()>0){
            	purchaseQuilk.searchIcon.setVisibility(View.VISIBLE);
            }
            else{
            	purchaseQuilk.searchIcon.setVisibility(View.GONE);
            }
        }
        else{
        	purchaseQuilk.searchIcon.setVisibility(View.GONE);
        }
    }

}
