/*
 * Lets the user move a quantity of one product from a source store to a destination store. The
 * store and product pickers report back through onActivityResult, and selectingFromStore decides
 * which side a returned store fills. Choosing a source store clears the product, so the product
 * must be picked after the source store. A scanned code starts a ProductLookupThread with the
 * source-store ids and account data, and its result goes to a fresh MoveHandler. Submit checks the
 * form, builds a one-item MStockTransferSheet into transferSheet, posts message 1 to resultHandler
 * and then runs SubmitMoveRunnable on its own thread.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.CaptureActivity;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MStockTransferSheet;
import com.dratefen.business.data.MStockTransferSheetItem;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.Store;
import com.dratefen.search.ProductLookupThread;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InventoryMove extends Activity implements OnClickListener{
	private LinearLayout dateLayout;
	private LinearLayout fromStoreLayout;
	private LinearLayout toStoreLayout;
	private LinearLayout productLayout;
	private LinearLayout historyLayout;
	private Button scanButton;
	private long merchantId;
	private boolean isMerchant;
	private boolean selectingFromStore=false;
	private long fromStoreId;
	private long toStoreId;
	/**
	 * Stays 0 until a source store is received; the scan button checks it against 0.
	 */
	private long fromLStoreId;
	private long toLStoreId;
	/**
	 * Both request codes are constant variables, which lets onActivityResult use them as switch
	 * case labels.
	 */
	private final int productRequestCode=5;
	private final int storeRequestCode=3;
	TextView dateView;
	TextView fromStoreView;
	TextView toStoreView;
	TextView productView;
	EditText quantityInput;
	EditText noteInput;
	Calendar calendar;
	M2Store fromStore;
	M2Store toStore;
	M2Product product;
	LinearLayout progressLayout;
	private String merchantAccount="";
	/**
	 * Built on each submit and kept in this field; SubmitMoveRunnable is given only the activity.
	 */
	MStockTransferSheet transferSheet;
	/**
	 * Holds the last non-empty scanned text, which is passed on to ProductLookupThread.
	 */
	String scanResult;

	void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	void clearFromStore() {
		// Only the object is nulled; the stored ids and the label text keep their values.
		fromStore=null;
	}

	void clearToStore() {
		toStore=null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code sent back by the picker, matching it against the
		// request-code constants.
		switch (resultCode) {
		case productRequestCode:
			if (data!=null) {
				product=(M2Product)data.getSerializableExtra("product");
				if (product!=null) {
					productView.setText(product.getName());
				}
			}
			break;
		// Both store pickers use the same request code, so selectingFromStore decides which side
		// the returned store fills. It is reset after a from store has been received and when the
		// destination picker is opened.
		case storeRequestCode:
			if(data!=null){
				if (selectingFromStore) {
					fromStore=(M2Store)data.getSerializableExtra("store");
					if (fromStore!=null) {
						fromStoreId=fromStore.StoreID;
						fromLStoreId=fromStore.LStoreID;
						fromStoreView.setText(fromStore.Name);
						selectingFromStore=false;
						// The product list depends on the source store, and submit checks the
						// quantity against that product's stock, so a new source store drops the
						// product.
						product=null;
						productView.setText("");
					}
				}else {
					toStore=(M2Store)data.getSerializableExtra("store");
					if (toStore!=null) {
						toStoreId=toStore.StoreID;
						toLStoreId=toStore.LStoreID;
						toStoreView.setText(toStore.Name);
					}
				}
			}
			break;
		// A result code of 101 carries scanned text in the RESULT extra; the lookup runs off the
		// UI thread using the source-store ids.
		case 101:
			// If data is null, getStringExtra throws, and the catch shows the scan_fail toast.
			try {
				scanResult=data.getStringExtra("RESULT");
				if (!TextUtils.isEmpty(scanResult)) {
					new ProductLookupThread(InventoryMove.this,new MoveHandler(InventoryMove.this),scanResult,fromStoreId,fromLStoreId,merchantId,merchantAccount,isMerchant)
					.start();
				}
			} catch (Exception e) {
				Toast.makeText(InventoryMove.this, R.string.scan_fail, Toast.LENGTH_LONG).show();
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_submit:
			// Checks the label texts rather than the objects; labels are only filled once a store
			// or product has been received. Any empty field shows please_input_complete.
			if (!TextUtils.isEmpty(fromStoreView.getText().toString())
					&&!TextUtils.isEmpty(toStoreView.getText().toString())
					&&!TextUtils.isEmpty(productView.getText().toString())
					&&!TextUtils.isEmpty(quantityInput.getText().toString())) {
				if (!TextUtils.isEmpty(quantityInput.getText().toString())) {
					// Picking the same store on both sides is caught by comparing LStoreID.
					if(fromStore.LStoreID==toStore.LStoreID){
						Toast.makeText(InventoryMove.this, R.string.stores_can_not_be_the_same, Toast.LENGTH_LONG).show();
						break;
					}
					
					String quantity=quantityInput.getText().toString();
					if (!TextUtils.isEmpty(quantity)&&CommonUtils.isNumeric(quantity)) {
					Double quantityDouble=Double.valueOf(quantity);
					// For example, stock 5 and input "7" shows now_qty followed by 5; input "0"
					// passes this check and is stopped by the next one.
					if (quantityDouble>product.getQty()) {
						Toast.makeText(InventoryMove.this,getString(R.string.now_qty)+product.getQty(), Toast.LENGTH_LONG).show();
						break;
					}
					if (quantityDouble==0) {
						Toast.makeText(InventoryMove.this, getString(R.string.num_must_be_best_than_0), Toast.LENGTH_LONG).show();
						break;
					}
					transferSheet=new MStockTransferSheet();
					// The date label is in the yyyy-MM-dd form written by onCreate and the date
					// dialog.
					transferSheet.setSDAY(dateView.getText().toString());
					transferSheet.setFromStoreID(fromStoreId);
					transferSheet.LFromStoreID=fromLStoreId;
					transferSheet.setToStoreID(toStoreId);
					transferSheet.LToStoreID=toLStoreId;
					if (!TextUtils.isEmpty(noteInput.getText().toString())) {
						transferSheet.setRemark(noteInput.getText().toString());
					}
					transferSheet.setStatus("Y");
					transferSheet.IsValid="Y";
					transferSheet.setIsTpl(false);
					AccountUtils au=new AccountUtils();
					M2Account account=au.loadSavedAccount(InventoryMove.this);
					// Without a saved account the merchant, creator and creation-time fields are
					// left unset.
					if (account!=null) {
						transferSheet.setMerchantID(account.getMerchantID());
						transferSheet.setCreatedBy(account.getAccount());
						transferSheet.setCreatedOn(CommonUtils.getCurrentDateTime());
					}
					
					// Each sheet holds exactly one item, priced at the product's cost price.
					List<MStockTransferSheetItem> sheetItems=new ArrayList<MStockTransferSheetItem>();
					MStockTransferSheetItem sheetItem=new MStockTransferSheetItem();
					sheetItem.setProductID(product.getProductID());
					sheetItem.LProductID=product.LProductID;
					sheetItem.setPrice(product.getPriceCost());
					sheetItem.setQuantity(Double.valueOf(quantityInput.getText().toString()));
					sheetItems.add(sheetItem);
					transferSheet.setSheetItems(sheetItems);
					
					// The handler message is queued first, then the submit work runs on a separate
					// thread so the UI thread is not blocked.
					resultHandler.sendEmptyMessageDelayed(1, 1);
					new Thread(new SubmitMoveRunnable(InventoryMove.this)).start();
					
					}
				}
			}else {
				Toast.makeText(InventoryMove.this, R.string.please_input_complete, Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.layout_date:
			// Id 1 matches the only case handled in onCreateDialog.
			showDialog(1);
			break;
		case R.id.ll_history:
			startActivity(new Intent(this,InventoryMoveHistory.class));
			break;
		case R.id.ll_from_store:
			// Set before launching so the returned store is treated as the source.
			selectingFromStore=true;
			Intent fromStoreIntent=new Intent(this,Store.class);
			fromStoreIntent.putExtra("store_select", true);
			startActivityForResult(fromStoreIntent, storeRequestCode);
			break;
		case R.id.ll_to_store:
			selectingFromStore=false;
			Intent toStoreIntent=new Intent(this,Store.class);
			toStoreIntent.putExtra("store_select", true);
			startActivityForResult(toStoreIntent, storeRequestCode);
			break;
		case R.id.ll_product:
			// The product picker is scoped to the source store through its StoreID and LStoreID
			// extras.
			if (fromStore!=null) {
				Intent proIntent=new Intent(this,Product.class);
				proIntent.putExtra("pro_select", true);
				proIntent.putExtra("select_type", "InventoryMove");
				proIntent.putExtra("StoreID", fromStore.StoreID);
				proIntent.putExtra("LStoreID", fromStore.LStoreID);
				System.out.println("--StoreID--"+fromStore.StoreID+"--LStoreID--"+fromStore.LStoreID);
				startActivityForResult(proIntent, productRequestCode);
			}else {
				Toast.makeText(InventoryMove.this, R.string.please_select_a_store, Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.img_scan:
			// Scanning needs a source store, because the lookup is run against fromStoreId and
			// fromLStoreId.
			if (fromLStoreId==0) {
				Toast.makeText(InventoryMove.this, R.string.please_select_from_store, Toast.LENGTH_LONG).show();
			}else {
				Intent scanIntent = new Intent();
				scanIntent.setClass(InventoryMove.this, CaptureActivity.class);
				startActivityForResult(scanIntent, 0);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; the custom title is then filled
		// with top_bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.inventory_move);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.top_bar);
		
		// Loaded once here; with no saved account merchantId stays 0, isMerchant false and
		// merchantAccount empty.
		AccountUtils au=new AccountUtils();
		M2Account account=au.loadSavedAccount(this);
		if (account!=null) {
			merchantId=account.getMerchantID();
			merchantAccount=account.getAccount();
			isMerchant=account.getIsMerchant();
		}
		TextView title = (TextView) findViewById(R.id.title_area);
		title.setText(R.string.main_inventory_move);
		Button submitButton;
		Button backButton;
		submitButton = (Button) findViewById(R.id.btn_submit);
		backButton = (Button) findViewById(R.id.btn_back);
		submitButton.setText(R.string.form_submit);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		scanButton=(Button)findViewById(R.id.img_scan);
		progressLayout=(LinearLayout)findViewById(R.id.linearLayout);
		historyLayout=(LinearLayout)findViewById(R.id.ll_history);
		historyLayout.setOnClickListener(this);
		
		dateLayout=(LinearLayout)findViewById(R.id.layout_date);
		dateLayout.setOnClickListener(this);
		dateView=(TextView)findViewById(R.id.textview_date);
		fromStoreView=(TextView)findViewById(R.id.tv_from_store);
		toStoreView=(TextView)findViewById(R.id.tv_to_store);
		productView=(TextView)findViewById(R.id.tv_product);
		quantityInput=(EditText)findViewById(R.id.et_qty);
		noteInput=(EditText)findViewById(R.id.et_note);
		
		fromStoreLayout=(LinearLayout)findViewById(R.id.ll_from_store);
		fromStoreLayout.setOnClickListener(this);
		toStoreLayout=(LinearLayout)findViewById(R.id.ll_to_store);
		toStoreLayout.setOnClickListener(this);
		productLayout=(LinearLayout)findViewById(R.id.ll_product);
		productLayout.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		
		calendar=Calendar.getInstance();
		
		// Set today's date
				int year=calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so March reads 2 and becomes "03"; day 7 becomes
				// "07".
				int month=calendar.get(Calendar.MONTH)+1;
				String strMonth;
				if (month<10) {
					strMonth="0"+month;
				}else {
					strMonth=String.valueOf(month);
				}
				int day=calendar.get(Calendar.DAY_OF_MONTH);
				String strDay;
				if (day<10) {
					strDay="0"+day;
				}else {
					strDay=String.valueOf(day);
				}
				dateView.setText(new StringBuilder()
						.append(year).append("-")
						.append(strMonth).append("-")
						.append(strDay));
	}
	
	/**
	 * Writes the chosen date into calendar, which onCreateDialog reads for its starting date, and
	 * formats the label the same way as onCreate.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			String month;
			if ((monthOfYear+1)<10) {
				month="0"+(monthOfYear+1);
			}else {
				month=String.valueOf(monthOfYear+1);
			}
			String day;
			if (dayOfMonth<10) {
				day="0"+dayOfMonth;
			}else {
				day=String.valueOf(dayOfMonth);
			}
			dateView.setText(year + "-"
					+ month + "-" + day);
		}
	};
	
	/**
	 * Created on the UI thread, so its messages touch the views safely. Message 1 shows progress
	 * and 2 hides it and clears the stores, product and inputs; the date stays for the next move.
	 */
	Handler resultHandler=new MoveHandler(this);
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null, so no dialog is shown.
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new DatePickerDialog(this, dateSetListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle(getString(R.string.date));
			break;
		default:
			break;
		}
		return dialog;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and is still passed on to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
