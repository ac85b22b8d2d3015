/*
 * Takes the date chosen in a picker and formats it as a zero-padded year-month-day string. It
 * shows that string in the cost/payment screen's date text and stores it in the field that matches
 * the table name. It also sets the screen's calendar to that day at noon.
 */
package com.dratefen.purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class CostPaymentDateSetListener implements DatePickerDialog.OnDateSetListener {
	CostPaymentDateSetListener(CostManagerPayment costManagerPayment) {
		super();
		this.costManagerPayment = costManagerPayment;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		TextView textview = costManagerPayment.dateText;
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append(String.valueOf(year)).append("-");
		// The picker's month is zero-based, so 1 is added: monthOfYear 2 with day 5 yields
		// "-03-05".
		String s = String.valueOf(1 + monthOfYear);
		String s1 = String.valueOf(dayOfMonth);
		if (1 + monthOfYear < 10)
			s = (new StringBuilder()).append("0").append(1 + monthOfYear)
					.toString();
		if (dayOfMonth < 10)
			s1 = (new StringBuilder()).append("0").append(dayOfMonth)
					.toString();
		
		// A table name other than these two leaves both fields and the text unchanged, but the
		// calendar below is still set.
		if (costManagerPayment.tableName.equals("payment")) {			
			costManagerPayment.date = stringbuilder.append(s).append("-").append(s1).toString();
			textview.setText(costManagerPayment.date);
		} else if (costManagerPayment.tableName.equals("payee")) {
			costManagerPayment.defaultDate = stringbuilder.append(s).append("-").append(s1).toString();
			textview.setText(costManagerPayment.defaultDate);
		}
		costManagerPayment.calendar.set(year, monthOfYear, dayOfMonth, 12, 0, 0);
	}

	final CostManagerPayment costManagerPayment;
}
