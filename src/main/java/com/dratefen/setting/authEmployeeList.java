/*
 * Activity listing M2Account entries in a ListView. onCreate decodes the stored account from the
 * userAccont preferences and wires the title bar, list and paging buttons to small listener
 * classes that each hold this activity. It then calls loadAccounts, which queues progress message
 * 1 and fetches accounts on a worker thread with AuthEmployeeLoadTask. Results from child screens
 * either clear and reload the list, reload it, or record a cancel. Leaving through the back button
 * case or the BACK key returns result code 6.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class authEmployeeList extends Activity implements View.OnClickListener {
	Context context;
	ProgressDialog progressDialog;

	private boolean networkAvailable;

	List<M2Account> accounts;
	private String searchText;
	M2Account account;
	int pageIndex;
	int pageSize;

	/**
	 * Starts as "0" and becomes "-1" when a child screen returns result 6 with operType -1.
	 */
	private String operType;

	AuthEmployeeAdapter adapter;

	ListView listView;
	private Button backButton;
	private Button addButton;
	List<String> roleNames;
	Handler handler;

	View.OnClickListener backClickListener;
	View.OnClickListener addClickListener;

	AdapterView.OnItemClickListener itemClickListener;

	private void loadAccounts() {
		// Uptime 1 puts message 1 at the front of the handler queue, ahead of any reply from the
		// worker thread started next.
		handler.sendEmptyMessageAtTime(1, 1);
		Thread thread = new Thread(new AuthEmployeeLoadTask(this));
		thread.start();
	}

	private void finishWithResult() {
		Intent intent = new Intent();
		// The result intent carries no extras.
		setResult(6, intent);
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Switches on the result code, not the request code.
		switch (resultCode) {
		case 66:
			// Result 66 empties accounts and reloads from the start. Result 6 reloads only when
			// operType is "1" and otherwise leaves the list as it is.
			accounts.clear();
			adapter.notifyDataSetChanged();
			loadAccounts();
			break;
		case 6:
			if (intent != null) {
				String type = intent.getStringExtra("operType");
				// type is compared without a null check, so any result-6 intent must carry
				// operType.
				if (type.equals("-1")) {
					operType = "-1";
					return;
				}
				if (type.equals("1")) {
					loadAccounts();
				}
			}
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_back:
			finishWithResult();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, or
		// setFeatureInt below cannot apply the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.manage);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		// One page of up to 100 accounts, starting at page 1.
		pageIndex = 1;
		pageSize = 100;
		operType = "0";
		context = this;
		adapter = null;
		SharedPreferences preferences = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		String userAccont = preferences.getString("M2Account", "");
		// Only a non-empty stored string is decoded; otherwise account stays null.
		if (userAccont != null && userAccont != ""
				&& userAccont.length() > 0) {
			account = AccountUtils.decodeAccount(userAccont);
		}
		roleNames = new ArrayList<String>();
		handler = new AuthEmployeeListHandler(this);
		backClickListener = new AuthEmployeeCloseListener(this);
		addClickListener = new AuthEmployeeAddListener(this);
		itemClickListener = new AuthEmployeeItemListener(this);
		// Field names and classes differ: prevClickListener gets an AuthEmployeeRoleListener,
		// nextClickListener an AuthEmployeeManageListener, and confirmClickListener an
		// AuthEmployeeNoOpListener.
		prevClickListener = new AuthEmployeeRoleListener(this);
		nextClickListener = new AuthEmployeeManageListener(this);
		confirmClickListener = new AuthEmployeeNoOpListener(this);
		searchText = "";
		accounts = new ArrayList<M2Account>();
		backButton = (Button) findViewById(R.id.store_back);
		addButton = (Button) findViewById(R.id.btn_done);
		addButton.setText(R.string.staff_add_label);
		TextView incTitle = (TextView) findViewById(R.id.store_title);
		incTitle.setText(R.string.c360_menu_manage_staff);
		// The button is GONE, so addClickListener is attached but cannot fire.
		addButton.setVisibility(View.GONE);
		backButton.setOnClickListener(backClickListener);
		addButton.setOnClickListener(addClickListener);
		listView = (ListView) findViewById(R.id.order_list);
		prevButton = (Button) findViewById(R.id.prev_btn);
		nextButton = (Button) findViewById(R.id.next_btn);
		confirmButton = (Button) findViewById(R.id.order_btn);
		listView.setOnItemClickListener(itemClickListener);
		confirmButton.setOnClickListener(confirmClickListener);
		nextButton.setOnClickListener(nextClickListener);
		prevButton.setOnClickListener(prevClickListener);
		networkAvailable = NetworkUtils.isNetworkAvailable(this);
		loadAccounts();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false for every key also passes it on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			finishWithResult();
		}
		return false;
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}


	private Button prevButton;
	private Button nextButton;
	private Button confirmButton;

	View.OnClickListener prevClickListener;
	View.OnClickListener nextClickListener;
	View.OnClickListener confirmClickListener;

	public void onResume() {
		super.onResume();
	}
}
