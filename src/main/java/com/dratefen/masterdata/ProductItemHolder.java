package com.dratefen.masterdata;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the row views of the quick-select lists (products, transaction records, sales items).
 */
final class ProductItemHolder {
	// 商品行
	ImageView productImage;
	TextView nameText;
	TextView stockText;
	TextView priceText;
	TextView priceLabel;
	TextView skuText;
	LinearLayout skuLayout;
	// 交易记录行
	TextView productNameText;
	TextView partnerText;
	TextView dateText;
	TextView itemPriceText;
	TextView amountText;
	// 销售明细行
	TextView nameView;
	TextView partnerView;
	TextView dateView;
	TextView quantityView;
	TextView amountView;
	TextView costView;
	TextView profitView;
	ImageView imageView;
	final ProductQuickSelect quickSelect;

	ProductItemHolder(ProductQuickSelect quickSelect) {
		this.quickSelect = quickSelect;
	}
}
