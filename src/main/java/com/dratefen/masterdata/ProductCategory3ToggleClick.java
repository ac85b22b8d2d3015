/*
 * Toggles owner.rootLayout between VISIBLE and GONE on each tap and keeps owner.isSearching true
 * while it is shown. If isSearching does not match the layout's real state, the first tap makes no
 * visible change.
 */
package com.dratefen.masterdata;

import android.view.View;

final class ProductCategory3ToggleClick implements android.view.View.OnClickListener {
    final ProductCategory3 owner;

    ProductCategory3ToggleClick(ProductCategory3 product_catgegory3) {
        super();
        owner = product_catgegory3;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.isSearching) {
            owner.isSearching = true;
            owner.rootLayout.setVisibility(View.VISIBLE);
        } else {
            owner.isSearching = false;
            owner.rootLayout.setVisibility(View.GONE);
        }
    }
}
