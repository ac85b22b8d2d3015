/*
 * Runs the same check as the top-level name save, but on subCategoryNameInput. A name that is
 * empty after trimming shows a long toast; otherwise owner.saveCategory is called with 1 instead
 * of 0.
 */
package com.dratefen.masterdata;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class ProductCategory3SaveNameSecondClick implements android.view.View.OnClickListener {
    final ProductCategory3 owner;

    ProductCategory3SaveNameSecondClick(ProductCategory3 product_catgegory3) {
        super();
        owner = product_catgegory3;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(owner.subCategoryNameInput.getText().toString().trim()))
            owner.saveCategory(1);
        else
            Toast.makeText(owner.context, "\u5206\u7c7b\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
    }
}
