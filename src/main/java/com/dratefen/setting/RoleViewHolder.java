/*
 * Holds the role name TextView of one role row, so a recycled row needs no new findViewById.
 */
package com.dratefen.setting;

import android.widget.TextView;

//角色属性
final class RoleViewHolder {
	RoleViewHolder(authEmployeeSetting activity) {
		this.activity = activity;
	}
	 
	final authEmployeeSetting activity;
	TextView roleNameView;
}
