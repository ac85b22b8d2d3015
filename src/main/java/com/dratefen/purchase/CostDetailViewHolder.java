/*
 * Caches one row's four views so that CostDetailAdapter looks them up only when the row is
 * inflated.
 */
package com.dratefen.purchase;

import android.widget.ImageView;
import android.widget.TextView;

final class CostDetailViewHolder {
	TextView nameView;
	TextView amountView;
	TextView orderNoView;
	ImageView imageView;
	final CostDetailAdapter adapter;

	CostDetailViewHolder(CostDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
