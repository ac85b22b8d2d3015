/*
 * Renders the InventoryInOut activity's rows as product lines, one per list entry. Views are
 * recycled through an ItemViewHolder kept as the view's tag. The image preference is read once in
 * the constructor, so a change to it only takes effect in a new adapter. When images are on, each
 * row shows a placeholder and then an ImageLoader request for a URL built from the merchant id and
 * the row's ProductID.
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

/**
 * List adapter over activity.itemRows, where each row is a map of string product fields.
 */
final class InOutProductAdapter extends BaseAdapter {
	final InventoryInOut activity;

	private ImageLoader imageLoader;

	private String showImageSetting;
	private SharedPreferences preferences;

	InOutProductAdapter(InventoryInOut activity) {
		this.activity = activity;
		this.imageLoader = new ImageLoader(activity);
		// Whether product images are shown depends on this preference.
		this.preferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// Falls back to "1" when the preference was never saved; any value other than exactly "1"
		// hides images.
		this.showImageSetting = preferences.getString("is_show_image", "1");
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public int getCount() {
		// The count reads itemRows live, so after that list changes the adapter must be notified
		// before the list view redraws.
		return activity.itemRows.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.itemRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		View view;
		if (null == convertView) {
			view = activity.getLayoutInflater().inflate(
					R.layout.item_inoutlist, null);
			holder = new ItemViewHolder(this);
			holder.nameText = (TextView) view
					.findViewById(R.id.inout_check_product_desc);
			holder.amountText = (TextView) view
					.findViewById(R.id.inout_check_product_quantity);
			holder.priceText = (TextView) view
					.findViewById(R.id.inout_check_product_date);
			holder.quantityText = (TextView) view
					.findViewById(R.id.inout_check_item_count);
			holder.itemNoText = (TextView) view
					.findViewById(R.id.inout_check_product_amount);
			holder.imageView = (ImageView) view
					.findViewById(R.id.product_image);
			// Visibility is set only when a view is first inflated; recycled views keep it, which
			// matches because the setting is fixed for the adapter's life.
			if ("1".equals(showImageSetting)) {
				holder.imageView.setVisibility(View.VISIBLE);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
		}
		HashMap<String, String> row = activity.itemRows
				.get(position);
		// The placeholder is set first so a recycled view does not keep showing the previous row's
		// image while the new one loads.
		holder.imageView
				.setImageResource(R.drawable.default_product_image);
		if ("1".equals(showImageSetting)) {
			String url = "http://img.shop.example/"+activity.merchantId+"/"+row.get("ProductID")+"/"+row.get("ProductID")+".jpg";
			if (!reloadImages) {
				imageLoader.DisplayImage(url, holder.imageView, false);
			} else {
				imageLoader.DisplayImage(url, holder.imageView, true);
			}
		}
		holder.nameText.setText(row.get("ProductName"));
		holder.amountText.setText(row.get("Amount"));
		holder.priceText.setText(row.get("Price"));
		holder.quantityText.setText(row.get("ProductQty"));
		holder.itemNoText.setText(row.get("itemNo"));

		return view;
	}

	private boolean reloadImages = false;
}
