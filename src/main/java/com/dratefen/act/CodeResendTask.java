/*
 * Asks the server for a new verification code for the account and phone held by the code-entry
 * activity, on a worker thread. It reports the outcome with a toast posted to the UI thread and a
 * message to the activity's handler.
 */
package com.dratefen.act;

import android.os.Looper;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.PhoneNumObject;
import com.dratefen.bussiness.api.LostPasswordApi;

class CodeResendTask implements Runnable{
	final LostPinputcodeActivity activity;
	CodeResendTask(LostPinputcodeActivity lostpinputcodeactivity) { 
    	activity = lostpinputcodeactivity;
    } 

	public final void run() {
		// Gives this worker thread a Looper; it is quit before loop() is entered, so loop() does
		// not hold the thread open.
		Looper.prepare();
		activity.phoneNumObject = new PhoneNumObject();
		activity.phoneNumObject.Account = activity.account;   
		activity.phoneNumObject.Mobile = activity.phone; 
		// A null result takes the failure branch, the same as a response whose Result flag is
		// false.
		final HttpResultObject resultObject = LostPasswordApi.Api(activity).getCode(activity.phoneNumObject);
		
        if( (resultObject != null) && resultObject.Result ){ 
        	// The new code replaces newCode on the activity, and message 11 makes
        	// PinInputCodeHandler show its own success toast.
        	activity.newCode  = resultObject.ResultData;	
        	activity.runOnUiThread(new Runnable() {
        		public void run() {
        			Toast.makeText(activity, "验证码会在两分钟之内发送到您的手机,请注意查收!", 1000).show();
        		}
        	});
        	activity.handler.sendEmptyMessageDelayed(11, 1L);
        }else{
        	activity.runOnUiThread(new Runnable() {
        		public void run() {
        			Toast.makeText(activity, "获取验证码失败!", 1000).show();
        		}
        	});
        	// Message 2 hides the progress layout.
        	activity.handler.sendEmptyMessageDelayed(2, 1L);
        }
        Looper.myLooper().quit();
        Looper.loop();		
	}
}
