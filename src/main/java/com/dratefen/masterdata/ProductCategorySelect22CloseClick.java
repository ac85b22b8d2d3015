/*
 * Closes the ProductCategorySelect22 screen with finish() on a tap, without setting any result
 * here.
 */
package com.dratefen.masterdata;

import android.view.View;

final class ProductCategorySelect22CloseClick implements android.view.View.OnClickListener {
    final ProductCategorySelect22 owner;

    ProductCategorySelect22CloseClick(ProductCategorySelect22 product_category_select22) {
        super();
        owner = product_category_select22;
    }

    @Override
    public final void onClick(View view) {
        owner.finish();
    }
}
