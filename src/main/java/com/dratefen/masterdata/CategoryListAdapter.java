/*
 * Flat-list adapter over the categories list of a ProductCategory1 activity, showing one row per
 * category with only its name. Rows are inflated from category1_item once and then recycled, with
 * a CategoryViewHolder kept in each row's tag.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2ProductCategory;

import java.util.List;

final class CategoryListAdapter extends BaseAdapter {
    /**
     * Used only for its layout inflater in getView.
     */
    final ProductCategory1 activity;
    private Context context;
    private List<M2ProductCategory> categories;
    private String label;

    public CategoryListAdapter(ProductCategory1 activity, Context context, List categories, String label) {
        this.activity = activity;
        this.context = context;
        this.categories = categories;
        this.label = label;
    }

    public final int getCount() {
        // Counts every entry, including position 0.
        return this.categories.size();
    }

    public final Object getItem(int position) {
        // Returns null for position 0 even though getView still draws that row, so callers get no
        // object for the first row.
        return position > 0 ? this.categories.get(position) : null;
    }

    public final long getItemId(int position) {
        // The item id is just the position, so ids change when entries are added or removed before
        // a row.
        return (long)position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // Inflation and findViewById happen only for a fresh row; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.category1_item, (ViewGroup)null);
            holder = new CategoryViewHolder(this);
            holder.nameView = (TextView)convertView.findViewById(R.id.name_view);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder)convertView.getTag();
        }

        // The text is set on every call, because a recycled row still shows the name of the item
        // it last held.
        holder.nameView.setText(this.categories.get(position).getName());
        return convertView;
    }
}
