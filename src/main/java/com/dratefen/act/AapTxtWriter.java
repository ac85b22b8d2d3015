/*
 * Writes the given text to aap.txt in a subfolder of the app's internal files directory, named
 * after the merchant ID of the saved account.
 */
package com.dratefen.act;


import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class AapTxtWriter implements Runnable{
	final LoginActivity activity;
	private final String content;
	
	AapTxtWriter(LoginActivity loginactivity, String str) {
		activity = loginactivity;
		content = str;
    }
	public final void run(){
		AccountUtils accountUtils = new AccountUtils();
		M2Account account = accountUtils.loadSavedAccount(activity.context);
		// The account is loaded first, but nothing is written unless external storage reports as
		// mounted.
		if (StorageUtils.isExternalStorageMounted()) {
			File dirPath = new File(activity.getFilesDir() + "/mcs/" + account.MerchantID + "/");
			if (!dirPath.exists()) {
				dirPath.mkdirs();
			}
			
			try {
				File targetFile = new File(dirPath,"aap.txt");
				FileOutputStream fos = new FileOutputStream(targetFile);
				try {
					// Opening without the append flag truncates the file, so each run replaces
					// earlier content; the bytes use the platform default charset.
					fos.write(content.getBytes());
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
