/*
 * Loads the modules already granted to one role, identified by both roleId and lRoleId, on a
 * worker thread. It refills auth.selectedModules with the returned modules whose ParentID is not
 * 0. It then sends that shared list as message 11, followed by message 2. An empty result sends
 * message 22 instead.
 */
package com.dratefen.setting;

import android.os.Looper;
import android.os.Message;

import com.dratefen.business.data.UModule;
import com.dratefen.business.database.UModuleDB;

import java.util.List;

final class RoleModuleLoadTask implements Runnable {
    RoleModuleLoadTask(ManageAuth manageAuth, long roleId, long lRoleId) {
        this.auth = manageAuth;
        this.roleId = roleId;
        this.lRoleId = lRoleId;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // Clearing first means a role with no modules leaves selectedModules empty rather than
        // holding the previous role's entries.
        this.auth.selectedModules.clear();
        List<UModule> roleModules = UModuleDB.getInstance(this.auth.context).GetModuleByMRole2(this.roleId, this.lRoleId);
        System.out.println("newModulesList--" + roleModules.size());
        if (roleModules != null && roleModules.size() > 0) {
            for (int i = 0; i < roleModules.size(); i++) {
                UModule uModule = roleModules.get(i);
                if (uModule.ParentID != 0) {
                    this.auth.selectedModules.add(uModule);
                }
            }
            Message message = new Message();
            message.what = 11;
            message.obj = this.auth.selectedModules;
            this.auth.uiHandler.sendMessage(message);
            this.auth.uiHandler.sendEmptyMessage(2);
        } else {
            this.auth.uiHandler.sendEmptyMessage(22);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }

    final ManageAuth auth;
    private final long roleId;
    private final long lRoleId;
}
