/*
 * Dialog button handler that restores the merchant's database. It copies the backup file
 * (copyDbName in the merchant's folder under the app directory) onto the live database path
 * (dbName), then posts a success toast to the setting's handler.
 */
package com.dratefen.setting;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.Log;

import com.dratefen.utils.StorageUtils;

	final class RestoreDataListener implements DialogInterface.OnClickListener {
		final MainSetting setting;

		RestoreDataListener(MainSetting setting) {
			this.setting = setting;
		}

		@Override
		public final void onClick(final DialogInterface arg0, final int arg1) {
			String oldPath = StorageUtils.getAppDir(setting.context)
					+ setting.account.MerchantID + "/"
					+ StorageUtils.copyDbName;
			Log.e("+++++++++>", oldPath);
			String newPath = StorageUtils.getFilePath(setting.context,
					setting.account.MerchantID + "", StorageUtils.dbName);
			Log.e("oldPath+++++++++>", newPath);
			StorageUtils.copyFile(oldPath, newPath);
			// uptimeMillis plus 2000 schedules the runnable two seconds from now on the handler's
			// thread.
			setting.handler.postAtTime(
					new RestoreSuccessRunnable(this),
					SystemClock.uptimeMillis() + 2000);
		}
	}
