/*
 * List adapter that draws sales income items into rows of the item_sales layout for a
 * ProductQuickSelect activity. The constructor reads the "is_show_image" preference once, with "1"
 * as the default, so a later change applies only to a new adapter. When the setting is "1", each
 * row shows an image view that ImageLoader fills from a URL built from the merchant and product
 * IDs. getView inflates a row only when no recycled view is passed in and caches its child views
 * in a ProductItemHolder kept as the view's tag. It then binds the item's name, partner, date and
 * quantity, plus the amount, cost and profit rounded to two decimals.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.utils.CommonUtils;

import java.util.List;

final class SalesItemAdapter extends BaseAdapter {
	/**
	 * Passed as the last argument of DisplayImage for each row; it starts false.
	 */
	private boolean forceReload = false;
	private SharedPreferences prefs;
	private ImageLoader imageLoader;
	private String showImageSetting;
	/**
	 * Held by reference, not copied, so the caller's changes show after notifyDataSetChanged().
	 */
	List<SalesIncomeItem> items;
	final ProductQuickSelect activity;

	public SalesItemAdapter(ProductQuickSelect activity,List items){
		super();
		this.activity=activity;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		imageLoader = new ImageLoader(this.activity);
		showImageSetting=prefs.getString("is_show_image", "1");

		this.items=items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		ProductItemHolder holder;

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_sales,null);
			// Creates a ViewHolder and stores references to the
			// child views we want to bind data to.
			holder = new ProductItemHolder(activity);
			holder.nameView = (TextView)convertView.findViewById(R.id.textview_name);
			holder.partnerView = (TextView) convertView.findViewById(R.id.textview_partner);
			holder.dateView = (TextView) convertView.findViewById(R.id.textview_date);

			holder.quantityView = (TextView) convertView.findViewById(R.id.textview_quantity);
			holder.amountView = (TextView) convertView.findViewById(R.id.textview_amount);
			holder.costView = (TextView) convertView.findViewById(R.id.textview_cost);
			holder.profitView = (TextView) convertView.findViewById(R.id.textview_profit);

			holder.imageView=(ImageView)convertView.findViewById(R.id.image_autoandroid);

			// Visibility is set only when the row is inflated. Recycled rows keep it, which stays
			// correct because the setting is fixed for the adapter's life.
			if ("1".equals(showImageSetting)){
				holder.imageView.setVisibility(View.VISIBLE);
			}else {
				holder.imageView.setVisibility(View.GONE);
			}

			convertView.setTag(holder);
		}else {
			holder = (ProductItemHolder) convertView.getTag();
		}
		SalesIncomeItem item = items.get(position);
		// The placeholder icon is set first so that a recycled row does not show the previous
		// item's image while the new one loads.
		holder.imageView.setImageResource(R.drawable.ico);
		if ("1".equals(showImageSetting)){
			String url = "http://upload.example/" + activity.account.getMerchantID() + "/"
					+ item.getProductID() + "/" + item.getProductID() + ".jpg";
			//书签:懒加载处理图片
			if(!this.forceReload){
				imageLoader.DisplayImage(url, holder.imageView, false);
			}else {
				imageLoader.DisplayImage(url, holder.imageView, true);
			}
		}

		holder.nameView.setText(item.getProductName());
		holder.partnerView.setText(item.getBPartnerName());
		holder.dateView.setText(item.getDate());

		// Quantity is shown as is through string concatenation, while the money values go through
		// roundTo2Decimals.
		holder.quantityView.setText(item.getQuantity()+"");
		holder.amountView.setText(CommonUtils.roundTo2Decimals(item.getAmount()));
		holder.costView.setText(CommonUtils.roundTo2Decimals(item.getCost()));
		holder.profitView.setText(CommonUtils.roundTo2Decimals(item.getProfit()));
		return convertView;
	}
}
