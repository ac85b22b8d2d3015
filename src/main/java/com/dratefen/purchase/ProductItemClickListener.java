/*
 * When a row of the product list is tapped, puts the purchase screen into edit mode for that row.
 * It records the row index and the matching selected product, hides the confirm button, and copies
 * the row's stored text values into the edit fields.
 */
package com.dratefen.purchase;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {
	ProductItemClickListener(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		purchase.setEditing();
		purchase.editIndex = position;
		// The tapped position indexes both the selected-products list and the adapter rows, so the
		// two lists must stay in the same order.
		purchase.selectedProduct = purchase.selectedProducts.get(purchase.editIndex);
		purchase.confirmButton.setVisibility(View.GONE);
		purchase.itemAdapter = (Purchase.ProductListAdapter) purchase.itemListView.getAdapter();
		HashMap map = (HashMap) purchase.itemAdapter.getItem(position);
		purchase.productNameText.setText((CharSequence) map.get("ProductName"));
		purchase.quantityEditText.setText((CharSequence) map.get("ProductQty"));
		purchase.priceEditText.setText((CharSequence) map.get("Price"));
		purchase.lineNumberEditText.setText((CharSequence) map.get("itemNo"));
		purchase.storeNameText.setText((CharSequence) map.get("storeName"));
		purchase.barcodeEditText.setText((CharSequence) map.get("barcode"));
		purchase.skuEditText.setText((CharSequence) map.get("sku"));
		purchase.enterEditMode();		
	}

	final Purchase purchase;
}
