/*
 * Loads the daily report settings from a shared preferences file into one NotifySettings object at
 * construction, then keeps both in step. Each save method commits the value to preferences and
 * then updates the cached object. getSettings returns that same object, so later saves show
 * through references already handed out.
 */
package com.dratefen.notification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 这个是 日报提醒设置的存储设置     ---SharedPreferences存储
 */
public final class SettingsStore {

    private NotifySettings settings = null;
    private SharedPreferences preferences = null;

    public SettingsStore(Context context) {
        // MODE_MULTI_PROCESS makes values written by another process be re-read when the
        // preferences are fetched.
        preferences = context.getSharedPreferences("SKEY_DAILY_REPORT_SETTING", Context.MODE_MULTI_PROCESS);
        settings = new NotifySettings();
        Map<String, Object> data = (Map<String, Object>) preferences.getAll();
        Object obj = data.get("value_notification_hour");
        // Missing keys fall back to 18:30 with need-notify and every-day on; a stored value of
        // another type would throw a ClassCastException.
        settings.setHour(obj == null ? 18 : (Integer) obj);
        obj = data.get("value_notification_minite");
        settings.setMinute(obj == null ? 30 : (Integer) obj);
        obj = data.get("need_notify");
        settings.setNeedNotify(obj == null ? true : (Boolean) obj);
        obj = data.get("notify_current");
        settings.setNotifyCurrent(obj == null ? false : (Boolean) obj);
        obj = data.get("notify_every_day");
        settings.setNotifyEveryDay(obj == null ? true : (Boolean) obj);
    }

    public final NotifySettings getSettings() {
        return settings;
    }

    public final void saveTime(int hourOfDay, int minute) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("value_notification_hour", hourOfDay);
        editor.putInt("value_notification_minite", minute);
        // commit writes before returning, so a service started right after reads the new value.
        editor.commit();
        // The cache is updated only after the commit, so it matches what was written.
        settings.setHour(hourOfDay);
        settings.setMinute(minute);
    }


    public final void saveNotifyCurrent(Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("notify_current", value);
        editor.commit();
        settings.setNotifyCurrent(value);
    }

    public final void saveNeedNotify(Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("need_notify", value);
        editor.commit();
        settings.setNeedNotify(value);
    }

}
