package com.dratefen.masterdata;

import android.widget.Button;
import android.widget.TextView;

final class CategoryViewHolder3
{
  TextView nameView;
  Button deleteButton;
  final ProductCategoryAdapter adapter;
  
  private CategoryViewHolder3(ProductCategoryAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  CategoryViewHolder3(ProductCategoryAdapter adapter, byte unused)
  {
    this(adapter);
  }
}
