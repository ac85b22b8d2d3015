/*
 * Opens ProductChangePrice for a tapped stock row. It passes the matching M2InventoryView as
 * "object" and "quantity" as intentType, and uses request code 1, so InventoryStock reads the
 * outcome by result code.
 */
package com.dratefen.inventory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dratefen.masterdata.ProductChangePrice;

final class StockItemClickListener implements OnItemClickListener {
	final InventoryStock stock;

	StockItemClickListener(InventoryStock stock) {
		this.stock = stock;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Intent intent = new Intent(stock, ProductChangePrice.class);
		intent.putExtra("object", stock.inventoryViews.get(position));
		intent.putExtra("intentType", "quantity");
		stock.startActivityForResult(intent, 1);
	}
}
