/*
 * Activity that shows the logged-in account with its name, role and status, plus mobile and email
 * fields the user can edit. onCreate restores the account from preferences or, failing that, from
 * mcs/account.txt on external storage, then fills the views from it. The title's button1 goes to
 * UserEditButtonListener. button2, relabelled save, goes to UserEditSaveListener. Both listeners
 * and the handler are given this activity, so its package-private fields mobileField, emailField,
 * mobileValue, emailValue and currentAccount are open to them. user_changePassword reuses this
 * whole screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;

/**
 * 角色账号管理--当前登录账号信息修改
 */
public class userEdit extends Activity implements View.OnClickListener {
	private static boolean Editing = false;
	private static long dmtime = 0;
	private static long dbtime = 0;

	private static long _wTime = -1;
	private static long starttime = -1;
	private static long difftime = 0;

	private static String accountName = "";
	private static String status = "";
	private static String accountPosition = "";

	private static long starttime_mini20 = 0;
	private static long difftime_mini20 = 0;
	
	Context context;
	ProgressDialog progressDialog;
	M2Account currentAccount;
	EditText mobileField, emailField;
	String mobileValue, emailValue;
	/**
	 * These objects are built at construction, before onCreate, and each keeps a reference to this
	 * activity.
	 */
	Handler handler = new UserEditHandler(this);
	View.OnClickListener secondButtonListener = new UserEditSaveListener(this);
	View.OnClickListener BackButtonListener = new UserEditButtonListener(this);

	final void goBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_edit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);
		context = this;
		// Saved account from preferences, else the copy on external storage
		String Personinfo = getSharedPreferences("userAccont",
				Context.MODE_PRIVATE).getString("M2Account", "");
		// An empty saved string falls through to the file on external storage.
		if (Personinfo != null && Personinfo != "" && Personinfo.length() > 0) {
			currentAccount = AccountUtils
					.decodeAccount(Personinfo);
			if (currentAccount != null)
				System.out.println("12121212--" + currentAccount.PStatus);
		} else {
			if (StorageUtils.isExternalStorageMounted()) {
				File file = new File(Environment
						.getExternalStorageDirectory() + "/mcs/account.txt");
				if (file.exists()) {
					String result = StorageUtils.readFile(file);
					if (!TextUtils.isEmpty(result)) {
						currentAccount = AccountUtils.decodeAccount(result);
						if (currentAccount != null)
							System.out.println("13131313--" + currentAccount.PStatus);
					}
				}
			}
		}
		if (currentAccount != null) {
			String accounts = currentAccount.getAccount();
			String password = currentAccount.getPassword();
		}
		TextView title = (TextView) findViewById(R.id.tvLeftTitle);
		// The title is set again below from R.string.changeuser, which replaces this text.
		title.setText("修改用户信息");
		Button btRight = (Button) findViewById(R.id.button1);
		btRight.setOnClickListener(BackButtonListener);
		TextView titleText = (TextView) findViewById(R.id.tvLeftTitle);
		titleText.setText(R.string.changeuser);

		LinearLayout rightlayout = (LinearLayout) findViewById(R.id.content_right);
		// The right-hand title content is hidden, and button2 is reused as the save button.
		rightlayout.setVisibility(View.GONE);
		btRight = (Button) findViewById(R.id.button2);
		btRight.setText(R.string.save);
		btRight.setOnClickListener(secondButtonListener);
		mobileField = (EditText) findViewById(R.id.mobiletext);
		emailField = (EditText) findViewById(R.id.emailtext);
		// All view filling needs an account; without one, the fields keep their layout contents.
		if (currentAccount != null) {
			TextView accountIDText = (TextView) findViewById(R.id.accountString);
			accountIDText.setText(currentAccount.getAccount());
			// The role text is boss (老板) for a merchant account, otherwise employee (员工).
			if (currentAccount.getIsMerchant()) {
				TextView roleText = (TextView) findViewById(R.id.accountJuri);
				roleText.setText("老板");
			} else {
				TextView roleText = (TextView) findViewById(R.id.accountJuri);
				roleText.setText("员工");
			}
			String strStatus = currentAccount.getPStatus();
			System.out.println("strStatus---"+strStatus);
			// Status codes map as follows: "S" shows 禁用 (disabled), "A" shows 审核中 (under review),
			// and "N" shows 正常 (normal). Any other code leaves accountJurit as laid out.
			if(strStatus.equals("S")){
				TextView accountJurit = (TextView) findViewById(R.id.accountJurit);
				accountJurit.setText("禁用");
			}else if(strStatus.equals("A")){
				TextView accountJurit = (TextView) findViewById(R.id.accountJurit);
				accountJurit.setText("审核中");
			}else if(strStatus.equals("N")){
				TextView accountJurit = (TextView) findViewById(R.id.accountJurit);
				accountJurit.setText("正常");
			}
			
			// A null mobile or email is shown as an empty field rather than being passed to
			// setText.
			if(currentAccount.getMobile()!=null){
				mobileField.setText(currentAccount.getMobile());
			}else{
				mobileField.setText("");
			}
			if(currentAccount.getEmail()!=null){
				emailField.setText(currentAccount.getEmail());
			}else{
				emailField.setText("");
			}
		}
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is acted on, finishing the activity. Every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");

			goBack();

		}
		return false;
	}

}
