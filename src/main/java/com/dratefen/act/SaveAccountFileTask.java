package com.dratefen.act;

import android.content.Context;
import android.os.Environment;

import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveAccountFileTask
  implements Runnable
{
  final RegisterActivity activity;
  private final String content;

  SaveAccountFileTask(RegisterActivity paramRegisterActivity, String paramString)
  {
    this.activity = paramRegisterActivity;
    this.content = paramString;
  }

  public final void run()
  {
    new AccountUtils();
    Context localContext = this.activity.context;
    M2Account localM2Account = AccountUtils.loadSavedAccount(localContext);
    if (StorageUtils.isExternalStorageMounted())
    {
      File dir = new File(Environment.getExternalStorageDirectory() + "/mcs/" + localM2Account.MerchantID + "/");
      if (!dir.exists())
        dir.mkdirs();
      try
      {
        File file = new File(dir, "account.txt");
        FileOutputStream localFileOutputStream = new FileOutputStream(file);
        byte[] arrayOfByte = this.content.getBytes();
        try
        {
          localFileOutputStream.write(arrayOfByte);
        }
        finally
        {
          localFileOutputStream.close();
        }
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }
}
