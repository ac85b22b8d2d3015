/*
 * Reacts to a choice in CommonUseSetting's blueprint radio group by setting AppDeclare's refresh
 * interval and then asking the activity to persist it with saveBlueprint. The three buttons map,
 * in order, to -1, 0 and 1.
 */
package com.dratefen.setting;

import com.dratefen.R;
import android.widget.RadioGroup;

import com.dratefen.utils.AppDeclare;

final class DisplayModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CommonUseSetting commonSetting;

    DisplayModeRadioListener(CommonUseSetting activity) {
        this.commonSetting = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Each case also checks that its matching option is now checked, so a value is saved
            // only for the button that ended up selected; any other id is ignored.
            case R.id.rb_blueprint:
                if (commonSetting.blueprintNoneOption.isChecked()) {
                    AppDeclare.setRefreshInterval(-1);
                    commonSetting.saveBlueprint();
                }
                break;
            case R.id.rb_blueprint1:
                if (commonSetting.blueprintOption1.isChecked()) {
                    AppDeclare.setRefreshInterval(0);
                    commonSetting.saveBlueprint();
                }
                break;
            case R.id.rb_blueprint2:
                if (commonSetting.blueprintOption2.isChecked()) {
                    AppDeclare.setRefreshInterval(1);
                    commonSetting.saveBlueprint();
                }
                break;
        }
    }
}
