/*
 * Writes the given text into the merchant's aap.txt when run, using the saved account's merchant
 * id to build the folder.
 */
package com.dratefen.act;


import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class WriteFileTask implements Runnable
{
	final Mcs2 activity;
    private final String fileContent;

    WriteFileTask(Mcs2 activity, String fileContent) {
		this.activity = activity;
		this.fileContent = fileContent;
	}

    public final void run()
    {
        // The saved account must exist, since its MerchantID is read below without a null check.
        M2Account account = new AccountUtils().loadSavedAccount(activity);
        if (StorageUtils.isExternalStorageMounted())
        {
            // Writes to aap.txt under mcs/<MerchantID> in the app's own files. Nothing is written
            // when external storage is not mounted.
            File mcsDir = new File(activity.getFilesDir() + "/mcs" + "/" + account.MerchantID + "/");
            if (!mcsDir.exists())
            {
                mcsDir.mkdirs();
            }
            File enviroment = new File(mcsDir, "aap.txt");
            try
            {
                // Opening the stream truncates any existing file, so each run replaces the
                // previous content.
                FileOutputStream fou = new FileOutputStream(enviroment);
                try
                {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    fou.write(fileContent.getBytes());
                }
                finally
                {
                    // Closed in finally, so the stream is released even when write throws.
                    fou.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
