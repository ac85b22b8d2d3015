/*
 * Keeps the activity's lastRoleId in step with the spinner selection; when the selection is
 * cleared, lastRoleId keeps its old value.
 */
package com.dratefen.setting;

import android.view.View;
import android.widget.AdapterView;

final class AuthEmployeeSpinnerListener implements AdapterView.OnItemSelectedListener {

	AuthEmployeeSpinnerListener(authEmployeeSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// Column 0 of the chosen row in roleRows holds the id as text. A non-numeric value makes
		// parseLong throw NumberFormatException.
		activity.lastRoleId = Long.parseLong(activity.roleRows[position][0]);

	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

	final authEmployeeSetting activity;
}
