/*
 * Decrements the activity's resend countdown once a second and keeps resend disabled until it
 * reaches zero; from 3 it reposts twice and enables resend on the third run.
 */
package com.dratefen.act;

final class CountdownTicker implements Runnable {

	final LostPinputcodeActivity activity;
	CountdownTicker(LostPinputcodeActivity lostpinputcodeactivity) { 
		activity = lostpinputcodeactivity;
    }

    public final void run() { 
    	activity.countdown -= 1L;
        if(activity.countdown <= 0L)  { 
        	activity.enableResend();
             return; 
        }
        activity.disableResend();
        activity.countdownHandler.postDelayed(this, 1000L);
        
        
    }
}
