package com.dratefen.purchase;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views; each holder stays bound to the ProductListAdapter that made it.
 */
final class BarcodeItemHolder
{
  TextView amountView_;
  TextView itemNoView_;
  TextView nameView_;
  TextView priceView_;
  TextView qtyView_;
  ImageView imageView_;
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
