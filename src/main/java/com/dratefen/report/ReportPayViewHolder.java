/*
 * Caches a row's text and image views so ReportPayDetailAdapter can refill a recycled row without
 * calling findViewById again.
 */
package com.dratefen.report;

import android.widget.ImageView;
import android.widget.TextView;

final class ReportPayViewHolder {

	TextView nameView; // 商品名称
	TextView amountView; // 总额
	TextView priceView;
	TextView quantityView; // 数量
	TextView idView; // 流水号
	ImageView imageView;

	final ReportPayDetailAdapter adapter;

	ReportPayViewHolder(final ReportPayDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
