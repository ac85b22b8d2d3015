/*
 * Shows the InventoryStock activity's items as stock lines with name, product code, quantity,
 * price, amount and an optional image. Views are recycled through a StockViewHolder kept as the
 * view's tag. The image preference is read once when the adapter is built.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratefen.myhttpimage.ImageLoader;

import java.util.HashMap;

final class StockAdapter extends BaseAdapter {
	final InventoryStock stock;

	private ImageLoader imageLoader;
	private boolean reloadImages = false;

	private String showImageSetting;
	private SharedPreferences preferences;

	StockAdapter(InventoryStock stock) {
		this.stock = stock;
		this.imageLoader = new ImageLoader(stock);
		// Whether product images are shown depends on this preference.
		this.preferences = PreferenceManager
				.getDefaultSharedPreferences(stock);
		// Falls back to "1" when unset; only exactly "1" shows images.
		this.showImageSetting = preferences.getString("is_show_image", "1");
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public int getCount() {
		// Count and items come straight from stock.items, so changes to that list appear only
		// after the adapter is notified.
		return stock.items.size();
	}

	@Override
	public Object getItem(int position) {
		return stock.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so they shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockViewHolder holder;
		View view;
		if (null == convertView) {
			view = stock.getLayoutInflater().inflate(R.layout.item_stock,
					null);
			holder = new StockViewHolder(this);
			holder.stockName = (TextView) view
					.findViewById(R.id.stock_product_name);
			holder.productId = (TextView) view
					.findViewById(R.id.stock_product_id);
			holder.productName = (TextView) view
					.findViewById(R.id.stock_check_product_name);

			holder.quantity = (TextView) view
					.findViewById(R.id.stock_check_quantity);
			holder.stockPrice = (TextView) view
					.findViewById(R.id.stock_check_price);
			holder.stockAmount = (TextView) view
					.findViewById(R.id.stock_check_amout);
			holder.productImage = (ImageView) view
					.findViewById(R.id.product_image);

			// Applied only on inflation; recycled views keep the visibility they were created
			// with, which stays correct because the setting is fixed for the adapter's life.
			if ("1".equals(showImageSetting)) {
				holder.productImage.setVisibility(View.VISIBLE);
			} else {
				holder.productImage.setVisibility(View.GONE);
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (StockViewHolder) view.getTag();
		}
		HashMap<String, String> row = stock.items
				.get(position);
		// The placeholder is set before each load so a reused view does not keep the image of the
		// row it showed before.
		holder.productImage.setImageResource(R.drawable.default_product_image);

		if ("1".equals(showImageSetting)) {

			// The keys here are productID, stockName and so on, unlike InOutProductAdapter's
			// ProductID, so rows must be built with exactly these names.
			String url = "http://img.shop.example/" + stock.merchantID + "/"
					+ row.get("productID") + "/" + row.get("productID") + ".jpg";
			if (!reloadImages) {
				imageLoader.DisplayImage(url, holder.productImage, false);
			} else {
				imageLoader.DisplayImage(url, holder.productImage, true);
			}
		}
		holder.stockName.setText(row.get("stockName"));
		holder.productId.setText(row.get("productID"));
		holder.productName.setText(row.get("productName"));
		holder.quantity.setText(row.get("quantity"));
		holder.stockPrice.setText(row.get("stockPrice"));
		holder.stockAmount.setText(row.get("stockAmount"));

		return view;
	}
}
