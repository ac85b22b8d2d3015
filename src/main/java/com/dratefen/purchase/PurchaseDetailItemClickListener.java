/*
 * Shows the details of a tapped purchase line: the row map from the PurchaseItemAdapter2 list is
 * copied into the detail views, then the detail panel is shown.
 */
package com.dratefen.purchase;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PurchaseDetailItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PurchaseDetail activity;

  PurchaseDetailItemClickListener(PurchaseDetail activity) {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    PurchaseItemAdapter2 adapter = (PurchaseItemAdapter2)this.activity.itemListView.getAdapter();
    HashMap<?,?> row = (HashMap<?,?>)adapter.getItem(position);
    // A null row skips the update. The row's keys, such as BarCode and Quantity, differ from those
    // used by the barcode screen's rows.
    if (row != null)
    {
      this.activity.storeNameView.setText((CharSequence)row.get("storeName"));
      this.activity.itemIdView.setText((CharSequence)row.get("ItemID"));
      this.activity.productIdView.setText((CharSequence)row.get("ProductID"));
      this.activity.barcodeView.setText((CharSequence)row.get("BarCode"));
      this.activity.quantityView.setText((CharSequence)row.get("Quantity"));
      this.activity.priceView.setText((CharSequence)row.get("Price"));
      this.activity.amountView.setText((CharSequence)row.get("amount"));
      this.activity.showItemDetail();
    }
  }
}
