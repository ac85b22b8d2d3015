/*
 * Backs a ListView with the inventory-detail rows held by the owning ReportInventoryDetail screen,
 * one string map per row. getView inflates the item layout only for a new view and caches its
 * child views in an InventoryDetailViewHolder stored as the view's tag. It then fills the text
 * fields from the row's keys. The product image is shown only when the "is_show_image" preference
 * read at construction is "1"; its address is built from the row's MerchantID and ProductID and
 * handed to ImageLoader.
 */
package com.dratefen.report;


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

final class InventoryDetailAdapter extends BaseAdapter {
	final ReportInventoryDetail detail;
	private boolean forceImageReload = false;

	private ImageLoader imageLoader;
	private SharedPreferences prefs;
	private String showImageSetting;

	InventoryDetailAdapter(final ReportInventoryDetail detail) {
		this.detail = detail;

		imageLoader = new ImageLoader(detail);
		prefs = PreferenceManager.getDefaultSharedPreferences(detail);
		// The setting is read once, so a preference change reaches only a newly built adapter; a
		// missing key counts as "1".
		showImageSetting = prefs.getString("is_show_image", "1");
	}

	/**
	 * @return the imageLoader
	 */
	public final ImageLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public final int getCount() {
		// Counts come straight from detail.rows, so whoever changes that list must call
		// notifyDataSetChanged afterwards.
		return detail.rows.size();
	}

	@Override
	public final Object getItem(int position) {
		return detail.rows.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view,
			ViewGroup parent) {
		InventoryDetailViewHolder holder;
		if (view == null) {
			view = detail.getLayoutInflater().inflate(
					R.layout.report_inventory_detail_item_view, null);
			holder = new InventoryDetailViewHolder(this);
			holder.nameView = ((TextView) view
					.findViewById(R.id.name));
			holder.businessTypeView = ((TextView) view
					.findViewById(R.id.businessType));
			holder.dateView = ((TextView) view
					.findViewById(R.id.date));
			holder.priceView = ((TextView) view
					.findViewById(R.id.price));
			holder.countView = ((TextView) view
					.findViewById(R.id.count));
			holder.amountView = ((TextView) view
					.findViewById(R.id.amount));
			holder.imageView = ((ImageView) view
					.findViewById(R.id.img));
			// Visibility is set only when the view is inflated; the setting never changes within
			// one adapter, so recycled views already carry the right state.
			if ("1".equals(showImageSetting)) {
				holder.imageView.setVisibility(View.VISIBLE);
			}else {
				holder.imageView.setVisibility(View.GONE);
			}
			view.setTag(holder);
		} else {
			holder = (InventoryDetailViewHolder) view
					.getTag();
		}

		HashMap<String, String> row = detail.rows
				.get(position);
		// Resets to the placeholder first, so a recycled view does not keep showing the previous
		// row's picture while the new one loads.
		holder.imageView.setImageResource(R.drawable.img);

		if ("1".equals(showImageSetting)) {
			String imgUrl = "http://upload.store.example/"
					+ row.get("MerchantID") + "/"
					+ row.get("ProductID") + "/"
					+ row.get("ProductID") + ".jpg";
			if (!forceImageReload) {
				imageLoader.DisplayImage(imgUrl,
						holder.imageView, false);
			} else {
				imageLoader.DisplayImage(imgUrl,
						holder.imageView, true);
			}
		}

		holder.nameView.setText(row
				.get("name"));
		holder.businessTypeView.setText(row
				.get("business_type"));
		
		holder.dateView.setText(row
				.get("date"));
		holder.priceView.setText(row
				.get("price"));
		holder.countView.setText(row
				.get("count"));
		holder.amountView.setText(row
				.get("amount"));
		return view;
	}
}
