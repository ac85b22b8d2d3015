package com.dratefen.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.database.StoreDB;
import com.dratefen.business.database.UPassportDB;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.bussiness.api.BaseApi;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask
  implements Runnable
{
  final RegisterActivity activity;

  RegisterTask(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  public final void run()
  {
    Looper.prepare();
    Context localContext = this.activity.context;
    HttpResultObject localHttpResultObject = AccountApi.Api(localContext).register(this.activity.account);
    if ((localHttpResultObject != null) && (localHttpResultObject.Result))
    {
      M2Account localM2Account = BaseApi.newGson2().fromJson(localHttpResultObject.ResultData, M2Account.class);
      if (localM2Account != null)
      {
        localM2Account.Password = RegisterActivity.password;
        RegisterActivity.saveAccount(this.activity, localM2Account);
      }
      String resultData = localHttpResultObject.ResultData;
      if (!TextUtils.isEmpty(resultData))
      {
        try
        {
          JSONObject localJSONObject1 = new JSONObject(resultData);
          if (localJSONObject1.has("UserID"))
            this.activity.account.UserID = localJSONObject1.getLong("UserID");
          if (localJSONObject1.has("MerchantID"))
            this.activity.account.MerchantID = localJSONObject1.getLong("MerchantID");
          if (localJSONObject1.has("Mobile"))
            this.activity.account.Mobile = localJSONObject1.getString("Mobile");
          if (localJSONObject1.has("Email"))
            this.activity.account.Email = localJSONObject1.getString("Email");
          if (localJSONObject1.has("Account"))
            this.activity.account.Account = localJSONObject1.getString("Account");
          if (localJSONObject1.has("Password"))
            this.activity.account.Password = localJSONObject1.getString("Password");
          if (localJSONObject1.has("PStatus"))
            this.activity.account.PStatus = localJSONObject1.getString("PStatus");
          if (localJSONObject1.has("IsMerchant"))
            this.activity.account.IsMerchant = localJSONObject1.getBoolean("IsMerchant");
          if (localJSONObject1.has("DictID"))
            this.activity.account.DictID = localJSONObject1.getLong("DictID");
          if (localJSONObject1.has("StoreIDs"))
            this.activity.account.StoreIDs = localJSONObject1.getString("StoreIDs");
        }
        catch (JSONException localJSONException1)
        {
          localJSONException1.printStackTrace();
        }
      }
      Message localMessage = this.activity.handler.obtainMessage();
      Bundle localBundle = new Bundle();
      localBundle.putInt("state", 100);
      localBundle.putString("msg", localHttpResultObject.ResultMsg);
      localMessage.setData(localBundle);
      localMessage.what = 6;
      this.activity.handler.sendMessage(localMessage);
      if ("null".equals(this.activity.account.Email))
        this.activity.account.Email = "";
      if ("null".equals(this.activity.account.Mobile))
        this.activity.account.Mobile = "";
      RegisterActivity.savePassport(this.activity, this.activity.account);
      Context localContext1 = this.activity.context;
      UPassportDB localUPassportDB = UPassportDB.getInstance(localContext1);
      long merchantId = this.activity.account.MerchantID;
      long dictId = this.activity.dictId;
      localUPassportDB.insertDictionCategory(merchantId, dictId);
      Context localContext2 = this.activity.context;
      StoreDB localStoreDB = StoreDB.getInstance(localContext2);
      M2Account localM2Account1 = this.activity.account;
      localStoreDB.insertDefaultStore(localM2Account1);
    }
    else
    {
      String resultMsg = localHttpResultObject != null ? localHttpResultObject.ResultMsg : null;
      Message localMessage1 = this.activity.handler.obtainMessage();
      Bundle localBundle1 = new Bundle();
      localBundle1.putInt("state", 101);
      if (resultMsg != null)
        localBundle1.putString("msg", resultMsg);
      else
        localBundle1.putString("msg", "数据操作失败");
      localMessage1.setData(localBundle1);
      localMessage1.what = 7;
      this.activity.handler.sendMessage(localMessage1);
    }
    Looper.myLooper().quit();
    Looper.loop();
  }
}
