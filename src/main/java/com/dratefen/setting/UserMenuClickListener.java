/*
 * Dispatches taps on ManageUser's menu list by position. Position 0 opens staff registration, 1
 * the user edit screen, 2 the user display, 3 password change, and 4 logs out. Positions 0 and 2
 * proceed only for merchant accounts; otherwise they show a short no-permission toast. Any other
 * position does nothing.
 */
package com.dratefen.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dratefen.act.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

final class UserMenuClickListener implements AdapterView.OnItemClickListener {
    final ManageUser user;

    UserMenuClickListener(ManageUser manageUser) {
        this.user = manageUser;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent;
        switch (position) {
            case 0:
                if (this.user.account.IsMerchant) {
                    intent = new Intent(this.user, RegisterStaff.class);
                    intent.putExtra("type", "staff");
                    this.user.startActivity(intent);
                    return;
                }
                Toast.makeText(this.user.context, "您没有权限操作该功能，请联系您的老板.", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                intent = new Intent(this.user, userEdit.class);
                this.user.startActivity(intent);
                return;
            case 2:
                if (this.user.account.getIsMerchant()) {
                    intent = new Intent(this.user, userDisplay.class);
                    this.user.startActivity(intent);
                    return;
                }
                Toast.makeText(this.user.context, "您没有权限操作该功能，请联系您的老板.", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                intent = new Intent(this.user, ChangePwd.class);
                this.user.startActivity(intent);
                return;
            case 4:
                try {
                    // Logging out overwrites the stored M2Account with the Base64 form of a
                    // serialized null. The stored string is therefore non-empty but holds no
                    // account. authEmployeeList and authEmployeeSetting check only that the string
                    // is non-empty before passing it to AccountUtils.decodeAccount.
                    SharedPreferences sharedPreferences = this.user.getSharedPreferences("userAccont", Context.MODE_PRIVATE);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    new ObjectOutputStream(byteArrayOutputStream).writeObject(null);
                    String str = new String(Base64.encodeBase64(byteArrayOutputStream.toByteArray()));
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("M2Account", str);
                    edit.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("注销", e.toString());
                }
                intent = new Intent(this.user, LoginActivity.class);
                this.user.startActivity(intent);
                // finish removes this screen, so going back from the login screen does not return
                // here.
                this.user.finish();
                return;
            default:
                return;
        }
    }
}
