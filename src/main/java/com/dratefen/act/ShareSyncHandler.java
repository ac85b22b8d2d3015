/*
 * Handles Mcs2's sync, share and update messages on the handler's thread. Code 88 ends a sync: it
 * dismisses the sync dialog and records success or failure. It then copies the temp database over
 * the live one and, when a network is up, queues 35, which starts an UpdateChecker on this same
 * handler. Codes 1 to 4 only show toasts and 38 ends the process. Any code not listed, including 0
 * from SendMessageTask, collapses the menu.
 */
package com.dratefen.act;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.dratefen.business.database.SyncDB;
import com.dratefen.update.UpdateChecker;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.StorageUtils;

final class ShareSyncHandler extends Handler
{
    final Mcs2 activity;

    ShareSyncHandler(Mcs2 activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {

        case 35:// 版本更新
            UpdateChecker uc = new UpdateChecker(activity, activity.syncHandler);
            uc.checkUpdate();
            break;
        case 38:// 退出应用
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            break;
        case 88:// 同步完成

            activity.dismissSyncDialog();
            // msg.obj must be a Boolean; it is unboxed, so null or any other type throws.
            if ((boolean) msg.obj)// 同步成功
            {
                // Success also clears the activity's uuid and calls deleteData for
                // SyncOperationLog.
                activity.clearUuid();
                activity.firstRun = true;
                Toast toast = Toast.makeText(activity.context2, "同步成功", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                SyncDB.getInstance(activity.context2).deleteData("SyncOperationLog");
            }
            else
            {
                // On failure, the highest log id from SyncDB is kept in referrerCount and firstRun
                // is set to false.
                activity.referrerCount = SyncDB.getInstance(activity.context2).selectMaxLogid();
                activity.firstRun = false;
                Toast toast = Toast.makeText(activity.context2, "同步失败", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // The copy from temp/mcs.db over mcs.db happens on success and on failure. The
            // show-stock setting is then written into the copied file.
            StorageUtils.copyFile(StorageUtils.getAppDir(activity.context2) + activity.account.MerchantID
            + "/temp/mcs.db", StorageUtils.getAppDir(activity.context2) + activity.account.MerchantID + "/mcs.db");
            Mcs2.updateShowStock(activity);

            if (NetworkUtils.isNetworkAvailable(activity))
            {
                // A delay of 0 still goes through the queue, so the update check runs only after
                // this message has been handled.
                activity.syncHandler.sendEmptyMessageDelayed(35, 0);// 有网络时检查版本更新
            }
            break;
        case 98:
            SharedPreferences prefs = activity.getSharedPreferences("hasdb", android.content.Context.MODE_PRIVATE);
            prefs.getBoolean("db_exists", false);
            break;
        case 1:
            Toast.makeText(activity, "分享取消", Toast.LENGTH_LONG).show();
            break;
        case 2:
            Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
            break;
        case 3:
            Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
            break;
        case 4:
            Toast.makeText(activity, "没有数据需要同步", Toast.LENGTH_LONG).show();
            break;
        default:
            activity.collapseMenu();
            break;
        }
    }

}
