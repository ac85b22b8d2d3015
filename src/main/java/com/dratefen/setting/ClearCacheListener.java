/*
 * Dialog button handler that deletes the SyncOperationLog table data, then asks SyncDB for the
 * current user's log count and shows a toast only when that check returns true.
 */
package com.dratefen.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dratefen.business.database.SyncDB;

	final class ClearCacheListener implements DialogInterface.OnClickListener {
		final MainSetting setting;

		ClearCacheListener(MainSetting setting) {
			this.setting = setting;
		}

		@Override
		public final void onClick(final DialogInterface arg0,
				final int arg1) {
			SyncDB.getInstance(setting.context).deleteData("SyncOperationLog");
			// The toast depends only on this boolean result; when it is false the click ends
			// without feedback.
			boolean isnull = SyncDB.getInstance(setting.context).selectSyncOperationLogDataCount(setting.account.UserID);
			if(isnull) {
				System.out.println("isnull--"+isnull);
				Toast.makeText(setting.context, "已清除缓存数据!", Toast.LENGTH_SHORT).show();
			}
		}

	}
