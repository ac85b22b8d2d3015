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

  /**
   * Shows the date as year-MM-dd with zero padding. For example, monthOfYear 0 and day 5 give
   * "-01-05".
   */
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    TextView localTextView = this.activity.dateView;
    StringBuilder localStringBuilder = new StringBuilder(String.valueOf(year)).append("-");
    // The picker's month is zero-based, so one is added for display and taken off again for
    // Calendar.
    int i = 1 + monthOfYear;
    String str2 = String.valueOf(i);
    String str3 = String.valueOf(dayOfMonth);
    if (i < 10)
      str2 = "0" + i;
    if (dayOfMonth < 10)
      str3 = "0" + dayOfMonth;
    localTextView.setText(localStringBuilder.append(str2).append("-").append(str3).toString());
    // The time is pinned to 12:00:00, and milliseconds are left unchanged.
    this.activity.calendar.set(year, i - 1, dayOfMonth, 12, 0, 0);
  }
}
