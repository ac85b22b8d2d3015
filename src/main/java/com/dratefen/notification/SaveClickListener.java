/*
 * Save button handler: shows the chosen time in the label, cancels any pending alarm, stores the
 * activity's hour and minute with the notify flag set, and schedules the next alarm at that time.
 */
package com.dratefen.notification;

import android.view.View;
import android.widget.Toast;

final class SaveClickListener implements View.OnClickListener {
	    final DailyReportSettingActivity activity;

		SaveClickListener(DailyReportSettingActivity self) {
			activity = self;
		}

		@Override
		public final void onClick(View view) {
			// Clearing focus commits a value still being edited in the picker, so the time-changed
			// listener updates hour and minute before they are read.
			activity.timePicker.clearFocus();
			activity.timeText.setText("提醒时间" + DailyReportSettingActivity.padTwoDigits(activity.hour)
							+ ":" + DailyReportSettingActivity.padTwoDigits(activity.minute));
			NotifyAlarm.cancelAlarm(activity,activity.settingsStore);
			final int hour = activity.hour;
			final int minute = activity.minute;
			final SettingsStore settingsStore = activity.settingsStore;
			// cancelAlarm has just cleared need_notify, so it is stored as true again before the
			// time is saved.
			settingsStore.saveNeedNotify(true);
			settingsStore.saveTime(hour, minute);
			 // Reads the time just saved; if it has already passed today, the alarm is set for
			 // tomorrow.
			 NotifyAlarm.scheduleDaily(activity, activity.settingsStore);
			Toast.makeText(activity, "设置日报表每天提醒成功! ", Toast.LENGTH_LONG).show();
		}
	}
