/*
 * Opens CostManagerDetail in edit mode for the tapped pay type, passing it as a Serializable extra
 * under request code 1.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class PayTypeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CostManager manager;

  PayTypeItemClickListener(CostManager costManager)
  {
    this.manager = costManager;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(this.manager.activity, CostManagerDetail.class);
    intent.putExtra("intentType", "edit");
    // The position indexes the adapter's backing list directly, so the list and the adapter must
    // stay in step.
    intent.putExtra("paytype", (Serializable)this.manager.adapter.getPayTypes().get(position));
    this.manager.startActivityForResult(intent, 1);
  }
}
