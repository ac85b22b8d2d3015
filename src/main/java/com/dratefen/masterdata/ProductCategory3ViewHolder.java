/*
 * Holds the name TextView of one ProductCategory3Adapter row; it is stored as the row view's tag
 * and reused when the row is recycled.
 */
package com.dratefen.masterdata;

import android.widget.TextView;

final class ProductCategory3ViewHolder {
    TextView nameView;
    final ProductCategory3Adapter adapter;

    ProductCategory3ViewHolder(ProductCategory3Adapter productcatgegoryadapter) {
        super();
        adapter = productcatgegoryadapter;
    }
}
