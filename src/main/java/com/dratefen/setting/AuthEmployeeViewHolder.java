/*
 * Caches the four TextViews of one employee row, so the adapter can refill a recycled row without
 * looking them up again.
 */
package com.dratefen.setting;

import android.widget.TextView;

/**
 * Holds one row's TextViews.
 */
final class AuthEmployeeViewHolder {
	TextView roleText;
	TextView accountText;
	TextView mobileText;
	TextView statusText;

	AuthEmployeeViewHolder(authEmployeeList authemployeelist) {
		super();
                this.list = authemployeelist;
	}

 final authEmployeeList list;
}
