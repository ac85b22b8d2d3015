/*
 * Sends a blank Message, with what left at 0, to the Mcs activity's handler each time it runs.
 */
package com.dratefen.act;

import android.os.Message;

class MessageSender implements Runnable{	
	final Mcs activity;
	MessageSender(Mcs maincontroller) { 
    	activity = maincontroller;
    } 

	public final void run() {
		Message msg = new Message();
        activity.handler.sendMessage(msg);
	}
}
