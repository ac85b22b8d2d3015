/*
 * Worker-thread job that deletes the role shown on authRoleDetails. Online, it asks RoleApi to
 * delete the role on the server and removes the local copy only when that succeeds, reporting
 * through uiHandler with message 6 or 7 and a Bundle holding state and msg. Offline, it deletes
 * the local row at once, records a Delete operation through doOperate, shows a toast, sends
 * message 2 and closes the screen itself with result code 6. Nothing happens when the screen has
 * no account.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.UMRoleDB;
import com.dratefen.business.search.RoleDelete;
import com.dratefen.bussiness.api.RoleApi;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import org.json.JSONObject;

final class RoleDeleteTask implements Runnable {
    RoleDeleteTask(RoleDeleteConfirmListener roledeleteconfirmlistener) {
        parent = roledeleteconfirmlistener;
    }

    @Override
    public final void run()
    {
        Looper.prepare();
        RoleDelete roledelete = new RoleDelete();
        // Without an account there is no MerchantID to send, so nothing is deleted and no message
        // is sent.
        if(parent.details.account != null)
        {
            roledelete.MerchantID = parent.details.account.getMerchantID();
            roledelete.RoleID = parent.details.role.RoleID;
            System.out.println((new StringBuilder("删除时RoleID--")).append(parent.details.role.RoleID).append("--").append(parent.details.role.LRoleID).toString());
            if(NetworkUtils.isNetworkAvailable(parent.details.context))
            {
                HttpResultObject httpresultobject = RoleApi.Api(parent.details.context).deleteRole(roledelete);
                // A null result counts as failure, the same as Result being false.
                if(httpresultobject != null && httpresultobject.Result)
                {
                    Message message = parent.details.uiHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 100);
                    bundle.putString("msg", httpresultobject.ResultMsg);
                    message.setData(bundle);
                    message.what = 6;
                    // The local row is removed only after the server accepted the delete, and
                    // before message 6 is sent.
                    UMRoleDB.getRoleDB(parent.details.context).deleteRole(parent.details.role);
                    parent.details.uiHandler.sendMessage(message);
                } else
                {
                    // The msg extra falls back to a fixed failure text when the server gave none
                    // or no result came back.
                    String resultMsg = httpresultobject != null ? httpresultobject.ResultMsg : null;
                    Message message = parent.details.uiHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", 101);
                    if(resultMsg != null)
                        bundle.putString("msg", resultMsg);
                    else
                        bundle.putString("msg", "数据操作失败");
                    message.setData(bundle);
                    message.what = 7;
                    parent.details.uiHandler.sendMessage(message);
                }
            } else
            {
                UMRoleDB.getRoleDB(parent.details.context).deleteRole(parent.details.role);
                // Network state is checked again after the local delete; the Delete operation is
                // recorded only if the device is still offline.
                if(!NetworkUtils.isNetworkAvailable(parent.details.context))
                    try
                    {
                        JSONObject jsonobject = new JSONObject();
                        UMRoleDB.getRoleDB(parent.details.context).doOperate(CommonUtils.getCurrentDateTime(), "Delete", "UMRole", jsonobject, parent.details.role.LRoleID, parent.details.role, "true");
                    }
                    catch(Exception exception) { }
                parent.details.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(parent.details.context, "角色数据删除成功！", Toast.LENGTH_LONG).show();
                    }
                });
                parent.details.uiHandler.sendEmptyMessageAtTime(2, 1L);
                Intent intent = new Intent();
                intent.putExtra("operType", "1");
                // Result code 6 with operType "1" matches what RoleDetailsHandler's case 6
                // returns, so the caller sees the same result online and offline.
                parent.details.setResult(6, intent);
                parent.details.finish();
            }
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    final RoleDeleteConfirmListener parent;
}
