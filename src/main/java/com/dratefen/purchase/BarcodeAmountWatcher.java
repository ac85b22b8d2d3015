package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

final class BarcodeAmountWatcher
  implements TextWatcher
{
  final PurchaseBarcode activity;

  BarcodeAmountWatcher(PurchaseBarcode activity) {
    this.activity = activity;
  }

  /**
   * Derives the unit price as total ÷ quantity once editing ends. For example, total 10 and
   * quantity 4 give a price of 2.5.
   */
  public final void afterTextChanged(Editable s)
  {
    String str1 = this.activity.rateEdit.getText().toString();
    if ((TextUtils.isEmpty(str1)) || (!CommonUtils.isNumeric(str1)))
      return;
    String str2 = this.activity.priceEdit.getText().toString();
    String str3 = this.activity.quantityEdit.getText().toString().trim();
    if ((TextUtils.isEmpty(str3)) || (TextUtils.isEmpty(str2)) || (!CommonUtils.isNumeric(str2)) || (!CommonUtils.isNumeric(str3)))
      return;
    double d1 = Double.valueOf(str3).doubleValue();
    // Stops when price × quantity already rounds to the typed total, so a consistent row is not
    // rewritten.
    if (CommonUtils.roundTo2Decimals(d1 * Double.valueOf(str2).doubleValue()).equals(str1))
      return;
    // A zero or negative quantity leaves the price alone and avoids dividing by zero.
    if (d1 > 0.0D)
    {
      double d2 = Double.valueOf(str1).doubleValue() / d1;
      this.activity.priceEdit.setText(CommonUtils.roundTo2Decimals(d2));
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
