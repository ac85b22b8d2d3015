/*
 * Click handler that passes the employee settings screen to authEmployeeSetting1.saveSettings.
 */
package com.dratefen.setting;

import android.view.View;

final class SettingRefreshListener implements android.view.View.OnClickListener {
    SettingRefreshListener(authEmployeeSetting1 authemployeesetting1) {
        setting = authemployeesetting1;
    }

    @Override
    public final void onClick(View view)
    {
        authEmployeeSetting1.saveSettings(setting);
    }

    final authEmployeeSetting1 setting;
}
