/*
 * Background job that overwrites aap.txt in an mcs folder under the app's files directory with the
 * given content, without a merchant subfolder. It runs only when StorageUtils reports external
 * storage as mounted, creates the folder when absent, closes the stream in a finally block and
 * only prints an IOException.
 */
package com.dratefen.setting;


import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveAccountPwdToSdTask implements Runnable {
    final ChangePwd changePwd;
    private final String content;

    SaveAccountPwdToSdTask(ChangePwd changePwd, String content) {
        this.changePwd = changePwd;
        this.content = content;
    }

    @Override
    public void run() {
        if (StorageUtils.isExternalStorageMounted()) {
            File sddir;
            sddir = new File(changePwd.getFilesDir() +
                    "/mcs/");
            if (!sddir.exists()) {
                sddir.mkdirs();
            }
            try {
                System.out.println("saveAccountPwdforSD1");
                File file = new File(sddir, "aap.txt");
                FileOutputStream outStream = new FileOutputStream(file);
                try {
                    outStream.write(content.getBytes());
                } finally {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
