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

  /**
   * Sets discount to actual / cost * 100, so cost 80 and actual 60 give 75. Skipped unless both
   * fields are numeric and cost is above zero.
   */
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    String str1 = this.activity.totalView.getText().toString();
    String str2 = this.activity.actualAmountEdit.getText().toString();
    if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)) && (CommonUtils.isNumeric(str1)) && (CommonUtils.isNumeric(str2)))
    {
      double d1 = Double.valueOf(str1).doubleValue();
      double d2 = Double.valueOf(str2).doubleValue();
      if (d1 > 0.0D)
        this.activity.discountEdit.setText(String.valueOf(CommonUtils.roundTo2Decimals(100.0D * d2 / d1)));
    }
  }
}
