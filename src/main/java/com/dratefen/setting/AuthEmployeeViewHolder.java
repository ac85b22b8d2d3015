package com.dratefen.setting;

import android.widget.TextView;

/**
 * Holds one row's TextViews. The byte argument of the second constructor is ignored.
 */
final class AuthEmployeeViewHolder {
	TextView roleText;
	TextView accountText;
	TextView mobileText;
	TextView statusText;

	private AuthEmployeeViewHolder(authEmployeeList authemployeelist) {
		super();
                this.list = authemployeelist;
	}

	AuthEmployeeViewHolder(authEmployeeList authemployeelist, byte ignored) {
		this(authemployeelist);
	}

 final authEmployeeList list;
}
