/*
 * Saves the module permissions of the role at auth.roleIndex on a worker thread. It builds a
 * RoleModuleAssign carrying that role's RoleID and LRoleID. It adds one ModuleOperator with
 * OperatorID 1 for each module whose checkedStates entry is true, and passes that list to
 * insertRole1. On success a toast runs on the UI thread. With no roles loaded, it sends message 21
 * to the UI handler instead.
 */
package com.dratefen.setting;

import android.os.Looper;
import android.widget.Toast;

import com.dratefen.business.database.UMRolePermissionDB;
import com.dratefen.business.search.ModuleOperator;
import com.dratefen.business.search.RoleModuleAssign;

import java.util.ArrayList;
import java.util.List;

final class RoleAssignTask implements Runnable {
    final ManageAuth auth;

    RoleAssignTask(ManageAuth manageAuth) {
        this.auth = manageAuth;
    }

    @Override
    public final void run() {
        ModuleOperator moduleOperator;
        Looper.prepare();
        // roleIndex must be a valid index into roles; RoleSelectedListener sets it when a role is
        // picked.
        if (this.auth.roles.size() > 0) {
            ArrayList arrayList = new ArrayList();
            RoleModuleAssign roleModuleAssign = new RoleModuleAssign();
            roleModuleAssign.RoleID = this.auth.roles.get(this.auth.roleIndex).RoleID;
            roleModuleAssign.LRoleID = this.auth.roles.get(this.auth.roleIndex).LRoleID;
            System.out.println("uiu--" + roleModuleAssign.RoleID + "--" + roleModuleAssign.LRoleID);
            for (int i = 0; i < this.auth.modules.size(); i++) {
                // A position with no checkedStates entry counts as unchecked. For example, with
                // three modules where only index 1 is true, the list holds one operator for that
                // module.
                if (this.auth.checkedStates.get(i) != null && this.auth.checkedStates.get(i).booleanValue()) {
                    moduleOperator = new ModuleOperator();
                    moduleOperator.OperatorID = 1;
                    moduleOperator.ModuleID = this.auth.modules.get(i).ModuleID;
                    System.out.println("--" + moduleOperator.ModuleID);
                    arrayList.add(moduleOperator);
                }
            }
            System.out.println("---" + arrayList.size());
            roleModuleAssign.RoleItem = arrayList;
            UMRolePermissionDB rolePermissionDB = UMRolePermissionDB.getRolePermissionDB(this.auth.context);
            if (rolePermissionDB.insertRole1(arrayList, roleModuleAssign)) {
                this.auth.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(auth.context, "分配角色权限成功.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            Looper.myLooper().quit();
            Looper.loop();
        } else {
            this.auth.uiHandler.sendEmptyMessage(21);
        }
    }
}
