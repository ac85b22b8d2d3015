/*
 * Lets the user create a role or edit or delete one. The UMRole and operType come from the
 * launching intent. saveRole checks the name, then starts a RoleSaveTask thread when
 * UMRoleDB.isOKData2 returns false, or posts message 41 to uiHandler when it returns true.
 * Deletion goes through a confirmation dialog, and the delete button is only shown for
 * "edit_product".
 */
package com.dratefen.setting;



import com.dratefen.utils.CommonUtils;
import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.database.UMRoleDB;
import com.dratefen.utils.AccountUtils;

/**
 * 
 * 角色明细页面
 * 
 * 
 */
public class authRoleDetails extends Activity {

	UMRole role;
	String operType;
	Context context;
	// 角色名
	String roleName;
	private EditText roleNoteEdit;
	private Button deleteButton;
	ProgressDialog progressDialog;
	M2Account account;
	private static long defaultId = 0;
	private static String defaultText = "";

	// 角色名输入框
	EditText roleNameEdit;

	LinearLayout progressLayout;

	/**
	 * Receives message 41 from saveRole and works on this activity through the reference it is
	 * given.
	 */
	Handler uiHandler = new RoleDetailsHandler(this);

	String pendingText = "";
	String unusedText = "";

	/**
	 * Result code 6 with operType "-1" tells the caller no change was made; the back key also ends
	 * here.
	 */
	final void cancelAndFinish() {// 取消按钮
		Intent intent = new Intent();
		intent.putExtra("operType", "-1");
		setResult(6, intent);
		finish();
	}

	static void showProgress(authRoleDetails details) {
		details.progressLayout.setVisibility(View.VISIBLE);
	}

	static void hideProgress(authRoleDetails details) {
		details.progressLayout.setVisibility(View.GONE);
	}

	// 删除前弹出确认框
	static void confirmDelete(authRoleDetails details) {
		String message = "您确定要删除角色名【" + details.role.RoleName
				+ "】的记录吗？";
		AlertDialog.Builder builder = new AlertDialog.Builder(details.context);
		builder.setTitle("删除");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new RoleDeleteConfirmListener(details))
				.setNegativeButton("取消", new DialogCancelListener(details))
				.create().show();
	}

	// 保存角色，验证角色名非空且不超过10个字
	static void saveRole(authRoleDetails details) {
		// Only "create_product" builds a new role, stamped with the merchant ID of the saved
		// account; any other operType edits the role from the intent.
		if (details.operType.equals("create_product")) {
			details.role = new UMRole();
			details.role.MerchantID = details.account.getMerchantID();
		}
		// The modification time is set before validation, so a rejected attempt still changes the
		// role object.
		details.role.ModifiedOn = CommonUtils.getCurrentDateTime();
		details.roleName = details.roleNameEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(details.roleName)) {
			// The limit counts characters after trimming: a 10-character name is saved, an
			// 11-character one is rejected.
			if (details.roleName.length() > 10) {
				Toast.makeText(details.context, "角色名长度不能超过10.",
						Toast.LENGTH_LONG).show();
			} else {
				details.role.RoleName = details.roleName;
				details.role.IsValid = "Y";
				// A result of false starts the save thread; true only posts message 41 after 1 ms.
				if (!UMRoleDB.getRoleDB(details.context).isOKData2(details.role)) {
					new Thread(new RoleSaveTask(details)).start();
				} else {
					details.uiHandler.sendEmptyMessageDelayed(41, 1L);
				}
			}
		} else {
			Toast.makeText(details.context, "角色名不能为空.", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * The cancel button gets the RoleDetailsSaveListener held in cancelClickListener, and the save
	 * button gets the RoleDetailsCancelListener in saveClickListener.
	 */
	View.OnClickListener cancelClickListener = new RoleDetailsSaveListener(
			this);

	View.OnClickListener deleteClickListener = new RoleDetailsSubmitListener(
			this);


	View.OnClickListener saveClickListener = new RoleDetailsCancelListener(
			this);

	/**
	 * 
	 * 初始化角色名称.
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.e_setting_role_details_custon);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custon_title1);
		context = this;
		new AccountUtils();
		// Supplies the merchant ID that saveRole gives to newly created roles.
		account = AccountUtils.loadSavedAccount(context);

		// 得到上个界面传递的参数
		Intent intent = getIntent();
		if (intent != null) {
		
			role = (UMRole) intent.getSerializableExtra("UMRole");
			// operType must be present, since it is compared right after this and again in
			// saveRole.
			operType = intent.getStringExtra("operType");
		} else {
			role = new UMRole();
		}

		// 动态加载顶部标题
		TextView title = (TextView) findViewById(R.id.main_list_title);
		title.setText(R.string.role_details_content);

		Button cancel = (Button) findViewById(R.id.cancel_button1);
		cancel.setOnClickListener(cancelClickListener);

		// 保存操作
		Button add = (Button) findViewById(R.id.save_button1);
		add.setText(R.string.add_store);
		add.setOnClickListener(saveClickListener);

		// contentEdit and roleNameEdit both refer to the first_role_name field, so the role name
		// set below is written into the field that was selected.
		EditText contentEdit = (EditText) findViewById(R.id.first_role_name);
		contentEdit.selectAll();

		roleNameEdit = (EditText) findViewById(R.id.first_role_name);
		roleNoteEdit = (EditText) findViewById(R.id.second_role_name);
		progressLayout = (LinearLayout) findViewById(R.id.progress_lay);
		if (role != null) {
			roleNameEdit.setText(role.RoleName);

		}

		deleteButton = (Button) findViewById(R.id.delete_table);
		deleteButton.setOnClickListener(deleteClickListener);
		// The delete button only appears for "edit_product"; for any other operType it is hidden.
		if (operType.equals("edit_product")) {

			deleteButton.setVisibility(View.VISIBLE);
		} else {
	
			deleteButton.setVisibility(View.GONE);
		}
	}

	 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends the page with result code 6; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK){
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

}
