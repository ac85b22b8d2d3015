package com.dratefen.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.dratefen.R;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.NewAccountObj;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {
	Context context;
	String accountName;
	String password;
	M2Account loginResult;
	ProgressDialog progressDialog;
	boolean roleNotAssigned;
	Handler handler = new LoginMessageHandler(this);
	Handler messageHandler = handler;
	EditText accountEdit;
	EditText passwordEdit;
	private CheckBox rememberCheck;
	private CheckBox autoLoginCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		context = this;
		accountEdit = (EditText) findViewById(R.id.l_userName);
		passwordEdit = (EditText) findViewById(R.id.l_password);
		rememberCheck = (CheckBox) findViewById(R.id.remember_pwd_check);
		autoLoginCheck = (CheckBox) findViewById(R.id.auto_login_check);

		findViewById(R.id.l_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.l_register_shop).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				finish();
			}
		});
		findViewById(R.id.l_lost_password).setOnClickListener(new LostPasswordClickListener(this));
		findViewById(R.id.l_default_login).setOnClickListener(new FillDemoAccountClickListener(this));
		findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showExitDialog();
			}
		});

		// 上次保存的账号（注销后为空）
		NewAccountObj saved = AccountUtils.decodeNewAccountObj(
				getSharedPreferences("accountpwd", Context.MODE_PRIVATE).getString("accountObj", null));
		boolean autoLogin = getSharedPreferences("autologin", Context.MODE_PRIVATE).getBoolean("isAutologin", true);
		autoLoginCheck.setChecked(autoLogin);
		if (saved != null && saved.Account != null) {
			accountEdit.setText(saved.Account);
			if (saved.Password != null) {
				passwordEdit.setText(saved.Password);
				if (autoLogin) {
					login();
				}
			}
		}
	}

	/**
	 * 校验输入后在后台线程登录
	 */
	void login() {
		accountName = accountEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.login_input_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		getSharedPreferences("autologin", Context.MODE_PRIVATE).edit()
				.putBoolean("isAutologin", autoLoginCheck.isChecked()).commit();
		handler.sendEmptyMessage(1);
		new Thread(new LoginRunnable(this)).start();
	}

	/**
	 * 账号已保存：记下本次会话
	 */
	void onLoginSuccess() {
		if (loginResult != null) {
			AppDeclare.setUserId(loginResult.UserID);
			AppDeclare.setMerchantId(loginResult.MerchantID);
			// the shop the deletes name (PartnerApi, StoreApi, PayTypeApi, ProductApi...)
			AppDeclare.setShopId(loginResult.MerchantID);
			AppDeclare.setLoggedIn(true);
		}
	}

	private void showExitDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.mcs_exit_confirm)
				.setPositiveButton(R.string.exit, new ExitDialogClickListener(this))
				.setNegativeButton(android.R.string.cancel, new CancelDialogClickListener(this))
				.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void copyDatabase(String src, String dst) throws IOException {
		copy(new FileInputStream(src), new FileOutputStream(dst));
	}

	/**
	 * 把assets中的数据库复制到目录dstDir下
	 */
	public static void copyAssetDb(Context context, String asset, String dstDir) throws IOException {
		new File(dstDir).mkdirs();
		copy(context.getAssets().open(asset), new FileOutputStream(new File(dstDir, asset)));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * 登录成功后保存账号（首选项与文件），再加载菜单模块
	 */
	static void syncAfterLogin(LoginActivity activity, M2Account account) throws IOException {
		ByteArrayOutputStream accountStream = new ByteArrayOutputStream();
		new ObjectOutputStream(accountStream).writeObject(account);
		String accountData = new String(Base64.encodeBase64(accountStream.toByteArray()));
		activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE).edit().putString("M2Account", accountData).commit();
		new Thread(new AccountTxtWriter(activity, accountData)).start();

		NewAccountObj accountObj = new NewAccountObj();
		accountObj.Account = account.Account;
		accountObj.Password = activity.rememberCheck.isChecked() ? activity.password : null;
		accountObj.MerchantID = account.MerchantID;
		ByteArrayOutputStream pwdStream = new ByteArrayOutputStream();
		new ObjectOutputStream(pwdStream).writeObject(accountObj);
		String pwdData = new String(Base64.encodeBase64(pwdStream.toByteArray()));
		SharedPreferences.Editor editor = activity.getSharedPreferences("accountpwd", Context.MODE_PRIVATE).edit();
		editor.putString("accountObj", pwdData).commit();
		new Thread(new AapTxtWriter(activity, pwdData)).start();
		new Thread(new RootAapTxtWriter(activity, pwdData)).start();

		activity.roleNotAssigned = !account.IsMerchant && TextUtils.isEmpty(account.RoleIDs);
		activity.handler.sendEmptyMessage(6);
		new Thread(new ModuleListLoader(activity)).start();
	}
}
