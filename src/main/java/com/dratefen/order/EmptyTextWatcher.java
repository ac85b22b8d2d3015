/*
 * Registered on the order number field, it receives every edit, but all three callbacks have empty
 * bodies, so typing changes nothing beyond the field itself.
 */
package com.dratefen.order;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher implements TextWatcher {

    final OrderNoInput orderNoInput;
    
    EmptyTextWatcher(OrderNoInput orderinput) {
        super();
        orderNoInput = orderinput;
    }
    
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
    }

}
