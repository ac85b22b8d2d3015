/*
 * Background job, started by UserEditSaveListener, that sends userEdit's edited account to the
 * server through AccountApi.register. On success it serialises the account into private
 * preferences, copies any ids and names returned in the JSON result back onto the account, and
 * marks the local merchant record as synced. On failure it marks the record as not synced. Each
 * branch shows a toast on the UI thread and posts message 2, which lets UserEditHandler dismiss
 * the dialog opened by message 1.
 */
package com.dratefen.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountRegisterTask implements Runnable {
    final UserEditSaveListener listener;

    AccountRegisterTask(UserEditSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Looper.prepare();
        // With no network nothing is sent, and only the offline toast and message 2 follow.
        if (NetworkUtils.isNetworkAvailable(listener.editor.context)) {
            HttpResultObject rs = AccountApi
                    .Api(listener.editor.context)
                    .register(listener.editor.currentAccount);
            if (rs.Result) {
                // Save the account to the preferences as Base64
                try {
                    // The account is stored before the JSON fields are merged, so the saved copy
                    // lacks any ids returned by this call.
                    SharedPreferences prefs = listener.editor.getSharedPreferences(
                            "userAccont", Context.MODE_PRIVATE);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ObjectOutputStream outputStream = new ObjectOutputStream(
                            baos);
                    outputStream.writeObject(listener.editor.currentAccount);
                    // Java serialisation needs currentAccount to be Serializable; the bytes are
                    // Base64-encoded because SharedPreferences holds strings.
                    String accountstring = new String(
                            Base64.encodeBase64(baos.toByteArray()));
                    SharedPreferences.Editor pedit = prefs.edit();
                    pedit.putString("M2Account", accountstring);
                    pedit.commit();
                } catch (IOException e) {
                    // A serialisation failure is only printed; the JSON merge and the database
                    // update still run.
                    e.printStackTrace();
                }
                String resultdata = rs.ResultData;
                // A null or empty ResultData skips the merge and leaves the account's fields as
                // they were.
                if (!TextUtils.isEmpty(resultdata)) {
                    try {
                        JSONObject rsobj = new JSONObject(resultdata);
                        // Each field is copied only when present, so a partial reply such as
                        // {"UserID":5} updates UserID alone.
                        if (rsobj.has("UserID")) {
                            listener.editor.currentAccount.UserID = rsobj
                                    .getLong("UserID");
                        }
                        if (rsobj.has("StaffID")) {
                            listener.editor.currentAccount.StaffID = rsobj
                                    .getInt("StaffID");
                        }
                        if (rsobj.has("MerchantID")) {
                            listener.editor.currentAccount.MerchantID = rsobj
                                    .getLong("MerchantID");
                        }
                        if (rsobj.has("StaffNum")) {
                            listener.editor.currentAccount.StaffNum = rsobj
                                    .getString("StaffNum");
                        }
                        if (rsobj.has("StaffName")) {
                            listener.editor.currentAccount.StaffName = rsobj
                                    .getString("StaffName");
                        }
                        if (rsobj.has("Remark")) {
                            listener.editor.currentAccount.Remark = rsobj
                                    .getString("Remark");
                        }
                    } catch (JSONException e) {
                        // A malformed body copies nothing, and a field of the wrong type stops the
                        // merge there while keeping the fields copied before it.
                        e.printStackTrace();
                    }
                }
                // The leading true records a successful sync; UserID may be the value just
                // received from the server.
                UMerchantDB.getInstance(listener.editor.context).updateMerchant(
                        true, listener.editor.currentAccount.Mobile,
                        listener.editor.currentAccount.Email,
                        listener.editor.currentAccount.getMNum(),
                        listener.editor.currentAccount.UserID);
                // Toasts are posted with runOnUiThread because this code runs on a worker thread.
                listener.editor.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(listener.editor.context,
                                "用户信息修改成功.",
                                1000).show();
                    }
                });
                // Message 2 with a 1 ms delay asks UserEditHandler to dismiss the progress dialog.
                listener.editor.handler.sendEmptyMessageDelayed(
                        2, 1);
            } else {
                // Update Merchant DB for SyncFailed
                UMerchantDB.getInstance(listener.editor.context).updateMerchant(
                        false, listener.editor.currentAccount.Mobile,
                        listener.editor.currentAccount.Email,
                        listener.editor.currentAccount.getMNum(),
                        listener.editor.currentAccount.UserID);
                // This failure toast follows a database update flagged false that stores the same
                // mobile, email, number and UserID.
                listener.editor.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(listener.editor.context,
                                "用户信息修改失败",
                                1000).show();
                    }
                });
                listener.editor.handler.sendEmptyMessageDelayed(
                        2, 1);
            }
        } else {
            listener.editor.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(listener.editor.context,
                            "修改用户信息请联网操作！",
                            1000).show();
                }
            });
            listener.editor.handler.sendEmptyMessageDelayed(
                    2, 1);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
