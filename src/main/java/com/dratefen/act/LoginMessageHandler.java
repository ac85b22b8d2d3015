/*
 * Handler that turns the login flow's message codes into UI work: it shows or hides a progress
 * dialog, reports outcomes with toasts, and after login sends the user to the first-run guide or
 * to the main menu. The progress dialog is kept in a field of the login activity, and this handler
 * creates, dismisses and clears it. A switch selects the action for each code and ignores any code
 * it does not list.
 */
package com.dratefen.act;

import com.dratefen.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.utils.AppDeclare;

final class LoginMessageHandler extends Handler
{
  final LoginActivity loginActivity;

  LoginMessageHandler(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Code 1 builds a new dialog from the activity's context every time and replaces any earlier
    // one; touching outside it does not cancel it, so tapping away does not end the wait.
    case 1:
      this.loginActivity.progressDialog = null;
      this.loginActivity.progressDialog = new ProgressDialog(this.loginActivity.context);
      this.loginActivity.progressDialog.setCanceledOnTouchOutside(false);
      this.loginActivity.progressDialog.setMessage("正在登录系统，请稍候...");
      this.loginActivity.progressDialog.show();
      break;
    case 2:
      // Code 2 dismisses the dialog only when it exists and is showing, then clears the field so
      // the next code 1 starts fresh; LoginRunnable sends this code to the activity's handler when
      // a login fails.
      if ((this.loginActivity.progressDialog != null) && (this.loginActivity.progressDialog.isShowing()))
      {
        this.loginActivity.progressDialog.dismiss();
        this.loginActivity.progressDialog = null;
      }
      break;
    case 5:
      // Code 5 dismisses a showing dialog but keeps it in the field.
      if (this.loginActivity.progressDialog.isShowing())
        this.loginActivity.progressDialog.dismiss();
      break;
    case 6:
      // Code 6 hands control to the login activity's success callback.
      this.loginActivity.onLoginSuccess();
      break;
    case 7:
    {
      // Code 7 shows the stored token text as a toast when there is one, or a toast about missing
      // permission data when there is not, and then picks the next screen.
      if ((this.loginActivity.progressDialog != null) && (this.loginActivity.progressDialog.isShowing()))
        this.loginActivity.progressDialog.dismiss();
      new AppDeclare();
      if (AppDeclare.getToken() != null)
      {
        Toast.makeText(this.loginActivity, AppDeclare.getToken(), Toast.LENGTH_LONG).show();
      }
      else
      {
        Toast.makeText(this.loginActivity.context, "权限数据获取失败,请查看是否分配角色权限或同步数据后重新登录.", Toast.LENGTH_LONG).show();
      }
      // Any start value other than "61" in startInfo opens the guide pages, including a missing
      // key, which reads as the empty default; "61" goes straight to the menu, and both paths
      // finish the login activity.
      if (!this.loginActivity.getSharedPreferences("startInfo", Context.MODE_PRIVATE).getString("start", "").equals("61"))
      {
        Intent guideIntent = new Intent(this.loginActivity, SystemWhatsPages.class);
        this.loginActivity.startActivity(guideIntent);
        this.loginActivity.finish();
        break;
      }
      Intent menuIntent = new Intent();
      menuIntent.setClass(this.loginActivity, Mcs2.class);
      this.loginActivity.startActivity(menuIntent);
      this.loginActivity.finish();
      break;
    }
    case 13:
      // Code 13 dismisses the dialog and shows the no_data_inStore message.
      if ((this.loginActivity.progressDialog != null) && (this.loginActivity.progressDialog.isShowing()))
        this.loginActivity.progressDialog.dismiss();
      Toast.makeText(this.loginActivity, R.string.no_data_inStore, Toast.LENGTH_LONG).show();
      break;
    case 19:
    {
      // Code 19 routes the same way as 7, but it warns only when the activity's roleNotAssigned
      // flag is set, and it shows no token toast.
      if ((this.loginActivity.progressDialog != null) && (this.loginActivity.progressDialog.isShowing()))
        this.loginActivity.progressDialog.dismiss();
      if (this.loginActivity.roleNotAssigned)
      {
        Toast.makeText(this.loginActivity.context, "该员工未分配角色权限.", Toast.LENGTH_SHORT).show();
      }
      // the menu syncs once after a login, also when the first-run guide leads to it
      SysApplication.getInstance().setRestarting(true);
      if (!this.loginActivity.getSharedPreferences("startInfo", Context.MODE_PRIVATE).getString("start", "").equals("61"))
      {
        Intent guideIntent = new Intent(this.loginActivity, SystemWhatsPages.class);
        this.loginActivity.startActivity(guideIntent);
        this.loginActivity.finish();
        break;
      }
      Intent menuIntent = new Intent();
      menuIntent.setClass(this.loginActivity, Mcs2.class);
      this.loginActivity.startActivity(menuIntent);
      this.loginActivity.finish();
      break;
    }
    case 27:
      // Code 27 repeats code 7's token toast, but without a token it shows a fixed
      // authorization-failure message and stays on the login screen.
      if (this.loginActivity.progressDialog.isShowing())
        this.loginActivity.progressDialog.dismiss();
      new AppDeclare();
      if (AppDeclare.getToken() != null)
      {
        Toast.makeText(this.loginActivity, AppDeclare.getToken(), Toast.LENGTH_LONG).show();
        break;
      }
      Toast.makeText(this.loginActivity.context, "QQ登陆授权失败，请查证", Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
  }
}
