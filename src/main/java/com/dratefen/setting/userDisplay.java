/*
 * Activity that shows the logged-in account and a list of accounts. onCreate restores the current
 * account and labels it boss (老板) or employee (员工). It wires the title buttons and list item
 * clicks to listener objects that hold this activity. It then posts a progress message to its
 * handler and starts AccountLoadTask on a new thread. The handler, listeners and task are all
 * given this activity, so its package-private fields such as accountList, accountListView and
 * accountAdapter are open to them.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 角色账号管理
 */
public class userDisplay extends Activity implements View.OnClickListener {
	/**
	 * Message code that onCreate sends to the handler before the load thread starts.
	 */
	private static final int SHOW_PROGRESS = 1;
	private TextView accountLabel;
	Context context;
	ProgressDialog progressDialog;
	int pageNumber = 1;
	int pageSize = 100;

	ListView accountListView;
	List<String> items = new ArrayList<String>();
	List<M2Account> accountList;
	M2Account currentAccount;
	AccountListAdapter accountAdapter = null;
	private boolean isConfigured;

	/**
	 * The handler and listeners are built as the activity is constructed, before onCreate runs,
	 * and each keeps a reference to this activity.
	 */
	Handler handler = new UserDisplayHandler(this);
	View.OnClickListener secondButtonListener = new UserDisplayButtonListener(
			this);
	View.OnClickListener employeeButtonListener = new OpenEmployeeListListener(
			this);
	android.widget.AdapterView.OnItemClickListener itemClickListener = new AccountPickListener(
			this);

	final void goBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_display);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);
		context = this;
		// Saved account from preferences, else the copy on external storage
		String Personinfo = getSharedPreferences("userAccont",
				Context.MODE_PRIVATE).getString("M2Account", "");
		// Only a non-empty saved string is decoded. If decoding gives null, currentAccount stays
		// null and the label below is left untouched.
		if (Personinfo != null && Personinfo != ""
				&& Personinfo.length() > 0) {
			currentAccount = AccountUtils
					.decodeAccount(Personinfo);
			if (currentAccount != null)
				System.out.println("Account---"
						+ currentAccount.Account + "--"
						+ currentAccount.IsMerchant);
		} else {
			// The fallback needs mounted external storage and an existing, non-empty
			// mcs/account.txt; otherwise currentAccount stays null.
			if (StorageUtils.isExternalStorageMounted()) {
				File file = new File(Environment
						.getExternalStorageDirectory() + "/mcs/account.txt");
				if (file.exists()) {
					String result = StorageUtils.readFile(file);
					if (!TextUtils.isEmpty(result)) {
						currentAccount = AccountUtils.decodeAccount(result);
						if (currentAccount != null)
							System.out.println("Account1---"
									+ currentAccount.Account + "--"
									+ currentAccount.IsMerchant);
					}
				}
			}
		}
		TextView title = (TextView) findViewById(R.id.tvLeftTitle);
		title.setText("本店账号");
		Button employeeButton = (Button) findViewById(R.id.button2);
		Button backButton = (Button) findViewById(R.id.button1);
		employeeButton.setText("员工权限");
		employeeButton.setOnClickListener(employeeButtonListener);
		backButton.setOnClickListener(secondButtonListener);
		// accountList is created before the load thread starts, so the task never finds it null.
		accountList = new ArrayList<M2Account>();
		accountListView = (ListView) findViewById(R.id.lvAccounts);

		accountListView.setOnItemClickListener(itemClickListener);

		accountLabel = (TextView) findViewById(R.id.tvLabel);
		// With no account found, the label keeps its layout text.
		if (currentAccount != null) {
			String accountName = currentAccount.getAccount();
			System.out.println("--hhh--" + accountName);
			if (currentAccount.getIsMerchant()) {
				accountLabel.setText(accountName + "(老板)");
			} else {
				accountLabel.setText(accountName + "(员工)");
			}
		}
		// Network availability is sampled once here, before loading starts.
		isConfigured = NetworkUtils.isNetworkAvailable(context);
		// An uptime of 1 ms is already past, so the handler receives the message as soon as its
		// looper reaches it.
		handler.sendEmptyMessageAtTime(SHOW_PROGRESS, 1);
		// Loading runs off the main thread; this method returns without waiting for it.
		new Thread(new AccountLoadTask(this)).start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is acted on, finishing the activity. Every key returns false,
		// reporting it as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			goBack();
		}
		return false;

	}

	@Override
	public void onClick(View v) {
		// No view ids are matched, so clicks routed here do nothing.
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
