/*
 * Takes the date chosen in the picker dialog and shows it in dateView as year-month-day, with
 * month and day padded to two digits, and also stores it in dateCalendar. The picker's month is
 * zero-based, so one is added for display: month index 2 and day 5 show as -03-05 after the year.
 */
package com.dratefen.purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class PurchaseDateListener implements DatePickerDialog.OnDateSetListener {
    final PurchaseQuilk purchaseQuilk;

    PurchaseDateListener(PurchaseQuilk purchaseQuilk) {
		this.purchaseQuilk = purchaseQuilk;
	}

	@Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // 动态显示日期，改变textview的显示内容达到动态显示的功能
        purchaseQuilk.dateView
                .setText(new StringBuilder()
                        .append(year)
                        .append("-")
                        .append((monthOfYear + 1) < 10 ? "0"
                                + (monthOfYear + 1) : (monthOfYear + 1))
                        .append("-")
                        .append((dayOfMonth < 10) ? ("0" + dayOfMonth)
                                : dayOfMonth));
        // The zero-based month is passed to Calendar unchanged because Calendar months are also
        // zero-based; the time of day is fixed at 12:00:00.
        purchaseQuilk.dateCalendar.set(year, monthOfYear, dayOfMonth, 12,
                0, 0);
    }
}
