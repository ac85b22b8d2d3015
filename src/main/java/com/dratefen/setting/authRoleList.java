/*
 * Screen listing roles for the current account, in Edit mode or in Select mode, which hides the OK
 * button and search bar. onCreate loads the account from the userAccont preferences, or else from
 * an account file on external storage, with a database lookup when decoding yields null. It then
 * wires the title-bar buttons, search box and list. Each onResume starts a background
 * RoleSearchTask unless a child screen returned operType -1. Leaving by the back key returns
 * result code 6 with an empty intent.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class authRoleList extends Activity implements View.OnClickListener  {
	private Button selectButton;
	AutoCompleteTextView searchInput;
	/**
	 * onResume passes this to search, and nothing in this class changes it from the empty string.
	 */
	String keyword = "";
	/**
	 * Pages are counted from 1. restartSearch resets this to 1 before each fresh search.
	 */
	int pageIndex = 1;
	int pageSize = 30;
	UMRole role = new UMRole();
	/**
	 * Set from a child's result in onActivityResult. The value -1 stops onResume from searching
	 * again.
	 */
	private String operType = "";
	String operTypeExtra = "";
	List<UMRole> roleNames = new ArrayList<UMRole>();
	ProgressDialog progressDialog;
	/**
	 * Created during activity construction, so it handles messages on the main thread.
	 */
	Handler handler= new RoleListHandler(this);
    Context context;
    M2Account account;
    private TextWatcher searchTextWatcher= new RoleSearchTextWatcher(this);

	ListView listView;
	RoleListAdapter2 adapter;

	/**
	 * restartSearch clears this list before starting a new first-page search.
	 */
	List<UMRole> roles ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rolelist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.customtitlelayout);
		context = this;
		Intent intentExtra = getIntent();
		if (intentExtra != null) {
			operTypeExtra = intentExtra.getStringExtra("operType");
			// A missing operType extra defaults to Edit, so the equals calls below never see null
			// from this path.
			if (operTypeExtra == null) {
				operTypeExtra = "Edit";
			}

		}
		SharedPreferences spf = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		String accountjson = spf.getString("M2Account","");
		// The != "" test compares references, so the length check is what rejects an empty stored
		// string.
		if (accountjson != null && accountjson != "" && accountjson.length() > 0) {
			account = AccountUtils.decodeAccount(accountjson);
			// When decodeAccount returns null, the account is looked up in UMerchantDB using the
			// keyword and scan code kept in AppDeclare.
			if(account == null) {
				account = UMerchantDB.getInstance(context)
						.selectAccountDB(AppDeclare.searchKeyword,
								AppDeclare.lastScanCode);
			}
		}
		else {
			// With no saved preference and no mounted external storage, account stays null.
			if (!StorageUtils.isExternalStorageMounted())
				;
			else {
				File targetFile = new File(Environment
						.getExternalStorageDirectory() + "/mcs/account.txt");
				if (targetFile.exists()) {
					String user = StorageUtils.readFile(targetFile);
					if (!TextUtils.isEmpty(user)) {
						account = AccountUtils.decodeAccount(user);
						if(account == null) {
							account = UMerchantDB.getInstance(context)
									.selectAccountDB(AppDeclare.searchKeyword,
											AppDeclare.lastScanCode);
						}
					}
				}
			}
		}
		TextView title = (TextView) findViewById(R.id.tv_bar_title);
		title.setText("角色列表");
		
		Button backButton = (Button) findViewById(R.id.btn_bar_left);
		// The back button is wired to a RoleListSubmitListener through backListener, and the OK
		// button below to an AddRoleClickListener through selectListener.
		backButton.setOnClickListener(backListener);
		
		Button refreshButton = (Button) findViewById(R.id.btn_bar_refresh);
		// The refresh button gets backClickListener, which is a RoleListRefreshListener.
		refreshButton.setOnClickListener(backClickListener);

		Button manageButton1 = (Button) findViewById(R.id.btn_bar_right);
		manageButton1.setText(R.string.OK);
		manageButton1.setOnClickListener(selectListener);
		if (operTypeExtra.equals("Select")) {
			manageButton1.setVisibility(View.GONE);
		}
		LinearLayout btn_bar_search = (LinearLayout)findViewById(R.id.btn_bar_search);
		if (operTypeExtra.equals("Select")) {
			btn_bar_search.setVisibility(View.GONE);
		}

		Button addButton = (Button) findViewById(R.id.btn_bar_add);
		addButton.setOnClickListener(addClickListener);
		
		Button closeButton = (Button) findViewById(R.id.btn_bar_close);
		closeButton.setOnClickListener(closeClickListener);
		
		searchInput = (AutoCompleteTextView) findViewById(R.id.et_searchbox);
		selectButton = (Button)findViewById(R.id.btn_searchbox);
		// The search button is hidden, and the text watcher on the input is the only search hook
		// set here.
		this.selectButton.setVisibility(View.GONE);
		searchInput.addTextChangedListener(searchTextWatcher);

		roles = new ArrayList<UMRole>();

		listView = (ListView) this.findViewById(R.id.lv_customers);
		listView.setClickable(true);
		listView.setOnItemClickListener(itemClickListener);

		// The adapter is created here but is attached to listView only in restartSearch.
		this.adapter = new RoleListAdapter2(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 6 is handled. operType changes only when the returned extra is exactly
		// -1 or 1, so other values keep the previous setting.
		switch (resultCode) {
		case 6:
			if (data != null) {
				String resultString = data.getStringExtra("operType");
				if (resultString.equals("-1")) {
					operType = "-1";
				} else if (resultString.equals("1")) {
					operType = "1";
				}
			}
		}
	}
	
	View.OnClickListener backClickListener = new RoleListRefreshListener(this);

	View.OnClickListener searchClickListener = new RoleListNoOpListener(this);

	View.OnClickListener addClickListener = new ManageAuthClickListener(this);

	View.OnClickListener closeClickListener = new EmployeeListClickListener(this);

	View.OnClickListener backListener = new RoleListSubmitListener(this);

	View.OnClickListener selectListener = new AddRoleClickListener(this);

	void search(String keyword){
		// An uptime of 1 is already in the past, so message 1 is delivered as soon as the queue
		// reaches it.
		this.handler.sendEmptyMessageAtTime(1,1);
       // Each call starts a new thread, so quick repeated searches run in parallel.
       new Thread(new RoleSearchTask(this,keyword)).start();
	}

	// Restarts the search from the first page with the current input.
	static void restartSearch(authRoleList list) {
		list.pageIndex = 1;
		list.roles.clear();
		// The text is trimmed before searching, so "  admin " is searched as "admin".
		list.search(list.searchInput.getText().toString().trim());
		list.listView.setAdapter(list.adapter);
	}

	AdapterView.OnItemClickListener itemClickListener = new RoleItemClickListener3(this);

	@Override
	public void onResume() {
		super.onResume();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		// This also runs on first display, because operType starts as the empty string.
		if (!operType.equals("-1")) {
			search(keyword);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:// 按下android手机的menu按钮
			break;
		case KeyEvent.KEYCODE_SEARCH:// 按下android手机的搜索按钮
			break;
		case KeyEvent.KEYCODE_BACK:// 按下android手机的返回按钮
			Log.i("system back ", "系统返回键");
			this.finishWithResult();
			break;
		default:
			break;
		}

		// Returning false leaves every key unconsumed, so the system's default handling still
		// runs, including for back after finishWithResult.
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		// This case runs only where the activity itself is set as a view's click listener.
		// onCreate gives the left button backListener instead.
		case R.id.btn_bar_left: {// 返回按钮
			this.finishWithResult();
			break;
		}
		}

	}

	final void finishWithResult()
	{
		// Result code 6 comes with an empty intent, so the caller receives no extras.
		setResult(6,new Intent());
		finish();
	}
}
