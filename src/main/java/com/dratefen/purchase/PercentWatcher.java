/*
 * Derives the discount percentage as actual × 100 / account, rounds it to two decimals and writes
 * it to discountInput. Both amount fields must be non-empty and numeric, otherwise nothing
 * changes.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

//改变实付金额/实付折扣率时，对应改变折扣率/实付金额
final class PercentWatcher implements TextWatcher {
    final PurchaseQuilk purchaseQuilk;

    PercentWatcher(PurchaseQuilk purchaseQuilk) {
        this.purchaseQuilk = purchaseQuilk;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = purchaseQuilk.accountAmountView.getText()
                .toString();
        String actual = purchaseQuilk.actualAmountInput.getText()
                .toString();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(actual)
                && CommonUtils.isNumeric(account)
                && CommonUtils.isNumeric(actual)) {
            double acc = Double.valueOf(account);
            double act = Double.valueOf(actual);
            // A zero or negative account amount leaves the discount unchanged, which avoids
            // dividing by zero. For example, an account amount of 200 and an actual amount of 170
            // give 170 × 100 / 200 = 85.
            if (acc > 0)
                purchaseQuilk.discountInput
                        .setText(String.valueOf(CommonUtils.roundTo2Decimals(act * 100
                                / acc)));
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
