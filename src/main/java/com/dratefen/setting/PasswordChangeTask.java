/*
 * Worker-thread job that asks the server to change the current user's password, then updates the
 * local copies of the credentials. On success it updates the in-memory account, stores two Base64
 * strings of Java-serialized objects in preferences and passes them to ChangePwd's static task
 * starters, applies fields returned by the server, records the result in UMerchantDB and opens the
 * login screen. On failure or with no network it shows a toast on the UI thread and posts message
 * 2 to the activity's handler.
 */
package com.dratefen.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratefen.act.LoginActivity;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.ChangePwdObject;
import com.dratefen.business.data.NewAccountObj;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

final class PasswordChangeTask implements Runnable
{
	final ChangePwdClickListener parent;
	PasswordChangeTask(ChangePwdClickListener changePwdClickListener)
    {
        this.parent = changePwdClickListener;
    }
	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a Looper, so this must run on a fresh
		// worker thread, not the main thread.
		Looper.prepare();
		ChangePwdObject changePwdObject = new ChangePwdObject();
		changePwdObject.UserID = this.parent.activity.currentAccount
				.getUserID();
		changePwdObject.OldPassword = this.parent.activity.password;
		// The new password is read from the static ChangePwd.newPassword, which must be set before
		// this task runs.
		changePwdObject.Password = ChangePwd.newPassword;

		if (NetworkUtils.isNetworkAvailable(this.parent.activity.context)) {
			HttpResultObject httpResultObject = AccountApi
					.Api(this.parent.activity.context).changePwd(changePwdObject);
			if (httpResultObject.Result) {
				System.out
						.println("sNewPassword--******");
				// The account takes the new password before it is serialized, so the saved
				// M2Account copy already holds it.
				this.parent.activity.currentAccount
						.setPassword(ChangePwd.newPassword);

				try {
					SharedPreferences sharedPreferencesAccountSave = this.parent.activity
							.getSharedPreferences("userAccont", Context.MODE_PRIVATE);
					// writeObject needs currentAccount's class to be Serializable; a
					// NotSerializableException is an IOException, so it skips the rest of this
					// block.
					ByteArrayOutputStream byteArrayOutputStreamAccount = new ByteArrayOutputStream();
					ObjectOutputStream objectOutputAccount = new ObjectOutputStream(
							byteArrayOutputStreamAccount);
					objectOutputAccount.writeObject(this.parent.activity.currentAccount);
					System.out.println("sNewPassword2--******");
					String srtAccount = new String(Base64
							.encodeBase64(byteArrayOutputStreamAccount
									.toByteArray()));
					SharedPreferences.Editor editor = sharedPreferencesAccountSave
							.edit();
					editor.putString("M2Account", srtAccount);
					editor.commit();

					ChangePwd.startChangePwdTask(this.parent.activity, srtAccount);

					// A second record with just account, new password and merchant id is
					// serialized the same way into the accountpwd preferences.
					NewAccountObj newAccountObj = new NewAccountObj();
					newAccountObj.Account = this.parent.activity.currentAccount.Account;
					newAccountObj.Password = ChangePwd.newPassword;
					newAccountObj.MerchantID = this.parent.activity.currentAccount.MerchantID;
					SharedPreferences sharedPreferencesAccountPwdSave = this.parent.activity
							.getSharedPreferences("accountpwd", Context.MODE_PRIVATE);
					ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
					ObjectOutputStream objectOutput3 = new ObjectOutputStream(
																			  byteArrayOutputStream2);
					objectOutput3.writeObject(newAccountObj);
					String srt = new String(Base64
								.encodeBase64(byteArrayOutputStream2
										.toByteArray()));
					SharedPreferences.Editor editor3 = sharedPreferencesAccountPwdSave
											.edit();
					editor3.putString("accountObj", srt);
					editor3.commit();

					ChangePwd.startUpdateAccountTask(this.parent.activity, srt);
					ChangePwd.startSaveAccountTask(this.parent.activity, srt);
				} catch (IOException e) {
					// After an IOException the flow goes on: the JSON fields, the database update
					// and the redirect to login still run.
					e.printStackTrace();
				}
				// Fields present in ResultData replace the request values before the database
				// write; for example {"UserID":42} changes only UserID, and a parse error leaves
				// the fields not yet read unchanged.
				if (!TextUtils.isEmpty(httpResultObject.ResultData)) {

					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(httpResultObject.ResultData);
						if (jsonObject.has("OldPassword"))
							changePwdObject.OldPassword = jsonObject
									.getString("OldPassword");
						// a missing OldPassword yields an empty string here
						jsonObject.optString("OldPassword");
						System.out.println("PPP---******");

						if (jsonObject.has("UserID"))
							changePwdObject.UserID = jsonObject
									.getLong("UserID");

						if (jsonObject.has("Password"))
							changePwdObject.Password = jsonObject
									.getString("Password");
						System.out.println("Password---******");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// true records a server-accepted change; the failure branch writes the same record
				// with false.
				UMerchantDB.getInstance(this.parent.activity.context)
						.updateMerchantPassword(changePwdObject,
								this.parent.activity.currentAccount.UserID, true);

				this.parent.activity.handler
						.sendEmptyMessageDelayed(2, 1);

				Intent intent = new Intent(this.parent.activity,
						LoginActivity.class);
				this.parent.activity.startActivity(intent);
				this.parent.activity.finish();
			} else {
				UMerchantDB.getInstance(this.parent.activity.context)
						.updateMerchantPassword(changePwdObject,
								this.parent.activity.currentAccount.UserID, false);

				// runOnUiThread is used because this code runs on the worker thread.
				this.parent.activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(parent.activity.context, "密码修改失败！",
								1000).show();
					}
				});
				this.parent.activity.handler
						.sendEmptyMessageDelayed(2, 1);
			}
		} else {
			this.parent.activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(parent.activity.context, "修改密码请联网操作！",
							1000).show();
				}
			});
			this.parent.activity.handler
					.sendEmptyMessageDelayed(2, 1);
		}

		// quit comes before loop, so loop finds the queue quitting and returns at once, letting
		// the thread end.
		Looper.myLooper().quit();
		Looper.loop();
}
}
