/*
 * Returns the typed order number to whatever started the input screen. On a click it trims the
 * field text, stores it in the screen's orderNo, puts it in a Bundle under sOrderNo, sets
 * RESULT_OK and finishes the screen.
 */
package com.dratefen.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratefen.purchase.PurchaseQuilk;

final class ConfirmClickListener implements View.OnClickListener {
    final OrderNoInput orderNoInput;
    
    ConfirmClickListener(OrderNoInput orderinput) {
        super();
        orderNoInput = orderinput;
    }
    
    public final void onClick(final View startCheckView) {
        Intent orderIntent = new Intent();
        orderIntent.setClass(orderNoInput, PurchaseQuilk.class);
        Bundle orderNoExtra = new Bundle();
        // Trimming means a field holding only spaces is returned as an empty string.
        orderNoInput.orderNo = orderNoInput.orderNoEdit.getText().toString().trim();
        orderNoExtra.putString("sOrderNo", orderNoInput.orderNo);
        orderIntent.putExtras(orderNoExtra);    
        orderNoInput.setResult(Activity.RESULT_OK, orderIntent);
        orderNoInput.finish();
    }
}
