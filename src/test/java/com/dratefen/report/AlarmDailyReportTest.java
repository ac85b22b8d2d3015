package com.dratefen.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.myactivity.AlarmActivity;
import com.dratefen.myactivity.DailyReport;
import com.dratefen.myentity.ReportEntity;
import com.dratefen.myutil.ApplicationTools;
import com.dratefen.notification.DailyReportNotifyService;
import com.dratefen.notification.DailyReportSettingActivity;
import com.dratefen.notification.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** Low-stock alarm list (menu 1300), daily report (201314) and the daily report notification. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDailyReportTest {
	private static final String ACTION = "com.dratefen.notification.action.ACTION_DAILYREPORT_NOTIFY_SERVICE";

	private static List<Object> lowStock(String threshold) throws Exception {
		Context c = TestSupport.context();
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("call_the_alarm", threshold).commit();
		return ReportFixture.rows(ReportFixture.open(new Intent(c, AlarmActivity.class)), R.id.listview);
	}

	@Test
	public void lowStockListDailyReportAndItsNotification() throws Exception {
		ReportFixture f = ReportFixture.create();
		f.sale(ApplicationTools.formatData(), 2, 50); // today: 2 x 35, 20 still owed; stock 3 -> 1
		Context c = TestSupport.context();

		// products at or below the threshold
		List<Object> low = lowStock("1");
		assertEquals(1, low.size());
		assertEquals(ReportFixture.PRODUCT, ((Map<?, ?>) low.get(0)).get("productName"));
		assertEquals("1.0", ((Map<?, ?>) low.get(0)).get("quantity"));
		assertTrue(lowStock("0").isEmpty());

		// today against yesterday: income, cost, profit, debt
		DailyReport daily = (DailyReport) ReportFixture.open(new Intent(c, DailyReport.class));
		ReportFixture.until(() -> daily.findViewById(R.id.loading_formreport).getVisibility() == View.GONE);
		List<Object> day = ReportFixture.rows(daily, R.id.report_day);
		assertEquals("70.0", ((ReportEntity) day.get(1)).getToday());
		assertEquals("40.0", ((ReportEntity) day.get(2)).getToday());
		assertEquals("30.0", ((ReportEntity) day.get(3)).getToday());
		assertEquals("20.0", ((ReportEntity) day.get(4)).getToday());
		assertEquals("70.0", ((ReportEntity) ReportFixture.rows(daily, R.id.report_month).get(1)).getToday());

		// the reminder: saving the time (now, GMT+8) schedules the service's alarm
		Activity settings = ReportFixture.open(new Intent(c, DailyReportSettingActivity.class));
		settings.findViewById(R.id.saveButton).performClick();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
		assertEquals(ACTION, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getAction());
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		assertEquals(now.get(Calendar.HOUR_OF_DAY), new SettingsStore(c).getSettings().getHour());

		// at that time the service posts the day's sums; tapping them opens the daily report
		Robolectric.buildService(DailyReportNotifyService.class, new Intent(ACTION)).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		ReportFixture.until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		assertTrue(shadowOf(n).getContentText().toString().startsWith("销售:70.0采购:0.0欠款:20.0"));
		assertEquals(DailyReport.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(alarms.getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 23 * 3600 * 1000L);
	}
}
