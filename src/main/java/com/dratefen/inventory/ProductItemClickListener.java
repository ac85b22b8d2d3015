/*
 * Opens the edit form for a tapped item row. It selects the matching product, hides the save
 * button and copies the row's name, quantity, price, barcode and sku into the form.
 */
package com.dratefen.inventory;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final InventoryInOut activity;

	ProductItemClickListener(InventoryInOut activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, final View view,
			int position, long id) {
		activity.selectedIndex = position;
		// The position indexes both selectedProducts and the adapter's rows, so the two lists must
		// hold items in the same order.
		activity.product = activity.selectedProducts.get(activity.selectedIndex);
		activity.saveButton.setVisibility(View.GONE);
		activity.itemAdapter = (InOutProductAdapter) activity.itemListView
				.getAdapter();
		HashMap<String, String> rowData = (HashMap<String, String>) activity.itemAdapter
				.getItem(position);

		activity.productNameView.setText(rowData.get("ProductName"));
		activity.quantityEdit.setText(rowData
				.get("ProductQty"));
		activity.priceEdit.setText(rowData.get("Price"));
		activity.barcodeEdit.setText(rowData.get("barcode"));
		activity.skuEdit.setText(rowData.get("sku"));

		activity.showForm();
	}
}
