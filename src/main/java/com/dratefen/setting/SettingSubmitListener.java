/*
 * Click handler that calls cancelAndFinish on the employee settings screen.
 */
package com.dratefen.setting;

import android.view.View;

final class SettingSubmitListener implements android.view.View.OnClickListener {
    SettingSubmitListener(authEmployeeSetting1 authemployeesetting1) {
        setting = authemployeesetting1;
    }

    @Override
    public final void onClick(View view)
    {
        setting.cancelAndFinish();
    }

    final authEmployeeSetting1 setting;
}
