/*
 * Closes the order-number rule screen on a click without setting a result, so the opening screen
 * receives RESULT_CANCELED and keeps its number.
 */
package com.dratefen.order;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final SetMakeOrderNumRuleActivity ruleActivity;
    
    CancelClickListener(SetMakeOrderNumRuleActivity ruleseter) {
        super();
        ruleActivity = ruleseter;
    }

    public final void onClick(final View cancelView) {
        ruleActivity.finish();
    }
}
