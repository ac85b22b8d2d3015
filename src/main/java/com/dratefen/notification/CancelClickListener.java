/*
 * Click handler for the settings screen's cancel button: it cancels the pending daily report
 * alarm, which also clears the stored notify flags, and confirms with a long toast.
 */
package com.dratefen.notification;

import android.view.View;
import android.widget.Toast;

final class CancelClickListener implements View.OnClickListener {
	    final DailyReportSettingActivity activity;

		CancelClickListener(DailyReportSettingActivity self) {
			activity = self;
		}

		@Override
		public final void onClick(View view) {
			NotifyAlarm.cancelAlarm(activity,activity.settingsStore);
			Toast.makeText(activity, "日报表提醒已取消!", Toast.LENGTH_LONG).show();
		}
	}
