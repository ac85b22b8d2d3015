/*
 * Writes the date picked in a dialog into the cost screen's date field as year-month-day, with a
 * two-digit month and day. It then moves the screen's calendar to that day at 12:00:00.
 */
package com.dratefen.purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		TextView dateValue = activity.dateValue;
		// The picker's month is zero-based, so 1 is added; month index 8 shows as "09" and day 5
		// as "05".
		String monthStr = String.valueOf(month + 1);
		String dayStr = String.valueOf(day);
		if ((month + 1) < 10)
		{
			monthStr = "0" + (month + 1);
		}

		if (day < 10)
		{
			dayStr = "0" + day;
		}

		dateValue.setText(new StringBuilder().append(year).append("-")
				.append(monthStr).append("-").append(dayStr).toString());
		activity.calendar.set(year, month, day, 12, 0, 0);
	}

	final CostManageActivity activity;

	DateSetListener(CostManageActivity activity)
	{
		this.activity = activity;
	}
}
