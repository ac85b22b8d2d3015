/*
 * Links a checkbox to the activity's password field. Checking it enables the field and sets
 * passwordChecked to true; unchecking disables the field and clears the flag. UpdateStaffTask
 * later passes that flag to the local staff update.
 */
package com.dratefen.setting;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        if (isChecked) {
            activity.password.setFocusable(true);
            activity.password.setEnabled(true);
            activity.passwordChecked = true;
            System.out.println("9");
        } else {
            activity.password.setEnabled(false);
            activity.passwordChecked = false;
            System.out.println("99");
        }
    }

    CheckedChangeListener(authEmployeeSetting1 activity) {
        this.activity = activity;
    }

    final authEmployeeSetting1 activity;
}
