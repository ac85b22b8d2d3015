/*
 * Updates the staff registration screen from message codes sent by its worker tasks. Code 1 shows
 * a new progress dialog, code 9 reuses it with a load-more message, and code 2 dismisses it and
 * closes the screen. Codes 6 and 7 dismiss it and toast the msg string from the message data, and
 * code 6 also closes the screen. Code 13 toasts a fixed failure resource.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterStaffHandler
  extends Handler
{

        RegisterStaffHandler(RegisterStaff registerstaff) {
                staff = registerstaff;
        }

        @Override
        public final void handleMessage(Message msg) {
                switch (msg.what) {
                default:
                        break;

                case 1:
                        staff.progressDialog =  new  ProgressDialog(staff.context);
                        staff.progressDialog.setCancelable(true);
                        staff.progressDialog.setMessage("数据加载中，请稍候...");
                        staff.progressDialog.show();
                        break;

                case 2:
                        // Codes 2 and 9 read progressDialog without a null check, so code 1 must
                        // already have been handled.
                        if (staff.progressDialog.isShowing())
                                staff.progressDialog.dismiss();
                        staff.finish();
                        break;
                case 6:{
                    if(staff.progressDialog != null && staff.progressDialog.isShowing())
                        staff.progressDialog.dismiss();
                    Bundle data = msg.getData();
                    // msg is the text the sender put in the bundle. RegisterStaffTask sends code 6
                    // with the server's result message.
                    String msgData = data.getString("msg");
                    Toast.makeText(staff.context, msgData, Toast.LENGTH_LONG).show();
                    staff.finish();
                }break;
                case 7:{
                    if(staff.progressDialog != null && staff.progressDialog.isShowing())
                        staff.progressDialog.dismiss();
                    Bundle data = msg.getData();
                    String msgData = data.getString("msg");
                    // Code 7 leaves the screen open after the toast, unlike code 6.
                    Toast.makeText(staff.context, msgData, Toast.LENGTH_LONG).show();


                }break;
                case 9:
                        staff.progressDialog.setMessage("加载更多...");
                        staff.progressDialog.show();
                        break;
                case 13:{
                    if(staff.progressDialog != null && staff.progressDialog.isShowing())
                        staff.progressDialog.dismiss();
                    Toast.makeText(staff.context, R.string.operate_fail, Toast.LENGTH_LONG).show();
                }break;
                }
        }

    final RegisterStaff staff;
}
