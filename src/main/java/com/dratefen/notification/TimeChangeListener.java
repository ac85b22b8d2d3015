/*
 * Copies each time picked in the settings screen's TimePicker into the activity's hour and minute
 * fields, which the save button later stores.
 */
package com.dratefen.notification;

import android.widget.TimePicker;

final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
		final DailyReportSettingActivity activity;

		TimeChangeListener(DailyReportSettingActivity self) {
			activity = self;
		}

		@Override
		public final void onTimeChanged(TimePicker view,
				int hourOfDay, int minute) {
			activity.hour = hourOfDay;
			activity.minute = minute;
		}
	}
