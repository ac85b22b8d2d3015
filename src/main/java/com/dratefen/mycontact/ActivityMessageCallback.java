/*
 * Runs on the activity's handler to drive the save flow's screen changes: message 1 opens a
 * progress dialog that cannot be cancelled, and message 2 clears the selection, dismisses that
 * dialog and finishes the activity with result code 10.
 */
package com.dratefen.mycontact;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ActivityMessageCallback implements Handler.Callback{
	final ContactInfoActivity activity;
	ActivityMessageCallback(ContactInfoActivity act){
		activity = act;
	}
	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.progressDialog = ProgressDialog.show( activity,null, "正在保存数据,请稍候...");
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setCanceledOnTouchOutside(false);
		}
		else if (msg.what == 2) {
			 activity.checkedContacts.clear();
			 activity.progressDialog.dismiss();
			 Toast.makeText(activity, "操作成功", Toast.LENGTH_LONG).show();;
			 activity.setResult(10);			
			 activity.finish();
		}
		// Returning false lets the Handler go on to its own handleMessage for the same message.
		return false;
	}	
}
