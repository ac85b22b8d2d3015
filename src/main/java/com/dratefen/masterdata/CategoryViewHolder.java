/*
 * Caches a row's name TextView so CategoryListAdapter can reach it through the view tag without a
 * second lookup.
 */
package com.dratefen.masterdata;

import android.widget.TextView;

final class CategoryViewHolder {
    TextView nameView;
    final CategoryListAdapter adapter;

    CategoryViewHolder(CategoryListAdapter adapter) {
        this.adapter = adapter;
    }
}
