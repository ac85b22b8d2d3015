/*
 * Plain holder for the views of one ProductListAdapter row, plus a reference back to that adapter.
 */
package com.dratefen.purchase;

import android.widget.ImageView;
import android.widget.TextView;

final class BarcodeItemHolder
{
  TextView amountView;
  TextView itemNoView;
  TextView nameView;
  TextView priceView;
  TextView qtyView;
  ImageView imageView;
  final ProductListAdapter adapter;
  
  BarcodeItemHolder(ProductListAdapter adapter) {
    this.adapter = adapter;
  }
}
