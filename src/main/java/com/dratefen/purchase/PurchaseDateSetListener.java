/*
 * Formats a date picked in a dialog as a zero-padded year-month-day string and shows it in the
 * purchase screen's date text. It also sets the screen's calendar to that day at noon.
 */
package com.dratefen.purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class PurchaseDateSetListener implements DatePickerDialog.OnDateSetListener {

	PurchaseDateSetListener(Purchase purchase) {
		super();
		this.purchase = purchase;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		TextView textview = purchase.dateText;
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append(String.valueOf(year)).append("-");
		String s = String.valueOf(1 + monthOfYear);
		String s1 = String.valueOf(dayOfMonth);
		if (1 + monthOfYear < 10)
			s = (new StringBuilder()).append("0").append(1 + monthOfYear)
					.toString();
		if (dayOfMonth < 10)
			s1 = (new StringBuilder()).append("0").append(dayOfMonth)
					.toString();
		textview.setText(
				stringbuilder.append(s).append("-").append(s1).toString());
		// The calendar takes the zero-based month as given, while the text uses month plus one;
		// the time is fixed at 12:00:00.
		purchase.calendar.set(year, monthOfYear, dayOfMonth, 12, 0, 0);
	}

	final Purchase purchase;
}
