/*
 * Feeds PurchaseDetail's items list to a list view, one purchase_item row per entry, where each
 * entry is a string map. Rows are reused through a PurchaseItemViewHolder stored as the view's
 * tag. The is_show_image preference, read once with default "1", decides whether a product image
 * is shown and fetched through ImageLoader.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratefen.myhttpimage.ImageLoader;

import java.util.HashMap;

/**
 * Adapter for items in purchase/sale order detail
 */
final class PurchaseItemAdapter2 extends BaseAdapter {
		
		final PurchaseDetail detail;
		private ImageLoader imageLoader; 
		private String showImageSetting;
		private SharedPreferences prefs;
		private boolean reloadImages = false;
		public ImageLoader getImageLoader() {
			return imageLoader;
		}
		PurchaseItemAdapter2(PurchaseDetail purchaseDetail) {
			this.detail = purchaseDetail;
			imageLoader = new ImageLoader(detail);
			prefs=PreferenceManager.getDefaultSharedPreferences(detail);
			// Read only here, so a changed preference affects adapters created later, not this
			// one.
			showImageSetting = prefs.getString("is_show_image", "1");
		}
		
		public final int getCount() {
			return detail.items.size();
		}
		
		public final Object getItem(int position) {
			return detail.items.get(position);
		}
		
		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			PurchaseItemViewHolder holder = null;
			
			if (convertView == null) {
				convertView = detail.getLayoutInflater().inflate(R.layout.purchase_item, null);
				holder = new PurchaseItemViewHolder(this);
				holder.productIdView = (TextView) convertView.findViewById(R.id.record_pr_id);
				holder.amountView = (TextView) convertView.findViewById(R.id.record_amount);
				holder.priceView = (TextView) convertView.findViewById(R.id.record_pr_price);
				holder.quantityView = (TextView) convertView.findViewById(R.id.record_quantity);
				holder.recordIdView = (TextView) convertView.findViewById(R.id.record_id);
				
				holder.productImage = (ImageView)convertView.findViewById(R.id.product_image);
				// Visibility is set only when a row is first inflated; reused rows keep it, which
				// matches because showImageSetting does not change afterwards.
				if("1".equals(showImageSetting)){
					holder.productImage.setVisibility(View.VISIBLE);
				}else{
					holder.productImage.setVisibility(View.GONE);
				}
				
				convertView.setTag(holder);
			} else {
				holder = (PurchaseItemViewHolder) convertView.getTag();
			}
			
			@SuppressWarnings("unchecked")
			HashMap<String, String> hm = (HashMap<String, String>) detail.items
					.get(position);
			
			//加载图片
			holder.productImage.setImageResource(R.drawable.default_product);
			Log.i("map.get>>>>>>>>>>>", hm.get("Product"));
			
			if("1".equals(showImageSetting)){
				// The address uses merchantId and the map's Product value twice, as folder and
				// file name with a .jpg suffix. E.g. merchant 7 and product P1 give
				// .../7/P1/P1.jpg.
				String imageUrl = "http://upload.images.example/" + detail.merchantId + "/" + hm.get("Product") + "/"
						+ hm.get("Product") + ".jpg";
				if(!reloadImages)  imageLoader.DisplayImage(imageUrl, holder.productImage,false);
				else  imageLoader.DisplayImage(imageUrl, holder.productImage,true);
				
			}
				
			holder.productIdView.setText(hm.get("ProductID"));
			holder.amountView.setText(hm.get("amount"));
			holder.priceView.setText(hm.get("Price"));
			holder.quantityView.setText(hm.get("Quantity"));
			holder.recordIdView.setText(hm.get("_id"));
			
			return convertView;
		}
		
	}
