/*
 * Password-change screen that first finds the signed-in account, then wires the title-bar buttons
 * to listeners that handle submit and back. onCreate reads the account JSON saved in the
 * "userAccont" preferences and falls back to an account file on external storage, keeping the
 * account name and password in fields. The three static start methods each run one of the save or
 * update tasks on its own new thread, so callers on the UI thread are not blocked. Those tasks
 * receive the activity and can reach its fields and handler.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.act.SysApplication;
import com.dratefen.business.data.M2Account;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;

/**
 * The EditText fields are only assigned in onCreate, so anything reading them must run after the
 * activity has been created.
 */
public class ChangePwd extends Activity implements OnClickListener {
	/**
	 * Static, so these values are shared by every instance of this activity and outlive any one
	 * screen.
	 */
	static String newPassword;
	static String oldPassword;
	ProgressDialog progressDialog;

	M2Account currentAccount = null;
	Context context;
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	String confirmedPassword;
	String account;
	String password;

	/**
	 * The handler is created with the activity, so it runs on the thread that builds the activity,
	 * normally the main thread.
	 */
	Handler handler = new ChangePwdHandler(this);

	View.OnClickListener submitListener = new ChangePwdClickListener(this);

	View.OnClickListener backListener = new ChangePwdClickListener2(this);

	// Runs the task on a background thread
	static void startChangePwdTask(ChangePwd changePwd, String value) {
		// Each call starts a new thread; nothing tracks or joins it, so two quick calls run two
		// tasks at once.
		new Thread(new SaveAccountTxtTask(changePwd, value)).start();
	}

	final void closePage() {
		finish();
	}

	// Runs the task on a background thread
	static void startUpdateAccountTask(ChangePwd changePwd, String value) {
		new Thread(new SaveAccountPwdTask(changePwd, value)).start();
	}

	// Runs the task on a background thread
	static void startSaveAccountTask(ChangePwd changePwd, String value) {
		new Thread(new SaveAccountPwdToSdTask(changePwd, value)).start();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().registerActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.change_pwd);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		context = ChangePwd.this;
		SharedPreferences sp = getSharedPreferences("userAccont",
				Context.MODE_PRIVATE);
		String accountJson = sp.getString("M2Account", "");;
		// The stored account takes priority, and the file is read only when the preference holds
		// nothing.
		if(accountJson !=null&&accountJson!=""&&accountJson.length()>0){
			currentAccount = AccountUtils.decodeAccount(accountJson);
			// decodeAccount can yield null, and in that case account and password stay null.
			if (null != currentAccount) {
				System.out.println("lll--" + currentAccount.Account);
				this.account= currentAccount.Account;
				this.password=currentAccount.Password;
			}
		}else{
			boolean hasSDCard = StorageUtils.isExternalStorageMounted();
			if (hasSDCard) {
				// Builds <external storage root>/mcs/account.txt, the same folder name the video
				// screen uses for its cache.
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/" + "mcs" + "/" + "account" + ".txt");
				if (file.exists()) {
					String str = StorageUtils.readFile(file);
					// A missing, unreadable or empty file leaves account and password at null.
					if (!TextUtils.isEmpty(str)) {
						M2Account account = AccountUtils.decodeAccount(str);
						if (null != account) {
							System.out.println("lll11--" + account.Account);
							this.account= account.Account;
							this.password=account.Password;
						}
					}
				}
			}
		}
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("修改密码");

		Button leftMenu = (Button) findViewById(R.id.left_menu);
		leftMenu.setOnClickListener(backListener);
		// The right title button is repurposed as the submit action, and its label is replaced
		// with the submit string.
		Button submit = (Button) findViewById(R.id.right_menu);

		submit.setText(R.string.submit);

		submit.setOnClickListener(submitListener);

		oldPwdInput = (EditText) findViewById(R.id.currentPassword);

		newPwdInput = (EditText) findViewById(R.id.newPassword);
		confirmPwdInput = (EditText) findViewById(R.id.confirm);
		if (null != currentAccount) {
			String pStatus = currentAccount.getPStatus();
			if (pStatus.equals("S") || pStatus.equals("A")) {// 服务商
				
			} else if (pStatus.equals("N")) {// 普通用户

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			// Back only closes the page and, unlike the About screen, sets no activity result.
			closePage();
		}
		return false;
	}

}
