/*
 * Records the tabHost's current tab in the activity's operation field when the tab changes to One,
 * Two or Thr. Switching to Two also empties stores and calls startBackgroundTask with an empty
 * keyword, so that tab reloads its store list each time it is opened.
 */
package com.dratefen.setting;

import android.widget.TabHost;

/**
 * 导航改变时候的事件处理
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    @Override
    public final void onTabChanged(String tabId) {
        if (tabId == "One") {
            activity.operation = activity.tabHost.getCurrentTab();
        } else if (tabId == "Two") {
            activity.operation = activity.tabHost.getCurrentTab();
            activity.stores.clear();
            authEmployeeSetting1.startBackgroundTask(activity, "");
        } else if (tabId == "Thr") {
            activity.operation = activity.tabHost.getCurrentTab();
        }
    }

    TabChangeListener(authEmployeeSetting1 activity) {
        this.activity = activity;
    }

    final authEmployeeSetting1 activity;
}
