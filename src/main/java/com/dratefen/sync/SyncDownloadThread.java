/*
 * Fetches the file at the URL returned by the sync upload into the controller's temp database
 * path. It then records a sync log entry and reports true through the controller's handler as what
 * 2. A response of 270000 bytes or less, or of unknown length, is not written and reports false,
 * as does any exception. dbDownloaded on the controller holds this run's result.
 */
package com.dratefen.sync;

import android.os.Message;
import android.util.Log;

import com.dratefen.business.data.SyncLog;
import com.dratefen.business.database.SyncDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class SyncDownloadThread extends Thread {
	final SyncController controller;
	
	String url = "";

	public SyncDownloadThread(SyncController controller, String url) {
		this.controller = controller;
		this.url = url;
	}

	@Override
	public synchronized void run() {

		try {
			String downloadUrl = url;
			Log.i("downloadurl >>>>", downloadUrl);
			URL requestUrl = new URL(downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
			try {
			conn.setRequestMethod("GET");
			int contentLength = conn.getContentLength();
			Log.i("start_timer", "contentLength: " + contentLength);
			// getContentLength returns -1 when the server sends no length, which also takes the
			// else branch.
			if (contentLength > 270000) {
				// Set before the transfer. If streaming then throws, the catch still reports false
				// while this flag stays true.
				controller.dbDownloaded = true;
				Log.e("sync dbFilePath>>", controller.tempDbFilePath);
				File file = new File(controller.tempDbFilePath);
				// Any earlier temp file is removed before writing.
				if (file.exists()) {
					file.delete();
					System.out.println("DDD");
				}

				// read the response
				InputStream inputStream = conn.getInputStream();
				// open a stream to write the data
				byte[] buffer = new byte[1024];
				int length = -1;

				OutputStream output = null;
				try {
					output = new FileOutputStream(controller.tempDbFilePath);
					while ((length = inputStream.read(buffer)) != -1) {
						output.write(buffer, 0, length);
					}
					output.flush();
				} finally {
					// close everything properly
					if (output != null) {
						output.close();
					}
					inputStream.close();
				}
				
				
			} else {
				controller.dbDownloaded = false;
				System.out.println("GGGHJKKK");
			}
			} finally {
				conn.disconnect();
			}
			
			System.out.println("down_success--" + controller.dbDownloaded);
			
			if(controller.dbDownloaded) {
				// The log is inserted only after the file is fully written. Its LastSyncTime is
				// the moment AddPayThread recorded before uploading.
				SyncLog log = new SyncLog();
				log.MerchantID = controller.account.MerchantID;
				log.UserID = controller.account.UserID;
				log.LastSyncTime = controller.lastSyncTime;
				log.IsFirstSync = "false";
				SyncDB.getInstance(controller.context).insert(log);
				System.out.println("GGGGG");
				
				Message message = new Message();
				message.what = 2;
				message.obj = true;
				controller.handler.sendMessage(message);
				
			} else {
				final Message message = new Message();
				message.obj = false;
				message.what = 2;
				controller.handler.sendMessage(message);
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
			final Message message = new Message();
			message.obj = false;
			message.what = 2;
			controller.handler.sendMessage(message);
		}
	}
}
