/*
 * Runs on a worker thread to send the roles held by authEmployeeSetting to the server as its
 * account's role mapping, through AccountApi.assignRole. On success it finishes the activity with
 * result code 6 and an operType extra of "1". On failure it posts a toast through the activity's
 * handler. Either way it then sends message 2 to close the loading dialog; when nothing changed it
 * sends only message 23.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.search.RoleAssign;
import com.dratefen.business.search.RoleId;
import com.dratefen.bussiness.api.AccountApi;

import java.util.ArrayList;
import java.util.List;

// 分配角色Runnable
final class AssignRoleTask implements Runnable {
	AssignRoleTask(authEmployeeSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Looper.prepare gives this worker thread a looper; it is quit before looping so the thread can end.
		Looper.prepare();
		// roleChanged decides whether any request is made at all.
		if (activity.roleChanged) {
			List<RoleId> roleIds = new ArrayList<RoleId>();
			RoleAssign roleAssign = new RoleAssign();
			roleAssign.UserID = activity.account.getUserID();

			// Each role becomes one RoleId carrying only its RoleID, so an empty roles list sends
			// an empty mapping.
			for (int i = 0; i < activity.roles.size(); i++) {
				RoleId roleId = new RoleId();
				roleId.RoleID = activity.roles.get(i).getRoleID();
				roleIds.add(roleId);
			}
			roleAssign.UserMapRoleItem = roleIds;

			HttpResultObject result = AccountApi.Api(activity.context)
					.assignRole(roleAssign);
			if (result.Result) {
				Intent intent = new Intent();
				intent.putExtra("operType", "1");
				activity.setResult(6, intent);
				activity.finish();
				// Message 2 still follows finish so the dialog opened for this save gets
				// dismissed.
				activity.handler.sendEmptyMessage(2);
			} else {
				activity.handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity.context, "数据保存失败."
								, Toast.LENGTH_LONG).show();
					}
				});
				activity.handler.sendEmptyMessage(2);
			}

			Looper.myLooper().quit();
			Looper.loop();
		} else {
			activity.handler.sendEmptyMessage(23);
		}
	}

	final authEmployeeSetting activity;
}
