/*
 * Opens authRoleDetails from authRoleList in create mode, passing operType create_product and
 * starting it for a result with request code 1.
 */
package com.dratefen.setting;

import android.content.Intent;
import android.view.View;

/**
 * 添加按钮点击事件
 *
 */
final class AddRoleClickListener implements View.OnClickListener {
    final authRoleList activity;

    AddRoleClickListener(authRoleList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, authRoleDetails.class);
        intent.putExtra("operType", "create_product");
        activity.startActivityForResult(intent, 1);
    }
}
