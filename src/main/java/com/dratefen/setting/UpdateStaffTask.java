/*
 * Worker-thread task that registers the activity's newAccount with the server through AccountApi.
 * It copies the fields the server returns back into newAccount, then writes the staff record to
 * the local UMStaffDB. On success it finishes the activity with result code 66 and sends message 2
 * to close the dialog. On failure it toasts the server's ResultMsg on the UI thread and also sends
 * message 2.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.database.UMStaffDB;
import com.dratefen.bussiness.api.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工信息修改线程
 */
final class UpdateStaffTask implements Runnable {
    UpdateStaffTask(authEmployeeSetting1 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Looper.prepare();
        HttpResultObject result = AccountApi.Api(activity.context).register(
                activity.newAccount);
        // result.Result picks the branch; ResultData is optional, and when it is empty newAccount
        // stays as it was sent.
        if (result.Result) {
            String resultData = result.ResultData;
            if (!TextUtils.isEmpty(resultData)) {
                //数据转换
                JSONObject jsonObject = null;
                try {
                    // Each field is copied only if its key is present, so a reply like
                    // {"UserID":12} changes only UserID. On a parse error the trace is printed and
                    // any fields copied before the error are kept.
                    jsonObject = new JSONObject(resultData);
                    if (jsonObject.has("UserID"))
                        activity.newAccount.UserID = jsonObject.getLong("UserID");
                    if (jsonObject.has("StaffID"))
                        activity.newAccount.StaffID = jsonObject.getInt("StaffID");
                    if (jsonObject.has("MerchantID"))
                        activity.newAccount.MerchantID = jsonObject.getLong("MerchantID");
                    if (jsonObject.has("StaffNum"))
                        activity.newAccount.StaffNum = jsonObject.getString("StaffNum");
                    if (jsonObject.has("StaffName"))
                        activity.newAccount.StaffName = jsonObject.getString("StaffName");
                    if (jsonObject.has("Remark"))
                        activity.newAccount.Remark = jsonObject.getString("Remark");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //转换空数据到空字符串
            if ("null".equals(activity.newAccount.StaffNum)) {
                activity.newAccount.StaffNum = "";
            }
            if ("null".equals(activity.newAccount.StaffName)) {
                activity.newAccount.StaffName = "";
            }
            if ("null".equals(activity.newAccount.Remark)) {
                activity.newAccount.Remark = "";
            }
            // The local row is chosen by activity.accountInfo.UserID, not by the UserID the server
            // returned. passwordChecked comes from the password checkbox.
            UMStaffDB.getInstance(activity.context).updateStaff1(true, activity.newAccount.getAccount(), activity.newAccount.getPassword(),
                    activity.newAccount.getMobile(), activity.newAccount.getEmail(), activity.newAccount.getStaffNum(),
                    activity.newAccount.getStaffName(), activity.newAccount.getRemark(), activity.accountInfo.UserID, activity.passwordChecked);
            //关闭当前的Activity
            Intent intent = new Intent();
            activity.setResult(66, intent);
            activity.finish();
            // Message 2 is sent after finish so the loading dialog still closes.
            activity.uiHandler.sendEmptyMessage(2);
        } else {
            // The error text from the server is shown through runOnUiThread so the toast is built
            // on the UI thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity.context, result.ResultMsg, Toast.LENGTH_LONG).show();
                }
            });
            activity.uiHandler.sendEmptyMessage(2);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }

    final authEmployeeSetting1 activity;
}
