/*
 * Lets the user create or edit the name of a PayType record passed in by the launching Intent,
 * along with an intentType extra. onCreate decodes the cached account from the "userAccont"
 * preferences and fills the form. Saving stamps audit, status and merchant fields onto the shared
 * payType, posts message 1 to handler and runs PayTypeSaveTask on a new thread. Deleting asks for
 * confirmation first, and both the back button and the back key finish with result code 6.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.PayType;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

/**
 * 新增/编辑 支付方式页面
 * 在此页面上，可以对费用项进行新增/编辑/删除
 */
public class CostManagerDetail extends Activity implements View.OnClickListener {
	
	LinearLayout progressLayout;
	private Button saveButton;
	/**
	 * CostDetailHandler is given this activity; the save path posts message 1 to it a millisecond
	 * before starting the save thread.
	 */
	Handler handler = new CostDetailHandler(this);
	private M2Account account;
	PayType payType;
	private EditText nameEdit;
	private Button backButton;
	private Button deleteButton;
	private String intentType;
	boolean modified;
	/**
	 * Set to this in onCreate and used later as the dialog context and for finish().
	 */
	CostManagerDetail context;

	void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 标题栏只显示自定义部分(android:label)，不显示系统提供的部分(icon,title)
		setContentView(R.layout.activity_costmanagerdetail); // 设定来显示的View
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.top_title); // 设置使用我们自己定义的Title

		//读取缓存中的用户数据
		context = this;
		// The account is decoded only when a non-empty string is stored under "M2Account";
		// otherwise account stays null.
		SharedPreferences sp = context.getSharedPreferences("userAccont",Context.MODE_PRIVATE);
		String user = sp.getString("M2Account", "");
		if(user!=null && user!="" && user.length()>0){
			account = AccountUtils.decodeAccount(user);
		}
		
		// 获取传递过来的支付信息对象和标识它的值
		Intent intent = getIntent();
		if (null != intent) {
			payType = (PayType) intent.getSerializableExtra("paytype");
			intentType = intent.getStringExtra("intentType");
		}
		
		// 初始化界面中的一些组件
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.edtName);
		progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
		
		// In create mode the delete button is hidden and LPayTypeID is forced to 0, whatever the
		// caller passed in.
		if (intentType.equals("create")) {
			deleteButton.setVisibility(View.GONE);
			payType.LPayTypeID = 0 ;
		} 
		// The field is prefilled only for a non-empty Name, so a new record opens with a blank
		// input.
		if (!TextUtils.isEmpty(payType.Name)) {
			nameEdit.setText(payType.Name);
		}
		backButton = (Button) findViewById(R.id.btnBack);
		saveButton = (Button) findViewById(R.id.btnEdit);
		// The shared title layout's edit button is reused here as the save button.
		saveButton.setText("保存");
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	    //自定义控件赋值
        TextView titleText = (TextView) findViewById(R.id.txtMainTitle);
        titleText.setText(getString(R.string.title_setting_pay));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finishWithCancel(); // 返回
			break;
		case R.id.btnEdit:
			// The name is trimmed, so input such as "  " becomes "" and is rejected with a toast,
			// and nothing is saved.
			String name = nameEdit.getText().toString().trim();		
			if(TextUtils.isEmpty(name)){
				Toast.makeText(this, "请输入费用项名称", Toast.LENGTH_LONG).show();
			}else{
				payType.Name = name;
				// Modified fields are stamped on every save; created fields only when creating.
				payType.ModifiedOn=CommonUtils.getCurrentDateTime();
				payType.ModifiedBy = String.valueOf(account.Account);
				if ("create".equals(intentType)) {
					payType.CreatedOn=CommonUtils.getCurrentDateTime();
					payType.CreatedBy = String.valueOf(account.getAccount());
				}
				// Every save marks the record active and valid with "Y".
				payType.Status="Y";
				payType.IsValid="Y";
				
 				// MerchantID is read again from the stored account rather than the account field;
 				// if nothing is stored, payType keeps its existing MerchantID.
 				SharedPreferences sp = getSharedPreferences("userAccont", MODE_PRIVATE);
 				String user = sp.getString("M2Account", "");
 				if(user!=null && user!=""&&user.length()>0){
 					M2Account account = AccountUtils.decodeAccount(user);
 					payType.MerchantID = account.getMerchantID();
 				}
				handler.sendEmptyMessageDelayed(1, 1);
				new Thread(new PayTypeSaveTask(this)).start();
			}
			break;
		case R.id.btnDelete:
			deletePayType();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always returns false; the back key additionally finishes with the cancel result first.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishWithCancel();	
		}
		return false;
	}

	private void deletePayType() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除");
		builder.setMessage("您确定要删除这条记录吗？");
		// Only the positive button leads to DeleteConfirmListener; both listeners receive this
		// activity.
		builder.setPositiveButton("确定",new DeleteConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener2(this))
				.create().show();
	}
	
    //完成并取消编辑的方法
	private void finishWithCancel() {
		Intent intent = new Intent();
		// Result code 6 with operType "-1" signals a cancelled edit; Partner.onActivityResult
		// reloads its list on code 6 whenever data is present.
		intent.putExtra("operType","-1");
		setResult(6, intent);
		context.finish();
	}
}
