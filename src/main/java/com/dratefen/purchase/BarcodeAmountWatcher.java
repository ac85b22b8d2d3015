/*
 * Keeps the unit price in step with an edited total. When the total, price and quantity fields all
 * hold numbers, it sets priceEdit to the total divided by the quantity, rounded to two decimals.
 */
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

  public final void afterTextChanged(Editable s)
  {
    String totalText = this.activity.rateEdit.getText().toString();
    if ((TextUtils.isEmpty(totalText)) || (!CommonUtils.isNumeric(totalText)))
      return;
    String priceText = this.activity.priceEdit.getText().toString();
    String quantityText = this.activity.quantityEdit.getText().toString().trim();
    if ((TextUtils.isEmpty(quantityText)) || (TextUtils.isEmpty(priceText)) || (!CommonUtils.isNumeric(priceText)) || (!CommonUtils.isNumeric(quantityText)))
      return;
    double quantity = Double.valueOf(quantityText).doubleValue();
    // Returning when the rounded price times quantity already equals the total text leaves
    // priceEdit alone, so a total that was just computed from the price does not rewrite the
    // price.
    if (CommonUtils.roundTo2Decimals(quantity * Double.valueOf(priceText).doubleValue()).equals(totalText))
      return;
    // A zero or negative quantity is skipped, which avoids a division by zero; for example, total
    // 10 over quantity 4 gives price 2.5.
    if (quantity > 0.0D)
    {
      double price = Double.valueOf(totalText).doubleValue() / quantity;
      this.activity.priceEdit.setText(CommonUtils.roundTo2Decimals(price));
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
