/*
 * Applies LostPinputcodeActivity's message codes to its UI: progress on or off, a network error
 * toast, a success toast for a resent code, or a return to login after a reset. Codes not listed
 * here are ignored.
 */
package com.dratefen.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class PinInputCodeHandler extends Handler {
    final LostPinputcodeActivity activity;
    PinInputCodeHandler(LostPinputcodeActivity lostpinputcodeactivity) { 
    	activity = lostpinputcodeactivity;
    } 
    public final void handleMessage(Message message) { 
        switch (message.what) {
           case 1: 
        	activity.progressLayout.setVisibility(View.VISIBLE);
            break; 

        case 2: 
        	activity.progressLayout.setVisibility(View.GONE);
            break; 

        // Shows the network error toast without changing the progress layout's visibility.
        case 4:
            String errorString = "网络未连接或网络异常";
            Toast.makeText(activity, errorString, Toast.LENGTH_LONG).show();
            break;
        case 5: 
        	activity.progressLayout.setVisibility(View.GONE);
            break; 
        // Sent by CodeResendTask on success; it only shows a toast and leaves the progress layout
        // as it is.
        case 11: 
            String successMessage= "获取验证码成功!";
            Toast.makeText(activity, successMessage, 1000).show();
        	break; 
        // Sent by PasswordResetTask on success. It opens LoginActivity and finishes this screen,
        // so Back does not return to code entry.
        case 6:
        	Toast.makeText(activity,"重置密码成功!",1000).show();
            Intent intent = new Intent(activity,LoginActivity.class);
            activity.startActivity(intent);
    		activity.finish();
            
        	break; 
        }
    }
}
