/*
 * Main-thread handler for the role details screen: codes 1 and 2 show and hide the progress, 5
 * dismisses the dialog directly, 6 reports success and closes the screen with result 6, 7 shows an
 * error text and 41 warns that the role exists.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

final class RoleDetailsHandler extends Handler
{
    RoleDetailsHandler(authRoleDetails authroledetails) {
        details = authroledetails;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            authRoleDetails.showProgress(details);
            break;
        case 2:
            authRoleDetails.hideProgress(details);
            break;
        // Case 5 tolerates a null progressDialog and dismisses only a dialog that is showing.
        case 5:
            if(details.progressDialog != null && details.progressDialog.isShowing())
                details.progressDialog.dismiss();
            break;
        case 6:
        {
            authRoleDetails.hideProgress(details);
            // A String in obj wins over the Bundle's msg, so RoleSaveTask's obj text and
            // RoleDeleteTask's Bundle text both reach this toast; an empty text skips the toast.
            String text = message.obj != null ? (String)message.obj : message.getData().getString("msg");
            if(!TextUtils.isEmpty(text))
                Toast.makeText(details.context, text, Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("operType", "1");
            details.setResult(6, intent);
            details.finish();
            break;
        }
        case 7:
            authRoleDetails.hideProgress(details);
            Toast.makeText(details.context, message.getData().getString("msg"), Toast.LENGTH_LONG).show();
            break;
        case 41:
            authRoleDetails.hideProgress(details);
            Toast.makeText(details, "角色已存在!", Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
    }

    final authRoleDetails details;

}
