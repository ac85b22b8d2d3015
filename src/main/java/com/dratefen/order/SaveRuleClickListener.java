/*
 * Checks the rule screen's step and, when the rule checkbox is ticked, builds the order number
 * from the four preview views. The result goes to the screen that opened the rule screen:
 * RESULT_OK when ticked, RESULT_CANCELED when not. The rule screen then finishes.
 */
package com.dratefen.order;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

final class SaveRuleClickListener implements View.OnClickListener {
    final SetMakeOrderNumRuleActivity ruleActivity;
    
    SaveRuleClickListener(SetMakeOrderNumRuleActivity ruleseter) {
        super();
        ruleActivity = ruleseter;
    }
    
    public final void onClick(final View v) {
        boolean isCheck = ruleActivity.ruleCheckBox.isChecked();
        
        String cSerialNumber = ruleActivity.serialEdit.getText().toString().trim();
        	String stepNumber = ruleActivity.stepEdit.getText().toString().trim();
            // A step above 10000, or one that is no whole number of up to nine digits, shows an
            // error and stays on the screen, while an empty step skips the check.
            if(!"".equals(stepNumber.trim()) && stepNumber != null)
                if(!stepNumber.matches("0*\\d{1,9}") || new Integer(stepNumber).intValue() > 10000) {
                    Toast.makeText(ruleActivity, R.string.step_error_remind, 3000).show();
                    return;
                } 
            if("".equals("")) {
            	new Integer(ruleActivity.dateLabel.getText().toString().trim()).intValue();
            	if(isCheck == true) {
            		Toast.makeText(ruleActivity, R.string.do_save, 2000).show();
 
            		// The number joins what the previews show: prefix CG, date -yyyyMMdd, serial
            		// -7 and step -1 give CG-yyyyMMdd-7-1, and an empty serial adds nothing.
            		ruleActivity.orderNumber = ruleActivity.prefixView.getText().toString().trim() + 
            								ruleActivity.dateSuffixView.getText().toString().trim() +
            								ruleActivity.serialSuffixView.getText().toString().trim() +
            								ruleActivity.stepSuffixView.getText().toString().trim();
            		}
            	else { 
            		// An unchecked box returns RESULT_CANCELED, so the input keeps its number.
            		Toast.makeText(ruleActivity, R.string.no_save, 2000).show();
            		}
            	
            	Intent ruleIntent = new Intent();
            	ruleIntent.setClass(ruleActivity, OrderNoInput.class);
            	Bundle orderNoBundle = new Bundle();
            	orderNoBundle.putString("sOrderNo", ruleActivity.orderNumber);
            	ruleIntent.putExtras(orderNoBundle);
            	// Both outcomes attach the same Intent, but OrderNoInput reads sOrderNo only on
            	// RESULT_OK.
            	ruleActivity.setResult(isCheck ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ruleIntent);
            	ruleActivity.finish();
            }
    }
}
