/*
 * Recomputes the paid amount from the discount percentage whenever watched text changes, writing
 * the same value to both actualAmountInput and accountAmountView. It then refreshes the barcode
 * and SKU search icons for whichever of those fields has focus. An empty or non-numeric discount
 * skips the recalculation but not the icon refresh.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dratefen.utils.CommonUtils;

//改变实付折扣时，对应改变实付金额
final class PercentToAmountWatcher implements TextWatcher {
    final PurchaseQuilk purchaseQuilk;

    PercentToAmountWatcher(PurchaseQuilk purchaseQuilk) {
        this.purchaseQuilk = purchaseQuilk;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String discount = purchaseQuilk.discountInput.getText().toString();
        if (!TextUtils.isEmpty(discount)
                && CommonUtils.isNumeric(discount)) {
            double dis = Double.valueOf(discount);
            // totalAmount is the price × quantity product that PriceAmountWatcher stores. For
            // example, a discount of 85 and a totalAmount of 200 give 85 / 100 × 200 = 170, which
            // is rounded to two decimals and written to both fields.
            double tAmount = Double.valueOf(purchaseQuilk.totalAmount);

            purchaseQuilk.actualAmountInput.setText(CommonUtils.roundTo2Decimals(
                    Double.parseDouble(
                            CommonUtils.roundTo2Decimals(dis / 100 * tAmount))));
            purchaseQuilk.accountAmountView.setText(CommonUtils.roundTo2Decimals(
                    Double.parseDouble(
                            CommonUtils.roundTo2Decimals(dis / 100 * tAmount))));
        }
        // This follows the same rule as NameFocusListener and SkuFocusListener: the icon is
        // visible only while its focused field holds text.
        if (purchaseQuilk.barcodeInput.hasFocus()) {
            if (purchaseQuilk.barcodeInput.getText().length() == 0) {
                purchaseQuilk.barcodeIcon.setVisibility(View.GONE);
            } else {
                purchaseQuilk.barcodeIcon
                        .setVisibility(View.VISIBLE);
            }
        }
        if (purchaseQuilk.skuInput.hasFocus()) {
            if (purchaseQuilk.skuInput.getText().length() == 0) {
                purchaseQuilk.searchIcon.setVisibility(View.GONE);
            } else {
                purchaseQuilk.searchIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
