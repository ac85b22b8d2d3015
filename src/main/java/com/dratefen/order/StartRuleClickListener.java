/*
 * Opens the order-number rule screen for a result and passes the input screen's business type
 * under sBusinessType. The returned number arrives in OrderNoInput.onActivityResult, which
 * switches on the result code only, so request code 0 is not read.
 */
package com.dratefen.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class StartRuleClickListener implements View.OnClickListener {
    final OrderNoInput orderNoInput;
    
    StartRuleClickListener(OrderNoInput orderinput) {
        super();
        orderNoInput = orderinput;
    }
    
    public final void onClick(final View startRuleView) {
        Intent ruleIntent = new Intent();

        ruleIntent.setClass(orderNoInput, SetMakeOrderNumRuleActivity.class);
        Bundle ruleBundle = new Bundle();
        ruleBundle.putString("sBusinessType", orderNoInput.businessType);
        ruleIntent.putExtras(ruleBundle);
        orderNoInput.startActivityForResult(ruleIntent, 0);
    }
}
