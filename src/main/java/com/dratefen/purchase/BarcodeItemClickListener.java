/*
 * Opens a tapped purchase row for editing: it switches the activity to edit mode, remembers the
 * row and its product, and copies the row's text values into the edit fields.
 */
package com.dratefen.purchase;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class BarcodeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PurchaseBarcode activity;

  BarcodeItemClickListener(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.activity.enableEditMode();
    this.activity.selectedIndex = position;
    // The product is looked up in productList by list position, so productList must stay in the
    // same order as the adapter's rows.
    this.activity.product = this.activity.productList.get(this.activity.selectedIndex);
    // The confirm button is hidden while a listed row is selected.
    this.activity.confirmButton.setVisibility(View.GONE);

    this.activity.itemAdapter = ((PurchaseItemAdapter)this.activity.itemListView.getAdapter());
    // Each row is a HashMap keyed by field name; its values are cast to CharSequence for the
    // views.
    HashMap row = (HashMap)this.activity.itemAdapter.getItem(position);
    this.activity.productNameView.setText((CharSequence)row.get("ProductName"));
    this.activity.quantityEdit.setText((CharSequence)row.get("ProductQty"));
    this.activity.priceEdit.setText((CharSequence)row.get("Price"));
    this.activity.sheetNoEdit.setText((CharSequence)row.get("itemNo"));
    this.activity.storeNameView.setText((CharSequence)row.get("storeName"));
    this.activity.barcodeView.setText((CharSequence)row.get("barcode"));
    this.activity.skuView.setText((CharSequence)row.get("sku"));
    this.activity.showEditScreen();
  }
}
