package com.dratefen.masterdata;

import android.widget.TextView;

final class ProductCategory3ViewHolder {
    TextView nameView;
    final ProductCategory3Adapter adapter;

    private ProductCategory3ViewHolder(ProductCategory3Adapter productcatgegoryadapter) {
        super();
        adapter = productcatgegoryadapter;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    ProductCategory3ViewHolder(ProductCategory3Adapter productcatgegoryadapter, byte unused) {
        this(productcatgegoryadapter);
    }
}
