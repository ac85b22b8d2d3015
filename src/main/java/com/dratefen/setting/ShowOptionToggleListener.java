/*
 * Copies the autoLoginBox state of CommonUseSetting into AppDeclare's offline-mode flag, then asks
 * the activity to persist it with saveAutoLogin in both branches.
 */
package com.dratefen.setting;

import android.view.View;

import com.dratefen.utils.AppDeclare;

final class ShowOptionToggleListener implements View.OnClickListener {
    final CommonUseSetting commonSetting;

    ShowOptionToggleListener(CommonUseSetting activity) {
        this.commonSetting = activity;
    }

    @Override
    public void onClick(View v) {
        if (commonSetting.autoLoginBox.isChecked()) {
            AppDeclare.setOfflineMode(true);
            commonSetting.saveAutoLogin();
        } else {
            AppDeclare.setOfflineMode(false);
            commonSetting.saveAutoLogin();
        }
    }
}
