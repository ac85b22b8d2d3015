/*
 * Feeds the owner's list of business-detail rows to a list view. Each row is a map whose text
 * values fill six text fields, and whose merchant and product ids form the address of an optional
 * product photo. Row views are reused through a holder kept in the view tag. Photo loading goes
 * through an image loader owned by this adapter, and a preference read once at construction
 * decides whether photos appear.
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

final class BusinessDetailsAdapter extends BaseAdapter {
   final ReportBusinessDeatils owner;
   private boolean scrolling;
   private ImageLoader imageLoader;
   private SharedPreferences preferences;
   private String showImageSetting;

   BusinessDetailsAdapter(ReportBusinessDeatils owner) {
      this.scrolling = false;
      this.owner = owner;
      this.imageLoader = new ImageLoader(owner);
      this.preferences = PreferenceManager.getDefaultSharedPreferences(owner);
      // Defaults to "1" when the preference is absent, so photos are shown unless another value
      // was saved. A later change to the preference does not reach this adapter.
      this.showImageSetting = this.preferences.getString("is_show_image", "1");
   }

   /**
    * Returns the one loader that every row of this adapter shares.
    */
   public final ImageLoader getImageLoader() {
      return this.imageLoader;
   }

   @Override
   public final int getCount() {
      return this.owner.rows.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.owner.rows.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The position serves as the id, so an id follows the position rather than the row when the
      // owner's list changes.
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      BusinessDetailsViewHolder holder;
      if(convertView == null) {
         convertView = this.owner.getLayoutInflater().inflate(R.layout.report_business_lv_item, null);
         holder = new BusinessDetailsViewHolder(this);
         holder.nameText = (TextView)convertView.findViewById(R.id.partner);
         holder.typeText = (TextView)convertView.findViewById(R.id.business_type);
         holder.dateText = (TextView)convertView.findViewById(R.id.date);
         holder.priceText = (TextView)convertView.findViewById(R.id.price);
         holder.countText = (TextView)convertView.findViewById(R.id.count);
         holder.amountText = (TextView)convertView.findViewById(R.id.amount);
         holder.image = (ImageView)convertView.findViewById(R.id.iv_image);
         // The choice is made once, when the row view is created.
         if("1".equals(this.showImageSetting)) {
            holder.image.setVisibility(View.VISIBLE);
         } else {
            holder.image.setVisibility(View.GONE);
         }

         convertView.setTag(holder);
      } else {
         holder = (BusinessDetailsViewHolder)convertView.getTag();
      }

      // Every value read here is cast. A row that is not a HashMap, or a text value that is not a
      // CharSequence, throws ClassCastException.
      HashMap row = (HashMap)this.owner.rows.get(position);
      String photoUrl;
      photoUrl = "http://upload.shop.example/" + row.get("MerchantID") + "/" + row.get("ProductID") + "/" + row.get("ProductID") + ".jpg";
      // Resetting the picture on each bind keeps a reused row from showing the previous row's
      // photo while the new one loads, or when photos are off.
      holder.image.setImageResource(2130837753);
      // Photos are requested only when the setting read at construction is "1". With any other
      // value the row keeps the reset image.
      if("1".equals(this.showImageSetting)) {
         if(!this.scrolling) {
            this.imageLoader.DisplayImage(photoUrl, holder.image, false);
         } else {
            this.imageLoader.DisplayImage(photoUrl, holder.image, true);
         }
      }

      holder.nameText.setText((CharSequence)row.get("name"));
      holder.typeText.setText((CharSequence)row.get("business_type"));
      holder.dateText.setText((CharSequence)row.get("date"));
      holder.priceText.setText((CharSequence)row.get("price"));
      holder.countText.setText((CharSequence)row.get("count"));
      holder.amountText.setText((CharSequence)row.get("amount"));
      return convertView;
   }
}
