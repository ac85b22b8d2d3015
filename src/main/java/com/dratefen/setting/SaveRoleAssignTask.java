/*
 * Worker-thread task that saves authEmployeeSetting1's role list to the local database through
 * UMRoleDB rather than to the server. When roleChanged is set, it builds a RoleAssign for the
 * account's user and inserts it. On success it toasts on the UI thread and finishes with result
 * code 6 and an operType extra of "1"; on failure it toasts on the UI thread. Either way it then
 * sends message 2 to close the dialog. When nothing changed it sends only message 23.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.dratefen.business.data.UMRole;
import com.dratefen.business.database.UMRoleDB;
import com.dratefen.business.search.RoleAssign;
import com.dratefen.business.search.RoleId;

import java.util.ArrayList;
import java.util.List;

//保存视图上的数据
final class SaveRoleAssignTask implements Runnable {
    SaveRoleAssignTask(authEmployeeSetting1 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Looper.prepare();
        if (activity.roleChanged) {
            List<RoleId> roleIds = new ArrayList<RoleId>();
            RoleAssign roleAssign = new RoleAssign();
            roleAssign.UserID = activity.accountInfo.getUserID();

            // Each RoleId carries both RoleID and LRoleID of its role, unlike AssignRoleTask,
            // which fills in only RoleID.
            for (int i = 0; i < activity.roles.size(); i++) {
                RoleId roleId = new RoleId();
                roleId.RoleID = activity.roles.get(i).getRoleID();
                roleId.LRoleID = activity.roles.get(i).getLRoleID();
                roleIds.add(roleId);
            }
            roleAssign.UserMapRoleItem = roleIds;
            // The same list goes in twice, once directly and once inside roleAssign, together with
            // the activity's roleId; the boolean this call returns picks the branch.
            if (UMRoleDB.getRoleDB(activity.context)
                    .insertUermapRole(true, roleIds, roleAssign, activity.roleId)) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity.context, "数据保存成功!", Toast.LENGTH_LONG)
                                .show();
                    }
                });
                Intent intent = new Intent();
                intent.putExtra("operType", "1");
                activity.setResult(6, intent);
                activity.finish();
                // Toasts go through runOnUiThread so they are built on the UI thread, while
                // message 2 closes the dialog after finish.
                activity.uiHandler.sendEmptyMessage(2);
            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity.context, "数据保存失败."
                                , Toast.LENGTH_LONG).show();
                    }
                });
                activity.uiHandler.sendEmptyMessage(2);
            }
            Looper.myLooper().quit();
            Looper.loop();
        } else {
            activity.uiHandler.sendEmptyMessage(23);
        }
    }

    final authEmployeeSetting1 activity;
}
