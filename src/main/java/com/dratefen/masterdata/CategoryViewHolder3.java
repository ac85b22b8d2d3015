/*
 * Holds the name label and button of one ProductCategoryAdapter row, kept on the row view as its
 * tag.
 */
package com.dratefen.masterdata;

import android.widget.Button;
import android.widget.TextView;

final class CategoryViewHolder3
{
  TextView nameView;
  Button deleteButton;
  final ProductCategoryAdapter adapter;
  
  CategoryViewHolder3(ProductCategoryAdapter adapter)
  {
    this.adapter = adapter;
  }
}
