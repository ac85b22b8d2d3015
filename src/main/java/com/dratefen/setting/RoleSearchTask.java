/*
 * Worker-thread job that loads one page of roles for the current merchant from the local UMRoleDB
 * and tells the list screen's handler to redraw. It fills both roles and roleNames, then sends
 * message 6 with the role names, or shows a toast and sends message 2 when the query returned
 * null.
 */
package com.dratefen.setting;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dratefen.business.database.UMRoleDB;
import com.dratefen.business.search.RoleSearch;

import java.util.ArrayList;

final class RoleSearchTask implements Runnable {
    RoleSearchTask(authRoleList authrolelist, String keyWord) {
        list = authrolelist;
        this.keyWord = keyWord;
    }

    @Override
    public final void run()
    {
        Looper.prepare();
        RoleSearch rolesearch = new RoleSearch();
        rolesearch.KeyWord = keyWord;
        rolesearch.PageIndex = list.pageIndex;
        rolesearch.PageSize = list.pageSize;
        if(list.account != null)
        {
            rolesearch.MerchantID = list.account.getMerchantID();
            System.out.println((new StringBuilder("商户id---")).append(list.account.getMerchantID()).toString());
            // The keyword is stored in rolesearch, but getRoles receives only merchant, page index
            // and page size.
            list.roles = UMRoleDB.getRoleDB(list.context).getRoles(rolesearch.MerchantID, list.pageIndex, list.pageSize);
            Log.i("umlist", (new StringBuilder("size: ")).append(list.roles != null ? list.roles.size() : 0).toString());
            // roleNames is the unfiltered source that RoleSearchTextWatcher reads when filtering.
            list.roleNames = UMRoleDB.getRoleDB(list.context).getRoles(rolesearch.MerchantID, list.pageIndex, list.pageSize);
            if(list.roles != null)
            {
                ArrayList arraylist = new ArrayList();
                for(int i = 0; i < list.roles.size(); i++)
                    arraylist.add(list.roles.get(i).getRoleName());

                // message.obj holds the role names, but RoleListHandler's case 6 does not read
                // obj.
                Message message = new Message();
                message.what = 6;
                message.obj = arraylist;
                list.handler.sendMessage(message);
            } else
            {
                list.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(list.context, "获取角色数据错误，请重新获取.", Toast.LENGTH_LONG).show();
                    }
                });
                list.handler.sendEmptyMessage(2);
            }
            Looper.myLooper().quit();
            Looper.loop();
        } else
        {
            Toast.makeText(list.context, "获取角色数据错误，请重新获取.", Toast.LENGTH_LONG).show();
        }
    }

    final authRoleList list;
    private final String keyWord;
}
