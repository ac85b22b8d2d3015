/*
 * Drives the amount fields from the discount percent, using the activity's totalAmount as the base
 * rather than any text field. An empty discount restores both fields to the full base, and any
 * other non-numeric text leaves them as they are.
 */
package com.dratefen.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.utils.CommonUtils;

final class BarcodeRateToPriceWatcher
  implements TextWatcher
{
  final PurchaseBarcode activity;

  BarcodeRateToPriceWatcher(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void afterTextChanged(Editable s)
  {
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  /**
   * Applies the discount percent to totalAmount and writes the same rounded value into both actual
   * amount and cost. For example, 75 on base 80 gives 60.
   */
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    String str = this.activity.discountEdit.getText().toString();
    if (!TextUtils.isEmpty(str) && CommonUtils.isNumeric(str))
      {
        double d1 = Double.valueOf(str).doubleValue();
        double d2 = this.activity.totalAmount;
        double d3 = d1 / 100.0D * d2;
        // Parsing the rounded string back to a double and printing it with String.valueOf shows
        // Double's own text, such as 60.0, rather than the rounded string.
        double d4 = Double.parseDouble(CommonUtils.roundTo2Decimals(d3));
        this.activity.actualAmountEdit.setText(String.valueOf(d4));
        this.activity.totalView.setText(String.valueOf(Double.parseDouble(CommonUtils.roundTo2Decimals(d3))));
      }
      else if (TextUtils.isEmpty(str))
      {
        // With no discount entered, the base is shown unreduced, in the rounded-string form.
        double d1 = Double.valueOf(this.activity.totalAmount).doubleValue();
        this.activity.actualAmountEdit.setText(CommonUtils.roundTo2Decimals(d1));
        this.activity.totalView.setText(CommonUtils.roundTo2Decimals(d1));
      }
  }
}
