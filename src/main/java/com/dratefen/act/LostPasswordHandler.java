/*
 * Applies LostPasswordActivity's message codes to its UI: progress on or off, a network error
 * toast, or moving on to the code-entry screen. Codes not listed here are ignored.
 */
package com.dratefen.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class LostPasswordHandler extends Handler {
    final LostPasswordActivity activity;
    LostPasswordHandler(LostPasswordActivity lostpasswordactivity) { 
    	activity = lostpasswordactivity;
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
        // Sent by LostPasswordCodeRequest on success. It passes the phone, code and account to
        // LostPinputcodeActivity and finishes this screen, so Back does not return here.
        case 6:
        	activity.progressLayout.setVisibility(View.GONE);
        	Intent intent = new Intent(activity,LostPinputcodeActivity.class);
        	intent.putExtra("phonenum", activity.phoneEdit.getText().toString().trim());
        	intent.putExtra("code", activity.code);
        	intent.putExtra("account", activity.userNameEdit.getText().toString());
            activity.startActivity(intent);
            activity.finish();
            break;
        }
    }
}
