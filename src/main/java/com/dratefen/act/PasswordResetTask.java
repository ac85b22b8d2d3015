/*
 * Submits a new password for the account held by LostPinputcodeActivity, on a worker thread. It
 * reports the outcome with a toast on the UI thread and a message to the activity's handler.
 */
package com.dratefen.act;

import android.os.Looper;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.PhoneNumcode;
import com.dratefen.bussiness.api.LostPasswordApi;

class PasswordResetTask implements Runnable{
	final LostPinputcodeActivity activity;
	PasswordResetTask(LostPinputcodeActivity lostpinputcodeactivity) { 
    	activity = lostpinputcodeactivity;
    } 

	public final void run() {
		Looper.prepare();
		activity.phoneNumCode = new PhoneNumcode();
		activity.phoneNumCode.Account = activity.account;
		// The password is read from passwordEdit on this worker thread and sent untrimmed.
		activity.phoneNumCode.Password = activity.passwordEdit.getText().toString();      
		// A null result takes the failure branch, the same as a response whose Result flag is
		// false.
		final HttpResultObject resultObject = LostPasswordApi.Api(activity).submitNewPassword(activity.phoneNumCode);
		
        if( (resultObject != null) && resultObject.Result ){ 
        	activity.runOnUiThread(new Runnable() {
        		public void run() {
        			Toast.makeText(activity, "重置密码成功!", 1000).show();
        		}
        	});
        	// Message 6 makes PinInputCodeHandler open LoginActivity and finish this screen.
        	activity.handler.sendEmptyMessageDelayed(6, 1L);
        }else{
    	    activity.runOnUiThread(new Runnable() {
    	    	public void run() {
    	    		Toast.makeText(activity, "重置密码失败!", 1000).show();
    	    	}
    	    });
        	// Message 2 hides the progress layout and leaves the user on this screen to try again.
        	activity.handler.sendEmptyMessageDelayed(2, 1L);
        }
        // The Looper is quit before loop() is entered, so loop() does not keep the worker thread
        // alive.
        Looper.myLooper().quit();
        Looper.loop();		
	}
}
