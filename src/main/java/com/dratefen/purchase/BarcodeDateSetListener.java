/*
 * Writes a date picked in the dialog into dateView as year-month-day, with the month and day
 * zero-padded, and copies it into the activity's calendar at 12:00:00.
 */
package com.dratefen.purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class BarcodeDateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final PurchaseBarcode activity;

  BarcodeDateSetListener(PurchaseBarcode activity) {
    this.activity = activity;
  }

  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    TextView dateView = this.activity.dateView;
    StringBuilder builder = new StringBuilder(String.valueOf(year)).append("-");
    // The picker's month counts from 0, so index 2 is shown as 03; a day of 7 is shown as 07.
    int month = 1 + monthOfYear;
    String monthText = String.valueOf(month);
    String dayText = String.valueOf(dayOfMonth);
    if (month < 10)
      monthText = "0" + month;
    if (dayOfMonth < 10)
      dayText = "0" + dayOfMonth;
    dateView.setText(builder.append(monthText).append("-").append(dayText).toString());
    // Subtracting 1 again restores the zero-based month that Calendar.set expects.
    this.activity.calendar.set(year, month - 1, dayOfMonth, 12, 0, 0);
  }
}
