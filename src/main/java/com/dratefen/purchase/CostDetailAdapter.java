/*
 * Feeds the rows of PaymentCostDetail.itemList into a list view, with one HashMap per row. getView
 * inflates a row once and keeps its views in a CostDetailViewHolder tagged on the row. On reuse it
 * only rebinds the name, amount and order number. For tables other than payee and payment it also
 * loads a product picture through ImageLoader, but only when is_show_image equals "1".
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

final class CostDetailAdapter extends BaseAdapter {
	final PaymentCostDetail detail;
	private ImageLoader imageLoader;
	private SharedPreferences preferences;
	private boolean scrolling = false;
	private String showImage;

	CostDetailAdapter(PaymentCostDetail detail) {
		super();
		this.detail = detail;
		this.imageLoader = new ImageLoader(detail);
		this.preferences = PreferenceManager.getDefaultSharedPreferences(detail);
		// The preference is read once here, so a later change is not seen until a new adapter is
		// built. An unset key counts as "1", which shows images.
		this.showImage = this.preferences.getString("is_show_image", "1");
	}

	/**
	 * Builds the same adapter as the one-argument constructor and ignores the byte argument.
	 */
	CostDetailAdapter(PaymentCostDetail detail, byte unused) {
		this(detail);
	}

	@Override
	public final int getCount() {
		return this.detail.itemList.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.detail.itemList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CostDetailViewHolder holder;
		View view;
		if (convertView == null) {
			// With no recycled row to reuse, a fresh row is inflated and its views are looked up
			// once.
			view = this.detail.getLayoutInflater().inflate(R.layout.simpletextview_23, null);
			holder = new CostDetailViewHolder(this);
			holder.nameView = ((TextView) view.findViewById(R.id.itemNo));
			holder.amountView = ((TextView) view.findViewById(R.id.amount_value));
			holder.orderNoView = ((TextView) view.findViewById(R.id.num_value));
			holder.imageView = ((ImageView) view.findViewById(R.id.iv_image));
			// Product images are only shown for product lists, not pay/receipt sheets
			if (!this.detail.tableName.equals("payee")
					&& !this.detail.tableName.equals("payment")) {
				if ("1".equals(this.showImage)) {
					holder.imageView.setVisibility(View.VISIBLE);
				} else {
					holder.imageView.setVisibility(View.GONE);
				}
			}

			// The holder is kept on the row so a later call that passes this view as convertView
			// can skip findViewById.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = ((CostDetailViewHolder) view.getTag());
		}

		HashMap map = ((HashMap) this.detail.itemList.get(position));
		// The image is reset before any load so a reused row does not keep the image of the row it
		// showed before.
		holder.imageView.setImageResource(2130837753);
		if (!this.detail.tableName.equals("payee")
				&& !this.detail.tableName.equals("payment")
				&& "1".equals(this.showImage)) {
			// For merchant M1 and product P9, the path after the host is M1/P9/P9.jpg.
			String imageUrl = "http://upload.imagehost.example/"
					+ this.detail.merchantId + "/" + (String) map.get("Product") + "/"
					+ (String) map.get("Product") + ".jpg";
			// The third DisplayImage argument follows the scrolling flag, which starts false.
			if (!this.scrolling) {
				this.imageLoader.DisplayImage(imageUrl, holder.imageView, false);
			} else {
				this.imageLoader.DisplayImage(imageUrl, holder.imageView, true);
			}
		}

		holder.nameView.setText(((CharSequence) map.get("name")));
		holder.amountView.setText(((CharSequence) map.get("Amount")));
		holder.orderNoView.setText(((CharSequence) map.get("ref_OrderNo")));
		return view;
	}
}
