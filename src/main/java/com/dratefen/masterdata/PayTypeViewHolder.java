package com.dratefen.masterdata;

import android.widget.TextView;

final class PayTypeViewHolder
{
  TextView nameView;
  final CostManager manager;

  private PayTypeViewHolder(CostManager paramCostManager)
  {
    this.manager = paramCostManager;
  }

  /**
   * The byte argument is ignored. This constructor only delegates to the private one.
   */
  PayTypeViewHolder(CostManager paramCostManager, byte paramByte)
  {
    this(paramCostManager);
  }
}
