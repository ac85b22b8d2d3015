package com.dratefen.purchase;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches row views, so findViewById runs only when a row is inflated.
 */
final class CostDetailViewHolder {
	TextView nameView;
	TextView amountView;
	TextView orderNoView;
	ImageView imageView;
	final CostDetailAdapter adapter;

	private CostDetailViewHolder(CostDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * Package entry point. The byte argument is ignored.
	 */
	CostDetailViewHolder(CostDetailAdapter adapter, byte unused) {
		this(adapter);
	}
}
