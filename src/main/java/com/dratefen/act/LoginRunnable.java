/*
 * Background login task that sends the entered account name and password to the account API and,
 * on success, prepares a per-merchant database folder before it starts a separate sync thread.
 * Files go under /mcs/<MerchantID>/ on external storage when it is mounted, and under the app's
 * databases folder otherwise. A root mcs.db, when present, is copied to the merchant path, and the
 * bundled asset is copied when no merchant database exists. On failure it shows a toast on the UI
 * thread and sends code 2 to the activity's handler.
 */
package com.dratefen.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

final class LoginRunnable
  implements Runnable
{
  final LoginActivity loginActivity;

  LoginRunnable(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }

  public final void run()
  {
    // Looper.prepare gives this worker thread a message queue so Looper-bound code can run here;
    // the quit-then-loop pair at the end releases it.
    Looper.prepare();
    M2Account account = new M2Account();
    account.setAccounts(this.loginActivity.accountName);
    account.setPassword(this.loginActivity.password);
    try
    {
      AccountApi accountApi = AccountApi.Api(this.loginActivity.context);
      // loginResult is an activity field that the later sync thread also reads; an exception here
      // is only logged and leaves the field unchanged, so the null check below decides the path.
      this.loginActivity.loginResult = accountApi.doLogin(account);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (this.loginActivity.loginResult != null)
    {
      String merchantDir;
      String dbPath;
      String dbCopyPath;
      String rootDbPath;
      if (StorageUtils.isExternalStorageMounted())
      {
        // Example: MerchantID 42 on mounted storage gives <external>/mcs/42/mcs.db, with
        // mcs_copy.db beside it and the root copy at <external>/mcs/mcs.db.
        merchantDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mcs/" + this.loginActivity.loginResult.MerchantID + "/";
        String mcsDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mcs/";
        dbPath = merchantDir + "mcs.db";
        dbCopyPath = merchantDir + "mcs_copy.db";
        rootDbPath = mcsDir + "mcs.db";
      }
      else
      {
        merchantDir = "/data/data/com.dratefen/databases" + "/mcs/" + this.loginActivity.loginResult.MerchantID + "/";
        String mcsDir = "/data/data/com.dratefen/databases" + "/mcs/";
        dbPath = merchantDir + "mcs.db";
        dbCopyPath = merchantDir + "mcs_copy.db";
        rootDbPath = mcsDir + "mcs.db";
      }
      File merchantDirFile = new File(merchantDir);
      // mkdir creates only the merchant folder itself, not any missing parent folders.
      if (!merchantDirFile.exists())
        merchantDirFile.mkdir();
      File dbFile = new File(dbPath);
      SharedPreferences versionPreferences = this.loginActivity.getSharedPreferences("isNewVersiond", Context.MODE_PRIVATE);
      // On the first run of this version the merchant's old databases are discarded.
      if (!versionPreferences.getBoolean("isTheNew", false))
      {
        if (dbFile.exists())
          dbFile.delete();
        File dbCopyFile = new File(dbCopyPath);
        if (dbCopyFile.exists())
          dbCopyFile.delete();
      }
      // The root database is copied to the merchant path on every successful login, after the
      // version cleanup above; a copy error is only logged.
      if (new File(rootDbPath).exists())
      {
        try
        {
          LoginActivity.copyDatabase(rootDbPath, dbPath);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      // The asset is copied only when no merchant database exists after the previous step, and
      // then the hasdb preference db_exists is set to false.
      if (!dbFile.exists())
      {
        try
        {
          LoginActivity.copyAssetDb(this.loginActivity, "mcs.db", merchantDir);
        }
        catch (IOException e)
        {
          // If the asset copy fails, the target file is deleted, code 2 is sent 1 ms later, and
          // the run returns before it sets isTheNew or starts the sync.
          e.printStackTrace();
          dbFile.delete();
          this.loginActivity.handler.sendEmptyMessageDelayed(2, 1L);
          return;
        }
        SharedPreferences hasDbPreferences = this.loginActivity.getSharedPreferences("hasdb", Context.MODE_PRIVATE);
        hasDbPreferences.edit().putBoolean("db_exists", false).commit();
      }
      // isTheNew is set only after the database is in place, so a failed asset copy means the
      // old-database deletion runs again on the next login.
      SharedPreferences.Editor editor = versionPreferences.edit();
      editor.putBoolean("isTheNew", true);
      editor.commit();
      // The sync runs on its own thread, so this task reaches the Looper teardown without waiting
      // for it.
      new Thread(new PostLoginSyncRunnable(this)).start();
    }
    else
    {
      // The failure toast is posted through runOnUiThread so it is shown from the UI thread, not
      // from this worker.
      this.loginActivity.runOnUiThread(new Runnable()
      {
        public final void run()
        {
          Toast.makeText(LoginRunnable.this.loginActivity.context, "云门店登录失败,请稍后重试！", Toast.LENGTH_LONG).show();
        }
      });
      this.loginActivity.handler.sendEmptyMessageDelayed(2, 1L);
    }
    // quit is called before loop, so loop returns once the queue is drained and does not block the
    // thread.
    Looper.myLooper().quit();
    Looper.loop();
  }
}
