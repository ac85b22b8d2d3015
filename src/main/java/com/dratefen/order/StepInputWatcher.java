/*
 * Mirrors the step field into the step part of the order-number preview after every edit.
 */
package com.dratefen.order;

import android.text.Editable;
import android.text.TextWatcher;

final class StepInputWatcher implements TextWatcher {
    final SetMakeOrderNumRuleActivity ruleActivity;
    
    StepInputWatcher(SetMakeOrderNumRuleActivity ruleseter) {
        super();
        ruleActivity = ruleseter;
    }
    
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    public final void afterTextChanged(Editable s) {
    	String step = ruleActivity.stepEdit.getText().toString().trim();
    	// Unlike the serial watcher, an empty step still shows a lone dash. No range check runs
    	// here, so 10001 previews as -10001 until save rejects it.
    	ruleActivity.stepSuffixView.setText("-" + step);
    }
}
