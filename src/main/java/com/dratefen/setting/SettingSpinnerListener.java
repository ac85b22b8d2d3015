/*
 * Keeps pendingId in step with the spinner by reading the id column of storeTable for the selected
 * row.
 */
package com.dratefen.setting;

import android.view.View;
import android.widget.AdapterView;

final class SettingSpinnerListener implements AdapterView.OnItemSelectedListener {
    SettingSpinnerListener(authEmployeeSetting1 authemployeesetting1) {
        setting = authemployeesetting1;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int position, long id)
    {
        // Column 0 must hold a decimal number: a row of {"12", ...} sets pendingId to 12, and a
        // non-numeric value throws NumberFormatException.
        setting.pendingId = Long.parseLong(setting.storeTable[position][0]);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    final authEmployeeSetting1 setting;
}
