/*
 * Writes the picked date into the InventoryInOut date field as year-month-day and sets the
 * activity's calendar to noon on that day.
 */
package com.dratefen.inventory;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class InventoryDateSetListener implements DatePickerDialog.OnDateSetListener {
	final InventoryInOut activity;

	InventoryDateSetListener(InventoryInOut activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		StringBuilder date = new StringBuilder();
		date.append(String.valueOf(year)).append("-");
		// DatePicker months are zero-based, so March arrives as 2 and is written as 03; the
		// calendar call subtracts the 1 again.
		int newMonth = (monthOfYear + 1);
		String month = String.valueOf(newMonth);
		String day = String.valueOf(dayOfMonth);
		if (newMonth < 10) {
			month = new StringBuilder().append("0").append(newMonth).toString();
		}
		// Days are padded the same way, so 5 becomes 05.
		if (dayOfMonth < 10) {
			day = new StringBuilder().append("0").append(dayOfMonth).toString();
		}
		date.append(month).append("-").append(day);
	
		activity.dateText.setText(date.toString());	
		activity.calendar.set(year, newMonth - 1, dayOfMonth, 12, 0, 0);
	}
}
