/*
 * Fetches one page of roles for the stored account's merchant on a worker thread. It stores the
 * list in auth.roles and sends the role names to the UI handler as message 17. filterText is
 * copied into the RoleSearch, but only MerchantID, pageNo and pageSize reach getRoles. A null
 * result shows an error toast on the UI thread and sends message 2. With no account, only a toast
 * is made, from this thread.
 */
package com.dratefen.setting;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.UMRole;
import com.dratefen.business.database.UMRoleDB;
import com.dratefen.business.search.RoleSearch;

import java.util.ArrayList;

final class RoleLoadTask implements Runnable {
    final ManageAuth auth;

    RoleLoadTask(ManageAuth manageAuth) {
        this.auth = manageAuth;
    }

    @Override
    public final void run() {
        Looper.prepare();
        RoleSearch roleSearch = new RoleSearch();
        roleSearch.KeyWord = this.auth.filterText;
        roleSearch.PageIndex = this.auth.pageNo;
        roleSearch.PageSize = this.auth.pageSize;
        if (this.auth.account != null) {
            roleSearch.MerchantID = this.auth.account.getMerchantID();
            // auth.roles is replaced, not appended to, so roleIndex and spinner positions refer to
            // this page.
            this.auth.roles = UMRoleDB.getRoleDB(this.auth.context).getRoles(roleSearch.MerchantID, this.auth.pageNo, this.auth.pageSize);
            if (this.auth.roles != null) {
                ArrayList arrayList = new ArrayList();
                // After the loop, lastLRoleId and lastRoleId hold the LRoleID and RoleID of the last
                // role. Names go into message 17 in list order, so spinner positions match indexes
                // into roles.
                for (int i = 0; i < this.auth.roles.size(); i++) {
                    UMRole uMRole = this.auth.roles.get(i);
                    this.auth.lastLRoleId = uMRole.LRoleID;
                    System.out.println(new StringBuilder("LRoleID---").append(this.auth.lastLRoleId).toString());
                    this.auth.lastRoleId = uMRole.RoleID;
                    arrayList.add(uMRole.RoleName);
                }
                Message message = new Message();
                message.what = 17;
                message.obj = arrayList;
                this.auth.uiHandler.sendMessage(message);
            } else {
                // runOnUiThread moves the toast off this worker thread.
                this.auth.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(auth.context, "获取角色数据错误，请重新获取.", Toast.LENGTH_LONG).show();
                    }
                });
                this.auth.uiHandler.sendEmptyMessage(2);
            }
            Looper.myLooper().quit();
            Looper.loop();
        } else {
            Toast.makeText(this.auth.context, "获取角色数据错误，请重新获取.", Toast.LENGTH_LONG).show();
        }
    }
}
