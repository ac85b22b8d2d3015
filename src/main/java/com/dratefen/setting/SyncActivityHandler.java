/*
 * Handles the end of a sync, code 88, whose obj carries the result. Success clears the stored
 * uuid, empties SyncOperationLog and copies the downloaded temp database over the merchant's
 * mcs.db. Failure stores the highest log id in syncMode. Either way the sync dialog is closed and
 * a toast is shown.
 */
package com.dratefen.setting;

import android.os.Handler;
import android.os.Message;

import com.dratefen.business.database.SyncDB;
import com.dratefen.utils.StorageUtils;
import com.dratefen.utils.ToastUtils;

final class SyncActivityHandler
  extends Handler
{

	SyncActivityHandler(SyncActivity syncactivity) {
		activity = syncactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 88: {
			activity.dismissSyncDialog();
			// obj must be a non-null Boolean, or the cast or unboxing throws.
			boolean syncState = (Boolean) message.obj;
			if (syncState) {
				activity.clearUuid();
				ToastUtils.showToast(activity.context, "同步成功");
				SyncDB.getInstance(activity.context).deleteData(
                    "SyncOperationLog");
				// the server's database, downloaded to temp/mcs.db, is put in place of mcs.db
				StorageUtils.copyFile(StorageUtils.getAppDir(activity.context) + activity.account.MerchantID
						+ "/temp/mcs.db", StorageUtils.getAppDir(activity.context) + activity.account.MerchantID + "/mcs.db");
			}
			else {
				activity.syncMode = SyncDB.getInstance(activity.context)
						.selectMaxLogid();
				ToastUtils.showToast(activity.context, "同步失败");
			}
			break;
		}
		}
		super.handleMessage(message);
	}

    final SyncActivity activity;
}
