/*
 * Submits staff.newAccount to AccountApi.register on a worker thread and reports the outcome to
 * the screen's handler. On success it copies any returned ids and staff fields from the JSON
 * result into newAccount. It then sends code 6 with the server message, turns literal "null"
 * strings into empty ones and saves the account locally. On failure or a null result it sends code
 * 7 with the server message or a fixed fallback, which leaves the screen open.
 */
package com.dratefen.setting;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.bussiness.api.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterStaffTask
  implements Runnable
{

        RegisterStaffTask(RegisterStaff registerstaff) {
                staff = registerstaff;
        }

        @Override
        public final void run() {
                // prepare lets this thread host a looper. It is quit just before loop() at the
                // end, so loop() returns and the thread ends.
                Looper.prepare();
                HttpResultObject httpResult = AccountApi.Api(staff.context).register(staff.newAccount);
                // Success needs both a non-null result and a true Result flag. Anything else goes
                // to the failure branch with code 7.
                if (httpResult != null && httpResult.Result) {
                        System.out.println("oooooooooooooo");
                        String result = httpResult.ResultData;
                        Log.i("ResultData", (new StringBuilder("ResultData: ")).append(httpResult.ResultData).toString());
                        // An empty ResultData skips parsing, so newAccount keeps the values it was
                        // sent with.
                        if (!TextUtils.isEmpty(result)) {
                        try {
                        // Each field is copied only if its key is present. A JSONException on one
                        // key stops the later keys, while fields already copied stay set. For
                        // example, if StaffID is not an integer, UserID and MerchantID are set,
                        // but StaffNum, StaffName and Remark are left unchanged.
                        JSONObject json = new JSONObject(result);
                        if (json.has("UserID")) {
                                staff.newAccount.UserID = json.getLong("UserID");
                                }
                        if (json.has("MerchantID")) {
                                staff.newAccount.MerchantID = json.getLong("MerchantID");
                        }
                                if (json.has("StaffID")) {
                                staff.newAccount.StaffID = json.getInt("StaffID");
                        }
                                System.out.println((new StringBuilder("1111--")).append(staff.newAccount.StaffID).toString());
                                if (json.has("StaffNum")) {
                                        staff.newAccount.StaffNum = json.getString("StaffNum");
                                }
                                        if (json.has("StaffName")) {
                                        staff.newAccount.StaffName = json.getString("StaffName");
                        }
                                        if (json.has("Remark")) {
                                        staff.newAccount.Remark = json.getString("Remark");
                        }
                                } catch (JSONException e) {
                                e.printStackTrace();
                                }
                        }
                        // The success message is queued before the cleanup and saveAccount below.
                        // The handler may finish the screen while those still run.
                        Message finishMessage = staff.handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        // state 100 marks success here and 101 marks failure. RegisterStaffHandler
                        // reads only msg from the bundle.
                        bundle.putInt("state", 100);
                        bundle.putString("msg", httpResult.ResultMsg);
                        finishMessage.setData(bundle);
                        finishMessage.what = 6;
                        staff.handler.sendMessage(finishMessage);
                        // A JSON null read with getString comes back as the text "null", so these
                        // three fields are blanked before saving.
                        if ("null".equals(staff.newAccount.StaffNum)) {
                                staff.newAccount.StaffNum = "";
                        }
                        if ("null".equals(staff.newAccount.StaffName)) {
                                staff.newAccount.StaffName = "";
                        }
                        if ("null".equals(staff.newAccount.Remark)) {
                                staff.newAccount.Remark = "";
                        }
                        RegisterStaff.saveAccount(staff, staff.newAccount);
                } else {
                        System.out.println("opopoopopop");
                        // httpResult may be null here, so the message falls back to the fixed failure
                        // text.
                        String message = httpResult != null ? httpResult.ResultMsg : null;

                        Message finishMessage = staff.handler.obtainMessage();
                        Bundle messageBundle = new Bundle();
                        messageBundle.putInt("state", 101);

                        if (message != null)
                                messageBundle.putString("msg", message);
                        else
                                messageBundle.putString("msg", "数据操作失败");
                        finishMessage.setData(messageBundle);
                        finishMessage.what = 7;
                        staff.handler.sendMessage(finishMessage);
                }
                Looper.myLooper().quit();
                Looper.loop();
        }

    final RegisterStaff staff;
}
