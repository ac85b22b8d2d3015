/*
 * Edits one business partner record, which may be a supplier, a customer or both, and then saves
 * or deletes it. onCreate reads the operation type and any existing partner from the launching
 * intent and fills the form from it. On save, onClick copies the form into the partner, adds audit
 * stamps and the merchant ID of the stored account, then hands the partner to SavePartnerTask on a
 * new thread while detailHandler takes a message on the UI thread. Delete first asks for
 * confirmation in a dialog, and both back paths end in exitWithResult.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.act.BaseActivity;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

public class PartnerDetail extends BaseActivity implements  View.OnClickListener	{

	LinearLayout progressLayout;
	private CheckBox supplierCheck;
	private CheckBox customerCheck;
	private EditText nameEdit;
	private EditText codeEdit;
	private EditText addressEdit ;
	private EditText faxEdit ;
	private EditText contactEdit ;
	private EditText mobileEdit ;
	private EditText phoneEdit ;
	private EditText emailEdit ;
	private EditText qqEdit ;
	private EditText descrEdit ;
	M2BPartner partner;
	/**
	 * Reported to the caller as the "delete_item" extra; it starts false and only markDeleted sets
	 * it.
	 */
	boolean deleted =false;
	private Button deleteButton;
	Context context4;
	M2Account account;
	/**
	 * Created along with the activity so its messages are handled on the thread that built it,
	 * which is the UI thread.
	 */
	Handler detailHandler = new PartnerDetailHandler(this);

	/**
	 * progressLayout is only assigned in onCreate, so these toggles work only after onCreate has
	 * run.
	 */
	void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	void markDeleted() {
		deleted = true;
	}
	
	 /**
	  * Result code 6 with back=true and operType "-1" is what the calling screen receives, whether
	  * or not a delete happened first.
	  */
	 private void exitWithResult(){
		Intent adIntent = new Intent();	
		adIntent.putExtra("delete_item", deleted);
		adIntent.putExtra("back", true);
		adIntent.putExtra("operType", "-1");
    	this.setResult(6, adIntent);
    	this.finish();		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_save:
				
			    // A create launch may carry no "bunit" extra, so the object to save is built here
			    // on first save.
			    if(partner==null){
			    	partner = new M2BPartner();
			    }
	    	    // The two boxes map to one code: supplier only gives "S", customer only gives "C",
	    	    // and both give "A". With neither ticked the save stops here, before any field is
	    	    // copied.
	    	    if(supplierCheck.isChecked()&&!customerCheck.isChecked()){//供应商
	    	    	
	    			partner.setUType("S");
	    		}else if(customerCheck.isChecked()&&!supplierCheck.isChecked()){//客户
	    			
	    			partner.setUType("C");
	    		}else if(supplierCheck.isChecked()&&customerCheck.isChecked()){
	    			
	    			partner.setUType("A");
	    		}else{
	    			Toast.makeText(context4, "客户和供应商不能都为空", Toast.LENGTH_LONG).show();
	    			return;
	    		}
		
			    // The type above has already been written to the partner, so a return for an empty
			    // name still leaves the in-memory UType changed.
			    if (!TextUtils.isEmpty(nameEdit.getText().toString())) {// 名称
				partner.setName(nameEdit.getText().toString());
				}else{
					Toast.makeText(context4, "名称不能为空", Toast.LENGTH_LONG).show();
					return ;
				}
			     // Each optional field is stored as "" when its box is empty, so clearing a box
			     // clears that value on save rather than keeping the loaded one.
			     if(!TextUtils.isEmpty(codeEdit.getText().toString())){//编号
				partner.setUCode(codeEdit.getText().toString());
			     }else{
					partner.setUCode("");
			    }
	    	if (!TextUtils.isEmpty(addressEdit.getText().toString())) {// 地址

				partner.setAddress(addressEdit.getText().toString());
			} else {
				partner.setAddress("");
			}
			
	    	if (!TextUtils.isEmpty(faxEdit.getText().toString())) {// 传真

				partner.setFax(faxEdit.getText().toString());
			} else {
				partner.setFax("");
			}
	    	Log.i("联系人>>>>",contactEdit.getText().toString());	
	    	if (!TextUtils.isEmpty(contactEdit.getText().toString())) {// 联系人

				partner.setContact(contactEdit.getText().toString());
			} else {
				partner.setContact("");
			}
	    	if (!TextUtils.isEmpty(mobileEdit.getText().toString())) {// 手机

				partner.setMobile(mobileEdit.getText().toString());
			} else {
				partner.setMobile("");
			}
	    	if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {// 电话

				partner.setPhone(phoneEdit.getText().toString());
			} else {
				partner.setPhone("");
			}
	    	if (!TextUtils.isEmpty(emailEdit.getText().toString())) {// 邮箱

				partner.setEmail(emailEdit.getText().toString());
			} else {
				partner.setEmail("");
			}
	    	if (!TextUtils.isEmpty(qqEdit.getText().toString())) {// QQ

				partner.setQQ(qqEdit.getText().toString());
			} else {
				partner.setQQ("");
			}
	    	if (!TextUtils.isEmpty(descrEdit.getText().toString())) {// 描述

				partner.setDescr(descrEdit.getText().toString());
			} else {
				partner.setDescr("");
			}
			    
			    if (!TextUtils.isEmpty(nameEdit.getText().toString())) {

				partner.setName(nameEdit.getText().toString());

			    } else {

				partner.setName("");

			    }
			
			    // Only "create" and "edit" get audit stamps. CreatedBy takes the account value,
			    // as does ModifiedBy. Any other operType saves with no stamps.
			    if (operType.equals("create")) {

				partner.setCreatedOn(CommonUtils.getCurrentDateTime());

				partner.CreatedBy = String.valueOf(account.getAccount());

			    } else if (operType.equals("edit")) {

				partner.setModifiedOn(CommonUtils.getCurrentDateTime());

				partner.ModifiedBy = String.valueOf(account
						.getAccount());
			    }
			
			    // The merchant ID comes from the account saved in preferences, not from the
			    // account field; if nothing is stored, the partner keeps whatever MerchantID it
			    // already had.
			    SharedPreferences sp = getSharedPreferences(
					"userAccont", 0);
			    String aac = sp.getString(
					"M2Account", "");

			    if (aac != null && aac != "" && aac.length() > 0) {

				M2Account ac = AccountUtils
						.decodeAccount(aac);

				partner.MerchantID = ac.getMerchantID();

			    }
			    // Every save marks the record as active and valid, whatever its earlier status
			    // was.
			    partner.Status = "Y";// 有效
			    partner.IsValid = "Y";// 有效
			    // Message 1 goes through the UI-thread handler after a 1 ms delay; the save itself
			    // then runs on a new thread that holds this activity.
			    detailHandler.sendEmptyMessageDelayed(1,1);
				new Thread(new SavePartnerTask(this)).start();	
				break;

			case R.id.btn_back:	
				exitWithResult();	
				
				
				break;
			case R.id.btn_delete:
				// Deletion happens only through the dialog's positive button; the negative button
				// goes to CancelDialogListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(PartnerDetail.this);
				builder.setTitle("删除");
				builder.setMessage("您确定要删除这条记录吗？");
				builder.setPositiveButton("确定", new DeletePartnerConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).create().show();	
				break;
			default:
				break;
		}
	}
	
	 /**
	  * Set in onCreate from the "oper_type" extra; onClick compares it with "create" and "edit".
	  */
	 String operType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.edit_partner);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title);
	
		// account
		SharedPreferences sp = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		// The account decoded here supplies the CreatedBy and ModifiedBy values in onClick.
		String aac = sp.getString("M2Account", "");

		if (aac != null && aac != "" && aac.length() > 0) {
		account = AccountUtils.decodeAccount(aac);
        }			
		Intent in =getIntent();
		context4=this;
		if(in!=null){
		// The partner to edit arrives serialized under "bunit" and the operation under
		// "oper_type".
		operType=in.getStringExtra("oper_type");
		partner=(M2BPartner) in.getSerializableExtra("bunit");
		if(partner!=null){
		 Log.i("partner>>>>>",partner.BPartnerID+"===="+ partner.Name+"--"+partner.Descr);}}
		
	
		// header
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("往来单位信息");
		Button saveButton = (Button) findViewById(R.id.btn_save);
		Button backButton = (Button) findViewById(R.id.btn_back);
		saveButton.setText("保存");
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		supplierCheck=(CheckBox) findViewById(R.id.supplier_checkbox);
		customerCheck=(CheckBox) findViewById(R.id.customer_checkbox);
		nameEdit=(EditText) findViewById(R.id.partner_name);
		codeEdit=(EditText) findViewById(R.id.partner_code);
		addressEdit=(EditText) findViewById(R.id.partner_address);
		faxEdit=(EditText) findViewById(R.id.partner_fax);
		contactEdit=(EditText) findViewById(R.id.partner_contact);
		mobileEdit=(EditText) findViewById(R.id.partner_mobile);
		phoneEdit=(EditText) findViewById(R.id.partner_phone);
		emailEdit=(EditText) findViewById(R.id.partner_email);
		qqEdit=(EditText) findViewById(R.id.partner_qq);
		descrEdit=(EditText) findViewById(R.id.partner_des);
		 deleteButton=(Button) findViewById(R.id.btn_delete);
		 progressLayout=(LinearLayout) findViewById(R.id.loading);
		
		 // On create the delete button is hidden, and on edit it gets this listener; for any other
		 // operType it stays visible but does nothing when clicked.
		 if(operType.equals("create"))
				 deleteButton.setVisibility(View.GONE);
		 else if(operType.equals("edit")){
			   deleteButton.setOnClickListener(this);
		  }
	
		if(partner!=null){

			// A UType other than "S", "C" or "A" leaves both checkboxes as the layout set them.
			String uType=partner.getUType();
	 	if (!TextUtils.isEmpty(uType)) {
			if(uType.equals("S")){
				supplierCheck.setChecked(true);
				customerCheck.setChecked(false);
				}else if(uType.equals("C")){				
				customerCheck.setChecked(true);
				supplierCheck.setChecked(false);
				}else if(uType.equals("A")){				
				customerCheck.setChecked(true);
				supplierCheck.setChecked(true);
				}
	 	}
			
			 // Only non-empty values are written into the boxes, so empty or null fields leave
			 // whatever the layout shows.
			 if(!TextUtils.isEmpty(partner.getName())){
				 nameEdit.setText(partner.getName());
			}
			if (!TextUtils.isEmpty(partner.getUCode())) {
					codeEdit.setText(partner.getUCode());
			}
			
			if (!TextUtils.isEmpty(partner.getAddress())) {
				addressEdit.setText(partner.getAddress());
            }
			if (!TextUtils.isEmpty(partner.getFax())) {
				faxEdit.setText(partner.getFax());
			}
			if (!TextUtils.isEmpty(partner.getContact())) {
				contactEdit.setText(partner.getContact());
			}
			if (!TextUtils.isEmpty(partner.getMobile())) {
				mobileEdit.setText(partner.getMobile());
			}
			if (!TextUtils.isEmpty(partner.getPhone())) {
				phoneEdit.setText(partner.getPhone());
			}
			if (!TextUtils.isEmpty(partner.getEmail())) {
				emailEdit.setText(partner.getEmail());
			}
			if (!TextUtils.isEmpty(partner.getQQ())) {
				qqEdit.setText(partner.getQQ());
			}
			if (!TextUtils.isEmpty(partner.Descr)) {
				descrEdit.setText(partner.Descr);
			}	
			
		}
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same exit as the back button; false is returned for every
		// key, so none is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			exitWithResult();
		}
		return false;
	}
	  @Override
		protected void onStop() {
			super.onStop();
			
		}
		@Override
		protected void onResume() {
			super.onResume();
			
		}

		@Override
		protected void onPause() {
			super.onPause();
			
		}

}
