package com.dratefen.masterdata;

import android.widget.TextView;

final class PayTypeViewHolder
{
  TextView nameView;
  final CostManager manager;

  PayTypeViewHolder(CostManager paramCostManager)
  {
    this.manager = paramCostManager;
  }
}
