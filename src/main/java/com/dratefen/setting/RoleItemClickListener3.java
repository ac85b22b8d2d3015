/*
 * Handles taps on the role list: in Select mode it returns the tapped role to the caller,
 * otherwise it opens authRoleDetails to edit that role.
 */
package com.dratefen.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class RoleItemClickListener3 implements android.widget.AdapterView.OnItemClickListener {
    RoleItemClickListener3(authRoleList authrolelist) {
        list = authrolelist;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // operTypeExtra must be non-null here; result code 8 carries the chosen UMRole back under
        // the UMRole key.
        if(list.operTypeExtra.equals("Select"))
        {
            Intent intent = new Intent();
            intent.putExtra("UMRole", (Serializable)list.roles.get(position));
            list.setResult(8, intent);
            list.finish();
        } else
        {
            list.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("sWindowID", "1200");
            Intent intent = new Intent(list.context, authRoleDetails.class);
			intent.putExtra("UMRole", (Serializable)list.roles.get(position));
            intent.putExtra("operType", "Edit");
            // putExtra with the same key replaces the earlier value, so operType arrives as
            // edit_product.
            intent.putExtra("operType", "edit_product");
            list.startActivityForResult(intent, 1);
        }
    }

    final authRoleList list;
}
