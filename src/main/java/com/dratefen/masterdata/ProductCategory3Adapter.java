/*
 * Supplies a list with one text row per sub-category of owner.category, taken from
 * getSecCategory(). Count, item and row text each read that list again on every call, so edits to
 * the list appear once the list is redrawn. Row views are recycled, and each one keeps a
 * ProductCategory3ViewHolder in its tag.
 */
package com.dratefen.masterdata;

import com.dratefen.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2ProductCategory;

final class ProductCategory3Adapter extends BaseAdapter {
    ProductCategory3 owner;

    @Override
    public final int getCount() {
        return owner.category.getSecCategory().size();
    }

    @Override
    public final Object getItem(int i) {
        return owner.category.getSecCategory().get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position serves as the id; no id from the category itself is used.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ProductCategory3ViewHolder productcatgegoryviewholder;
        // A row is inflated only when no recycled view is passed in. The holder keeps the name
        // TextView, so findViewById runs once per row view and not on every bind.
        if (view == null) {
            view = owner.getLayoutInflater().inflate(R.layout.productcategory_item, null);
            productcatgegoryviewholder = new ProductCategory3ViewHolder(this);
            productcatgegoryviewholder.nameView = (TextView) view.findViewById(R.id.tv_pcname);
            view.setTag(productcatgegoryviewholder);
        } else {
            productcatgegoryviewholder = (ProductCategory3ViewHolder) view.getTag();
        }
        productcatgegoryviewholder.nameView.setText(((M2ProductCategory) owner.category.getSecCategory().get(i)).getName());
        return view;
    }
}
