/*
 * Makes one polling attempt that asks the server for the database prepared after an upload,
 * identified by the manager's resultId and the account's merchant and user IDs. On a 200 reply
 * whose JSON Result is true, it passes ResultData to the manager's handler as what 4, which starts
 * the download. Each run increments the shared retryCount, which SyncRetryTask reads to stop
 * polling.
 */
package com.dratefen.sync;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class DbRequestThread extends Thread {

	final DbSyncManager manager;

	DbRequestThread(DbSyncManager manager) {
		this.manager = manager;
	}

	public final void run() {
		int statusCode = 0;
		boolean success = false;
		// Incremented before any network work, so attempts that throw still count toward the
		// limit.
		manager.retryCount++;
		try {
			URLEncoder.encode(manager.account.Account, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String url = "http://sync-server.example/REST/BaseLAHandler/GetSQLiteDB" + "?ID="
				+ manager.resultId + "&MerchantID="
				+ manager.account.MerchantID + "&UserID="
				+ manager.account.UserID;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			HttpConnectionParams
					.setConnectionTimeout(httpPost.getParams(), 90000); // 设置连接超时和
			HttpConnectionParams.setSoTimeout(httpPost.getParams(), 90000); // 请求超时
			// 发送POST请求参数
			StringEntity entity;

			// The body is an empty string, and all parameters travel in the query string.
			entity = new StringEntity(URLEncoder.encode("", "UTF-8"));
			httpPost.setEntity(entity);
			httpPost.setHeader("Content-Type", "application/json");

			HttpResponse httpResponse = httpclient.execute(httpPost);
			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				Log.i("result >>>>", result);
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					Log.i("start_timer", "Result: " + json.getBoolean("Result"));
					if (json.has("Result") && json.getBoolean("Result") == true) {
						final Message message = new Message();
						message.what = 4;
						if (json.has("ResultData")) {
							// The handler acts only when this value is a String of at least two
							// characters.
							message.obj = json.get("ResultData");
						} else {
							message.obj = "";
						}
						manager.handler.sendMessage(message);
						success = true;
					}
				}
			}
			// A failure without an exception reports what 2 only on the fifth attempt, and earlier
			// misses stay silent so the timer can poll again. For example, retryCount 3 with a
			// non-200 status sends nothing.
			if (!success && manager.retryCount == 5) {
				final Message message = new Message();
				message.obj = false;
				message.what = 2;
				manager.handler.sendMessage(message);
			}
		} catch (Exception e) {
			System.out.println("SSS");
			final Message message = new Message();
			message.obj = false;
			message.what = 2;
			manager.handler.sendMessage(message);
		} finally {
			// Releases this attempt's client connections whether or not the request succeeded.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
