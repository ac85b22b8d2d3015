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

  LoginRunnable(LoginActivity paramLoginActivity)
  {
    this.loginActivity = paramLoginActivity;
  }

  public final void run()
  {
    Looper.prepare();
    M2Account localM2Account = new M2Account();
    String str1 = this.loginActivity.accountName;
    localM2Account.setAccounts(str1);
    String str2 = this.loginActivity.password;
    localM2Account.setPassword(str2);
    try
    {
      AccountApi localAccountApi = AccountApi.Api(this.loginActivity.context);
      this.loginActivity.loginResult = localAccountApi.doLogin(localM2Account);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if (this.loginActivity.loginResult != null)
    {
      String str3;
      String str5;
      String str6;
      String str7;
      if (StorageUtils.isExternalStorageMounted())
      {
        str3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mcs/" + this.loginActivity.loginResult.MerchantID + "/";
        String str4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mcs/";
        str5 = str3 + "mcs.db";
        str6 = str3 + "mcs_copy.db";
        str7 = str4 + "mcs.db";
      }
      else
      {
        str3 = "/data/data/com.dratefen/databases" + "/mcs/" + this.loginActivity.loginResult.MerchantID + "/";
        String str4 = "/data/data/com.dratefen/databases" + "/mcs/";
        str5 = str3 + "mcs.db";
        str6 = str3 + "mcs_copy.db";
        str7 = str4 + "mcs.db";
      }
      File localFile1 = new File(str3);
      if (!localFile1.exists())
        localFile1.mkdir();
      File localFile3 = new File(str5);
      SharedPreferences localSharedPreferences = this.loginActivity.getSharedPreferences("isNewVersiond", Context.MODE_PRIVATE);
      // On the first run of this version the merchant's old databases are discarded.
      if (!localSharedPreferences.getBoolean("isTheNew", false))
      {
        if (localFile3.exists())
          localFile3.delete();
        File localFile4 = new File(str6);
        if (localFile4.exists())
          localFile4.delete();
      }
      if (new File(str7).exists())
      {
        try
        {
          LoginActivity localLoginActivity1 = this.loginActivity;
          LoginActivity.copyDatabase(str7, str5);
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
      if (!localFile3.exists())
      {
        try
        {
          LoginActivity.copyAssetDb(this.loginActivity, "mcs.db", str3);
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
          localFile3.delete();
          this.loginActivity.handler.sendEmptyMessageDelayed(2, 1L);
          return;
        }
        SharedPreferences localSharedPreferences2 = this.loginActivity.getSharedPreferences("hasdb", Context.MODE_PRIVATE);
        localSharedPreferences2.edit().putBoolean("db_exists", false).commit();
      }
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putBoolean("isTheNew", true);
      localEditor.commit();
      new Thread(new PostLoginSyncRunnable(this)).start();
    }
    else
    {
      this.loginActivity.runOnUiThread(new Runnable()
      {
        public final void run()
        {
          Toast localToast = Toast.makeText(LoginRunnable.this.loginActivity.context, "云门店登录失败,请稍后重试！", Toast.LENGTH_LONG);
          localToast.show();
        }
      });
      this.loginActivity.handler.sendEmptyMessageDelayed(2, 1L);
    }
    Looper.myLooper().quit();
    Looper.loop();
  }
}
