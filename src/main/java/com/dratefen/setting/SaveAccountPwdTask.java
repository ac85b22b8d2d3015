/*
 * Background job that writes the given content as bytes to aap.txt in a per-merchant folder,
 * mcs/<MerchantID>/, under the app's files directory. The merchant id comes from the account that
 * AccountUtils loads from saved data. The write is skipped unless StorageUtils reports external
 * storage as mounted.
 */
package com.dratefen.setting;


import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveAccountPwdTask implements Runnable {
    final ChangePwd changePwd;
    private final String content;

    SaveAccountPwdTask(ChangePwd changePwd, String content) {
        this.changePwd = changePwd;
        this.content = content;
    }

    @Override
    public void run() {
        AccountUtils utils = new AccountUtils();
        //取出当前账户信息
        M2Account currentAccount = utils.loadSavedAccount(changePwd.context);
        if (StorageUtils.isExternalStorageMounted()) {
            File sddir;
            sddir = new File(changePwd.getFilesDir() +
                    "/mcs/" + currentAccount.MerchantID + "/");
            // Creates any missing parent folders; if they cannot be made, opening the file below
            // throws an IOException.
            if (!sddir.exists()) {
                sddir.mkdirs();
            }
            try {
                File file = new File(sddir, "aap.txt");
                // Each run replaces the whole file, and the finally block closes the stream even
                // when write throws.
                FileOutputStream outStream = new FileOutputStream(file);
                try {
                    outStream.write(content.getBytes());
                } finally {
                    outStream.close();
                }
            } catch (IOException e) {
                // Failures are only printed; the caller is not told.
                e.printStackTrace();
            }
        }
    }
}
