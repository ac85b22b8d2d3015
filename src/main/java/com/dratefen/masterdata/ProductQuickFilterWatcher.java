/*
 * Text watcher that reruns quickSelect.searchByCode on each non-empty change. When the text
 * becomes empty, it clears the product and record lists and refreshes the product adapter.
 */
package com.dratefen.masterdata;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ProductQuickFilterWatcher implements TextWatcher {
    final ProductQuickSelect quickSelect;

    ProductQuickFilterWatcher(ProductQuickSelect productQuickSelect) {
        this.quickSelect = productQuickSelect;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, including deleting the last character, skips the search. Only the product
        // adapter is notified, even though both lists are cleared.
        if (TextUtils.isEmpty(s.toString())) {
            this.quickSelect.products.clear();
            this.quickSelect.items.clear();
            this.quickSelect.adapter.notifyDataSetChanged();
            return;
        }
        this.quickSelect.searchByCode();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
