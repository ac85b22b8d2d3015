/*
 * Copies the state of CommonUseSetting's showCostBox into AppDeclare's print-enabled flag; both
 * branches then call saveShowCost on the activity.
 */
package com.dratefen.setting;

import android.view.View;

import com.dratefen.utils.AppDeclare;

final class SecondOptionToggleListener implements View.OnClickListener {
    final CommonUseSetting commonSetting;

    SecondOptionToggleListener(CommonUseSetting activity) {
        this.commonSetting = activity;
    }

    @Override
    public void onClick(View v) {
        if (commonSetting.showCostBox.isChecked()) {
            AppDeclare.setPrintEnabled(true);
            commonSetting.saveShowCost();
        } else {
            AppDeclare.setPrintEnabled(false);
            commonSetting.saveShowCost();
        }
    }
}
