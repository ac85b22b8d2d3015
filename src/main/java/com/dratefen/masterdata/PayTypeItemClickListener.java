package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * A tap opens CostManagerDetail in edit mode for that pay type, with request code 1.
 */
final class PayTypeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CostManager manager;

  PayTypeItemClickListener(CostManager paramCostManager)
  {
    this.manager = paramCostManager;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent(this.manager.activity, CostManagerDetail.class);
    localIntent.putExtra("intentType", "edit");
    // The position indexes the adapter's list directly, so that list must match the rows on
    // screen.
    localIntent.putExtra("paytype", (Serializable)this.manager.adapter.getPayTypes().get(paramInt));
    this.manager.startActivityForResult(localIntent, 1);
  }
}
