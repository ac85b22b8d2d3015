/*
 * Logs out by overwriting the saved account in the userAccont preferences with a serialized null,
 * then opening LoginActivity and finishing the Mcs activity.
 */
package com.dratefen.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dratefen.business.data.M2Account;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

final class LogoutClickListener2 implements android.content.DialogInterface.OnClickListener {
    final Mcs activity;
    LogoutClickListener2(Mcs maincontroller) { 
    	activity = maincontroller;
    } 
    public final void onClick(DialogInterface dialoginterface, int i) {
        try {  
        	SharedPreferences sharedpreferences = activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE);
    		M2Account m2account = null;
    		String str = "";
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
            ObjectOutputStream oos = new ObjectOutputStream(baos);  
            // A null reference still serializes to a valid stream, so the stored value is a Base64
            // string that decodes back to null rather than an empty entry.
            oos.writeObject(m2account);  
            str = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor =  sharedpreferences.edit();
    	    // This is the M2Account key that ModuleListLoader decodes through
    	    // AccountUtils.decodeAccount, so the previous account is replaced there too.
    	    editor.putString("M2Account", str);
    	    editor.commit(); 
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        // Navigation runs even if serialization threw, in which case the old account entry stays
        // in place.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
        
    }
}
