/*
 * When the price, quantity and cost fields all hold numbers, multiplies price by quantity and
 * stores the product in purchaseQuilk.totalAmount. It writes that total, rounded to two decimals,
 * into both accountAmountView and actualAmountInput. If the cost field then disagrees with the
 * rounded total, the cost field may be overwritten with the total and isBusy is cleared.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.dratefen.utils.CommonUtils;

//改变实付金额/单价/数量时，对应改变总金额
final class PriceAmountWatcher implements TextWatcher {
    final PurchaseQuilk purchaseQuilk;

    PriceAmountWatcher(PurchaseQuilk purchaseQuilk) {
        this.purchaseQuilk = purchaseQuilk;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String price = purchaseQuilk.purchasePriceInput.getText()
                .toString();
        // Only the quantity is trimmed; the price and cost are checked exactly as typed.
        String quantity = purchaseQuilk.quantityInput.getText()
                .toString().trim();
        String amount = purchaseQuilk.costInput.getText().toString();

        if (!TextUtils.isEmpty(quantity) && !TextUtils.isEmpty(price)
                && !TextUtils.isEmpty(amount)
                && CommonUtils.isNumeric(price)
                && CommonUtils.isNumeric(quantity)
                && CommonUtils.isNumeric(amount)) {
            double quantityD = Double.valueOf(quantity);
            // For example, a price of 12.5 and a quantity of 3 give 37.5, which becomes the stored
            // total and the text of both amount fields.
            double totalAmount = Double.valueOf(price) * quantityD;
            purchaseQuilk.totalAmount = totalAmount;
            Double mAmount = Double.valueOf(amount); //实付
            purchaseQuilk.accountAmountView
                    .setText(CommonUtils.roundTo2Decimals(totalAmount));
            purchaseQuilk.actualAmountInput
                    .setText(CommonUtils.roundTo2Decimals(totalAmount));

            Double mAcc = Double.valueOf(CommonUtils.roundTo2Decimals(totalAmount));
            Double amounts = Double.valueOf(CommonUtils.roundTo2Decimals(mAmount));
            Log.i("aa", "amounts: " + amounts + " mAcc: " + mAcc);
            // The comparison is between the rounded texts, so a cost that differs from the total
            // only beyond the second decimal is left as entered.
            if (!CommonUtils.roundTo2Decimals(totalAmount).equals(
                    CommonUtils.roundTo2Decimals(mAmount))) {
                Log.i("aa", "abs: "
                        + CommonUtils.roundTo2Decimals(Math.abs(mAcc - amounts)));
                // When the rounded difference's text equals "0.1", the cost is kept. Any other
                // difference replaces it: a total of 37.5 with a cost of 40 differs by 2.5, so the
                // cost becomes the total.
                if (!CommonUtils.roundTo2Decimals(Math.abs(mAcc - amounts)).equals("0.1")) {
                    purchaseQuilk.costInput.setText(CommonUtils.roundTo2Decimals(totalAmount));
                    Log.i("aa", "aaa");
                    // TotalWatcher sets isBusy just before it rewrites the price; it is reset here
                    // after the cost has been rewritten.
                    purchaseQuilk.isBusy = false;
                }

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
