/*
 * Worker-thread job that saves the role being edited on authRoleDetails. It sends the role to
 * RoleApi.addRole when online, writes it locally through insertAndUpdateForMasdata together with
 * the server result, and records an Insert or Update operation when the server call was skipped or
 * failed. It then sends message 6 with a success text.
 */
package com.dratefen.setting;

import android.os.Looper;
import android.os.Message;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.UMRoleDB;
import com.dratefen.bussiness.api.RoleApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class RoleSaveTask implements Runnable {

    RoleSaveTask(authRoleDetails authroledetails) {
        details = authroledetails;
    }

    @Override
    public final void run()
    {
        Looper.prepare();
        HttpResultObject httpresultobject;
        if(NetworkUtils.isNetworkAvailable(details.context))
            httpresultobject = RoleApi.Api(details.context).addRole(details.role);
        else
            httpresultobject = null;
        // LRoleID 0 selects the create_product path and the Insert operation; any other value
        // selects edit_product and Update.
        if(details.role.LRoleID == 0L)
        {
            System.out.println("999999999");
            UMRoleDB.getRoleDB(details.context).insertAndUpdateForMasdata(details.role, "create_product", httpresultobject);
            // The operation is recorded when offline, when no result came back, or when Result is
            // false; errors while recording are swallowed.
            if(!NetworkUtils.isNetworkAvailable(details.context) || httpresultobject == null || !httpresultobject.Result)
                try
                {
                    JSONObject jsonobject = new JSONObject();
                    UMRoleDB.getRoleDB(details.context).doOperate(CommonUtils.getCurrentDateTime(), "Insert", "UMRole", jsonobject, details.role.LRoleID, details.role, "true");
                }
                catch(Exception exception) { }
        } else
        {
            UMRoleDB.getRoleDB(details.context).insertAndUpdateForMasdata(details.role, "edit_product", httpresultobject);
            if(!NetworkUtils.isNetworkAvailable(details.context) || httpresultobject == null || !httpresultobject.Result)
                try
                {
                    JSONObject jsonobject = new JSONObject();
                    UMRoleDB.getRoleDB(details.context).doOperate(CommonUtils.getCurrentDateTime(), "Update", "UMRole", jsonobject, details.role.LRoleID, details.role, "true");
                }
                catch(Exception exception1) { }
        }
        Message message = details.uiHandler.obtainMessage();
        // The text goes in obj, which RoleDetailsHandler's case 6 prefers over a Bundle msg.
        message.obj = "数据操作成功";
        message.what = 6;
        details.uiHandler.sendMessage(message);
        Looper.myLooper().quit();
        Looper.loop();
    }

    final authRoleDetails details;
}
