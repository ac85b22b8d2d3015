/*
 * Main-thread handler for the role list: code 1 opens a new progress dialog, 2 and 5 close it, and
 * 6 and 7 rebuild the list adapter from the list screen.
 */
package com.dratefen.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class RoleListHandler extends Handler
{
    RoleListHandler(authRoleList authrolelist) {
        list = authrolelist;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            list.progressDialog = new ProgressDialog(list.context);
            list.progressDialog.setCancelable(true);
            list.progressDialog.setMessage("正在加载数据...");
            list.progressDialog.show();
            break;
        case 2:
            // progressDialog is used without a null check, so message 1 must have run before 2, 5,
            // 6 or 7 arrive.
            if(list.progressDialog.isShowing())
                list.progressDialog.dismiss();
            break;
        case 5:
            if(list.progressDialog.isShowing())
                list.progressDialog.dismiss();
            break;
        case 6:
        case 7: // 按关键字过滤后的角色
            // message.obj is not read here; the new adapter takes only the list screen.
            list.listView.setAdapter(new RoleListAdapter2(list));
            if(list.progressDialog.isShowing())
                list.progressDialog.dismiss();
            break;
        default:
            break;
        }
    }

    final authRoleList list;
}
