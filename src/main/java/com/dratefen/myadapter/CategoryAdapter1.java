package com.dratefen.myadapter;


import com.dratefen.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dratefen.business.data.M2ProductCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CategoryAdapter1 extends BaseAdapter {
	private Context context;
	/**
	 * The rows currently shown; each filter result replaces it as a new list.
	 */
	List<M2ProductCategory> data = new ArrayList<M2ProductCategory>();
	/**
	 * The full source list; the adapter keeps the caller's list rather than a copy.
	 */
	List<M2ProductCategory> total = new ArrayList<M2ProductCategory>();
	private LayoutInflater inflater;

	public CategoryAdapter1(Context context, List<M2ProductCategory> total) {
		this.context = context;
		this.total = total;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return data.size();
	}

	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				// 定义过滤规则
				FilterResults results = new FilterResults();
				List<M2ProductCategory> newValues = new ArrayList<M2ProductCategory>();

				if (prefix == null || "".equals(prefix)) {
					results.values = newValues;
					results.count = 0;
				} else {
					if (total != null && total.size() != 0) {
						for (M2ProductCategory category : total) {
							// Pattern.quote makes the typed text literal and "(?i)" ignores case,
							// so "ab" matches "XAbY". The pattern is rebuilt for every category.
							if (Pattern.compile(
									"(?i)" + Pattern.quote(prefix.toString())).matcher(category.getName()).find()) {
								newValues.add(category);
							}
						}
					}
					results.values = newValues;
					results.count = newValues.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				data = (List<M2ProductCategory>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					// With zero matches the list view is told the data is invalid rather than
					// merely changed.
					notifyDataSetInvalidated();
				}
			}
		};
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so it refers to a different category after each filter
		// pass.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_textview, null);
		}
		TextView name = (TextView)convertView.findViewById(R.id.item_text);
		name.setText(data.get(position).getName());
		return convertView;
	}

}
