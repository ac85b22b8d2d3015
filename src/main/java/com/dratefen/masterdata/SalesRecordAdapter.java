/*
 * List adapter for a product's SalesIncomeItem records on the quick-select screen. Each row shows
 * the product name, date, partner name, and price and amount rounded to two decimals. When the
 * is_show_image preference is "1", it also shows a picture whose URL is built from the merchant
 * and product IDs. Row views are cached in a ProductItemHolder kept in each row's tag.
 */
package com.dratefen.masterdata;



import com.dratefen.utils.CommonUtils;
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

import java.util.List;

final class SalesRecordAdapter extends BaseAdapter {
    final ProductQuickSelect quickSelect;
    /**
     * Passed as DisplayImage's third argument; this class never sets it to true.
     */
    private boolean forceRefresh = false;
    private ImageLoader imageLoader;
    /**
     * Holds the list given at construction, which the callers pass as quickSelect.items. Clearing
     * that list therefore empties this adapter at its next redraw.
     */
    List<SalesIncomeItem> items;
    private SharedPreferences sp;
    private String showImage;

    public SalesRecordAdapter(ProductQuickSelect productQuickSelect, List items) {
        this.quickSelect = productQuickSelect;
        this.sp = PreferenceManager.getDefaultSharedPreferences(productQuickSelect);
        this.imageLoader = new ImageLoader(productQuickSelect);
        this.showImage = this.sp.getString("is_show_image", "1");
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductItemHolder productItemHolder;
        // Views are inflated and looked up only for a new row. Picture visibility is fixed here,
        // because showImage is read once in the constructor.
        if (convertView == null) {
            convertView = this.quickSelect.getLayoutInflater().inflate(R.layout.product_deal_last_item, null);
            productItemHolder = new ProductItemHolder(this.quickSelect);
            productItemHolder.productNameText = (TextView) convertView.findViewById(R.id.bpartner_name);
            productItemHolder.dateText = (TextView) convertView.findViewById(R.id.date);
            // Holder names differ from the view IDs. partnerText is bound to R.id.qty and shows
            // the partner name; itemPriceText is bound to R.id.uom and shows the price.
            productItemHolder.partnerText = (TextView) convertView.findViewById(R.id.qty);
            productItemHolder.itemPriceText = (TextView) convertView.findViewById(R.id.uom);
            productItemHolder.amountText = (TextView) convertView.findViewById(R.id.amount);
            productItemHolder.productImage = (ImageView) convertView.findViewById(R.id.iv_product_pic);
            if ("1".equals(this.showImage)) {
                productItemHolder.productImage.setVisibility(View.VISIBLE);
            } else {
                productItemHolder.productImage.setVisibility(View.GONE);
            }
            convertView.setTag(productItemHolder);
        } else {
            productItemHolder = (ProductItemHolder) convertView.getTag();
        }
        SalesIncomeItem salesIncomeItem = this.items.get(position);
        // The placeholder is set first, so a recycled row does not keep showing a previous
        // record's picture while the new one loads.
        productItemHolder.productImage.setImageResource(R.drawable.loading2);
        if ("1".equals(this.showImage)) {
            // The URL uses the record's product ID twice, once as the folder and once as the file
            // name, after the merchant ID.
            String str = "http://upload.store.example/" + this.quickSelect.account.getMerchantID() + "/" + salesIncomeItem.getProductID() + "/" + salesIncomeItem.getProductID() + ".jpg";
            if (this.forceRefresh) {
                this.imageLoader.DisplayImage(str, productItemHolder.productImage, true);
            } else {
                this.imageLoader.DisplayImage(str, productItemHolder.productImage, false);
            }
        }
        productItemHolder.productNameText.setText(salesIncomeItem.getProductName());
        productItemHolder.dateText.setText(salesIncomeItem.getDate());
        productItemHolder.partnerText.setText(salesIncomeItem.getBPartnerName());
        productItemHolder.itemPriceText.setText(CommonUtils.roundTo2Decimals(salesIncomeItem.getPrice()));
        productItemHolder.amountText.setText(CommonUtils.roundTo2Decimals(salesIncomeItem.getAmount()));
        return convertView;
    }
}
