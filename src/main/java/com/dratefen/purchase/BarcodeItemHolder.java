package com.dratefen.purchase;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views; each holder stays bound to the ProductListAdapter that made it.
 */
final class BarcodeItemHolder
{
  TextView amountView;
  TextView itemNoView;
  TextView nameView;
  TextView priceView;
  TextView qtyView;
  ImageView imageView;
  final ProductListAdapter adapter;
  
  private BarcodeItemHolder(ProductListAdapter paramProductListAdapter) {
    this.adapter = paramProductListAdapter;
  }

  /**
   * The byte argument is ignored; it only opens the private constructor to the package.
   */
  BarcodeItemHolder(ProductListAdapter paramProductListAdapter, byte unused) {
    this(paramProductListAdapter);
  }
}
