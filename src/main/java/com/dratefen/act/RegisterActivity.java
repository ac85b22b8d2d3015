/*
 * Merchant registration screen built on the common custom title. onCreate wires the form fields,
 * posts stateIdle and loads dictionary categories on a background thread, while bindCategories
 * fills the spinner from a category list. Submit validates the form in a fixed order, builds an
 * M2Account with fixed merchant defaults and, if a network is available, runs RegisterTask on a
 * new thread. The static helpers saveAccount, savePassport and markRegistered take the activity as
 * a parameter, so other classes in the package can persist a registered account to preferences and
 * the local database and set the registered flag. The back button and the back key both return to
 * LoginActivity.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.DictionaryCategory;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.NewAccountObj;
import com.dratefen.business.data.UMStaff;
import com.dratefen.business.data.UMerchant;
import com.dratefen.business.data.UPassport;
import com.dratefen.business.database.UPassportDB;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class RegisterActivity extends Activity implements
		View.OnClickListener {

	private TextView usernameLabel;

	/**
	 * Static, so the last entered account name is shared by every instance and is kept after the
	 * activity finishes.
	 */
	private static String accountName;
	/**
	 * Package-visible and static: holds the trimmed password from the latest submit tap, set
	 * before any validation, so it also keeps values that were then rejected.
	 */
	static String password;
	private EditText mobileInput;
	private EditText emailInput;
	private EditText accountInput;
	private EditText passwordInput;
	private EditText ownerInput;
	private EditText sellerMobileInput;
	private Button submitButton;
	private Button backButton;
	private TextView agreementLink;
	CheckBox agreeCheckBox;
	M2Account account;
	private Spinner dictSpinner;
	List<DictionaryCategory> categories;
	/**
	 * Copied into the account's dict id on each submit; it is 0 until something assigns it.
	 */
	long dictId;
	ProgressDialog progressDialog;
	/**
	 * Message codes for the handler: stateIdle is posted before each background task starts, and
	 * stateError when submit finds no network.
	 */
	private final int stateIdle = 1, stateLoading = 2, stateDone = 3,
			stateError = 4;
	private String mobile;
	private String email;
	Context context;
	/**
	 * Becomes true only through markRegistered.
	 */
	boolean registered = false;
	Handler handler = new RegisterHandler(this);
	private long lastTime = -1L;
	private boolean pending = false;
	private View.OnClickListener clickListener = new FinishClickListener(this);
	/**
	 * Initial listener for the agreement dialog; onCreate replaces it with
	 * RegisterDialogOkListener before the agreement link is wired to open the dialog.
	 */
	DialogInterface.OnClickListener dialogListener = new EmptyDialogClickListener(this);
	View.OnClickListener viewClickListener = new ShowHelpDialogListener(this);
	View.OnClickListener itemClickListener = new HelpClickListener(this);

	/**
	 * Saves the registered account and its login data in the preferences.
	 */
	static void saveAccount(RegisterActivity activity, M2Account account) {
		// A null account writes nothing.
		if (account != null) {
			new AppDeclare();
			AppDeclare.setMerchantId(account.getMerchantID());
			Log.i("登录12345>>>>", "登录成功");
			// One try covers both records, so an IOException in the first block skips the second
			// record entirely and is only printed.
			try {
				SharedPreferences accountPref = activity.getSharedPreferences(
						"userAccont", Context.MODE_PRIVATE);
				ByteArrayOutputStream accountStream = new ByteArrayOutputStream();
				// The account is written as Java-serialized bytes and then Base64 text, because
				// SharedPreferences stores only strings and primitives; a reader has to reverse
				// both steps.
				new ObjectOutputStream(accountStream).writeObject(account);
				String accountData = new String(
						Base64.encodeBase64(accountStream.toByteArray()));
				SharedPreferences.Editor accountEditor = accountPref.edit();
				accountEditor.putString("M2Account", accountData);
				// commit writes synchronously on the calling thread before the file task is
				// started with the same text.
				accountEditor.commit();
				// The same Base64 string goes to SaveAccountFileTask on its own thread, so this
				// method returns without waiting for the file write.
				new Thread(new SaveAccountFileTask(activity, accountData)).start();

				// A second, smaller record keeps only account, password and merchant id; it is
				// encoded the same way, stored under accountpwd/accountObj and handed to
				// SaveAapFileTask.
				NewAccountObj accountObj = new NewAccountObj();
				accountObj.Account = account.Account;
				accountObj.Password = account.Password;
				accountObj.MerchantID = account.MerchantID;
				SharedPreferences pwdPref = activity.getSharedPreferences(
						"accountpwd", Context.MODE_PRIVATE);
				ByteArrayOutputStream pwdStream = new ByteArrayOutputStream();
				new ObjectOutputStream(pwdStream).writeObject(accountObj);
				String pwdData = new String(
						Base64.encodeBase64(pwdStream.toByteArray()));
				SharedPreferences.Editor pwdEditor = pwdPref.edit();
				pwdEditor.putString("accountObj", pwdData);
				pwdEditor.commit();
				new Thread(new SaveAapFileTask(activity, pwdData)).start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Back to the login page.
	 */
	private void goToLogin() {
		Intent intent = new Intent(context, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Stores the registered account in the local database, as merchant or as
	 * staff.
	 */
	static void savePassport(RegisterActivity activity, M2Account account) {
		UPassport passport = new UPassport();
		passport.setAccount(account.getAccount());
		passport.setCreatedOn(account.getCreatedOn());
		passport.setEmail(account.getEmail());
		// The boolean merchant flag is stored as 1 or 0 in the passport row.
		if (account.getIsMerchant()) {
			passport.setIsMerchant(1);
		} else {
			passport.setIsMerchant(0);
		}
		passport.setMobile(account.getMobile());
		passport.setPassword(account.getPassword());
		passport.setPStatus(account.getPStatus());
		passport.setUserID(account.getUserID());
		// The returned value is logged and used as the row id; when it is 0 no merchant or staff
		// row is written.
		int id = UPassportDB.getInstance(activity).Insert(passport);
		Log.i("_id", "_id: " + id);
		if (id != 0) {
			// Merchant accounts get a UMerchant row with status N that reuses the account's UserID
			// and MerchantID.
			if (passport.IsMerchant == 1) {
				UMerchant merchant = new UMerchant();
				merchant.UserID = account.UserID;
				merchant.MStatus = "N";
				merchant.MerchantID = account.MerchantID;
				UPassportDB.getInstance(activity).Insert(merchant);
			} else {
				UMStaff staff = new UMStaff();
				staff.MerchantID = account.getMerchantID();
				staff.Remark = account.getRemark();
				staff.StaffName = account.StaffName;
				// Unlike the merchant branch, the staff row links to the id returned by the
				// passport insert, not to account.UserID.
				staff.UserID = id;
				UPassportDB.getInstance(activity).Insert(staff);
			}
		}
	}

	static void markRegistered(RegisterActivity activity) {
		activity.registered = true;
	}

	/**
	 * Bind categories to the spinner.
	 */
	public final void bindCategories(List<DictionaryCategory> categories) {
		// ArrayAdapter shows each category through its toString in the platform spinner layouts;
		// because this touches the spinner it has to run on the UI thread.
		ArrayAdapter<DictionaryCategory> adapter = new ArrayAdapter<DictionaryCategory>(
				this.context, android.R.layout.simple_spinner_item,
				android.R.id.text1, categories);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.dictSpinner.setAdapter(adapter);
		// A new DictionarySpinnerListener gets the same list, so calling this again replaces both
		// the adapter and the listener.
		this.dictSpinner
				.setOnItemSelectedListener(new DictionarySpinnerListener(this,
						categories));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_myaccount_button:
			this.goToLogin();
			break;
		case R.id.tv_myaccount_button_sub:
			// A fresh M2Account is built on every submit tap, replacing any earlier one.
			this.account = new M2Account();

			accountName = accountInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();

			// Checks run in order and each failing one shows its message and breaks out of the
			// switch, so only the first problem is reported and nothing is sent.
			if (accountName.equals("") || password.equals("")) {
				new AlertDialog.Builder(RegisterActivity.this)
						.setTitle("提示")
						.setMessage(getString(R.string.register_lack_info))
						.setPositiveButton("确定", null).show();
				break;
			}

			// Bounds are inclusive: 6 and 18 characters pass, while 5 or 19 are rejected with a
			// long toast.
			if (password.length() < 6 || password.length() > 18) {
				Toast.makeText(context, "密码长度不符，应为6到18位.", Toast.LENGTH_LONG)
						.show();
				break;
			}

			// The agreement box is checked only after the password rules pass.
			if (!agreeCheckBox.isChecked()) {
				Toast.makeText(context, "请同意本系统使用协议.", Toast.LENGTH_LONG)
						.show();
				break;
			}
			account.setAccounts(accountName);
			account.setPassword(password);

			// Mobile is optional: an empty field skips the check, otherwise it must pass
			// isValidMobile and be exactly 11 characters, so a 10-digit entry is rejected.
			mobile = mobileInput.getText().toString().trim();
			if (!TextUtils.isEmpty(mobile)) {
				if (AccountUtils.isValidMobile(mobileInput.getText().toString()
						.trim())
						&& mobile.length() == 11) {
					account.setMobile(mobileInput.getText().toString().trim());
				} else {
					Toast.makeText(context, "请输入有效的手机号码.",
							Toast.LENGTH_LONG).show();
					break;
				}
			}

			// Email is optional too; only a non-empty value is validated and copied into the
			// account.
			email = emailInput.getText().toString().trim();
			if (!TextUtils.isEmpty(email)) {
				if (AccountUtils.isValidEmail(email)) {
					account.setEmail(emailInput.getText().toString().trim());
				} else {
					Toast.makeText(context, "请输入有效的邮箱账号.",
							Toast.LENGTH_LONG).show();
					break;
				}
			}

			// The seller mobile follows the same optional 11-character rule, read through
			// CommonUtils.getText.
			if (!TextUtils.isEmpty(CommonUtils.getText(sellerMobileInput))) {
				if (AccountUtils
						.isValidMobile(sellerMobileInput.getText().toString()
								.trim())
						&& CommonUtils.getText(sellerMobileInput).length() == 11) {
					account.setSellerMobile(CommonUtils
							.getText(sellerMobileInput));
				} else {
					Toast.makeText(context, "请输入有效的手机号码.",
							Toast.LENGTH_LONG).show();
					break;
				}
			}

			// Every registration is sent as a merchant with status N and merchant id 0, plus the
			// current time and the current dictId.
			account.setPStatus("N");
			account.setIsMerchant(true);
			account.setMerchantID(0L);
			account.setCreatedOn(CommonUtils.getCurrentDateTime());
			account.setDictID(dictId);

			// Without a network the handler gets stateError after a 1 ms delay, and the method
			// returns before any task starts.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				Toast.makeText(context, "注册失败,无网络连接.", 1000).show();
				handler.sendEmptyMessageDelayed(stateError, 1);
				return;
			}
			handler.sendEmptyMessageAtTime(stateIdle, 1);
			// RegisterTask gets the activity, whose account field was filled just above, and runs
			// off the UI thread.
			new Thread(new RegisterTask(this)).start();
			break;
		case R.id.tv_protocol_label:
			// Shows the usage agreement text in a custom dialog whose single positive button uses
			// dialogListener.
			LayoutInflater layoutFactory = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutFactory.inflate(R.layout.agreement_dialog,
					(ViewGroup) findViewById(R.layout.about_dialog));
			TextView protocolTextView = (TextView) view
					.findViewById(R.id.tv_protocol);
			protocolTextView.setText(getString(R.string.use_agreement));

			AlertDialog.Builder layoutDialog = new AlertDialog.Builder(this);
			layoutDialog.setView(view);
			AlertDialog layoutAlert = layoutDialog.create();
			layoutAlert.setTitle(getString(R.string.register_agreement));
			// dialogListener is read when the dialog is built, so after onCreate it is the
			// RegisterDialogOkListener.
			layoutAlert
					.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.register_agreement), dialogListener);
			layoutAlert.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this activity to the SysApplication singleton's list, whose exitApp finishes every
		// listed activity.
		SysApplication.getInstance().registerActivity(this);
		// requestWindowFeature has to come before setContentView, which throws otherwise; the
		// title layout is applied once the content exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sellerlogins_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.common_title);

		// This activity serves as the context for toasts, dialogs and the spinner adapter.
		context = this;
		TextView screenTitle = (TextView) this
				.findViewById(R.id.tv_screentitle_label);
		screenTitle.setText("商户注册");
		this.dictSpinner = (Spinner) this
				.findViewById(R.id.sp_merchant_dictionary);

		this.submitButton = (Button) this
				.findViewById(R.id.tv_myaccount_button_sub);
		this.submitButton.setText(getString(R.string.register_submit));
		this.backButton = (Button) this
				.findViewById(R.id.tv_myaccount_button);
		this.submitButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		agreeCheckBox = (CheckBox) this
				.findViewById(R.id.checkbox_sellerlogin_agreement);
		accountInput = (EditText) this
				.findViewById(R.id.et_username_sellerlogin);
		emailInput = (EditText) this.findViewById(R.id.et_myemail_sellerlogin);
		passwordInput = (EditText) this
				.findViewById(R.id.et_userpass_sellerlogin);
		mobileInput = (EditText) this
				.findViewById(R.id.et_userdeviceno_sellerlogin);
		ownerInput = (EditText) this.findViewById(R.id.rRoleEdit);
		this.agreementLink = (TextView) this
				.findViewById(R.id.tv_protocol_label);
		this.agreementLink.setOnClickListener(this);
		sellerMobileInput = (EditText) this
				.findViewById(R.id.et_sellerMobile_sellerlogin);
		// Replaces the initial dialog listener before the agreement link is given its click
		// listener.
		dialogListener = new RegisterDialogOkListener(this);
		usernameLabel = (TextView) this.findViewById(R.id.lb_username);
		ownerInput = (EditText) this.findViewById(R.id.et_merchantOwner_sellerlogin);
		usernameLabel.setText("用户名");
		ownerInput.setText("老板");

		// Posts stateIdle, then loads the categories on a separate thread so the UI thread is not
		// blocked.
		this.handler.sendEmptyMessageAtTime(this.stateIdle, 1);
		new Thread(new LoadCategoriesTask(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to the login screen and finishes this one; false is returned for
		// every key, the back key included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			goToLogin();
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
}
