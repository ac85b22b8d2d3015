/*
 * After the cost field changes, copies its text into both amount fields. When price and quantity
 * are numeric and price × quantity no longer rounds to the entered cost, it rewrites the unit
 * price as cost divided by quantity. isBusy is set before that rewrite, and PriceAmountWatcher
 * clears it.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

//改变实付金额时，改变单价
final class TotalWatcher implements TextWatcher {
    final PurchaseQuilk purchaseQuilk;

    TotalWatcher(PurchaseQuilk purchaseQuilk) {
        this.purchaseQuilk = purchaseQuilk;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amount = purchaseQuilk.costInput.getText().toString();

        if (!TextUtils.isEmpty(amount) && CommonUtils.isNumeric(amount)) {
            // The cost text is copied exactly as typed, without rounding.
            purchaseQuilk.accountAmountView.setText(amount);
            purchaseQuilk.actualAmountInput.setText(amount);

            String price = purchaseQuilk.purchasePriceInput.getText()
                    .toString();
            String quantity = purchaseQuilk.quantityInput.getText()
                    .toString().trim();

            if (!TextUtils.isEmpty(quantity) && !TextUtils.isEmpty(price)
                    && CommonUtils.isNumeric(price)
                    && CommonUtils.isNumeric(quantity)) {
                double quantityD = Double.valueOf(quantity);
                Double mPrice = Double.valueOf(price);
                double totalAmount = mPrice
                        * quantityD;

                // For example, a price of 10, a quantity of 4 and a typed cost of 50 give a total
                // of 40, which differs from 50, so the price becomes 50 / 4 = 12.5.
                if (!CommonUtils.roundTo2Decimals(totalAmount).equals(amount)) {
                    // A zero or negative quantity leaves the price unchanged, which avoids
                    // dividing by zero.
                    if (quantityD > 0) {
                        purchaseQuilk.isBusy = true;
                        double mAmount = Double.valueOf(amount);
                        purchaseQuilk.purchasePriceInput.setText(CommonUtils.roundTo2Decimals(mAmount / quantityD));
                    }
                }
            }
        }
    }
}
