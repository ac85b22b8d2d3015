/*
 * A dialog button listener whose click runs no action of its own; it only holds the Mcs activity.
 */
package com.dratefen.act;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements android.content.DialogInterface.OnClickListener {
    final Mcs activity;
    EmptyDialogClickListener2(Mcs maincontroller) { 
    	activity = maincontroller;
    } 
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
