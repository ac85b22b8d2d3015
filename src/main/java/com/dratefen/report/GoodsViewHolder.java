/*
 * Holds the child views of one goods row so GoodsAdapter can rebind a recycled view without
 * calling findViewById again; the adapter fills the fields when it inflates the row.
 */
package com.dratefen.report;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodsViewHolder {

	final GoodsAdapter adapter;

	GoodsViewHolder(GoodsAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	TextView dayView;

	TextView totalCountView;

	TextView totalIncomeView;

	TextView totalCostView;

	TextView totalProfitView;

	ImageView imageView;

}
