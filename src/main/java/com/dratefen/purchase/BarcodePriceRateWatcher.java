/*
 * Recomputes the discount percent on each change. When the total and the actual amount are both
 * numeric and the total is above zero, discountEdit gets the actual amount divided by the total,
 * times 100, rounded to two decimals.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

final class BarcodePriceRateWatcher
  implements TextWatcher
{
  final PurchaseBarcode activity;

  BarcodePriceRateWatcher(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void afterTextChanged(Editable s)
  {
  }

  public final void beforeTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    String totalText = this.activity.totalView.getText().toString();
    String actualText = this.activity.actualAmountEdit.getText().toString();
    if ((!TextUtils.isEmpty(totalText)) && (!TextUtils.isEmpty(actualText)) && (CommonUtils.isNumeric(totalText)) && (CommonUtils.isNumeric(actualText)))
    {
      double total = Double.valueOf(totalText).doubleValue();
      double actual = Double.valueOf(actualText).doubleValue();
      // A zero or negative total is skipped to avoid a division by zero; actual 60 on total 80
      // gives 75.
      if (total > 0.0D)
        this.activity.discountEdit.setText(String.valueOf(CommonUtils.roundTo2Decimals(100.0D * actual / total)));
    }
  }
}
