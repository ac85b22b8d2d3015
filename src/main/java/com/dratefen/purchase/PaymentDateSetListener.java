/*
 * Writes the date chosen in the picker into Payment's dateView and moves the shared calendar to
 * 12:00:00 of that day.
 */
package com.dratefen.purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class PaymentDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Payment payment;

	PaymentDateSetListener(Payment payment) {
		this.payment = payment;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int day) {
		TextView dateView = this.payment.dateView;
		// Formats the date as yyyy-MM-dd
		String monthText = String.valueOf(month + 1);
		String dayText = String.valueOf(day);
		if ((month + 1) < 10) {
			monthText = "0" + monthText;
		}

		if (day < 10) {
			dayText = "0" + dayText;
		}

		dateView.setText(new StringBuilder(String.valueOf(year))
				.append("-").append(monthText).append("-").append(dayText).toString());
		// Calendar.set leaves the milliseconds field as it was.
		this.payment.calendar.set(year, month, day, 12, 0, 0);
		return;
	}
}
