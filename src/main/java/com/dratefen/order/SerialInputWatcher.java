/*
 * Keeps the serial part of the order-number preview matched to the serial field after every edit.
 */
package com.dratefen.order;

import android.text.Editable;
import android.text.TextWatcher;

final class SerialInputWatcher implements TextWatcher {
    final SetMakeOrderNumRuleActivity ruleActivity;
    
    SerialInputWatcher(SetMakeOrderNumRuleActivity ruleseter) {
        super();
        ruleActivity = ruleseter;
    }
    
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    public final void afterTextChanged(Editable s) {
        String strSN = ruleActivity.serialEdit.getText().toString().trim();
        // An empty or whitespace-only serial clears its preview, so no stray dash appears.
        // Otherwise 7 becomes -7, matching the dash-prefixed date and step parts.
        if (strSN.equals(""))
        	ruleActivity.serialSuffixView.setText("");
        else
        	ruleActivity.serialSuffixView.setText("-" + strSN);
    }
}
