/*
 * Supplies the rows of a ReportSalesGoods screen to its list, one view per map in the owner's
 * rows. Each row view is inflated once, and its child views are cached in a GoodsViewHolder stored
 * as the view's tag, so recycled views skip the lookups. The is_show_image preference decides
 * whether a thumbnail is shown and loaded through ImageLoader, using a path built from the owner's
 * merchantId and the row's ID.
 */
package com.dratefen.report;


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

final class GoodsAdapter extends BaseAdapter {

	final ReportSalesGoods salesGoods;

	GoodsAdapter(ReportSalesGoods salesGoods) {
		super();
		this.salesGoods = salesGoods;
		this.imageLoader=new ImageLoader(salesGoods);
		prefs = PreferenceManager.getDefaultSharedPreferences(salesGoods);
		// Read only here, with "1" as the default, so a later change to the preference takes
		// effect only in a new adapter.
		this.showImage = prefs.getString("is_show_image", "1");
	}

	private SharedPreferences prefs;

	private String showImage;
	
	private ImageLoader imageLoader;

	private boolean imageFlag = false;

	@Override
	public final int getCount() {
		// Count and items read the owner's rows directly, so the owner must call
		// notifyDataSetChanged after changing that list.
		return this.salesGoods.rows.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.salesGoods.rows.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position also serves as its id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		if (convertView == null) {
			// Image visibility is set only when a view is inflated; this works because showImage
			// does not change during the adapter's life.
			convertView = this.salesGoods.getLayoutInflater().inflate(R.layout.report_sales_goods_item, null);
			holder = new GoodsViewHolder(this);
			holder.dayView = (TextView) convertView.findViewById(R.id.report_goods_day);
			holder.totalCountView = (TextView) convertView.findViewById(R.id.report_goods_totalCount);
			holder.totalIncomeView = (TextView) convertView.findViewById(R.id.report_goods_totalIncome);
			holder.totalCostView = (TextView) convertView.findViewById(R.id.report_goods_totalCost);
			holder.totalProfitView = (TextView) convertView.findViewById(R.id.report_goods_totalProfit);
			holder.imageView = (ImageView) convertView.findViewById(R.id.report_goods_thumb);
			if("1".equals(showImage)){
				holder.imageView.setVisibility(View.VISIBLE);
				
			}else{
				holder.imageView.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = this.salesGoods.rows.get(position);
		// The placeholder is set on every bind so a recycled view does not keep showing the
		// previous row's image while the new one loads.
		holder.imageView.setImageResource(R.drawable.loading_image);
		Log.i("MerchantID>>>>>>>>>>>>>", this.salesGoods.merchantId+"");
		Log.i("ProductID>>>>>>>>>>>>>", map.get("ID")+"");
		if("1".equals(showImage)){
			// The path uses merchantId, then the row's ID as a folder, and the same ID again as
			// the file name.
			String url = "http://cdn.example/" + this.salesGoods.merchantId + "/" + map.get("ID") + "/" + map.get("ID") + ".jpg";
			if (!this.imageFlag) {
				imageLoader.DisplayImage(url, holder.imageView,false);
			} else {
				imageLoader.DisplayImage(url, holder.imageView,true);
			}
		}
		holder.dayView.setText(map.get("day"));
		holder.totalCountView.setText(map.get("totalCount"));
		holder.totalIncomeView.setText(map.get("totalIncome"));
		holder.totalCostView.setText(map.get("totalCost"));
		holder.totalProfitView.setText(map.get("totalProfit"));
		return convertView;
	}

}
