/*
 * Writes a date picked in the Filter's date dialog into its from or to field as year-month-day
 * text. The owner's pickingFromDate flag chooses which field.
 */
package com.dratefen.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {

	final Filter owner;

	FilterDateSetListener(Filter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		StringBuilder builder = new StringBuilder();
		builder.append(year).append("-");
		// DatePicker months start at zero, so 1 is added, and month and day are zero-padded. For
		// example, monthOfYear 2 and dayOfMonth 5 become "03" and "05".
		int monthNumber = monthOfYear + 1;
		String month = String.valueOf(monthNumber);
		String day = String.valueOf(dayOfMonth);
		if (monthNumber < 10) {
			month = "0" + monthNumber;
		}
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		}
		if (this.owner.pickingFromDate) {
			this.owner.dateFromText.setText(builder.append(month).append("-").append(day).toString());
		} else {
			this.owner.dateToText.setText(builder.append(month).append("-").append(day).toString());
		}
	}

}
