/*
 * Runs RegisterActivity's UI reactions to worker messages: it shows, rewords or dismisses the
 * shared progressDialog, shows toasts, and on code 6 moves to LoginActivity. Code 1 creates the
 * dialog. Codes 2, 5, 6, 7, 9 and 1212 use it without a null check, so code 1 must have run first;
 * code 13 checks for null. Unlisted codes are ignored.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterHandler extends Handler
{
	final RegisterActivity activity;
	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            activity.progressDialog = new ProgressDialog(activity.context);
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setMessage("数据加载中，请稍候...");
            activity.progressDialog.show();
            break;
        case 2:
            if (activity.progressDialog.isShowing())
            {
            	activity.progressDialog.dismiss();
            }
            break;
        case 5:
            if (activity.progressDialog.isShowing())
            {
            	activity.progressDialog.dismiss();
            }
            break;
        case 6:
            // The toast text comes from the message's data Bundle under key msg, not from msg.obj.
            Bundle data = msg.getData();
            String res = data.getString("msg");
            Toast.makeText(activity.context, res, Toast.LENGTH_LONG).show();
            if (activity.progressDialog.isShowing())
            {
            	activity.progressDialog.dismiss();
            }
            SharedPreferences startInfo = activity.getSharedPreferences("startInfo", Context.MODE_PRIVATE);
            startInfo.getString("start", "");
            Intent intent = new Intent();
            intent.setClass(activity.context, LoginActivity.class);
            activity.startActivity(intent);

            // Finishing after starting LoginActivity removes the registration screen from the back
            // stack.
            activity.finish();
            break;
        case 7:
            if (activity.progressDialog.isShowing())
            {
            	activity.progressDialog.dismiss();
            }
            Bundle data2 = msg.getData();
            String res2 = data2.getString("msg");
            Toast.makeText(activity.context, res2, Toast.LENGTH_LONG).show();
            break;
        case 9:
        	// Reuses the existing dialog with new text instead of creating one.
        	activity.progressDialog.setMessage("加载更多...");
        	activity.progressDialog.show();
            break;
        case 13:
        	if (activity.progressDialog != null && activity.progressDialog.isShowing())
			{
        		activity.progressDialog.dismiss();
			}
        	Toast.makeText(activity.context, R.string.load_error, Toast.LENGTH_LONG).show();
            break;
        // Sent by LoadCategoriesTask. The categories are bound from activity.categories, which
        // that task set before sending, not from the name list in msg.obj.
        case 1212:
        	if (activity.progressDialog.isShowing())
            {
        		activity.progressDialog.dismiss();
            }
        	activity.bindCategories(activity.categories);
        	break;
        }
    }
}
