/*
 * Adapter that shows the purchase screen's item rows in a list; each row is a map of text values
 * keyed by name. Rows are read straight from the screen's list, so the count and contents follow
 * it. When the image preference is on, product images are loaded by URL through an image loader;
 * otherwise the image view is hidden.
 */
package com.dratefen.purchase;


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

final class ProductListAdapter extends BaseAdapter {
	private ProductListAdapter(Purchase purchase) {
		super();
		this.purchase = purchase;
		imageLoader = new ImageLoader(purchase);
		// The image preference is read once here, so a later change to it only takes effect in a
		// new adapter.
		preferences = PreferenceManager.getDefaultSharedPreferences(purchase);
		showImageSetting = preferences.getString("is_show_image", "1");//是否显示商品图片 0:否; 1:是
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	ProductListAdapter(Purchase purchase, byte byte0) {
		this(purchase);
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public int getCount() {
		return purchase.itemRows.size();
	}

	public Object getItem(int position) {
		return purchase.itemRows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BarcodeItemHolder barcodeitemholder;
		// A new row view is inflated and its child views are looked up once, then kept in a holder
		// on the view's tag; recycled views reuse that holder.
		if (convertView == null) {
			convertView = purchase.getLayoutInflater().inflate(
					R.layout.barcode_item_darktheme, null);
			barcodeitemholder = new BarcodeItemHolder(this);
			barcodeitemholder.nameView = (TextView) convertView
					.findViewById(R.id.product_title);
			barcodeitemholder.amountView = (TextView) convertView
					.findViewById(R.id.amount);
			barcodeitemholder.priceView = (TextView) convertView
					.findViewById(R.id.price);
			barcodeitemholder.qtyView = (TextView) convertView
					.findViewById(R.id.quantity_textview);
			barcodeitemholder.itemNoView = (TextView) convertView
					.findViewById(R.id.itemno_text);
			barcodeitemholder.imageView = (ImageView) convertView
					.findViewById(R.id.product_img);
			if ("1".equals(showImageSetting))
				barcodeitemholder.imageView.setVisibility(View.VISIBLE);
			else
				barcodeitemholder.imageView.setVisibility(View.GONE);
			convertView.setTag(barcodeitemholder);
		} else {
			barcodeitemholder = (BarcodeItemHolder) convertView.getTag();
		}
		HashMap hashmap = (HashMap) purchase.itemRows.get(position);
		String productId = (String) hashmap.get("Product");
		// The default image is set on every bind, so a recycled view does not keep a previous
		// row's picture while the new one loads.
		barcodeitemholder.imageView.setImageResource(R.drawable.img_dialog_default);
		if ("1".equals(showImageSetting)) {
			// The URL joins a fixed host, the merchant ID and the row's product ID, which serves
			// both as the folder and as the file name.
			String imageUrl = (new StringBuilder()).append("http://img.shop.example/").append(purchase.merchantId).append("/").append(productId).append("/").append(productId).append(".jpg").toString();
			// useCache is set false in the initializer and not changed in this class, so the
			// loader gets false here.
			if (!useCache)
				imageLoader.DisplayImage(imageUrl, barcodeitemholder.imageView, false);
			else
				imageLoader.DisplayImage(imageUrl, barcodeitemholder.imageView, true);
		}

		barcodeitemholder.nameView.setText((CharSequence) hashmap.get("ProductName"));
		barcodeitemholder.amountView.setText((CharSequence) hashmap.get("Amount"));
		barcodeitemholder.priceView.setText((CharSequence) hashmap.get("Price"));
		barcodeitemholder.qtyView.setText((CharSequence) hashmap.get("ProductQty"));
		barcodeitemholder.itemNoView.setText((CharSequence) hashmap.get("itemNo"));
		return convertView;
	}

	private ImageLoader imageLoader;
	private SharedPreferences preferences;
	private String showImageSetting;
	private boolean useCache;	
	final Purchase purchase;

	{
		useCache = false;
	}
}
