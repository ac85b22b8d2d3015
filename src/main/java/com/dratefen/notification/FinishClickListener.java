/*
 * Back button handler that closes the daily report settings screen by finishing its activity.
 */
package com.dratefen.notification;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	    final DailyReportSettingActivity activity;

		FinishClickListener(DailyReportSettingActivity self) {
			activity = self;
		}

		@Override
		public final void onClick(View view) {
			activity.finish();
		}
	}
