/*
 * Rewrites the total field as price times quantity, rounded to two decimals, whenever price,
 * quantity and total all hold numbers and the entered total is off from that product.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

final class BarcodeTotalWatcher
  implements TextWatcher
{
  final PurchaseBarcode activity;

  BarcodeTotalWatcher(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void afterTextChanged(Editable s)
  {
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    String priceText = this.activity.priceEdit.getText().toString();
    String quantityText = this.activity.quantityEdit.getText().toString().trim();
    String totalText = this.activity.rateEdit.getText().toString();
    if ((!TextUtils.isEmpty(quantityText)) && (!TextUtils.isEmpty(priceText)) && (!TextUtils.isEmpty(totalText)) && (CommonUtils.isNumeric(priceText)) && (CommonUtils.isNumeric(quantityText)) && (CommonUtils.isNumeric(totalText)))
    {
      double quantity = Double.valueOf(quantityText).doubleValue();
      double computedTotal = quantity * Double.valueOf(priceText).doubleValue();
      double enteredTotal = Double.valueOf(totalText).doubleValue();
      Double roundedComputed = Double.valueOf(CommonUtils.roundTo2Decimals(computedTotal));
      Double roundedEntered = Double.valueOf(CommonUtils.roundTo2Decimals(enteredTotal));
      // keep the entered total when it matches price * quantity or differs from it by 0.1
      if ((CommonUtils.roundTo2Decimals(computedTotal).equals(CommonUtils.roundTo2Decimals(enteredTotal))) || (CommonUtils.roundTo2Decimals(Math.abs(roundedComputed.doubleValue() - roundedEntered.doubleValue())).equals("0.1")))
        return;
      // An empty or non-numeric total blocks this branch, so the total is never filled in from
      // scratch here.
      this.activity.rateEdit.setText(CommonUtils.roundTo2Decimals(computedTotal));
    }
  }
}
