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
	String tempDbFilePath = "";
	boolean dbDownloaded = false;

	private String syncParam = "";
	String lastSyncTime;

	String merchantId = "";
	String isMerchant = "";
	String userId = "";
	String extraInfo = "";
	
	M2Account account;

	Handler callback;


	private AddPayThread syncThread;

	private String defaultDbDir = "/data/data/com.dratefen/databases";


	public SyncController(M2Account account,Handler callback, Context context, String syncParam, String merchantId, String isMerchant, String userId, String extraInfo) {
		super();
		if (account != null) {
			this.context = context;
			this.account = account;
			this.callback = callback;
			this.syncParam = syncParam;
			this.merchantId = merchantId;
			this.isMerchant = isMerchant;
			this.userId = userId;
			this.extraInfo = extraInfo;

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
			
			File tempdir = new File(dbDir + "temp/");
			if (!tempdir.exists())
				tempdir.mkdir();

			syncThread = new AddPayThread(this, account.MerchantID+"", account.IsMerchant+"", account.UserID+"", syncParam, merchantId, isMerchant, userId, extraInfo);
			syncThread.start();

		}
	}

	Handler handler = new SyncControllerHandler(this);


}
