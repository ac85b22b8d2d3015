/*
 * Binds the owner's report rows to a list view for one of four tables, chosen by the owner's
 * tableName: sales, purchase, pay and receive, the last two sharing a layout. The table decides
 * which layout is inflated, which holder fields are looked up, and which map keys fill them. A
 * preference read once at construction decides whether product photos are shown. Pay and receive
 * rows never request a photo. Row views are reused through a holder kept in the view tag.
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

final class ReportDetailsAdapter extends BaseAdapter {
   final ReportDetails owner;
   private boolean scrolling;
   private ImageLoader imageLoader;
   private SharedPreferences preferences;
   private String showImageSetting;

   ReportDetailsAdapter(ReportDetails owner) {
      this.scrolling = false;
      this.owner = owner;
      this.imageLoader = new ImageLoader(owner);
      this.preferences = PreferenceManager.getDefaultSharedPreferences(owner);
      // Defaults to "1", showing photos, when no value is stored. Later changes to the preference
      // do not reach this adapter.
      this.showImageSetting = this.preferences.getString("is_show_image", "1");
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
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      ReportDetailsViewHolder holder;
      // tableName must not change while the adapter is in use. A reused view keeps the layout and
      // holder fields of the table it was inflated for, and the other tables' fields stay null.
      if(convertView == null) {
         holder = new ReportDetailsViewHolder(this);
         if(this.owner.tableName.equals("ReportSales")) {
            convertView = this.owner.getLayoutInflater().inflate(R.layout.report_sales_lv_item, null);
            holder.dayText = (TextView)convertView.findViewById(R.id.title);
            holder.totalCountText = (TextView)convertView.findViewById(R.id.content_quantity);
            holder.totalIncomeText = (TextView)convertView.findViewById(R.id.income);
            holder.totalCostText = (TextView)convertView.findViewById(R.id.cost);
            holder.totalProfitText = (TextView)convertView.findViewById(R.id.margin);
         } else if(this.owner.tableName.equals("ReportPurchase")) {
            convertView = this.owner.getLayoutInflater().inflate(R.layout.report_purchase_lv_item, null);
            holder.purchaseDayText = (TextView)convertView.findViewById(R.id.date);
            holder.purchaseAmountText = (TextView)convertView.findViewById(R.id.amount);
         } else if(this.owner.tableName.equals("ReportPay") || this.owner.tableName.equals("ReportReceive")) {
            // Pay and receive share one layout and one set of holder fields.
            convertView = this.owner.getLayoutInflater().inflate(R.layout.report_pay_lv_item2, null);
            holder.snumText = (TextView)convertView.findViewById(R.id.num_value);
            holder.accAmountText = (TextView)convertView.findViewById(R.id.receipt_value);
            holder.actAmountText = (TextView)convertView.findViewById(R.id.receipt_value1);
            holder.netAmountText = (TextView)convertView.findViewById(R.id.receipt_value2);
            holder.numText = (TextView)convertView.findViewById(R.id.num_text);
            holder.receiptText = (TextView)convertView.findViewById(R.id.receipt_text);
            holder.receiptText1 = (TextView)convertView.findViewById(R.id.receipt_text1);
            holder.receiptText2 = (TextView)convertView.findViewById(R.id.receipt_text2);
         }

         holder.image = (ImageView)convertView.findViewById(R.id.iv_image);
         // Pay and Receive rows keep the layout's own visibility and never load a photo; other
         // tables follow the setting.
         if(!this.owner.tableName.equals("ReportReceive") && !this.owner.tableName.equals("ReportPay")) {
            if("1".equals(this.showImageSetting)) {
               holder.image.setVisibility(View.VISIBLE);
            } else {
               holder.image.setVisibility(View.GONE);
            }
         }

         convertView.setTag(holder);
      } else {
         holder = (ReportDetailsViewHolder)convertView.getTag();
      }

      // Each row is cast to a map, so a row or text value of another type throws
      // ClassCastException.
      HashMap row = (HashMap)this.owner.rows.get(position);
      String photoUrl;
      // The photo address uses the owner's merchant id and the row's Product value, which appears
      // twice. It is built for every table, though only non-pay, non-receive rows use it.
      photoUrl = "http://upload.shop.example/" + this.owner.merchantId + "/" + row.get("Product") + "/" + row.get("Product") + ".jpg";
      // Reset on each bind, for every table, so a reused row does not keep the last row's photo
      // while a new one loads or when photos are off.
      holder.image.setImageResource(2130837753);
      if(!this.owner.tableName.equals("ReportReceive") && !this.owner.tableName.equals("ReportPay")) {
         if("1".equals(this.showImageSetting)) {
            if(!this.scrolling) {
               this.imageLoader.DisplayImage(photoUrl, holder.image, false);
            } else {
               this.imageLoader.DisplayImage(photoUrl, holder.image, true);
            }
         }
      }

      // Each branch fills only the fields its layout looked up, so these checks must match the
      // ones used when the view was inflated.
      if(this.owner.tableName.equals("ReportSales")) {
         holder.dayText.setText((CharSequence)row.get("day"));
         holder.totalCountText.setText((CharSequence)row.get("totalCount"));
         holder.totalIncomeText.setText((CharSequence)row.get("totalIncome"));
         holder.totalCostText.setText((CharSequence)row.get("totalCost"));
         holder.totalProfitText.setText((CharSequence)row.get("totalProfit"));
      } else if(this.owner.tableName.equals("ReportPurchase")) {
         holder.purchaseDayText.setText((CharSequence)row.get("day"));
         holder.purchaseAmountText.setText((CharSequence)row.get("amount"));
      } else if(this.owner.tableName.equals("ReportPay") || this.owner.tableName.equals("ReportReceive")) {
         holder.snumText.setText((CharSequence)row.get("snum"));
         holder.accAmountText.setText((CharSequence)row.get("AMTAcc"));
         holder.actAmountText.setText((CharSequence)row.get("AMTAct"));
         holder.netAmountText.setText((CharSequence)row.get("AMTANet"));
         // The label texts also come from the row, so each pay or receive row carries its own
         // captions beside its values.
         holder.numText.setText((CharSequence)row.get("num_text"));
         holder.receiptText.setText((CharSequence)row.get("receipt_text"));
         holder.receiptText1.setText((CharSequence)row.get("receipt_text1"));
         holder.receiptText2.setText((CharSequence)row.get("receipt_text2"));
      }

      return convertView;
   }
}
