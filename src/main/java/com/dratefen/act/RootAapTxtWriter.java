/*
 * Writes the given text to aap.txt in the mcs folder directly under the app's internal files
 * directory, with no merchant subfolder and no account lookup.
 */
package com.dratefen.act;


import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class RootAapTxtWriter implements Runnable{
	final LoginActivity activity;
	private final String content;
	
	RootAapTxtWriter(LoginActivity loginactivity, String str) {
		activity = loginactivity;
		content = str;
    }
	public final void run(){
		// Nothing is written unless external storage reports as mounted.
		if (StorageUtils.isExternalStorageMounted()) {
			File dirPath = new File(activity.getFilesDir() + "/mcs/");
			if (!dirPath.exists()) {
				dirPath.mkdirs();
			}
			
			try {
				File targetFile = new File(dirPath,"aap.txt");
				FileOutputStream fos = new FileOutputStream(targetFile);
				try {
					// Opening without the append flag truncates the file, so each run replaces it.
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
