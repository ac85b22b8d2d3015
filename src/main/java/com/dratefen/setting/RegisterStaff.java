/*
 * Registration screen for a merchant owner ("boss") or a staff member, chosen by the "type" intent
 * extra. Submitting validates the account, password, mobile, email and agreement checkbox, and
 * fills newAccount from the form. It then looks up a merchant ID from saved preferences, an
 * account file on external storage or the merchant database. Finally it starts RegisterStaffTask
 * on a new thread while RegisterStaffHandler shows progress. saveAccount writes an account into
 * the local passport table and the merchant or staff table, and markRegistered sets the registered
 * flag. Both are static and take the activity as an argument. The back button and the back key
 * both set result code 6 and finish.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.act.SysApplication;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMStaff;
import com.dratefen.business.data.UMerchant;
import com.dratefen.business.data.UPassport;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.business.database.UPassportDB;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.CryptoUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;

public class RegisterStaff extends Activity implements View.OnClickListener{
	private Button backButton;
	private TextView usernameLabel;
	private EditText roleEdit;
	private EditText remarkEdit;
	private EditText staffNumEdit;
	private EditText staffNameEdit;
	private Button submitButton;
	/**
	 * Holds the "type" extra; onCreate and onClick compare it with "boss" and "staff" to choose
	 * titles, labels and the merchant flag.
	 */
	private String accountType;
	private EditText accountEdit;
	private EditText passwordEdit;
	/**
	 * Rebuilt on every submit press and filled from the form before the background task starts.
	 */
	M2Account newAccount;
	private EditText emailEdit;
	private EditText mobileEdit;
	private TextView agreementView;
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	private String accountText; 
	private String passwordText; 
	private String mobileText; 
	private String emailText; 
    CheckBox agreementCheck; 
    /**
     * Becomes true only through markRegistered.
     */
    boolean registered = false; 
    Context context;
    
	
	
	/**
	 * Returns result code 6 with an empty Intent to the starting activity, then closes this
	 * screen.
	 */
	private void cancel(){
		setResult(6, new Intent());
		finish();
	}

	/** Stores the registered account in the local passport, merchant or staff tables. */
	static void saveAccount(RegisterStaff staff, M2Account account){
		UPassport passport = new UPassport();
		passport.setAccount(account.getAccount());
		passport.setCreatedOn(account.getCreatedOn());
		// A null or empty email or mobile is stored as an empty string rather than left unset.
		if(!TextUtils.isEmpty(account.getEmail())){
			passport.setEmail(account.getEmail());
		} else {
			passport.setEmail("");
		}
		if(account.getIsMerchant()){
			passport.setIsMerchant(1);
		} else {
			passport.setIsMerchant(0);
		}
		if(!TextUtils.isEmpty(account.getMobile())){
			passport.setMobile(account.getMobile());
		} else {
			passport.setMobile("");
		}
		// The password is stored encoded with CryptoUtils.appKey, not as the text the user typed.
		passport.setPassword(CryptoUtils.encrypt(account.getPassword(), CryptoUtils.appKey));
		passport.setPStatus(account.getPStatus());
		passport.setUserID(account.getUserID());
		// Insert returns the new local user ID. A result of 0 is treated as failure, and no
		// merchant or staff row is written then.
		int userId = UPassportDB.getInstance(staff).Insert(passport);
		if(userId != 0){
			// Branches on the IsMerchant value set just above, which is 1 for owners and 0 for
			// staff.
			if(passport.IsMerchant == 1){
				UMerchant merchant = new UMerchant();
				// The merchant row links to the local ID returned by Insert, while the staff row
				// below uses the account's own UserID.
				merchant.UserID = userId;
				merchant.MStatus = "N";
				merchant.MerchantID = account.MerchantID;
				UPassportDB.getInstance(staff).Insert(merchant);
			} else {
				UMStaff umStaff = new UMStaff();
				umStaff.MerchantID = account.getMerchantID();
				umStaff.Remark = account.getRemark();
				umStaff.StaffName = account.getStaffName();
				umStaff.StaffNum = account.getStaffNum();
				umStaff.StaffID = account.StaffID;
				umStaff.UserID = account.UserID;
				UPassportDB.getInstance(staff).Insert(umStaff);
			}
		}
	}

	static void markRegistered(RegisterStaff staff){
		staff.registered = true;
	}
	
	/**
	 * Receives message 1 or 4 from onClick to drive the progress display.
	 */
	Handler handler = new RegisterStaffHandler(this);
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().registerActivity(this);
    	// requestWindowFeature must run before setContentView, and setFeatureInt after it, for the
    	// custom title bar to take effect.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.registerstaff);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		context = this;
		Intent intent = getIntent();
		if(intent != null){
			// Callers are expected to pass "boss" or "staff"; any other value leaves the title,
			// label and role text at their layout defaults.
			accountType = intent.getStringExtra("type"); 
		}
		TextView titleBar = (TextView) findViewById(R.id.title);
		if(accountType.equals("boss")){
			titleBar.setText("商户注册");
		} else if(accountType.equals("staff")){
			titleBar.setText("员工注册");
		}
		submitButton = (Button) findViewById(R.id.register1);
		submitButton.setText(getString(R.string.submitregister));
		backButton = (Button) findViewById(R.id.back1);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		agreementCheck = (CheckBox) findViewById(R.id.checkbox);
		accountEdit = (EditText) findViewById(R.id.register_account_edit);
		emailEdit = (EditText) findViewById(R.id.register_email_edit);
		passwordEdit = (EditText) findViewById(R.id.register_password_edit);
		mobileEdit = (EditText) findViewById(R.id.register_mobile_edit);
		roleEdit = (EditText) findViewById(R.id.rRoleEdit);
		agreementView = (TextView) findViewById(R.id.agreement_view);
		agreementView.setOnClickListener(this);
		// This replaces the RegisterStaffCancelListener set by the field initializer, which runs
		// at construction before onCreate, so the agreement dialog's button uses the confirm
		// listener.
		dialogListener = new RegisterStaffConfirmListener(this);
		usernameLabel = (TextView) findViewById(R.id.username_label);
		// This reassignment replaces the rRoleEdit view found above, so the role text below goes
		// into register_role_edit.
		roleEdit = (EditText) findViewById(R.id.register_role_edit);
		if(accountType.equals("boss")){
			usernameLabel.setText("用户名");
			roleEdit.setText("老板");
		} else if(accountType.equals("staff")){
			usernameLabel.setText("员工登录名");
			roleEdit.setText("员工");
		}
		staffNumEdit = (EditText) findViewById(R.id.register_staffnum_edit);
		staffNameEdit = (EditText) findViewById(R.id.register_staff_name_edit);
		remarkEdit = (EditText) findViewById(R.id.register_remark_edit);
	}

	
	View.OnClickListener backListener = new RegisterStaffCloseListener(this);
	private View.OnClickListener agreementListener = new RegisterStaffInfoListener(this);

	
	DialogInterface.OnClickListener dialogListener = new RegisterStaffCancelListener(this);

	
	
	
	View.OnClickListener submitListener = new RegisterStaffHelpListener(this);
	private long lastTime = -1; 
	private boolean busy = false; 

	/**
	 * A single listener serves the agreement link and the submit and back buttons, told apart by
	 * view ID.
	 */
	@Override
	public void onClick(View v) {
		SharedPreferences preferences = null;
		M2Account account = null;
		switch(v.getId()){
		case R.id.agreement_view: 
			LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View textEntryView = factory.inflate(R.layout.agreement_text, (ViewGroup) findViewById(R.layout.register));
			TextView textView = (TextView)textEntryView.findViewById(R.id.agreementtext);
			textView.setText(getString(R.string.serviceagreement));
			AlertDialog.Builder agreementDialog = new AlertDialog.Builder(this);
			agreementDialog.setView(textEntryView);
			AlertDialog dialog = agreementDialog.create();
			dialog.setTitle(getString(R.string.servicetoolagreement));
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.servicetoolagreement), dialogListener);
			dialog.show();
			break;
		case R.id.register1: 
			// A fresh M2Account on each submit means blank fields, such as the mobile number,
			// never carry over from an earlier attempt.
			newAccount = new M2Account();
			accountText = accountEdit.getText().toString().trim();
			passwordText = passwordEdit.getText().toString().trim();
			// The checks run in order, and each failure shows a message and returns early without
			// starting the task.
			if(accountText.equals("") || passwordText.equals("")){
				new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("用户名或密码不能为空.")
				.setPositiveButton("确定", null)
				.show();
				return;
			}
			// The trimmed length must be 6 to 18. For example, "abc12" (5 characters) and a
			// 19-character password are both rejected.
			if(passwordText.length() < 6 || passwordText.length() > 18){
				Toast.makeText(context, "密码长度不符，应为6到18位.", Toast.LENGTH_LONG).show();
				return;
			}
			newAccount.setAccounts(accountText);
			newAccount.setPassword(passwordText);
			newAccount.setStaffID(0);
			newAccount.setIsHave(true);
			mobileText = mobileEdit.getText().toString().trim();
			if(!TextUtils.isEmpty(mobileText)){
				// A non-empty mobile must pass isValidMobile and be exactly 11 characters; an
				// empty mobile skips the check and stays unset.
				if(AccountUtils.isValidMobile(mobileEdit.getText().toString().trim()) && mobileText.length() == 11){
					
				} else {
					Toast.makeText(context, "请输入有效地手机号码.", Toast.LENGTH_LONG).show();
					return;
				}
				newAccount.setMobile(mobileEdit.getText().toString().trim());
			}
			emailText = emailEdit.getText().toString().trim();
			// Email is optional, but when given it must pass isValidEmail.
			if(!TextUtils.isEmpty(emailText)){
				if(AccountUtils.isValidEmail(emailText)){
					newAccount.setEmail(emailEdit.getText().toString().trim());
				} else {
					Toast.makeText(context, "请输入有效邮箱账号.", Toast.LENGTH_LONG).show();
					return;
				}
			}
			if(agreementCheck.isChecked()){
				
			} else {
				Toast.makeText(context, "请同意本系统使用协议.", Toast.LENGTH_LONG).show();
				return;
			}
					// Staff number, name and remark are optional and are copied only when
					// non-empty.
					String staffNum = staffNumEdit.getText().toString().trim();
					if(!TextUtils.isEmpty(staffNum)){
						newAccount.setStaffNum(staffNum);
					}
					String staffName = staffNameEdit.getText().toString().trim();
					if(!TextUtils.isEmpty(staffName)){
						newAccount.setStaffName(staffName);
					}
					String remark = remarkEdit.getText().toString().trim();
					Log.i("员工备注>>>>",remark);
					if(!TextUtils.isEmpty(remark)){
						newAccount.setRemark(remark);
					}
			newAccount.setPStatus("N");
				// Owners are flagged as merchants. Staff are flagged otherwise and also take the
				// merchant ID of a previously saved account.
				if(accountType.equals("boss")){
					System.out.println(999);
					newAccount.setIsMerchant(true);
				} else if(accountType.equals("staff")){
					System.out.println("0000");
					newAccount.setIsMerchant(false);
					preferences = getSharedPreferences("userAccont",Context.MODE_PRIVATE);
					// The lookup first decodes JSON from the "userAccont" preferences and falls
					// back to the database if decoding gives null. Without preference data, it
					// reads /mcs/account.txt from mounted external storage, again falling back to
					// the database if that file decodes to null.
					String jsonStr = preferences.getString("M2Account", "");
				    if(jsonStr != null && jsonStr != "" && jsonStr.length() > 0){
				    	M2Account accountFromPre = AccountUtils.decodeAccount(jsonStr);
				    	if(accountFromPre != null){
				    		account = accountFromPre;
				    	} else {
				    		account = UMerchantDB.getInstance(context).selectAccountDB(AppDeclare.searchKeyword, AppDeclare.lastScanCode);
				    	}
				    } else if(StorageUtils.isExternalStorageMounted()){
				    	File file = new File(Environment.getExternalStorageDirectory() + "/mcs/account.txt");
				    	if(file.exists()){
				    		String accountJson = StorageUtils.readFile(file);
				    		if(!TextUtils.isEmpty(accountJson)){
				    			account = AccountUtils.decodeAccount(accountJson);
				    			if(account == null)
				    				account = UMerchantDB.getInstance(context).selectAccountDB(AppDeclare.searchKeyword, AppDeclare.lastScanCode);
				    		}
				    	}
				    }
					if(account != null)
						newAccount.setMerchantID(account.getMerchantID());
				}
				// The same lookup runs again for both account types, so an owner also takes the
				// saved account's merchant ID when one is found.
				preferences = getSharedPreferences("userAccont",Context.MODE_PRIVATE);
			    String jsonStr = preferences.getString("M2Account", "");
			    if(jsonStr != null && jsonStr != "" && jsonStr.length() > 0){
			    	M2Account accountFromPre = AccountUtils.decodeAccount(jsonStr);
			    	if(accountFromPre != null){
			    		account = accountFromPre;
			    	} else {
			    		account = UMerchantDB.getInstance(context).selectAccountDB(AppDeclare.searchKeyword, AppDeclare.lastScanCode);
			    	}
			    } else if(StorageUtils.isExternalStorageMounted()){
			    	File file = new File(Environment.getExternalStorageDirectory() + "/mcs/account.txt");
			    	if(file.exists()){
			    		String accountJson = StorageUtils.readFile(file);
			    		if(!TextUtils.isEmpty(accountJson)){
			    			account = AccountUtils.decodeAccount(accountJson);
			    			if(account == null)
			    				account = UMerchantDB.getInstance(context).selectAccountDB(AppDeclare.searchKeyword, AppDeclare.lastScanCode);
			    		}
			    	}
			    }
			    if(account != null)
			    	newAccount.setMerchantID(account.getMerchantID());

				// The creation time is stamped just before the network check.
				newAccount.setCreatedOn(CommonUtils.getCurrentDateTime());
				if(NetworkUtils.isNetworkAvailable(context)){
					// Message 1 reaches the handler after 1 ms, and RegisterStaffTask runs off the
					// UI thread. Without a network, a toast is shown and message 4 is sent
					// instead.
					handler.sendEmptyMessageDelayed(1, 1);
					new Thread(new RegisterStaffTask(this)).start();
				} else {
					Toast.makeText(context, "注册失败,无网络链接.", 1000).show();
					handler.sendEmptyMessageDelayed(4, 1);
				}

			break;
			case R.id.back1:
				cancel();
				break;
		
		}
	}
	ProgressDialog progressDialog;		
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event){ 
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Log.i("system back ", "系统返回键");
			cancel();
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
