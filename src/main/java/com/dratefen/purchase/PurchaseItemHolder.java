/*
 * Holds the text and image views of one PurchaseItemAdapter row; the adapter stores it as the row
 * view's tag so the view can be reused.
 */
package com.dratefen.purchase;

import android.widget.ImageView;
import android.widget.TextView;

final class PurchaseItemHolder
{
  TextView amountView;
  TextView itemNoView;
  TextView nameView;
  TextView priceView;
  TextView qtyView;
  ImageView imageView;
  final PurchaseItemAdapter adapter;
  
  PurchaseItemHolder(PurchaseItemAdapter itemAdapter) {
    this.adapter = itemAdapter;
  }
}
