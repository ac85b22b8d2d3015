/*
 * Runs on the thread that created it and drives the employee list's progress dialog and rows from
 * message codes. Code 1 creates and shows a cancelable progress dialog. Codes 2 and 5 only dismiss
 * it, and code 6 also installs a fresh adapter over the loaded accounts. Codes 2, 5 and 6 read
 * progressDialog without a null check, so code 1 must have been handled first.
 */
package com.dratefen.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class AuthEmployeeListHandler
  extends Handler
{

        AuthEmployeeListHandler(authEmployeeList authemployeelist) {
                list = authemployeelist;
        }

        @Override
        public final void handleMessage(Message message) {
                // Codes other than 1, 2, 5 and 6 fall to default and do nothing.
                switch (message.what) {
                default:
                        break;

                case 1:
                        list.progressDialog = new ProgressDialog(list);
                        list.progressDialog.setCancelable(true);
                        list.progressDialog.setMessage("正在获取数据...");
                        list.progressDialog.show();
                        break;

                case 2:
                        if (list.progressDialog.isShowing())
                                list.progressDialog.dismiss();
                        break;

                case 5:
                        if (list.progressDialog.isShowing())
                                list.progressDialog.dismiss();
                        break;

                case 6:
                        if (list.progressDialog.isShowing())
                                list.progressDialog.dismiss();
                        // A new adapter is built on every message 6, so it always wraps the
                        // current accounts. roleNames must already match accounts by index.
                        list.adapter = new AuthEmployeeAdapter(list, list.accounts);
                        list.listView.setAdapter(list.adapter);
                        break;
                }
        }

     final authEmployeeList list;
}
