/*
 * Checks the name input before saving: text that is empty after trimming, such as "   ", gets a
 * toast; anything else goes to ProductCategory1.saveCategory.
 */
package com.dratefen.masterdata;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class ProductCategory1SaveClickListener implements View.OnClickListener {
    final ProductCategory1 activity;

    ProductCategory1SaveClickListener(ProductCategory1 activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.nameInput.getText().toString().trim())) {
            ProductCategory1.saveCategory(this.activity);
        } else {
            Toast.makeText(this.activity.context6, "分类名不能为空", Toast.LENGTH_LONG).show();
        }
    }
}
