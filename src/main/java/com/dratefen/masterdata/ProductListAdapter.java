/*
 * List adapter for products. Each row shows the name, quantity and category, a price whose label
 * and value depend on the screen's selectType, and an SKU line only when the product has one. When
 * the is_show_image preference is "1", it also shows a picture loaded through ImageLoader. Rows
 * are reused through a ProductViewHolder kept in the view tag. The image preference is read once
 * in the constructor, so a change to it takes effect only in a new adapter.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.business.data.M2Product;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.utils.CommonUtils;

import java.util.List;

final class ProductListAdapter extends BaseAdapter {

	public ProductListAdapter(final Product p, List projectList) {
		scrolling = false;
		product = p;
		imageLoader = new ImageLoader(product);
		// A default of "1" means images are shown when the preference was never set.
		showImage = product.prefs.getString("is_show_image", "1");
		products = projectList;
	}

	public final ImageLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public final int getCount() {
		return products.size();
	}

	@Override
	public final Object getItem(int index) {
		return products.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		ProductViewHolder viewHolder = null;
		if (view == null) {
			view = product.getLayoutInflater().inflate(
					R.layout.product_info_item_layout, null);
			viewHolder = new ProductViewHolder(product);
			viewHolder.skuLayout = (LinearLayout) view
					.findViewById(R.id.sku_layout);
			viewHolder.skuView = (TextView) view.findViewById(R.id.pro_sku);
			viewHolder.nameView = (TextView) view.findViewById(R.id.p_name);
			viewHolder.priceLabelView = (TextView) view
					.findViewById(R.id.price_label);// 价格标签
			viewHolder.priceView = (TextView) view.findViewById(R.id.p_price);
			viewHolder.qtyView = (TextView) view.findViewById(R.id.p_qty);
			viewHolder.categoryView = (TextView) view
					.findViewById(R.id.pro_category);// 分类
			viewHolder.imageView = (ImageView) view.findViewById(R.id.p_image);// 图片
			// Visibility is set only when the row is first inflated. It stays correct on reuse
			// because showImage is fixed for the adapter's life.
			if ("1".equals(showImage)) {
				viewHolder.imageView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imageView.setVisibility(View.GONE);
			}
			view.setTag(viewHolder);
		} else {
			viewHolder = (ProductViewHolder) view.getTag();
		}

		M2Product p = (M2Product) products.get(index);
		
		// The placeholder is set on every bind, so a reused row does not show the previous
		// product's picture while the new one loads.
		viewHolder.imageView.setImageResource(R.drawable.default_img);
		if ("1".equals(showImage)) {
			StringBuilder sb = new StringBuilder();
			// The path is merchantId/ProductID/ProductID.jpg under a fixed host. For example,
			// merchant 12 and product 345 give .../12/345/345.jpg.
			sb.append("http://upload.images.example/");
			sb.append(product.merchantId).append("/");
			sb.append(p.ProductID).append("/");
			sb.append(p.ProductID).append(".jpg");
			String url = sb.toString();
			// The third DisplayImage argument passes the scrolling flag through to ImageLoader.
			if (!scrolling) {
				imageLoader.DisplayImage(url, viewHolder.imageView, false);
			} else {
				imageLoader.DisplayImage(url, viewHolder.imageView, true);
			}
		}
		viewHolder.nameView.setText(p.getName());
		// Quantity and every price shown go through roundTo2Decimals.
		viewHolder.qtyView.setText(CommonUtils.roundTo2Decimals(p.getQty()));
		// Category text is cleared when there is no category, so a reused row drops the old name.
		if(p.getCategoryData()!=null){
			String ptCategoryName=p.getCategoryData().getPCategoryName();
			viewHolder.categoryView.setText(ptCategoryName);
		} else {
			viewHolder.categoryView.setText("");
		}
		
		// MPurchaseSheet, MPReturnSheet and InventoryIn show the entry price label with
		// getPricePurchase. MSellSheet, MSReturnSheet and InventoryOut show the selling price
		// label with getPriceSale. Any other value shows the cost price label with getPriceCost. A
		// null selectType makes equals throw.
		if (product.selectType.equals("MPurchaseSheet")
				|| product.selectType.equals("MPReturnSheet")
				|| product.selectType.equals("InventoryIn")) {
			viewHolder.priceLabelView.setText(product
					.getString(R.string.entry_price) + ":");
			viewHolder.priceView.setText(CommonUtils.roundTo2Decimals(p.getPricePurchase()));
		} else if (product.selectType.equals("MSellSheet")
				|| product.selectType.equals("MSReturnSheet")
				|| product.selectType.equals("InventoryOut")) {
			viewHolder.priceLabelView.setText(product
					.getString(R.string.selling_price) + ":");
			viewHolder.priceView.setText(CommonUtils.roundTo2Decimals(p.getPriceSale()));
		} else {
			viewHolder.priceLabelView.setText(product
					.getString(R.string.cost_price) + "" + "");
			viewHolder.priceView.setText(CommonUtils.roundTo2Decimals(p.getPriceCost()));
		}

		// TextUtils.isEmpty treats null and "" alike, so either one hides the SKU row.
		if (!TextUtils.isEmpty(p.getSKU())) {
			viewHolder.skuLayout.setVisibility(View.VISIBLE);
			viewHolder.skuView.setText(p.getSKU());
		} else {
			viewHolder.skuLayout.setVisibility(View.GONE);
		}
		return view;
	}

	private List<M2Product> products;
	final Product product;
	private boolean scrolling;
	private ImageLoader imageLoader;
	private String showImage;
}
