/*
 * Shows the user-management menu: a list of four actions whose clicks go to UserMenuClickListener,
 * plus a role spinner filled through a static helper. The account is decoded from the "userAccont"
 * preference, or from mcs/account.txt on external storage when that preference is empty, and stays
 * null if neither yields one. No database fallback is tried here. The back button closes without
 * setting a result.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratefen.act.SysApplication;
import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageUser extends Activity implements OnClickListener,
		OnItemClickListener {

	private ListView userList;

	private List<HashMap<String, String>> userItems;

	private SimpleAdapter userAdapter;

	Spinner roleSpinner;

	ProgressDialog progressDialog;

	Context context;

	M2Account account;

	/**
	 * Menu labels. A row's position in this array is the position UserMenuClickListener receives.
	 */
	private String[] menuItems = { "新建员工", "修改账号", "显示本店账号", "修改密码" };

	AdapterView.OnItemClickListener itemClickListener = new UserMenuClickListener(
			this);

	Handler handler = new UserHandler(this);

	/**
	 * Builds one map per menu label under "auth_text_value" and binds it to the auth_text_value
	 * view. Clicks go to itemClickListener, not to this activity's onItemClick.
	 */
	private void initList() {
		userList = (ListView) findViewById(R.id.lv_setting_employees);
		userList.setCacheColorHint(Color.parseColor("#00000000"));
		userList.setOnItemClickListener(itemClickListener);
		userItems = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> user = null;
		for (int i = 0; i < menuItems.length; i++) {
			user = new HashMap<String, String>();
			user.put("auth_text_value", menuItems[i]);
			userItems.add(user);
		}
		userAdapter = new SimpleAdapter(this, userItems,
				R.layout.user_auth_list_item, new String[] { "auth_text_value" },
				new int[] { R.id.auth_text_value });
		userList.setAdapter(userAdapter);
	}

	/**
	 * Binds names to roleSpinner and then attaches UserSpinnerListener. Because it touches views,
	 * call it on the main thread.
	 */
	static void fillRoleSpinner(ManageUser user, String[] names) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(user,
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		user.roleSpinner.setAdapter(adapter);
		user.roleSpinner.setOnItemSelectedListener(new UserSpinnerListener(user));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().registerActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_auth_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.setting_title);
		context = this;

		SharedPreferences mPreferences = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		String accountString = mPreferences.getString("M2Account", "");
		// The preference string takes priority, and the external file is read only when the
		// preference is empty. A decode that returns null is kept as is.
		if (accountString != null && accountString != ""
				&& accountString.length() > 0) {
			account = AccountUtils.decodeAccount(accountString);
		} else if (StorageUtils.isExternalStorageMounted()) {

			File dir = Environment.getExternalStorageDirectory();
			String path = dir + "/mcs/account.txt";
			File file = new File(path);
			if (file.exists()) {
				String accoutString = StorageUtils.readFile(file);
				if (!TextUtils.isEmpty(accoutString)) {
					account = AccountUtils.decodeAccount(accoutString);

				}

			}
		}
		TextView titleText = (TextView) findViewById(R.id.tv_setting_title);
		titleText.setText("用户管理");
		Button hiddenButton = (Button) findViewById(R.id.btn_setting_rightbtn);
		Button backButton = (Button) findViewById(R.id.btn_setting_back);
		// The right title button is removed from the layout (GONE) rather than only hidden.
		hiddenButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		initList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only toggles the tv_item_module check, since the menu list sends its clicks to
		// itemClickListener instead.
		CheckedTextView checkedText = (CheckedTextView) view
				.findViewById(R.id.tv_item_module);
		if (checkedText.isChecked()) {

			checkedText.setChecked(false);
		} else {

			checkedText.setChecked(true);
		}
	}

}
