/*
 * Finishes the order number input screen on a click; no result is set, so the screen that started
 * it receives RESULT_CANCELED.
 */
package com.dratefen.order;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final OrderNoInput orderNoInput;
    
    CloseClickListener(OrderNoInput orderinput) {
        super();
        orderNoInput = orderinput;
    }
    
    public final void onClick(final View closeView) {
        orderNoInput.finish();
    }
}
