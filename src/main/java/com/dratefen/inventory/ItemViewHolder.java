/*
 * Caches the image and text views of one product row, together with the InOutProductAdapter that
 * owns the row.
 */
package com.dratefen.inventory;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView imageView;
	TextView priceText;
	TextView itemNoText;
	TextView amountText;
	TextView nameText;
	TextView quantityText;
	final InOutProductAdapter adapter;

	ItemViewHolder(InOutProductAdapter adapter) {
		this.adapter = adapter;
	}
}
