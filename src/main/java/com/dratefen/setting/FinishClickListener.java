/*
 * Click handler that closes the CommonUseSetting screen by calling finish on it, with no saving of
 * its own.
 */
package com.dratefen.setting;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final CommonUseSetting commonSetting;

    FinishClickListener(CommonUseSetting activity) {
        this.commonSetting = activity;
    }

    @Override
    public void onClick(View v) {
        commonSetting.finish();
    }
}
