/*
 * Caches the widgets of one category row so recycled views skip repeated lookups.
 */
package com.dratefen.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CategoryViewHolder {
    TextView nameText;
    LinearLayout countLayout;
    LinearLayout iconLayout;
    TextView countText;
    LinearLayout indicatorLayout;
}
