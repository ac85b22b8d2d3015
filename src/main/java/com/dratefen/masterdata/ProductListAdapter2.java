/*
 * List adapter for the quick-select product list. Each M2Product row shows its name, stock, an SKU
 * row, and a price, which is the cost price for merchant accounts and the sale price otherwise.
 * When enabled, a row also shows a picture that ImageLoader fetches from a URL built from the
 * merchant and product IDs. The selected row's name is drawn red; setSelectedPosition moves the
 * highlight and redraws the list.
 */
package com.dratefen.masterdata;



import com.dratefen.utils.CommonUtils;
import com.dratefen.R;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.business.data.M2Product;
import com.dratefen.myhttpimage.ImageLoader;

import java.util.List;

final class ProductListAdapter2 extends BaseAdapter {
    final ProductQuickSelect quickSelect;
    /**
     * Passed as DisplayImage's third argument. It starts false and this class never changes it.
     */
    private boolean forceRefresh;
    private ImageLoader imageLoader;
    private List<M2Product> products;
    private SharedPreferences sp;
    /**
     * -1 means no row is selected, so no name is red until setSelectedPosition is called.
     */
    private int selectedPosition;
    /**
     * Read once in the constructor. "1", which is also the default when the preference is unset,
     * shows pictures; any other value hides them. A later preference change takes effect only with
     * a new adapter.
     */
    private String showImage;

    public ProductListAdapter2(ProductQuickSelect productQuickSelect, List products) {
        this.quickSelect = productQuickSelect;
        this.forceRefresh = false;
        this.selectedPosition = -1;
        this.sp = PreferenceManager.getDefaultSharedPreferences(productQuickSelect);
        this.imageLoader = new ImageLoader(productQuickSelect);
        this.showImage = this.sp.getString("is_show_image", "1");
        // Keeps a reference to the given list rather than a copy, so the caller's changes to it
        // show after notifyDataSetChanged.
        this.products = products;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redrawing makes the visible rows rebind, so the red name moves to the new position.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.products.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.products.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row ID is just the position, so IDs do not follow items when the list changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductItemHolder productItemHolder;
        // Views are inflated and looked up only for a new row; recycled rows get their holder back
        // from the tag. Picture visibility is set only here, which holds because showImage never
        // changes for this adapter.
        if (convertView == null) {
            convertView = this.quickSelect.getLayoutInflater().inflate(R.layout.product_item, null);
            productItemHolder = new ProductItemHolder(this.quickSelect);
            productItemHolder.skuLayout = (LinearLayout) convertView.findViewById(R.id.ll_sku);
            productItemHolder.skuText = (TextView) convertView.findViewById(R.id.sku);
            productItemHolder.nameText = (TextView) convertView.findViewById(R.id.p_name);
            productItemHolder.priceLabel = (TextView) convertView.findViewById(R.id.price_tip);
            productItemHolder.priceText = (TextView) convertView.findViewById(R.id.price);
            productItemHolder.stockText = (TextView) convertView.findViewById(R.id.stock);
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
        // Both branches set the colour because a recycled row may still carry red from an earlier
        // selection.
        if (this.selectedPosition == position) {
            productItemHolder.nameText.setTextColor(Color.RED);
        } else {
            productItemHolder.nameText.setTextColor(this.quickSelect.getResources().getColor(R.color.gray));
        }
        M2Product m2Product = this.products.get(position);
        // The loading placeholder is set first, so a recycled row does not keep showing another
        // product's picture while the new one loads.
        productItemHolder.productImage.setImageResource(R.drawable.loading2);
        if ("1".equals(this.showImage)) {
            // The path is merchant ID, then product ID, then product ID plus ".jpg". For example,
            // merchant 7 and product 42 end in "/7/42/42.jpg".
            String str = "http://upload.store.example/" + this.quickSelect.account.getMerchantID() + "/" + m2Product.ProductID + "/" + m2Product.ProductID + ".jpg";
            if (this.forceRefresh) {
                this.imageLoader.DisplayImage(str, productItemHolder.productImage, true);
            } else {
                this.imageLoader.DisplayImage(str, productItemHolder.productImage, false);
            }
        }
        productItemHolder.nameText.setText(m2Product.getName());
        productItemHolder.stockText.setText(CommonUtils.roundTo2Decimals(m2Product.getQty()));
        // Merchant accounts get the cost label and cost price; all others get the sale-price label
        // and sale price, both rounded to two decimals.
        if (this.quickSelect.account.IsMerchant) {
            productItemHolder.priceLabel.setText(this.quickSelect.getString(R.string.cost));
            productItemHolder.priceText.setText(CommonUtils.roundTo2Decimals(m2Product.getPriceCost()));
        } else {
            productItemHolder.priceLabel.setText(this.quickSelect.getString(R.string.sprice));
            productItemHolder.priceText.setText(CommonUtils.roundTo2Decimals(m2Product.getPriceSale()));
        }
        // A null or empty SKU hides the whole SKU row. Otherwise the row is made visible again,
        // which undoes a GONE left on a recycled row.
        if (TextUtils.isEmpty(m2Product.getSKU())) {
            productItemHolder.skuLayout.setVisibility(View.GONE);
        } else {
            productItemHolder.skuLayout.setVisibility(View.VISIBLE);
            productItemHolder.skuText.setText(m2Product.getSKU());
        }
        return convertView;
    }
}
