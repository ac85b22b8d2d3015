/*
 * UI-thread handler for authEmployeeSetting1's background tasks, chosen by message code. Code 1
 * shows the loading dialog; codes 2, 5 and 23 dismiss it; codes 6, 7, 13 and 23 show toasts. Code
 * 19 is the store search reply. It marks the account's already assigned stores as ticked in
 * selectionMap, then lists the store names carried in the message.
 */
package com.dratefen.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dratefen.business.database.StoreDB;

import java.util.ArrayList;

final class StoreAssignHandler extends Handler {
    StoreAssignHandler(authEmployeeSetting1 activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: //显示加载框
                activity.progressDialog = new ProgressDialog(activity.context);
                activity.progressDialog.setCancelable(true);
                activity.progressDialog.setMessage("正在加载...");
                activity.progressDialog.show();
                break;
            case 2: //关闭加载框
                Log.i("Const.dis_pd >>>>", "here");
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 5:
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 7:
                // Code 7 takes its toast text from the message's data Bundle under the key "msg".
                Toast.makeText(activity, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity.context, "分配门店成功."
                        , Toast.LENGTH_SHORT).show();
                break;
            case 19: //搜索门店信息响应（Parse门店信息）
                // The assigned stores are reloaded from StoreDB for the account's UserID,
                // replacing StoreItemViews, before any ticks are set.
                activity.accountInfo.StoreItemViews = StoreDB.getInstance(activity.context).selectStoreIDs(activity.accountInfo.UserID, true);
                for (int i = 0; i < activity.accountInfo.StoreItemViews.size(); i++) {
                    long lstoreID = activity.accountInfo.StoreItemViews.get(i).getLStoreID();
                    // LStoreID is cast from long to int before the lookup; small ids such as 5
                    // stay 5.
                    int stID = (int) lstoreID;
                    System.out.println("storeid1 :" + stID);
                    // The returned index becomes the selectionMap key, and elsewhere that key is
                    // the row position in stores.
                    int indexStore = activity.indexOfStore(stID);
                    //加入选择状态
                    activity.selectionMap.put(indexStore, true);
                }
                // msg.obj is the list of names StoreSearchTask builds, one per store it kept, in
                // the same order as stores.
                authEmployeeSetting1.showStoreList(activity, (ArrayList<String>) msg.obj);
                break;
            case 23: //角色数据没有更改无需保存
                Toast.makeText(activity.context, "角色数据没有更改无需保存."
                        , Toast.LENGTH_LONG).show();
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;

            case 13: //无法找到门店信息
                Toast.makeText(activity, "没有相应的门店数据.", Toast.LENGTH_LONG).show();
                break;
        }
    }

    final authEmployeeSetting1 activity;
}
