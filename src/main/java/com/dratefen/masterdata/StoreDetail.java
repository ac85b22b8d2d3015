/*
 * Edits one store passed in the "store" extra, either a new one when intentType is "create" or an
 * existing record. onCreate fills the inputs from the store; saving validates the name and phone,
 * writes the inputs and audit fields back into the same M2Store, posts code 1 to
 * StoreDetailHandler and hands the activity to StoreSaveTask on a new thread. Delete asks for
 * confirmation through the two dialog listeners, and both back paths end in cancel, which returns
 * result 6 with operType "-1".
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
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Store;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

public class StoreDetail extends Activity implements View.OnClickListener {  
	private Button backButton,saveButton,deleteButton;
	EditText nameInput;
	private EditText descrInput,phoneInput;
	private EditText codeInput,addressInput; 
	private CheckBox inStoreCheck,outStoreCheck; 
	private String intentType;
	M2Store store ;
	boolean changed ;
	Context context; 
	M2Account account;
	LinearLayout loadingLayout;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.store_layout); 	
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.head);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		context = this;  
		//------- Get User Account.  
		SharedPreferences preferences = this.getSharedPreferences("userAccont",Context.MODE_PRIVATE);
		String userjson = preferences.getString("M2Account", "");
		if(userjson!=null && userjson!="" && userjson.length()>0){
		    account  = AccountUtils.decodeAccount(userjson);   
		}   
		
		Intent intent = this.getIntent(); 
		if(intent != null){
			// Both extras are required: store and intentType are dereferenced below without null
			// checks.
			store = (M2Store) intent.getSerializableExtra("store");
			intentType = intent.getStringExtra("intentType");
		}

		deleteButton =(Button) this.findViewById(R.id.store_delete);
		deleteButton.setOnClickListener(this);
		 
		codeInput = (EditText) this.findViewById(R.id.store_code);
		nameInput = (EditText) this.findViewById(R.id.store_name);
		descrInput = (EditText) this.findViewById(R.id.store_description);
		addressInput = (EditText) this.findViewById(R.id.store_address);
		
		inStoreCheck = (CheckBox) this.findViewById(R.id.store_in_store);
		outStoreCheck = (CheckBox) this.findViewById(R.id.store_out_store);
		loadingLayout =  (LinearLayout) this.findViewById(R.id.loading_layout);
		
		phoneInput = (EditText) findViewById(R.id.store_telephone);
		
		// A create clears LStoreID to 0, which later makes save stamp CreatedOn and CreatedBy
		// instead of ModifiedOn and ModifiedBy.
		if(intentType.equals("create")){
			deleteButton.setVisibility(View.GONE);
			store.LStoreID=0;
		}

		if(!TextUtils.isEmpty(store.StoreCode))
			codeInput.setText(store.StoreCode);
		
		if(!TextUtils.isEmpty(store.Name))
			nameInput.setText(store.Name);
		
		if(!TextUtils.isEmpty(store.Descr))
			descrInput.setText(store.Descr);
		
		if(!TextUtils.isEmpty(store.Address))
			addressInput.setText(store.Address);
		
		System.out.println("phone--"+store.Phone);
		if(!TextUtils.isEmpty(store.Phone)){
			phoneInput.setText(store.Phone);
		}
		
		// The two flags are applied only when DInStore is non-empty; then DOutStore is read too
		// and must be non-null. Only "Y" checks a box; anything else leaves it unchecked.
		if(!TextUtils.isEmpty(store.DInStore)){
			if(store.DInStore.equals("Y"))
				inStoreCheck.setChecked(true);
			if(store.DOutStore.equals("Y")) 
				outStoreCheck.setChecked(true); 
		}

		backButton = (Button)this.findViewById(R.id.back_button);
		saveButton =  (Button)this.findViewById(R.id.function_button);
		saveButton.setText("保存");
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
    	TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("门店维护");		 
	}
	
	Handler handler = new StoreDetailHandler(this); 
	
	/**
	 * Result 6 with operType "-1" makes Store keep its list as is and pass "-1" on when it closes.
	 */
	private void cancel(){
		Intent intent = new Intent();
		intent.putExtra("operType", "-1");
		this.setResult(6, intent);
		this.finish();
	}

	static void showLoading(StoreDetail detail){
		detail.loadingLayout.setVisibility(View.VISIBLE);
	}

	static void hideLoading(StoreDetail detail){
		detail.loadingLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		int _id = v.getId();
		switch(_id){
		case R.id.back_button:
			cancel();
			break; 
		case R.id.function_button:
			String _na = this.nameInput.getText().toString().trim();
			// An empty or all-space name stops the save with a toast before anything in store is
			// changed.
			if(TextUtils.isEmpty(_na)){
				Toast.makeText(this, "请输入门店名称", Toast.LENGTH_LONG).show();
				return; 
			} 
			
			String _descr = this.descrInput.getText().toString().trim();
			
			String _code = this.codeInput.getText().toString().trim();
			String _address = this.addressInput.getText().toString().trim();
			
			
			store.Name = _na ; 
			// Empty code, description and address are stored as "" rather than left at their
			// previous values, so clearing an input clears the field.
			if(!TextUtils.isEmpty(_code)){
				store.StoreCode=_code;
			}else{
				store.StoreCode="";
			} 
			if(!TextUtils.isEmpty(_descr)){
				store.Descr = _descr ;
			}else{
				store.Descr = "";
			} 
			if(!TextUtils.isEmpty(_address)){
				store.Address = _address ;
			}else{
				store.Address = "";
			}
			// Validation uses the number with dashes removed, e.g. "010-1234-5678" becomes
			// "01012345678"; if isValidPhone accepts it, it must also be exactly 11 characters.
			// The value saved in Phone is the trimmed input with its dashes kept.
			if(!TextUtils.isEmpty(phoneInput.getText().toString().trim())){
				String phone = phoneInput.getText().toString().trim();
				if(phone.contains("-")){
					phone = phone.replaceAll("-", "");
					System.out.println("str1 :" + phone);
				}else{
					System.out.println("str2 :" + phone);
				}
				
				if(AccountUtils.isValidPhone(phone)){
					if(phone.length() != 11){
						Toast.makeText(context, "请输入有效的电话号码.", Toast.LENGTH_LONG).show();
						return;
					}
				}else{
					Toast.makeText(context, "请输入有效的电话号码.", Toast.LENGTH_LONG).show();
					return;
				}
				
				store.Phone = phoneInput.getText().toString().trim();
			}else{
				store.Phone = "";
			}
			if(store.LStoreID>0){ 
				store.ModifiedOn = CommonUtils.getCurrentDateTime();
				store.ModifiedBy = String.valueOf(account.Account);
			}else{
				store.CreatedOn = CommonUtils.getCurrentDateTime(); 
				store.CreatedBy = String.valueOf(account.getAccount()); 
			}
			 
			// Every save marks the store active and valid and attaches the store IDs and user ID
			// of the account read in onCreate.
			store.Status="Y";
			store.IsValid="Y"; 
			store.setStoreIDs(account.getStoreIDs());
			store.setUserID(String.valueOf(account.getUserID()));
			
			 
				// The account is decoded again here for MerchantID and IsMerchant; with an empty
				// saved account these keep the values the store arrived with.
				SharedPreferences preferences = this.getSharedPreferences("userAccont",Context.MODE_PRIVATE);

				String userjson = preferences.getString("M2Account", "");
				if(userjson!=null && userjson!="" && userjson.length()>0){
				    M2Account _account  = AccountUtils.decodeAccount(userjson);
				    store.MerchantID = _account.getMerchantID();
					store.setIsMerchant(_account.getIsMerchant());
				}    
			
			// Each checkbox becomes the one-letter string "Y" or "N", e.g. in checked and out
			// unchecked give DInStore "Y" and DOutStore "N".
			char _ins = 'N';
			boolean _in = this.inStoreCheck.isChecked();
			if(_in)
				_ins = 'Y';
	 
			char _outs = 'N';
			boolean _out = this.outStoreCheck.isChecked();
			if(_out)
				_outs = 'Y' ; 
			store.DInStore=_ins+"";
			store.DOutStore=_outs+"";
			
			// The 1 ms delayed code 1 is queued before the save thread starts; StoreSaveTask
			// receives this activity, whose store now holds every edited field.
			handler.sendEmptyMessageDelayed(1, 1);
			Thread t = new Thread(new StoreSaveTask(this));
			t.start();
			
			break; 
		case R.id.store_delete:
			// The confirm and cancel buttons are handled by StoreDeleteConfirmListener and
			// StoreDeleteCancelListener, both given this activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("删除")
					.setMessage(
							"您确定要删除这条记录吗？")
					.setPositiveButton(
							"确定",
							new StoreDeleteConfirmListener(this))
					.setNegativeButton(
							"取消",
							new StoreDeleteCancelListener(this))
					.create().show();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {  
		  
		return true;
	}

	/**
	 * The back key runs the same cancel as the back button; false is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			cancel();
		}
		return false;
	}

}
