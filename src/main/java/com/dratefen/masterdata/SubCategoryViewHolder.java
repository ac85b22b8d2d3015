/*
 * Holds the name label and button of one SubCategoryAdapter row, kept on the row view as its tag.
 */
package com.dratefen.masterdata;

import android.widget.Button;
import android.widget.TextView;

final class SubCategoryViewHolder
{
  TextView nameView;
  Button deleteButton;
  final SubCategoryAdapter adapter;
  
  SubCategoryViewHolder(SubCategoryAdapter adapter)
  {
    this.adapter = adapter;
  }
}
