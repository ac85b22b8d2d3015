/*
 * Row click handler for the product list, with two modes chosen by the pro_select intent extra. In
 * picking mode it returns the tapped product with result code 5 and closes the screen. Otherwise
 * it opens ProductDetail to edit that product, with request code 1.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratefen.business.data.M2Product;

import java.io.Serializable;

/**
 * 在List控件上的Item的点击监听器类
 */
final class ProductItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView adapterview, View view,
			int position, long id) {

		Intent intent;
		boolean proSelect = product.getIntent().getBooleanExtra("pro_select", false);
		if (proSelect) {
			intent = new Intent();
			// position is used directly as an index into product.products, so that list must match
			// the rows the list shows.
			intent.putExtra("product",
					(Serializable) product.products.get(position));
			product.setResult(5, intent);
			product.finish();
			return;
		}

		// ProductDetail receives the product itself, its ID and the merchant ID as separate
		// extras.
		intent = new Intent(product, ProductDetail.class);
		intent.putExtra("product", (M2Product) product.products.get(position));
		intent.putExtra("operType", "edit_product");
		product.resultType = "edit_product";
		intent.putExtra("MerchantID", product.account.getMerchantID());
		intent.putExtra("ProductID", ((M2Product) product.products.get(position))
				.getProductID());
		product.startActivityForResult(intent, 1);
	}

	final Product product;

	ProductItemClickListener(Product product) {
		this.product = product;
	}
}
