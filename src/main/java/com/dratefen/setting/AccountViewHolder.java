/*
 * Caches the four TextViews of one account row, so AccountListAdapter need not look them up again
 * when a row is recycled.
 */
package com.dratefen.setting;

import android.widget.TextView;

/**
 * 帐号视图持有类
 */
final class AccountViewHolder {
    TextView roleView;
    TextView accountView;
    TextView mobileView;
    TextView statusView;
    final userDisplay display;

    AccountViewHolder(userDisplay activity) {
        this.display = activity;
    }
}
