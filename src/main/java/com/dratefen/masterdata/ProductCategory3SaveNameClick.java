/*
 * Checks the top-level category name field before saving. A name that is empty after trim() (so
 * whitespace-only counts as empty) shows a long toast; any other name calls owner.saveCategory(0).
 */
package com.dratefen.masterdata;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class ProductCategory3SaveNameClick implements android.view.View.OnClickListener {
    final ProductCategory3 owner;

    ProductCategory3SaveNameClick(ProductCategory3 product_catgegory3) {
        super();
        owner = product_catgegory3;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(owner.categoryNameInput.getText().toString().trim()))
            owner.saveCategory(0);
        else
            Toast.makeText(owner.context, "\u5206\u7c7b\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
    }
}
