/*
 * Handles the date chosen in a date picker dialog for an InventoryMove screen: it writes the date
 * as year-month-day text into the screen's date view and stores the same day, at noon, in the
 * screen's calendar.
 */
package com.dratefen.inventory;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final InventoryMove move;

	/* constructor */
	DateSetListener(InventoryMove inventoryMove) {
		move = inventoryMove;
	}

	public final void onDateSet(DatePicker picker, int year, int month,
			int day) {
		TextView v = move.dateView;

		StringBuilder b = new StringBuilder(String.valueOf(year));
		b.append("-");
		// DatePicker months are zero-based, so one is added for display; e.g. picker month 2
		// becomes 3 and is then padded to "03".
		month++;
		String sMonth = String.valueOf(month);
		String sDay = String.valueOf(day);
		if (month < 10)
			sMonth = ("0" + sMonth);
		if (day < 10)
			sDay = ("0" + sDay);

		v.setText(b.append(sMonth).append("-").append(sDay).toString());

		// Subtracting one restores the zero-based month that Calendar expects, and the time is
		// fixed at 12:00:00.
		move.calendar.set(year, month - 1, day, 12, 0, 0);
	}
}
