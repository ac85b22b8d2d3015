/*
 * Base activity for screens that need a shared main-thread handler, a blocking "syncing with
 * server" progress dialog and a stored uuid. showSyncDialog and dismissSyncDialog are meant to be
 * paired around server work. loadUuid and clearUuid read and write the same "uuid" key in the
 * private "olduuid" preferences. onCreate registers every instance with SysApplication and keeps
 * the activity as its own context.
 */
package com.dratefen.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BaseActivity extends Activity implements View.OnClickListener{
	/**
	 * Bound to the main looper, so its messages run on the UI thread even when sent from worker
	 * threads.
	 */
	public final Handler handler = new StateHandler(this,Looper.getMainLooper());
	public ProgressDialog progressDialog;
	public Context context;
	private final int msgStart = 1;
	private final int msgRetry = 4;
	private boolean enabled = true;
	private final int msgTimeout = 10;
	private final int msgError = 11;
	private final int msgDone = 12;
	protected String uuid;

	protected final void showSyncDialog() {    	
    	// A fresh dialog replaces the field on each call; it cannot be dismissed by back or by
    	// touching outside, so only dismissSyncDialog closes it.
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setCancelable(false);
    	progressDialog.setCanceledOnTouchOutside(false);
    	progressDialog.setTitle("数据同步");
    	progressDialog.setMessage("与服务器同步中...");
    	progressDialog.show();
		
	}
    public final void dismissSyncDialog(){
    	if(progressDialog != null && progressDialog.isShowing()){
        	progressDialog.cancel();
        	// Nulling the field lets a second dismiss call do nothing instead of touching a closed
        	// dialog.
        	progressDialog=null;
    	}
    }
    public final void clearUuid(){
		SharedPreferences spEdit = getSharedPreferences("olduuid",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spEdit.edit();
		// commit writes synchronously. Because loadUuid defaults to "", a cleared uuid reads back
		// the same as one that was never saved.
		editor.putString("uuid", "");
		editor.commit();
    }
    protected final void loadUuid(){
		SharedPreferences settings = getSharedPreferences("olduuid", Context.MODE_PRIVATE);
		uuid = settings.getString("uuid", "");
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before any subclass setup, so every subclass that calls
		// super.onCreate is tracked by SysApplication.
		SysApplication.getInstance().registerActivity(this);
		context=this;
	}
	@Override
	public void onClick(View arg0) {
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
