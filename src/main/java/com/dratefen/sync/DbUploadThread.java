/*
 * Sends the manager's local database file to the server's upload endpoint, with merchant ID,
 * merchant flag and user ID in the query string. If the file is missing it only logs, so no
 * handler message is sent and polling never starts.
 */
package com.dratefen.sync;

import android.util.Log;

import java.io.File;

final class DbUploadThread extends Thread {
	final DbSyncManager manager;

	String filePath = "";
	String pending = "";
	String merchantId = "";
	String isMerchant = "";
	String pendingExtra = "";
	String userId = "";

	/**
	 * Expects at least four arguments in order: file path, merchant ID, merchant flag and user ID.
	 * pending and pendingExtra are not set here.
	 */
	public DbUploadThread(DbSyncManager manager, String... args) {
		this.manager = manager;
		this.filePath = args[0];
		this.merchantId = args[1];
		this.isMerchant = args[2];
		this.userId = args[3];
	}

	@Override
	public synchronized void run() {

		String url = "http://sync-server.example/REST/BaseLAHandler/SetSQLiteDB" + "?MerchantID=" + merchantId + "&IsMID="
				+ isMerchant + "&UserID=" + userId;
		Log.i("start_timer", "upload_url: " + url);
		Log.e("sync filePath>>", filePath);
		File file = new File(filePath);
		if(file.exists()) {
			manager.uploadFile(url, new File(filePath));
		} else {
			Log.e("sync filePath>>", "数据文件不存在");
		}
	}
}
