package com.dratefen.masterdata;

import android.widget.Button;
import android.widget.TextView;

final class SubCategoryViewHolder
{
  TextView nameView;
  Button deleteButton;
  final SubCategoryAdapter adapter;
  
  private SubCategoryViewHolder(SubCategoryAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  SubCategoryViewHolder(SubCategoryAdapter adapter, byte unused)
  {
    this(adapter);
  }
}
