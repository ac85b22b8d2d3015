/*
 * Records the tapped row in selectedRoleIndex, then opens authRoleList in Select mode with request
 * code 1. The index is therefore already set when the result for request 1 comes back.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//角色选择响应
final class RoleItemClickListener2 implements AdapterView.OnItemClickListener {

	RoleItemClickListener2(authEmployeeSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedRoleIndex = position;
		Intent intent = new Intent(activity.context, authRoleList.class);
		intent.putExtra("operType", "Select");
		activity.startActivityForResult(intent, 1);
	}

	final authEmployeeSetting activity;
}
