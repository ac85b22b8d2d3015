/*
 * Edits which modules a role may use. onCreate starts two background threads that load modules and
 * roles; results come back through uiHandler, and the static helpers fill the role spinner and
 * module list on the instance passed in. Ticks are recorded in checkedStates, keyed by list
 * position, and the select-all and clear buttons overwrite them. The save button starts
 * RoleAssignTask on a separate thread, and both back paths return result code 6.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.data.UModule;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageAuth extends Activity implements OnClickListener,
		OnItemClickListener {

	private Button addButton;

	private Button selectAllButton;

	private Button clearButton;

	ModuleAdapter moduleAdapter;

	ListView moduleList;

	Spinner roleSpinner;

	private Button saveButton;

	private Button backButton;

	ProgressDialog progressDialog;

	List<UMRole> roles;

	List<UModule> modules;

	List<UModule> selectedModules;

	/**
	 * Tick state keyed by list row position, not by module ID. Rows that were never touched have
	 * no entry.
	 */
	HashMap<Integer, Boolean> checkedStates;

	int roleIndex = 0;

	Context context;

	M2Account account;

	long lastLRoleId;

	long lastRoleId;
	
	private String[] moduleNames = {"商品数据", "商品分类", "往来单位", "门店",
			"快速采购", "采购", "采购退货", "付款", "快速销售", "销售", "销售退货", "收款",
			"库存盘点", "移库", "门店库存", "销售收入", "客户销售排行", "商品销售排行", "采购支出", "应收", "应付",
			"交易明细" };

	String filterText = "";

	int pageNo = 1;

	int pageSize = 100;

	long selectedRoleId = 0;

	Handler uiHandler = new ManageAuthHandler(this);

	// 退出当前界面
	private void closeWithResult() {

		Intent result = new Intent();
		setResult(6, result);
		finish();
	}

	/**
	 * Runs RoleModuleLoadTask for the two given role IDs, and every call starts a new thread.
	 */
	static void startModuleQuery(ManageAuth auth, long roleId, long lRoleId) {
		new Thread(new RoleModuleLoadTask(auth, roleId, lRoleId)).start();
	}

	/**
	 * Binds the role list to the spinner before attaching RoleSelectedListener. Because it touches
	 * views, it must run on the main thread.
	 */
	static void fillRoleSpinner(ManageAuth auth, ArrayList list) {
		ArrayAdapter adapter = new ArrayAdapter(auth,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		auth.roleSpinner.setAdapter(adapter);
		auth.roleSpinner.setOnItemSelectedListener(new RoleSelectedListener(auth));
	}

	/**
	 * Replaces moduleAdapter with a new ModuleAdapter and sets it on moduleList. Like
	 * fillRoleSpinner, it must run on the main thread.
	 */
	static void fillModuleList(ManageAuth auth, ArrayList<String> names) {
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		for (String name : names) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("auth_text_value", name);
			items.add(item);
		}
		auth.moduleAdapter = new ModuleAdapter(auth, auth.context);
		auth.moduleList.setAdapter(auth.moduleAdapter);
	}

	/**
	 * Scans modules in order and returns the first position whose ID matches, or -1: with IDs [3,
	 * 7, 9], 7 gives 1 and 5 gives -1.
	 */
	public final int indexOfModule(int moduleId) {

		int i;
		int index = -1;
		for (i = 0; i < modules.size(); i++) {

			UModule module = modules.get(i);
			if (module.getModuleID() == moduleId) {

				index = i;
				break;
			}
		}

		return index;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_setting_rightbtn:

				// Saving runs in RoleAssignTask on a worker thread so the main thread is not
				// blocked.
				new Thread(new RoleAssignTask(this)).start();

			break;
		case R.id.btn_setting_back:

			closeWithResult();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.role_manage);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.setting_title);

		context = this;
		TextView titleText = (TextView) findViewById(R.id.tv_setting_title);
		titleText.setText("权限管理");
		saveButton = (Button) findViewById(R.id.btn_setting_rightbtn);
		backButton = (Button) findViewById(R.id.btn_setting_back);

		saveButton.setText("保存");
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		roleSpinner = (Spinner) findViewById(R.id.spinner_roles);
		moduleList = (ListView) findViewById(R.id.list_modules);
		moduleList.setCacheColorHint(Color.parseColor("#00000000"));
		// moduleList uses itemClickListener rather than this activity's onItemClick, so clicks on
		// it update checkedStates.
		moduleList.setOnItemClickListener(itemClickListener);
		moduleList.setItemsCanFocus(false);
		addButton = (Button) findViewById(R.id.btn_role_manage_man_add);
		selectAllButton = (Button) findViewById(R.id.btn_role_manage_man_selectall);
		selectAllButton.setOnClickListener(selectAllListener);
		clearButton = (Button) findViewById(R.id.btn_role_manage_man_clear);
		addButton.setOnClickListener(new OpenRoleListListener(this));
		clearButton.setOnClickListener(clearListener);

		modules = new ArrayList<UModule>();
		selectedModules = new ArrayList<UModule>();
		checkedStates = new HashMap<Integer, Boolean>();

		SharedPreferences mPreferences = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		String accountString = mPreferences.getString("M2Account", "");
		if (accountString != null && accountString != ""
				&& accountString.length() > 0) {
			account = AccountUtils.decodeAccount(accountString);
		}
		new Thread(new ModuleLoadTask(this)).start();
		new Thread(new RoleLoadTask(this)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only toggles the tv_item_module view and records nothing in checkedStates.
		Log.d("onItemClick>>>>", "here");
		CheckedTextView checkedText = (CheckedTextView) view
				.findViewById(R.id.tv_item_module);
		if (checkedText.isChecked()) {

			checkedText.setChecked(false);
		} else {

			checkedText.setChecked(true);
		}
	}

	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {

			CheckedTextView checkedText = (CheckedTextView) view
					.findViewById(R.id.auth_module_name);
			if (checkedText.isChecked()) {

				checkedText.setChecked(false);
			} else {

				checkedText.setChecked(true);
			}
			// 保存时按 checkedStates 取勾选的模块
			checkedStates.put(pos, checkedText.isChecked());
		}
	};

	// 全部选择
	OnClickListener selectAllListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Marks every row position up to the list's current count, then notifyDataSetChanged
			// redraws the rows from the map.
			for (int i = 0; i < moduleList.getCount(); i++) {

				checkedStates.put(i, true);
			}
			moduleAdapter.notifyDataSetChanged();
		}
	};

	// 全部取消选择
	OnClickListener clearListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Sets every row to false rather than clearing the map, so every position has an entry
			// afterwards.
			for (int i = 0; i < moduleList.getCount(); i++) {

				checkedStates.put(i, false);
			}
			moduleAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes through closeWithResult, the same as the title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			closeWithResult();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
