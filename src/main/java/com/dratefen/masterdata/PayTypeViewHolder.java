/*
 * Holds the name TextView of one recycled pay type row.
 */
package com.dratefen.masterdata;

import android.widget.TextView;

final class PayTypeViewHolder
{
  TextView nameView;
  final CostManager manager;

  PayTypeViewHolder(CostManager manager)
  {
    this.manager = manager;
  }
}
