/*
 * Stores MainSetting's image toggle in preferences as a string, "1" when checked and "2" when not,
 * through the activity's shared prefsEditor. commit runs after each change, so the value is
 * written synchronously on every toggle.
 */
package com.dratefen.setting;

import android.widget.CompoundButton;

final class ShowImageToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainSetting mainSetting;

    ShowImageToggleListener(MainSetting activity) {
        this.mainSetting = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mainSetting.prefsEditor.putString("is_show_image", "1");
        } else {
            mainSetting.prefsEditor
                    .putString("is_show_image", "2");
        }
        mainSetting.prefsEditor.commit();
    }
}
