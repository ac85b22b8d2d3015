/*
 * Plain holder for the settings SettingsStore caches: hour, minute, and need-notify,
 * notify-current and notify-every-day flags. Only hour, minute and need-notify have getters; the
 * other two flags can only be set.
 */
package com.dratefen.notification;

/**
 * 这个报表提醒设置实体类
 */
public final class NotifySettings {

    /**
     * -1 until SettingsStore fills them, with 18 and 30 when nothing is stored.
     */
    private int hour = -1;
    private int minute = -1;
    private Boolean notifyCurrent = false;
    private Boolean notifyEveryDay = false;
    private Boolean needNotify = false;

    public final int getHour() {
        return hour;
    }

    public final void setHour(int hour) {
        this.hour = hour;
    }

    public final Boolean getNeedNotify() {
        return needNotify;
    }

    public final void setNeedNotify(Boolean value) {
        needNotify = value;
    }


    public final void setNotifyCurrent(Boolean value) {
        notifyCurrent = value;
    }

    public final int getMinute() {
        return minute;
    }

    public final void setMinute(int minute) {
        this.minute = minute;
    }


    public final void setNotifyEveryDay(Boolean value) {
        notifyEveryDay = value;
    }
}
