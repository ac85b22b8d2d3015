/*
 * Supplies the rows of the pay-detail list from the HashMap entries in detail.items, and reuses
 * inflated views through a ReportPayViewHolder stored as each view's tag. The show-image setting
 * is read once from the default shared preferences when the adapter is built, so changing it later
 * has no effect until a new adapter is created. When images are on, each row's picture is
 * requested through ImageLoader, using an address built from the merchant id and the row's Product
 * value.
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

final class ReportPayDetailAdapter extends BaseAdapter {

	final ReportPayDetail detail;

	private ImageLoader imageLoader;
	private boolean reloadImages = false;

	private SharedPreferences prefs;
	private String showImageSetting;

	ReportPayDetailAdapter(final ReportPayDetail detail) {
		super();
		this.detail = detail;
		imageLoader = new ImageLoader(detail);
		prefs = PreferenceManager.getDefaultSharedPreferences(detail);
		// Any value other than "1" hides the image view; the default "1" means images are shown
		// when the preference was never saved.
		showImageSetting = prefs.getString("is_show_image", "1");

	}

	@Override
	public final int getCount() {
		return detail.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return detail.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are simply the positions, so an id follows the position rather than the item if
		// detail.items changes order.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReportPayViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the list does not apply the row root's layout
			// params during inflation.
			convertView = detail.getLayoutInflater().inflate(
					R.layout.item_reportpay_detail, null);
			holder = new ReportPayViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_text);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.amount_text);

			holder.priceView = (TextView) convertView
					.findViewById(R.id.price_text);

			holder.quantityView = (TextView) convertView
					.findViewById(R.id.quantity_text);

			holder.idView = (TextView) convertView.findViewById(R.id.id_text);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image_view);

			// Visibility is set only when a row is first inflated, and recycled rows keep it; this
			// holds because showImageSetting never changes for this adapter.
			if ("1".equals(showImageSetting)) {
				holder.imageView.setVisibility(View.VISIBLE);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ReportPayViewHolder) convertView
					.getTag();
		}

		HashMap<String, String> map = detail.items
				.get(position);

		// The placeholder is set on every bind, so a recycled view does not show the previous
		// row's picture while the new one loads.
		holder.imageView
				.setImageResource(R.drawable.pic_nophoto);

		if ("1".equals(showImageSetting)) {
			String url = "http://upload.store.example/" + detail.merchantId + "/"
					+ map.get("Product") + "/" + map.get("Product") + ".jpg";
			if (!reloadImages) {
				imageLoader.DisplayImage(url, holder.imageView, false);
			} else {
				imageLoader.DisplayImage(url, holder.imageView, true);
			}
		}

		// The name view shows the ProductID value, and any missing key sets null text.
		holder.nameView.setText(map.get("ProductID"));
		holder.amountView.setText(map.get("amount"));

		holder.priceView.setText(map.get("Price"));

		holder.quantityView.setText(map.get("Quantity"));

		holder.idView.setText(map.get("_id"));

		return convertView;
	}

}
