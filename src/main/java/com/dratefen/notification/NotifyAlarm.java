/*
 * Computes GMT+8 trigger times for the configured report time and arms, re-arms or cancels one
 * AlarmManager wake-up that starts the report service through a fixed action string.
 * computeTriggerTime leaves its result in the shared static calendar, which scheduleDaily and
 * scheduleNextDay read straight after, so those steps must stay in that order. Cancelling also
 * clears the stored notify flags in SettingsStore.
 */
package com.dratefen.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

public final class NotifyAlarm {

	/**
	 * Set by computeTriggerTime and read afterwards by the scheduling methods that call it.
	 */
	private static Calendar calendar;

	/**
	 * Returns today's date at the given hour and minute in GMT+8 even if that time has passed,
	 * e.g. 18:30 asked at 20:00 is still today's 18:30.
	 */
	public static long computeTriggerTime(int hourOfDay, int minute) {
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// Today at the given time of the day
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Request code 0 with this action yields the same PendingIntent each time, so a new alarm
	 * replaces the earlier one and cancelAlarm can match it.
	 */
	private static void scheduleAlarm(Context context, long time) {
		Intent alarmIntent = new Intent(
				"com.dratefen.notification.action.ACTION_DAILYREPORT_NOTIFY_SERVICE");
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				alarmIntent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(
				Context.ALARM_SERVICE
				);
		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
		Log.d("initNotifycation", "初始化提醒");
	}
	public static void scheduleDaily(Context context, SettingsStore settingsStore) {
		NotifySettings settings = settingsStore.getSettings();
		int timeOfDayHour = settings.getHour();
		int timeOfDayMinute = settings.getMinute();
		long currMills = System.currentTimeMillis();
		long dueTime = computeTriggerTime(timeOfDayHour, timeOfDayMinute);
		// If today's time has passed, the calendar still holding it is moved a day on, e.g. 18:30
		// saved at 19:00 first fires tomorrow at 18:30.
		if (currMills > dueTime) {
			calendar.add(Calendar.DATE, 1);
			dueTime = calendar.getTimeInMillis();
		}
		calendar.setTimeInMillis(dueTime);
		Log.d("notifyTime>>>>>>>>",calendar.getTime()+"");
		scheduleAlarm(context, dueTime);
	}
	public static void scheduleNextDay(Context context, SettingsStore settingsStore) {
		NotifySettings settings = settingsStore.getSettings();
		int timeOfDayHour = settings.getHour();
		int timeOfDayMinute = settings.getMinute();
		long dueTime = computeTriggerTime(timeOfDayHour, timeOfDayMinute);
		// Always adds 24 hours to today's time without checking whether it has passed; the service
		// calls this from within its window around today's time.
		dueTime =dueTime+24 * 60 * 60 * 1000;
		calendar.setTimeInMillis(dueTime);
		Log.d("nexttime>>>>>>>>",calendar.getTime()+"");
		scheduleAlarm(context, dueTime);
	}
	
	public static void cancelAlarm(Context context, SettingsStore settingsStore) {
		Intent alarmIntent = new Intent(
				"com.dratefen.notification.action.ACTION_DAILYREPORT_NOTIFY_SERVICE");
		// Intent flags take no part in PendingIntent matching, so this still finds the alarm
		// scheduleAlarm set.
		alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				alarmIntent, 0);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(
				Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		 
		// Besides stopping the alarm, clears need_notify and notify_current both in preferences
		// and in the cached settings.
		settingsStore.saveNeedNotify(false);
		settingsStore.saveNotifyCurrent(false);
		settingsStore.saveNeedNotify(false);
		Log.d("initNotifycation","取消提醒");
	}
}
