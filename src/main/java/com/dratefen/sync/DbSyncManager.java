/*
 * Coordinates a round trip of the merchant's local SQLite file. The constructor picks a storage
 * path and starts an upload thread, and the upload reply supplies a resultId. The handler then
 * polls the server every 5 seconds until a download location arrives and the file is written back
 * into place. Workers share state through package-private fields (retryCount, resultId,
 * downloaded, timer) and report through the handler with what codes 1, 2 and 4. callback starts
 * null, so the outcome is forwarded only if package code assigns it.
 */
package com.dratefen.sync;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dratefen.business.data.M2Account;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public final class DbSyncManager {

	private final int msgRetry = 1;
	private final int msgFailed = 2;
	private final int msgResult = 4;
	/**
	 * Counts poll attempts. It is shared by the timer task, which reads it, and the request
	 * threads, which increment it.
	 */
	int retryCount = 0;

	protected Context context;

	private String dbDir = "";
	String dbFilePath = "";
	/**
	 * Set by the download thread when a transfer begins; once true, the timer task stops polling.
	 */
	boolean downloaded = false;

	/**
	 * Server-assigned ID parsed from the upload reply. It stays 0 if ResultData is missing or not
	 * numeric.
	 */
	int resultId = 0;

	M2Account account;

	Handler callback;

	private DbUploadThread uploadThread;
	DbRequestThread fetchThread;

	private String defaultDbDir = "/data/data/com.dratefen/databases";

	/**
	 * One Timer per manager; once cancelled, it cannot be scheduled again.
	 */
	Timer timer = new Timer();
	TimerTask timerTask = new SyncRetryTask(this);

	public DbSyncManager(M2Account account, Context context) {
		super();
		// With a null account nothing is set up and no upload starts.
		if (account != null) {
			this.context = context;
			this.account = account;
			this.callback = null;

			if (StorageUtils.isExternalStorageMounted()) {
				dbDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/mcs/" + account.MerchantID + "/";
				dbFilePath = dbDir + "mcs.db";
			} else {
				dbDir = defaultDbDir + "/mcs/" + account.MerchantID + "/";
				dbFilePath = dbDir + "mcs.db";
			}
			File dbdir = new File(dbDir);
			if (!dbdir.exists())
				dbdir.mkdir();

			uploadThread = new DbUploadThread(this, dbFilePath, account.MerchantID+"", account.IsMerchant+"", account.UserID+"");
			uploadThread.start();

		}
	}

	/**
	 * Instance initialisers run before the constructor body, so this handler already exists when
	 * the upload thread started there uses it.
	 */
	Handler handler = new DbSyncHandler(this);

	/**
	 * 读取流
	 * 
	 * @param inStream
	 * @param type
	 * @return 读取到的字符串，出错时为空串
	 */
	private static String readStream(InputStream inStream, String type) {
		// Reads the whole stream into memory and decodes it with the given charset name. A null
		// stream, or any read or decoding error, yields an empty string.
		String result = "";
		try {
			byte[] buffer = new byte[1024];
			int len = -1;
			if (inStream != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
					bytes.write(buffer, 0, len);
				}
				result = bytes.toString(type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}
	
	/** post请求上传文件 */
	public final void uploadFile(String actionUrl, File file) {
		String BOUNDARY = "*****";
		String CONTENT_TYPE = "multipart/form-data";   // 内容类型
		
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		FileInputStream fStream = null;

		try {
			URL url = new URL(actionUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Two-minute connect and read timeouts, since the whole database file is sent in one
			// request.
			conn.setConnectTimeout(1000 * 120);
			conn.setReadTimeout(1000 * 120);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false); 										// 不允许使用缓存
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive"); 			// 维持长连接
			conn.setRequestProperty("Charset", "UTF-8");
			
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

			outStream = new DataOutputStream(conn.getOutputStream());
			fStream = new FileInputStream(file);

			// 发送文件数据
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = fStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			fStream.close();
			
	        outStream.flush();
	        outStream.close();
	        //显示返回内容
	        String result = readStream(conn.getInputStream(), "utf-8");
	        if(!TextUtils.isEmpty(result)) {
	        	JSONObject json = new JSONObject(result);
	        	if(json.has("ResultData") && !TextUtils.isEmpty(json.getString("ResultData"))) {
	        		// Non-numeric ResultData leaves resultId unchanged, and polling still starts.
	        		if(CommonUtils.isNumeric(json.getString("ResultData")))
	        			resultId = Integer.valueOf(json.getString("ResultData"));
	        	}
	        	// A non-empty reply starts polling 8 seconds later through what 1. An empty reply
	        	// reports failure at once.
	        	handler.sendEmptyMessageDelayed(msgRetry, 8000);
	        } else {
	        	handler.obtainMessage(msgFailed, false).sendToTarget();
	        }
	        System.out.println("reslut--"+result);
	        
		} catch (Exception e) {
			Message msg = new Message();
			msg.obj = false;
			msg.what = msgFailed;
			handler.sendMessage(msg);
		} finally {
			// These closes cover exits through exceptions. Closing a stream again after the normal
			// path closed it has no effect.
			try { if (fStream != null) fStream.close(); } catch (Exception e) {}
			try { if (outStream != null) outStream.close(); } catch (Exception e) {}
			if (conn != null) conn.disconnect();
		}
	}

}
