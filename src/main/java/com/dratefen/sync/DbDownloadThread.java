/*
 * Downloads the database file named by a relative path from the sync server and writes it over the
 * manager's database path. The body goes to a .tmp sibling first and is renamed into place only
 * after the whole stream is written, so a broken transfer leaves the existing file alone. A what 2
 * message reports true once a large enough file has been stored, or false on any exception.
 */
package com.dratefen.sync;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DbDownloadThread extends Thread {
	final DbSyncManager manager;
	String url = "";

	public DbDownloadThread(DbSyncManager manager, String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public synchronized void run() {

		try {
			String downloadUrl = "http://sync-server.example/" + url;
			Log.i("downloadurl >>>>", downloadUrl);
			URL requestUrl = new URL(downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
			conn.setRequestMethod("GET");
			int contentLength = conn.getContentLength();
			Log.i("start_timer", "contentLength: " + contentLength);
			// getContentLength returns -1 when the length is unknown. That case, and any size up
			// to 270000 bytes, skips the write and sends no message unless downloaded was already
			// set.
			if (contentLength > 270000) {
				// Set before the transfer, so SyncRetryTask stops starting requests even if this
				// download later fails.
				manager.downloaded = true;
				Log.e("sync dbFilePath>>", manager.dbFilePath);
				File file = new File(manager.dbFilePath);
				File tmpFile = new File(manager.dbFilePath + ".tmp");

				InputStream inputStream = null;
				OutputStream output = null;
				try {
					// read the response
					inputStream = conn.getInputStream();
					// open a stream to write the data
					byte[] buffer = new byte[1024];
					int length = -1;

					output = new FileOutputStream(tmpFile);
					while ((length = inputStream.read(buffer)) != -1) {
						output.write(buffer, 0, length);
					}
					output.flush();
				} finally {
					// close everything properly
					try {
						if (output != null)
							output.close();
					} finally {
						try {
							if (inputStream != null)
								inputStream.close();
						} finally {
							conn.disconnect();
						}
					}
				}
				// The target is removed before the rename so renameTo does not have to replace an
				// existing file. A failed rename throws and is reported as false.
				if (file.exists())
					file.delete();
				if (!tmpFile.renameTo(file))
					throw new IOException("Could not move downloaded database into place");
			}
			if(manager.downloaded) {
				final Message message = new Message();
				message.what = 2;
				message.obj = true;
				manager.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			final Message message = new Message();
			message.obj = false;
			message.what = 2;
			manager.handler.sendMessage(message);
		}
	}
}
