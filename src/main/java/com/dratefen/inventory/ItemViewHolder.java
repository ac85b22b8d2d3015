package com.dratefen.inventory;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView imageView;
	TextView dateText;
	TextView priceText;
	TextView codeText;
	TextView nameText;
	TextView quantityText;
	final InOutProductAdapter adapter;

	private ItemViewHolder(InOutProductAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The marker byte is ignored; this only delegates to the private constructor.
	 */
	ItemViewHolder(InOutProductAdapter adapter, byte marker) {
		this(adapter);
	}
}
