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

  /**
   * Copies the tapped row into the detail views. A null row leaves them unchanged.
   */
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    PurchaseItemAdapter2 localPurchaseItemAdapter2 = (PurchaseItemAdapter2)this.activity.itemListView.getAdapter();
    HashMap<?,?> localHashMap = (HashMap<?,?>)localPurchaseItemAdapter2.getItem(position);
    if (localHashMap != null)
    {
      // Keys are case-sensitive: this screen reads "BarCode", "Quantity" and "amount", which
      // differ from the barcode screen's keys.
      this.activity.storeNameView.setText((CharSequence)localHashMap.get("storeName"));
      this.activity.itemIdView.setText((CharSequence)localHashMap.get("ItemID"));
      this.activity.productIdView.setText((CharSequence)localHashMap.get("ProductID"));
      this.activity.barcodeView.setText((CharSequence)localHashMap.get("BarCode"));
      this.activity.quantityView.setText((CharSequence)localHashMap.get("Quantity"));
      this.activity.priceView.setText((CharSequence)localHashMap.get("Price"));
      this.activity.amountView.setText((CharSequence)localHashMap.get("amount"));
      this.activity.showItemDetail();
    }
  }
}
