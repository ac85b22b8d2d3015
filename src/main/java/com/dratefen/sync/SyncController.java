/*
 * Starts one incremental sync for an account. The constructor stores the sync parameters, prepares
 * the merchant's database directory with a temp subdirectory, and launches AddPayThread. Results
 * flow back through handler, which starts the download of the returned file into tempDbFilePath.
 * It then forwards a true or false outcome to callback as what 88. lastSyncTime is filled in by
 * the worker just before the upload and later stored in the sync log.
 */
package com.dratefen.sync;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.dratefen.business.data.M2Account;
import com.dratefen.utils.StorageUtils;

import java.io.File;

public final class SyncController {

	private final int msgRetry = 1;
	private final int msgFailed = 2;
	

	private final int msgResult = 4;
	

	protected Context context;

	private String dbDir = "";
	private String dbFilePath = "";
	/**
	 * Download target, kept apart from the main database file.
	 */
	String tempDbFilePath = "";
	boolean dbDownloaded = false;

	private String isFullSync = "";
	String lastSyncTime;

	String previousSyncTime = "";
	String newGuid = "";
	String errorGuid = "";
	String lastSyncLogId = "";
	
	M2Account account;

	Handler callback;


	private AddPayThread syncThread;

	private String defaultDbDir = "/data/data/com.dratefen/databases";


	public SyncController(M2Account account,Handler callback, Context context, String isFullSync, String previousSyncTime, String newGuid, String errorGuid, String lastSyncLogId) {
		super();
		// A null account leaves every field at its default and starts no thread.
		if (account != null) {
			this.context = context;
			this.account = account;
			this.callback = callback;
			this.isFullSync = isFullSync;
			this.previousSyncTime = previousSyncTime;
			this.newGuid = newGuid;
			this.errorGuid = errorGuid;
			this.lastSyncLogId = lastSyncLogId;

			if (StorageUtils.isExternalStorageMounted()) {
				dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mcs/" + account.MerchantID + "/";
				dbFilePath = dbDir + "mcs.db";
				tempDbFilePath = dbDir + "temp/mcs.db";
			} else {
				dbDir = defaultDbDir + "/mcs/" + account.MerchantID + "/";
				dbFilePath = dbDir + "mcs.db";
				tempDbFilePath = dbDir + "temp/mcs.db";
			}
			File dbdir = new File(dbDir);
			if (!dbdir.exists())
				dbdir.mkdir();
			
			// Must exist before SyncDownloadThread opens tempDbFilePath for writing.
			File tempdir = new File(dbDir + "temp/");
			if (!tempdir.exists())
				tempdir.mkdir();

			syncThread = new AddPayThread(this, account.MerchantID+"", account.IsMerchant+"", account.UserID+"", isFullSync, previousSyncTime, newGuid, errorGuid, lastSyncLogId);
			syncThread.start();

		}
	}

	/**
	 * Initialised before the constructor body runs, so the worker thread started there finds it
	 * set.
	 */
	Handler handler = new SyncControllerHandler(this);


}
