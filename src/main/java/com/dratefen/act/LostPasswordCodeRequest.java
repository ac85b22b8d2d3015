/*
 * Requests a lost-password verification code for the username and phone typed on
 * LostPasswordActivity, on a worker thread. On success it keeps the returned code and sends
 * message 6, which opens the code-entry screen. On failure it sends message 2, which hides the
 * progress layout.
 */
package com.dratefen.act;

import android.os.Looper;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.PhoneNumObject;
import com.dratefen.bussiness.api.LostPasswordApi;

class LostPasswordCodeRequest implements Runnable{
	final LostPasswordActivity activity;
	LostPasswordCodeRequest(LostPasswordActivity lostpasswordactivity) { 
    	activity = lostpasswordactivity;
    } 

	public final void run() {
		Looper.prepare();
		activity.phoneNumObject = new PhoneNumObject();
		// The account is sent untrimmed and the mobile number trimmed; LostPasswordHandler
		// forwards both to the next screen in the same form.
		activity.phoneNumObject.Account = activity.userNameEdit.getText().toString(); 
		activity.phoneNumObject.Mobile = activity.phoneEdit.getText().toString().trim();    
    	final HttpResultObject resultObject = LostPasswordApi.Api(activity).getCode(activity.phoneNumObject);
	
        if( (resultObject != null) && resultObject.Result){ 
        	// The code is kept on the activity so that message 6 can pass it on as the code extra.
        	activity.code = resultObject.ResultData;	
        	activity.runOnUiThread(new Runnable() {
        		public void run() {
        			Toast.makeText(activity, "验证码会在两分钟之内发送到您的手机,请注意查收!", 1000).show();
        		}
        	});
        	
       	    activity.handler.sendEmptyMessageDelayed(6, 1L);
        }else{
            // A null result shows no toast and only hides progress; a failed response shows the
            // server's ResultMsg for a long duration.
            if (resultObject != null) {
    	        activity.runOnUiThread(new Runnable() {
    	        	public void run() {
    	        		Toast.makeText(activity, resultObject.ResultMsg , Toast.LENGTH_LONG).show();
    	        	}
    	        });
            }
        	activity.handler.sendEmptyMessageDelayed(2, 1L);
        }
        
        // The Looper is quit before loop() is entered, so loop() does not keep the worker thread
        // alive.
        Looper.myLooper().quit();
        Looper.loop();		
	}
}
