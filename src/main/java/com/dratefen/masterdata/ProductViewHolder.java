/*
 * Holds the views of one product row. ProductListAdapter fills it once when the row is inflated
 * and takes it from the view tag after that.
 */
package com.dratefen.masterdata;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ProductViewHolder {
	TextView nameView;
	TextView priceView;
	TextView qtyView;
	TextView categoryView;
	ImageView imageView;
	TextView skuView;
	final Product product;
	LinearLayout skuLayout;
	TextView priceLabelView;

	ProductViewHolder(Product productPage) {
		product = productPage;
	}
}
