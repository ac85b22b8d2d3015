/*
 * Click handler that closes the employee settings screen with finish.
 */
package com.dratefen.setting;

import android.view.View;

final class SettingCancelListener implements android.view.View.OnClickListener {
    SettingCancelListener(authEmployeeSetting1 authemployeesetting1) {
        setting = authemployeesetting1;
    }

    @Override
    public final void onClick(View view)
    {
        setting.finish();
    }

    final authEmployeeSetting1 setting;
}
