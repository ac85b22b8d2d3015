/*
 * Logs the user out in this order: it overwrites the saved account in the accountpwd preferences,
 * starts a background task with an empty argument, opens LoginActivity, finishes this activity,
 * and resets three Mcs2 preferences.
 */
package com.dratefen.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

final class LogoutClickListener implements DialogInterface.OnClickListener
{
	final Mcs2 activity;
    LogoutClickListener(Mcs2 activity) {
		this.activity = activity;
	}

    public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
            SharedPreferences prefs2 = activity.getSharedPreferences("accountpwd", Context.MODE_PRIVATE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(baos);
            // Serializing null and Base64-encoding it replaces accountObj with an encoded null
            // rather than removing the key.
            objectOutputStream.writeObject(null);
            String loginaccount = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = prefs2.edit();
            editor.putString("accountObj", loginaccount);
            editor.commit();
            Mcs2.startBackgroundTask(activity, "");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Reached even when the IOException above is caught, so logout still goes to the login
        // screen.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // finish() does not end this method, so these writes still run and are committed.
        activity.prefsEditor.putString("fukuncun", "N");
        activity.prefsEditor.putString("pandian_mendian", "必填");
        activity.prefsEditor.putLong("pandian_mendian_id", -1);
        activity.prefsEditor.commit();
    }
}
