/*
 * Background task that writes the given text to aap.txt in files/mcs/<MerchantID>/ under the app's
 * internal files directory, for the merchant of the saved account. It writes the file only when
 * external storage is mounted, and it creates the folder and any missing parents first.
 */
package com.dratefen.act;

import android.content.Context;

import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveAapFileTask
  implements Runnable
{
  final RegisterActivity activity;
  private final String content;

  SaveAapFileTask(RegisterActivity registerActivity, String fileContent)
  {
    this.activity = registerActivity;
    this.content = fileContent;
  }

  public final void run()
  {
    new AccountUtils();
    Context context = this.activity.context;
    // loadSavedAccount must return an account, because its MerchantID is read with no null check.
    M2Account account = AccountUtils.loadSavedAccount(context);
    if (StorageUtils.isExternalStorageMounted())
    {
      File dir = new File(context.getFilesDir() + "/mcs/" + account.MerchantID + "/");
      if (!dir.exists())
        dir.mkdirs();
      try
      {
        File file = new File(dir, "aap.txt");
        FileOutputStream out = new FileOutputStream(file);
        // getBytes uses the platform default charset; FileOutputStream replaces any earlier file,
        // the finally block closes the stream even when the write fails, and IO errors are only
        // logged.
        byte[] bytes = this.content.getBytes();
        try
        {
          out.write(bytes);
        }
        finally
        {
          out.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
}
