/*
 * Drop-down adapter for products that shows only names matching the typed text. data starts empty,
 * and total is the full list from the constructor. The filter copies each product whose name
 * contains the constraint, ignoring case, into a new list, which then replaces data on publish. A
 * null or empty constraint yields no rows. Unlike the category adapter, publishResults always
 * calls notifyDataSetChanged, even when nothing matched.
 */
package com.dratefen.myadapter;


import com.dratefen.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dratefen.business.data.M2Product;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 下拉文本类型选择适配器
 */
public class PowAdapter extends BaseAdapter {
	private Context context;            // 上下文
	private List<M2Product> data = new ArrayList<M2Product>(); // 数据集合
	/**
	 * The full list, kept by reference to the caller's list; filtering reads it but never changes
	 * it.
	 */
	List<M2Product> total = new ArrayList<M2Product>();
	private LayoutInflater inflater;    // 布局装载器对象

	// 适配器的构造函数，传入上下文与数据集合对象
	public PowAdapter(Context context, List<M2Product> total) {
		this.context = context;
		this.total = total;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The id is the position within the current filtered list, so it is not stable across
		// filter passes.
		return position;
	}

	public Filter getFilter() {
		return new Filter() {
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The whole filtered list replaces data; getCount and getView read from it
				// afterwards.
				data = (List<M2Product>) results.values;
				notifyDataSetChanged();// 这里是当过滤器完成时用于UI显示结果的
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // 这里是执行过滤功能的
				List<M2Product> newValues = new ArrayList<M2Product>();
				// Typing nothing clears the drop-down instead of showing every product.
				if (constraint == null || "".equals(constraint)) {
					results.values = newValues;
					results.count = 0;
				} else {
					if (total != null && total.size() != 0) {
						for (M2Product mProduct : total) {
							// 不区分大小写的搜索
							Pattern pattern = Pattern.compile("(?i)"
									+ Pattern.quote(constraint.toString()));
							Matcher matcher = pattern.matcher(mProduct.getName());
							if (matcher.find()) {
								newValues.add(mProduct);
							}
						}
					}
					results.values = newValues;
					results.count = newValues.size();
				}
				return results;
			}

		};
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果缓存convertView为空，则需要创建View
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_textview, null);
		}

		TextView name = (TextView) convertView.findViewById(R.id.item_text);
		name.setText(data.get(position).getName()); // 将显示的字符串显示到控件上
		return convertView;
	}

}
