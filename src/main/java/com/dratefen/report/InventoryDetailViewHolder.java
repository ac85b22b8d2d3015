/*
 * Caches the child views of one inventory-detail list item, so InventoryDetailAdapter.getView can
 * skip findViewById on recycled rows.
 */
package com.dratefen.report;

import android.widget.ImageView;
import android.widget.TextView;

final class InventoryDetailViewHolder {
	TextView nameView;
	TextView businessTypeView;
	TextView dateView;
	TextView priceView;
	TextView countView;
	TextView amountView;
	ImageView imageView;

	final InventoryDetailAdapter adapter;

	InventoryDetailViewHolder(InventoryDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
