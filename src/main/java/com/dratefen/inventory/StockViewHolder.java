/*
 * Caches the views of one StockAdapter row, stored as the row's tag, so a recycled row is bound
 * without looking up its views again.
 */
package com.dratefen.inventory;

import android.widget.ImageView;
import android.widget.TextView;

final class StockViewHolder {

	final StockAdapter outer;

	StockViewHolder(StockAdapter outer) {
		this.outer = outer;
	}

	TextView stockName; // 盘点名称
	TextView productId; // 商品编码
	TextView productName;// 商品名称
	TextView stockPrice; // 盘点单价
	TextView stockAmount; // 盘点金额
	TextView quantity; // 盘点数量
	ImageView productImage;
}
