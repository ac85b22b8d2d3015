/*
 * Background registration task that sends the activity's account to the account API. On success it
 * saves the returned account, merges the reply's JSON fields into the activity's account, and
 * sends code 6 with state 100. It then writes the passport record, the merchant-to-category link
 * and a default store. A null result or a failed result sends code 7 with state 101 and a message
 * instead. The UI learns the outcome only through the activity's handler.
 */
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

  RegisterTask(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    // Prepares a Looper for this worker thread; the quit-then-loop pair at the end lets loop
    // return at once.
    Looper.prepare();
    Context context = this.activity.context;
    HttpResultObject result = AccountApi.Api(context).register(this.activity.account);
    if ((result != null) && (result.Result))
    {
      // Gson from BaseApi.newGson2 parses ResultData into a separate account, which is saved with
      // the static RegisterActivity.password in place of whatever Password the reply held.
      M2Account registeredAccount = BaseApi.newGson2().fromJson(result.ResultData, M2Account.class);
      if (registeredAccount != null)
      {
        registeredAccount.Password = RegisterActivity.password;
        RegisterActivity.saveAccount(this.activity, registeredAccount);
      }
      String resultData = result.ResultData;
      if (!TextUtils.isEmpty(resultData))
      {
        try
        {
          // A field is copied only when its key is present, so missing keys keep the activity's
          // existing values; a JSON error stops copying at the failing key, keeps the fields
          // already set, and lets the success path go on.
          JSONObject reply = new JSONObject(resultData);
          if (reply.has("UserID"))
            this.activity.account.UserID = reply.getLong("UserID");
          if (reply.has("MerchantID"))
            this.activity.account.MerchantID = reply.getLong("MerchantID");
          if (reply.has("Mobile"))
            this.activity.account.Mobile = reply.getString("Mobile");
          if (reply.has("Email"))
            this.activity.account.Email = reply.getString("Email");
          if (reply.has("Account"))
            this.activity.account.Account = reply.getString("Account");
          if (reply.has("Password"))
            this.activity.account.Password = reply.getString("Password");
          if (reply.has("PStatus"))
            this.activity.account.PStatus = reply.getString("PStatus");
          if (reply.has("IsMerchant"))
            this.activity.account.IsMerchant = reply.getBoolean("IsMerchant");
          if (reply.has("DictID"))
            this.activity.account.DictID = reply.getLong("DictID");
          if (reply.has("StoreIDs"))
            this.activity.account.StoreIDs = reply.getString("StoreIDs");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      // The success message is sent before the "null" cleanup and the database writes below, so
      // the handler can act while those writes are still running.
      Message msg = this.activity.handler.obtainMessage();
      Bundle bundle = new Bundle();
      bundle.putInt("state", 100);
      bundle.putString("msg", result.ResultMsg);
      msg.setData(bundle);
      msg.what = 6;
      this.activity.handler.sendMessage(msg);
      // A literal "null" text in Email or Mobile is replaced with an empty string before the
      // passport is saved.
      if ("null".equals(this.activity.account.Email))
        this.activity.account.Email = "";
      if ("null".equals(this.activity.account.Mobile))
        this.activity.account.Mobile = "";
      RegisterActivity.savePassport(this.activity, this.activity.account);
      Context passportContext = this.activity.context;
      UPassportDB passportDB = UPassportDB.getInstance(passportContext);
      long merchantId = this.activity.account.MerchantID;
      long dictId = this.activity.dictId;
      // Links the merchant id from the reply to the category the user picked in the spinner, which
      // DictionarySpinnerListener stored in dictId.
      passportDB.insertDictionCategory(merchantId, dictId);
      Context storeContext = this.activity.context;
      StoreDB storeDB = StoreDB.getInstance(storeContext);
      M2Account account = this.activity.account;
      // insertDefaultStore gets the merged account, which includes any MerchantID and StoreIDs
      // copied from the reply.
      storeDB.insertDefaultStore(account);
    }
    else
    {
      // Both a null result and a result whose Result is false end up here; when there is no server
      // message, a fixed fallback text is sent as msg.
      String resultMsg = result != null ? result.ResultMsg : null;
      Message msg = this.activity.handler.obtainMessage();
      Bundle bundle = new Bundle();
      bundle.putInt("state", 101);
      if (resultMsg != null)
        bundle.putString("msg", resultMsg);
      else
        bundle.putString("msg", "数据操作失败");
      msg.setData(bundle);
      msg.what = 7;
      this.activity.handler.sendMessage(msg);
    }
    Looper.myLooper().quit();
    Looper.loop();
  }
}
