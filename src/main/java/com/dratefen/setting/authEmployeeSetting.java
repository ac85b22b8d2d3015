/*
 * Edits the role list of one staff account, which arrives as the M2Account extra of the launching
 * intent. onCreate shows the account and staff name and binds the account's roles to a
 * RoleListAdapter, adding one blank UMRole when there are none. It also wires small listener
 * classes that each hold this activity. startRoleTask runs AssignRoleTask on a worker thread, or
 * sends message 4 when offline. The BACK key finishes with result 6 and operType -1.
 */
package com.dratefen.setting;



import com.dratefen.utils.AccountUtils;
import com.dratefen.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMRole;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class authEmployeeSetting extends Activity {
	Context context;
	ProgressDialog progressDialog;

	private LinearLayout accountLayout;

	List<UMRole> roles;

	M2Account account;
	private String searchText;

	private int pageIndex;
	private int pageSize;
	/**
	 * Set true when a picked role replaces a list entry; onCreate sets it false only when it adds
	 * the blank role.
	 */
	boolean roleChanged;
	/**
	 * Starts at -1; it must hold a valid row before result 8 arrives, since roles.set uses it.
	 */
	int selectedRoleIndex;

	private RoleListAdapter adapter;
	private Button backButton;
	private Button saveButton;

	private TextView accountText;
	private TextView staffNameText;
	private TextView descText;

	private ListView roleList;

	Handler handler;
	View.OnClickListener backClickListener;
	View.OnClickListener addRoleClickListener;
	View.OnClickListener saveClickListener;

	final void finishWithCancel() {
		Intent intent = new Intent();
		// authEmployeeList treats operType -1 as a cancel and skips reloading.
		intent.putExtra("operType", "-1");
		setResult(6, intent);
		finish();
	}

	// Starts the role task when the network is available, otherwise reports the missing network.
	static void startRoleTask(authEmployeeSetting setting) {
		if (NetworkUtils.isNetworkAvailable(setting.context)) {
			// Uptime 1 is already past, so message 1 runs before anything AssignRoleTask posts.
			setting.handler.sendEmptyMessageAtTime(1, 1L);
			new Thread(new AssignRoleTask(setting)).start();
		} else {
			// Message 4 is queued to run after 1 ms.
			setting.handler.sendEmptyMessageDelayed(4, 1L);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (resultCode) {
		case 8:
			if (intent != null) {
				int index;
				UMRole umRole = (UMRole) intent.getSerializableExtra("UMRole");
				Log.i("role name >>>", umRole.getRoleName());
				// The loop stops at the first role with the same RoleID, leaving index below
				// roles.size(); only a pass with no match replaces the selected row. For example,
				// with RoleIDs 3 and 5 listed, picking 5 stops at index 1 and shows the toast,
				// while picking 7 ends at index 2 and replaces row selectedRoleIndex.
				for (index = 0; index < roles.size(); index++) {
					if (roles.get(index).getRoleID() == umRole
							.getRoleID()) {
						Toast.makeText(context, "已存在相同角色，请重新选择.", Toast.LENGTH_LONG).show();
						break;
					}
				}
				if (index >= roles.size()) {
					roleChanged = true;
					roles.set(selectedRoleIndex, umRole);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 6:
			if (intent != null) {
				intent.getStringExtra("operType");
			}
			break;
		default:
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_back:
			finishWithCancel();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView for its title bar to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.auth_menu);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		pageIndex = 1;
		pageSize = 100;
		// Role ids and the selected index start at -1, and loadingDialog at null, until a task or
		// a pick sets them.
		lastRoleId = -1;
		lastLRoleId = -1;
		selectedRoleIndex = -1;
		loadingDialog = null;
		context = this;
		handler = new AuthEmployeeHandler(this);
		// Names and classes differ: backClickListener is an AuthEmployeeSaveClickListener and
		// saveClickListener an AuthEmployeeActionClickListener. Only these two are attached to
		// buttons in onCreate.
		this.backClickListener = new AuthEmployeeSaveClickListener(this);
		this.addRoleClickListener = new OrderTypeHelpClickListener(this);
		this.saveClickListener = new AuthEmployeeActionClickListener(this);
		this.cancelClickListener = new AuthEmployeeCloseClickListener(this);
		this.editClickListener = new AuthEmployeeProgressClickListener(this);
		this.removeClickListener = new AuthEmployeeNoOpClickListener(this);
		this.spinnerListener = new AuthEmployeeSpinnerListener(this);
		this.roleItemClickListener = new RoleItemClickListener2(this);
		Intent intent = getIntent();
		if (intent != null) {
			// account comes from the intent, while currentUser is decoded from preferences at the
			// end of onCreate, so the two can be different accounts.
			account = (M2Account) intent.getSerializableExtra("M2Account");
		}
		TextView incTitle = (TextView) findViewById(R.id.store_title);
		incTitle.setText(R.string.c360_menu_manage_staff);
		backButton = (Button) findViewById(R.id.store_back);
		saveButton = (Button) findViewById(R.id.btn_done);
		saveButton.setText("保存配置");
		backButton.setOnClickListener(backClickListener);
		saveButton.setOnClickListener(saveClickListener);
		searchText = "";
		roles = new ArrayList();
		roleList = (ListView) findViewById(R.id.auth_role_list);
		adapter = new RoleListAdapter(this);
		descText = (TextView) findViewById(R.id.auth_role_desc);
		staffNameText = (TextView) findViewById(R.id.auth_staff_name);
		accountText = (TextView) findViewById(R.id.auth_user_account);
		accountLayout = (LinearLayout) findViewById(R.id.auth_user_lay);
		if (account != null) {
			accountText.setText(account.getAccount());
			staffNameText.setText(account.getStaffName());
		}
		roles = account.getRoleItemViews();
		// With no roles, one empty UMRole is added so the list shows a single row.
		if (roles.size() == 0) {
			UMRole role = new UMRole();
			roleChanged = false;
			roles.add(role);
		}
		roleList.setAdapter(adapter);
		roleList.setOnItemClickListener(roleItemClickListener);
		((LinearLayout) findViewById(R.id.auth_role_lay)).setVisibility(View.GONE);
		SharedPreferences preferences = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		String userAccont = preferences.getString("M2Account", "");
		// Only a non-empty stored string is decoded into currentUser; otherwise it stays null.
		if (userAccont != null && userAccont != ""
				&& userAccont.length() > 0) {
			currentUser = AccountUtils.decodeAccount(userAccont);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK cancels with the same result as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			finishWithCancel();
		}
		return false;
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	long lastRoleId;
	private long lastLRoleId;
	String[][] roleRows;
	private String[][] moduleRows;
	ProgressDialog loadingDialog;
	View.OnClickListener removeClickListener;
	AdapterView.OnItemSelectedListener spinnerListener;
	private AdapterView.OnItemClickListener roleItemClickListener;
	View.OnClickListener cancelClickListener;
	View.OnClickListener editClickListener;
	private M2Account currentUser;
}
