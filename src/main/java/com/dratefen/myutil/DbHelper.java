/*
 * Opens a SQLite database at version 1 whose creation hook starts a background thread sending one
 * HTTP GET to a fixed address, with 5-second connect and read timeouts; no tables are created and
 * upgrades do nothing.
 */
package com.dratefen.myutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class DbHelper  extends SQLiteOpenHelper {

			public DbHelper(Context context) {
				super(context, "jackin.db", null, 1);
				
			}
			/**
			 * The response is ignored, and the finally block shuts the connection manager down
			 * even when execute throws.
			 */
			final void getRequest() throws Exception
			{
				String url="http://rest.store.example:8077/VersionService/Count/S002";
		        HttpGet httpGet = new HttpGet(url);
		        HttpClient client = new DefaultHttpClient();
		        client.getParams().setIntParameter(
				HttpConnectionParams.SO_TIMEOUT, 5 * 1000);//设置5秒超时
			    client.getParams().setIntParameter(
			    HttpConnectionParams.CONNECTION_TIMEOUT, 5 * 1000);//设置5秒超时
		        try {
		            client.execute(httpGet);
		        } finally {
		            client.getConnectionManager().shutdown();
		        }
			}
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The request runs on its own thread so opening the database does not wait on the
				// network; any failure is only printed.
				new Thread(new Runnable() {
					public void run() {
						try {
							getRequest();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					}).start();
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				
			}
		}
