/*
 * Hosts three tabs for one employee: role assignment, store assignment and the staff profile form,
 * filled in onCreate from the M2Account passed in the launching intent. The operation field picks
 * what saveSettings does. Values 0 and 1 start a role or store save thread. Value 2 validates the
 * profile form, builds newAccount and starts an update thread. Before each thread starts,
 * uiHandler is sent message 1 so it can react while the work runs. onActivityResult drops a role
 * picked on another screen into the selected slot of roles, and horizontal flings on the flipper
 * cycle through the three tabs.
 */
package com.dratefen.setting;



import com.dratefen.utils.CommonUtils;
import com.dratefen.R;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.search.StoreSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * 类用法说明:
 * 
 * 员工资料,权限配置
 * 
 * </pre>
 */

public class authEmployeeSetting1 extends TabActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener,
		android.widget.TabHost.OnTabChangeListener {

	private TextView headerStaffName;
	private TextView headerAccount;
	TextView staffName, account, password, staffNum, mobile;
	TextView email, remark;

	private Button cancelButton;
	private Button saveButton;

	ProgressDialog progressDialog;
	private CheckBox changePassword;
	// 员工档案详细信息
	M2Account accountInfo;
	 
	/**
	 * Replaced by a fresh M2Account in each profile save, so the account decoded into it during
	 * onCreate does not survive that save.
	 */
	M2Account newAccount;
	// 角色信息
	List<UMRole> roles;
	// 常量
	private String emptyText = "";
	int pageStart = 1;
	int pageSize = 100;
	// 选择角色名字
	private RoleNameAdapter roleAdapter;
	private ListView roleListView;
	Context context;
	// 选择关联门店
	StoreCheckAdapter storeAdapter;
	StoreSearch storeSearch;

	int operation;
	HashMap<Integer, Boolean> selectionMap;
	List<M2Store> stores;

	/**
	 * Pending-search state for the store tab, kept beside pendingId, storeTable and lastId for the
	 * helper listeners and tasks.
	 */
	boolean searchPending ;
	// 修改密码标识
	boolean passwordChecked = false;
	// 角色信息是否改变
	boolean roleChanged;
	// 选择的角色
	long roleId;
	// 所选择的角色在列表中的位置
	int selectedRoleIndex = -1;
	// 员工编号
	int staffId;
	ListView storeListView;

	/** A collection of views */
	private ViewFlipper flipper;
	/** Remeber the gesture */
	GestureDetector gestureDetector;
	/**
	 * Incremented once per addTab in onCreate, so it is 3 afterwards; onFling wraps the tab index
	 * modulo this count.
	 */
	private int tabCount = 0;
	protected int currentTab = 0;
	TabHost tabHost;

	@Override
	public void onTabChanged(String tabId) {
	}

	View tabOneView;
	View tabTwoView;
	View tabThreeView;
	String accountName;
	String passwordValue;
	String mobileValue;
	String emailValue;
	/**
	 * The save paths post message 1 here before starting their threads; the handler gets this
	 * activity to work on.
	 */
	Handler uiHandler = new StoreAssignHandler(this);

	long pendingId = -1;
	String[][] storeTable = null;
	private String[][] roleTable = null;
	private long lastId = -1;

	/**
	 * Result code 6 with operType "-1" tells the caller nothing was saved; both the back key and
	 * the cancel button end here.
	 */
	final void cancelAndFinish() {// 取消按钮
		Intent intent = new Intent();
		intent.putExtra("operType", "-1");
		setResult(6, intent);
		finish();
	}
 	AdapterView.OnItemSelectedListener storeSelectListener = new SettingSpinnerListener(
			this);

	View.OnClickListener cancelClickListener = new SettingSubmitListener(this);
	View.OnClickListener secondClickListener = new HelpClickListener(this);

	View.OnClickListener saveClickListener = new SettingRefreshListener(this);


	View.OnClickListener extraClickListener = new SettingCancelListener(this);

	View.OnClickListener extraClickListener2 = new StoreAssignProgressClickListener(
			this);

	ProgressDialog loadingDialog = null;
	View.OnClickListener thirdClickListener = new StoreAssignNoOpClickListener(
			this);

	/**
	 * Runs a StoreSearchTask for the given text on a new plain thread, so any view updates it
	 * makes must go back through uiHandler.
	 */
	static void startBackgroundTask(authEmployeeSetting1 setting, String text) {
		new Thread(new StoreSearchTask(setting, text)).start();
	}

	// 用门店列表刷新关联门店适配器
	static void showStoreList(authEmployeeSetting1 setting, ArrayList<String> names) {
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		for (String name : names) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("auth_text_value", name);
			items.add(item);
		}
		// A new StoreCheckAdapter over the shared stores list replaces the previous one, so the
		// list view shows whatever stores holds at this moment.
		setting.storeAdapter = new StoreCheckAdapter(setting, setting.context, setting.stores);
		setting.storeListView.setAdapter(setting.storeAdapter);
	}

	// 按当前选项卡保存角色、门店或员工资料
	static void saveSettings(authEmployeeSetting1 setting) {
		// Values 0, 1 and 2 map to the role, store and profile saves; any other value does
		// nothing.
		if (setting.operation == 0) {
			// An uptime of 1 ms has already passed, so the handler gets message 1 as soon as the
			// main thread returns to its queue.
			setting.uiHandler.sendEmptyMessageAtTime(1, 1L);
			new Thread(new SaveRoleAssignTask(setting)).start();
		} else if (setting.operation == 1) {
			setting.uiHandler.sendEmptyMessageAtTime(1, 1L);
			new Thread(new SaveStoreAssignTask(setting)).start();
		} else if (setting.operation == 2) {
			setting.newAccount = new M2Account();
			System.out.println("++" + setting.passwordChecked);
			setting.accountName = setting.account.getText().toString().trim();
			setting.passwordValue = setting.password.getText().toString().trim();
			// With the box checked the new password must differ from the stored one, be non-empty
			// and be 6 to 18 characters long. Without the box it must equal the stored one. So the
			// stored password is only kept or replaced on purpose.
			if (setting.passwordChecked) {
				String oldPassword = setting.accountInfo.getPassword();
				if (setting.passwordValue.equals(oldPassword)) {
					Toast.makeText(setting.context,
							"该员工的密码没有改动，请取消勾选复选框再保存！",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (setting.accountName.equals("") || setting.passwordValue.equals("")) {
					new AlertDialog.Builder(setting.context).setTitle("提示")
							.setMessage("用户名或密码不能为空.")
							.setPositiveButton("确定", null).show();
					return;
				}
				// Counts characters after trimming: "abc12" (5) and a 19-character value are both
				// rejected, while "abc123" (6) passes.
				if (setting.passwordValue.length() < 6 || setting.passwordValue.length() > 18) {
					Toast.makeText(setting.context, "密码长度不符，应为6到18位.",
							Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				// The box may have been ticked, the text edited and the box unticked again, so the
				// text is still checked against the stored password here.
				String oldPassword = setting.accountInfo.getPassword();
				if (!setting.passwordValue.equals(oldPassword)) {
					Toast.makeText(setting.context,
							"该员工的密码此次操作中有改动，请勾选复选框再保存！",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			// From here on every check has passed; each failure above returns before newAccount
			// gets any field.
			setting.newAccount.setAccounts(setting.accountName);
			setting.newAccount.setPassword(setting.passwordValue);
			setting.newAccount.setIsHave(setting.passwordChecked);
			setting.newAccount.setUserID(setting.accountInfo.getUserID());
			System.out.println("tttt-StaffID--" + setting.accountInfo.getStaffID() + "--" + setting.staffId);
			setting.newAccount.setStaffID(setting.staffId);
			setting.mobileValue = setting.mobile.getText().toString().trim();
			// Mobile is optional, but a non-empty value must pass AccountUtils.isValidMobile and
			// be exactly 11 characters, or the save stops.
			if (!TextUtils.isEmpty(setting.mobileValue)) {
				if (!AccountUtils.isValidMobile(setting.mobile.getText().toString().trim())
						|| setting.mobileValue.length() != 11) {
					Toast.makeText(setting.context, "请输入有效的手机号码.", Toast.LENGTH_LONG).show();
					return;
				}
				setting.newAccount.setMobile(setting.mobile.getText().toString().trim());
			}
			setting.emailValue = setting.email.getText().toString().trim();
			// Email is optional too; a non-empty value that fails AccountUtils.isValidEmail stops
			// the save.
			if (!TextUtils.isEmpty(setting.emailValue)) {
				if (!AccountUtils.isValidEmail(setting.emailValue)) {
					Toast.makeText(setting.context, "请输入有效邮箱账号.", Toast.LENGTH_LONG).show();
					return;
				}
				setting.newAccount.setEmail(setting.email.getText().toString().trim());
			}
			String staffNumText = setting.staffNum.getText().toString().trim();
			if (!TextUtils.isEmpty(staffNumText)) {
				setting.newAccount.setStaffNum(staffNumText);
			}
			String staffNameText = setting.staffName.getText().toString().trim();
			if (!TextUtils.isEmpty(staffNameText)) {
				setting.newAccount.setStaffName(staffNameText);
			}
			String remarkText = setting.remark.getText().toString().trim();
			Log.i("员工备注>>>>", remarkText);
			if (!TextUtils.isEmpty(remarkText)) {
				setting.newAccount.setRemark(remarkText);
			}
			// Every profile save sends PStatus "N" and marks the account as not a merchant,
			// whatever the stored account held.
			setting.newAccount.setPStatus("N");
			setting.newAccount.setIsMerchant(false);
			// 从本地账号取商户编号
			String accountStr = setting.getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString(
					"M2Account", "");
			// The != "" test compares references, so the length check is what actually rejects an
			// empty string.
			if (accountStr != null && accountStr != "" && accountStr.length() > 0) {
				M2Account savedAccount = AccountUtils.decodeAccount(accountStr);
				setting.newAccount.setMerchantID(savedAccount.getMerchantID());
			}
			setting.newAccount.setCreatedOn(CommonUtils.getCurrentDateTime());
			// Without a network connection the profile update is not queued; only a toast is shown
			// and the form keeps its edits.
			if (NetworkUtils.isNetworkAvailable(setting.context)) {
				setting.uiHandler.sendEmptyMessageAtTime(1, 1L);
				new Thread(new UpdateStaffTask(setting)).start();
			} else {
				Toast.makeText(setting.context, "修改员工信息请联网操作！", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 查找门店ID在门店列表中的位置
	 * 
	 * @param storeId 门店ID
	 * @return 位置，未找到返回-1
	 */
	public final int indexOfStore(int storeId) {
		// Linear scan of stores that returns the index of the first store whose LStoreID equals
		// storeId, so with duplicate IDs the earliest wins.
		int i = 0;
		for (; i < stores.size(); i++) {
			M2Store store = stores.get(i);
			if (store.getLStoreID() == storeId) {
				return i;
			}
		}
		return -1;
	}
 
	private LinearLayout container;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 响应选择角色时的弹出
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 6:
			if (data != null) {
				data.getStringExtra("operType");
			}
			break;
		// 响应选择角色的弹出
		case 8:		 
			// Result code 8 carries the role picked on the selection screen under the "UMRole"
			// extra.
			if (data != null) {
				UMRole role = (UMRole) data.getSerializableExtra("UMRole");
				// 只打印选择角色的名称
				Log.i("role name >>>", role.getRoleName());							
				//判断添加的角色是否重复
				boolean duplicate = false;
				// The picked role is compared with every role in the list, including the one in
				// the slot being replaced, so choosing the role already in that slot is rejected
				// as a duplicate.
				for (int index = 0; index < roles.size(); index++) {
					roleId = role.LRoleID;
					if (roles.get(index).getLRoleID()
							==role.getLRoleID()) {
						Toast.makeText(context, "已存在相同角色，请重新选择.",
								Toast.LENGTH_LONG).show();
						duplicate = true;
						break;
					}
				}
				if (!duplicate) {
					roleChanged = true;
					// selectedRoleIndex must point into roles when this result arrives; its
					// initial -1 would make set throw.
					roles.set(selectedRoleIndex, role);
					roleAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	private TextView titleView;

	public void onClick(View v) {
		// Only the cancel button is handled here; every other view id is ignored.
		switch (v.getId()) {
		case R.id.cancel_button1:
			cancelAndFinish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before any content is inflated, and setFeatureInt can
		// only apply it after the layout exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		tabHost = getTabHost();
		
		// The tab bodies (tab_role_setting, tab_store_setting, tab_product_setting) live in
		// e_setting, so it must be inflated into the tab content view before the tabs refer to
		// them.
		LayoutInflater.from(this).inflate(R.layout.e_setting,
				tabHost.getTabContentView(), true);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custon_title1);

		tabOneView = LayoutInflater.from(this).inflate(
				R.layout.tab_custon_def_view, null);
		tabTwoView = LayoutInflater.from(this).inflate(
				R.layout.tab_custon_def_view1, null);
		tabThreeView = LayoutInflater.from(this).inflate(
				R.layout.tab_custon_def_viewnew, null);

		// Setting tabSpec
		tabHost.addTab(tabHost.newTabSpec("One").setIndicator(tabOneView)
				.setContent(R.id.tab_role_setting)); /* First Main tab */
		tabCount++;
		tabHost.addTab(tabHost.newTabSpec("Two").setIndicator(tabTwoView)
				.setContent(R.id.tab_store_setting)); /* Second tab */
		tabCount++;
		tabHost.addTab(tabHost.newTabSpec("Thr").setIndicator(tabThreeView)
				.setContent(R.id.tab_product_setting)); /* Third tab */
		tabCount++;

		context = this;
		Intent intent = getIntent();
		if (intent != null) {
			accountInfo = (M2Account) intent.getSerializableExtra("M2Account");
			// Defaults to 0 if the caller passes no StaffID; saveSettings sends this value, not
			// accountInfo's, as the staff ID.
			staffId = intent.getIntExtra("StaffID", 0);
		}

		stores = new ArrayList<M2Store>();
		

		// 更改标题
		TextView title = (TextView) findViewById(R.id.main_list_title);
		title.setText(R.string.account_setting);

		cancelButton = (Button) findViewById(R.id.cancel_button1); // 返回按钮
		saveButton = (Button) findViewById(R.id.save_button1);
		saveButton.setText("保存配置");
		// The cancel button gets the SettingSubmitListener held in cancelClickListener and the
		// save button gets the SettingRefreshListener in saveClickListener.
		cancelButton.setOnClickListener(cancelClickListener);
		saveButton.setOnClickListener(saveClickListener);
		// 装载角色名称
		roles = new ArrayList<UMRole>();
		selectionMap = new HashMap<Integer, Boolean>();

		roleListView = (ListView) findViewById(R.id.number_list);
		roleAdapter = new RoleNameAdapter(this);

		titleView = (TextView) findViewById(R.id.staff_title);
		headerStaffName = (TextView) findViewById(R.id.staff_numbers);
		staffName = (TextView) findViewById(R.id.single_lepo_id);
		headerAccount = (TextView) findViewById(R.id.staff_car_license);
		account = (TextView) findViewById(R.id.car_license_number);
		// The account name cannot be edited, and the password stays disabled until the check box
		// is ticked.
		account.setFocusable(false);
		password = (EditText) findViewById(R.id.car_num);
		changePassword = (CheckBox) findViewById(R.id.driver_name_number);
		changePassword.setChecked(false);
		password.setEnabled(false);
		
		changePassword.setOnCheckedChangeListener(new CheckedChangeListener(this));

		staffNum = (TextView) findViewById(R.id.car_drive_number);
		mobile = (TextView) findViewById(R.id.mobile_number);
		email = (TextView) findViewById(R.id.mail_address);
		// 备注
		remark = (TextView) findViewById(R.id.tab_role_remark_content1);
		container = (LinearLayout) findViewById(R.id.all_setting_content);
		storeListView = (ListView) findViewById(R.id.store_list);
		storeListView.setCacheColorHint(Color.parseColor("#00000000"));
		storeListView.setItemsCanFocus(false);			
		storeListView.setOnItemClickListener(new StoreItemToggleListener(this));

		// 员工资料赋值
		if (accountInfo != null) {
			headerAccount.setText(accountInfo.getAccount());
			headerStaffName.setText(accountInfo.getStaffName());

			account.setText(accountInfo.getAccount());
			password.setText(accountInfo.getPassword());
			staffName.setText(accountInfo.getStaffName());
			if (accountInfo.getStaffNum() != null) {
				staffNum.setText(accountInfo.getStaffNum());
			} else {
				staffNum.setText(emptyText);
			}
			mobile.setText(accountInfo.getMobile());
			email.setText(accountInfo.getEmail());
			if (accountInfo.getRemark() != null) {
				remark.setText(accountInfo.getRemark());
			} else {
				remark.setText(emptyText);
			}
		}
		// 角色信息赋值
		if (accountInfo != null && accountInfo.getUmRoles() != null) {
			// roles now refers to the list held by accountInfo, so later role edits change that
			// object's list as well.
			roles = accountInfo.getUmRoles();
			System.out.println("9090--"+accountInfo.getUmRoles());
		}
		// An empty role list gets one blank UMRole so the list shows a row the user can tap to
		// pick the first role.
		if (roles.size() == 0) {
			UMRole role = new UMRole();
			roleChanged = false;
			roles.add(role);
		}
		roleListView.setAdapter(roleAdapter);
		
		roleListView.setOnItemClickListener(roleItemClickListener);

		LinearLayout prdContainer = (LinearLayout) findViewById(R.id.all_product_content);
		prdContainer.setVisibility(View.GONE);

		// 获取本地账号
		String accountStr = getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString(
				"M2Account", "");
		if (accountStr != null && accountStr != "" && accountStr.length() > 0) {
			// Prefers the account saved in preferences, then /mcs/account.txt on external storage;
			// if neither exists newAccount stays null.
			newAccount = com.dratefen.utils.AccountUtils.decodeAccount(accountStr);
		} else {
			// 增加从本地获取账号信息
			if (com.dratefen.utils.StorageUtils.isExternalStorageMounted()) {
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/mcs/account.txt");
				if (file.exists()) {
					String accstr = com.dratefen.utils.StorageUtils
							.readFile(file);
					if (!TextUtils.isEmpty(accstr)) {
						newAccount = com.dratefen.utils.AccountUtils.decodeAccount(accstr);
					}
				}
			}
		}

		flipper = (ViewFlipper) findViewById(R.id.details_flipper);
		gestureDetector = new GestureDetector(this);
		flipper.setOnTouchListener(this);
		// Added for Long-click handling
		flipper.setLongClickable(true);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
 

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Get swipe delta value in x axis.
		float deltaX = e1.getX() - e2.getX();

		// Decide if the swipe is significant enoght to be considered.

		float absVelocityX = Math.abs(velocityX);
		float SWIPE_MIN_DISTANCE = 100;
		float SWIPE_THRESHOLD_VELOCITY = 50;
		// A tab picked by touch counts as the one to move from.
		currentTab = tabHost.getCurrentTab();

		// A swipe must cover over 100 px with over 50 px/s. Right-to-left moves to the next tab,
		// so from tab 2 the index becomes 3 and wraps to 0.
		if ((deltaX > SWIPE_MIN_DISTANCE)
				&& (absVelocityX > SWIPE_THRESHOLD_VELOCITY)) {
			// Go to next tab.
			currentTab += 1;
			while (currentTab > (tabCount - 1)) {
				currentTab -= tabCount;
			}
			tabHost.setCurrentTab(currentTab);

		} else if ((deltaX < -SWIPE_MIN_DISTANCE)
				&& (absVelocityX > SWIPE_THRESHOLD_VELOCITY)) {
			// Go to previous tab.
			currentTab -= 1;
			// Left-to-right moves back, so from tab 0 the index becomes -1 and wraps to 2.
			while (currentTab < 0) {
				currentTab += tabCount;
			}
			tabHost.setCurrentTab(currentTab);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns result code 6 like the cancel button; false is returned for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			cancelAndFinish();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float e3, float e4) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Set the touch event to the gestureDetector
		return gestureDetector.onTouchEvent(event);
	}

	/* 
	 * 选择角色
	 */	
	private android.widget.AdapterView.OnItemClickListener roleItemClickListener=new StoreRoleItemClickListener(this);

}
