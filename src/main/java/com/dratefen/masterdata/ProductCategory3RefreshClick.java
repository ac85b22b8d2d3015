package com.dratefen.masterdata;

import android.view.View;

final class ProductCategory3RefreshClick implements android.view.View.OnClickListener {
    final ProductCategory3 owner;

    ProductCategory3RefreshClick(ProductCategory3 product_catgegory3) {
        super();
        owner = product_catgegory3;
    }

    @Override
    public final void onClick(View view) {
        // A tap deletes the whole category (the delete button); no confirmation is asked.
        owner.deleteCategoryData();
    }
}
