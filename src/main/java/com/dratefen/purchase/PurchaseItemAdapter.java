/*
 * Binds the purchase barcode screen's item rows to list views. Each row shows its name, amount,
 * price, quantity and sheet number, plus a product photo fetched through an ImageLoader when the
 * is_show_image preference is "1". Row views are reused through a PurchaseItemHolder stored as the
 * view's tag.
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

/**
 * Adapter over activity.displayRows, with one HashMap of strings per row. Item ids are simply
 * positions.
 */
final class PurchaseItemAdapter extends BaseAdapter
{
	  private SharedPreferences prefs_;
	  private String showImageSetting_;
	  private ImageLoader imageLoader_;
	  private boolean forceReload = false;
	  final PurchaseBarcode activity;

	  PurchaseItemAdapter(PurchaseBarcode activity)
    {
      this.activity = activity;
      this.imageLoader_ = new ImageLoader(activity);
      this.prefs_ = PreferenceManager.getDefaultSharedPreferences(activity);
      // The image setting is read once, defaulting to "1", so a later preference change takes
      // effect only with a new adapter.
      this.showImageSetting_ = this.prefs_.getString("is_show_image", "1");
    }

    /**
     * The byte argument is ignored; this just delegates to the one-argument constructor.
     */
    PurchaseItemAdapter(PurchaseBarcode activity, byte unused)
    {
      this(activity);
    }

    public final ImageLoader getImageLoader()
    {
      return this.imageLoader_;
    }

    /**
     * Reads activity.displayRows live, so notifyDataSetChanged is needed after the list changes.
     */
    public final int getCount()
    {
      return this.activity.displayRows.size();
    }

    public final Object getItem(int position)
    {
      return this.activity.displayRows.get(position);
    }

    public final long getItemId(int position)
    {
      return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
      PurchaseItemHolder holder;
      // A new view is inflated and its child views are found only when there is none to recycle.
      // Image visibility is fixed at that point, which holds because the setting never changes for
      // this adapter.
      if (convertView == null) {
        convertView = this.activity.getLayoutInflater().inflate(R.layout.purchase_lv_item, null);
        holder = new PurchaseItemHolder(this);
        holder.nameView = ((TextView)convertView.findViewById(R.id.product_name));
        holder.amountView = ((TextView)convertView.findViewById(R.id.amount));
        holder.priceView = ((TextView)convertView.findViewById(R.id.price));
        holder.qtyView = ((TextView)convertView.findViewById(R.id.quantity));
        holder.itemNoView = ((TextView)convertView.findViewById(R.id.sheet_no));
        holder.imageView = ((ImageView)convertView.findViewById(R.id.product_photo));
        if ("1".equals(this.showImageSetting_))
          holder.imageView.setVisibility(View.VISIBLE);
        else
          holder.imageView.setVisibility(View.GONE);
        convertView.setTag(holder);
      } else {
        holder = (PurchaseItemHolder)convertView.getTag();
      }
      HashMap<?,?> row = (HashMap<?,?>)this.activity.displayRows.get(position);
      // The fixed resource is set before loading, so a recycled row drops the previous product's
      // photo first.
      holder.imageView.setImageResource(2130837753);
      String imageUrl;
      if ("1".equals(this.showImageSetting_)) {
        // The photo address is built from merchantId and the row's ProductID, and forceReload is
        // passed as the loader's last argument.
        imageUrl = "http://upload.images.example/" + this.activity.merchantId + "/" + (String)row.get("ProductID") + "/" + (String)row.get("ProductID") + ".jpg";
        if(!forceReload)
      	  imageLoader_.DisplayImage(imageUrl, holder.imageView,false);
        else
      	  imageLoader_.DisplayImage(imageUrl, holder.imageView,true);
      }
      // Values come from the same row map that getItem returns for this position.
      holder.nameView.setText((CharSequence)row.get("ProductName"));
      holder.amountView.setText((CharSequence)row.get("Amount"));
      holder.priceView.setText((CharSequence)row.get("Price"));
      holder.qtyView.setText((CharSequence)row.get("ProductQty"));
      holder.itemNoView.setText((CharSequence)row.get("itemNo"));
      return convertView;
    }
}
