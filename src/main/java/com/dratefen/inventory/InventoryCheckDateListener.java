/*
 * Writes the date picked in a DatePickerDialog into the owning InventoryCheck: a zero-padded
 * year-month-day label in its dateView, and the same day at 12:00:00 in its calendar.
 */
package com.dratefen.inventory;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class InventoryCheckDateListener implements DatePickerDialog.OnDateSetListener {
	final InventoryCheck check;

	InventoryCheckDateListener(InventoryCheck check) {
		this.check = check;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
		String strMonth = null;
		String strDay = null;
		// DatePicker months run from 0 to 11, so month index 2 with day 5 gives "-03-05" after the
		// year.
		int correctMonth = month + 1;
		strMonth = String.valueOf(correctMonth);
		strDay = String.valueOf(day);
		if (correctMonth < 10) {
			strMonth = "0" + correctMonth;
		}
		if (day < 10) {
			strDay = "0" + day;
		}
		this.check.dateView.setText(new StringBuilder().append(year).append("-").append(strMonth).append("-").append(strDay)
				);
		this.check.calendar.set(year, correctMonth - 1, day, 12, 0, 0);
	}
}
