/*
 * Handles message codes on the thread of the Looper it was created with and applies them to its
 * ManageAuth activity. It shows and hides the activity's shared progress dialog, toasts results,
 * and keeps the checkedStates map and moduleAdapter in step with the chosen role's modules. Codes
 * 17 and 19 carry role and module lists in msg.obj to ManageAuth's fill methods. Code 11 reads
 * selectedModules, so that list must be set before the message is sent.
 */
package com.dratefen.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dratefen.business.data.UModule;

import java.util.ArrayList;

final class ManageAuthHandler extends Handler {
	final ManageAuth auth;

	ManageAuthHandler(ManageAuth auth) {
		this.auth = auth;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// hide the progress dialog
		case 2:
			if (auth.progressDialog != null && auth.progressDialog.isShowing()) {
				Log.i("Const.dis_pd >>>","here");
				auth.progressDialog.dismiss();
			}
			break;

		// show the progress dialog
		case 1:
			// The dialog is created once and reused, so repeated code 1 messages show the same
			// instance with the same message.
			if (auth.progressDialog == null)
				auth.progressDialog = new ProgressDialog(auth);

			auth.progressDialog.setCancelable(true);
			auth.progressDialog.setMessage("正在获取数据...");
			auth.progressDialog.show();
			break;
		
		case 5: 
			if (auth.progressDialog != null && auth.progressDialog.isShowing()) {
				auth.progressDialog.dismiss();
			}
			break;
			
		case 6:
			Toast.makeText(auth.context, "分配角色权限成功.", Toast.LENGTH_SHORT)
					.show();
			if (auth.progressDialog != null && auth.progressDialog.isShowing()) {
				Log.i("Const.get_data_success >>>","here");
				auth.progressDialog.dismiss();
			}
			break;
			
		case 7:
				if (auth.progressDialog != null && auth.progressDialog.isShowing()) {
					Log.i("Const.get_data_success >>>","here");
					auth.progressDialog.dismiss();
				}
				// Code 7 toasts the text stored under "msg" in the message's Bundle, so senders
				// must put it there.
				Toast.makeText(auth, msg.getData().getString("msg"), 1000).show();
			break;
			
		// the role list is empty
		case 21:
			if (auth.progressDialog != null && auth.progressDialog.isShowing()) {
				Log.i("Const.get_data_success >>>","here");
				auth.progressDialog.dismiss();
			}
			Toast.makeText(auth.context, "角色列表为空，请添加角色.", Toast.LENGTH_SHORT).show();
			break;
			
		// the role has no modules
		case 22:
			Log.i("role module data","no data");
			// Clearing the map and refreshing leaves every module row unchecked for a role that
			// has no modules.
			auth.checkedStates.clear();
			if (auth.moduleAdapter != null)
				auth.moduleAdapter.notifyDataSetChanged();
			if (auth.progressDialog != null && auth.progressDialog.isShowing()) {
				auth.progressDialog.dismiss();
			}
			break;
		case 19:
			ManageAuth.fillModuleList(this.auth, (ArrayList) msg.obj);
			break;
			
		case 17:
			ManageAuth.fillRoleSpinner(this.auth, (ArrayList) msg.obj);
			if (auth.progressDialog != null && auth.progressDialog.isShowing()) {
				Log.i("Const.get_data_success >>>","here");
				auth.progressDialog.dismiss();
			}
			break;
			
		// mark the modules of the selected role as checked
		case 11:
			auth.checkedStates.clear();
			for (int i = 0; i < auth.selectedModules.size(); i++) {
				UModule m = auth.selectedModules.get(i);
				int selectModuleId = (int) m.ModuleID;
				// Each selected module's ID is turned into its list position by indexOfModule, and
				// the map is keyed by that position, as RoleItemClickListener also does. For
				// example, a module with ID 42 shown at position 3 sets checkedStates[3] to true.
				int index = auth.indexOfModule(selectModuleId);
				auth.checkedStates.put(index, true);
			}
			Log.i("checkmap size >>>",String.valueOf(auth.checkedStates.size()));

			if (auth.moduleAdapter != null) {
				auth.moduleAdapter.notifyDataSetChanged();
			} else {
				// When no adapter exists yet, one is built here instead of refreshed; this method
				// does not attach it to a list.
				auth.moduleAdapter = new ModuleAdapter(auth, auth.context);
			}
			if (auth.progressDialog != null && auth.progressDialog.isShowing()) {
				auth.progressDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
