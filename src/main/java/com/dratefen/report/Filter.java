/*
 * Collects report filter choices and hands them back to the calling screen. The choices are a date
 * range, a product, a partner or store, an account or business type, and a checkbox. onCreate
 * reads "tableName", "Type" and "isBussinessDetail" from the starting intent, then decides which
 * rows are visible and which option arrays the choice dialog uses. Tapping a row opens a date
 * picker, a picker activity or dialog 1. onActivityResult stores what each picker returns in the
 * selected* fields and shows its name. Confirm packs the dates, the selections and the checkbox
 * into an intent, sets result 22 and finishes.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.masterdata.Partner;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.Store;
import com.dratefen.setting.userDisplay;

import java.util.Calendar;

public class Filter extends Activity implements View.OnClickListener {
	private LinearLayout dateFromLayout;
	private LinearLayout dateToLayout;
	private LinearLayout productLayout;
	private LinearLayout partnerLayout;
	private LinearLayout accountLayout;
	private LinearLayout storeLayout;
	
	TextView dateFromText;
	TextView dateToText;
	private TextView productText;
	private TextView partnerText;
	TextView accountText;
	private TextView storeText;
	private TextView storeTypeText;
	private Button resetButton;
	private CheckBox bigZeroCheckBox;

	/**
	 * Set to true for the from-date row and false for the to-date row just before the picker
	 * opens. Both rows share dateSetListener, so this flag is what tells the two pickers apart.
	 */
	boolean pickingFromDate;
	private boolean isBusinessDetail;
	private Calendar calendar;

	private String tableName;
	private String reportType;
	/**
	 * Hold the labels and values for the single-choice dialog 1. They stay null when no tableName
	 * is passed.
	 */
	String[] typeNames;
	String[] typeValues;

	/**
	 * Each selection starts as an empty object, so confirm puts a non-null extra even when the
	 * user picked nothing.
	 */
	private M2Product selectedProduct = new M2Product();
	private M2BPartner selectedPartner = new M2BPartner();
	private M2Account selectedAccount = new M2Account();
	private M2Store selectedStore = new M2Store();
	
	private final int requestStoreSelect = 5;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code the picker returns, not on the request code: 1 is a partner,
		// 3 a store, 5 a product and 37 an account. A name is shown only when the returned object
		// has a non-empty name.
		switch (resultCode) {
		case 1:
			if (data != null) {
				selectedPartner = (M2BPartner) data.getSerializableExtra("partnerType");
				if (selectedPartner != null && !TextUtils.isEmpty(selectedPartner.getName())) {
					partnerText.setText(selectedPartner.getName());
				}
			}
			break;
		case 3:
			if (data != null) {
				selectedStore = (M2Store) data.getSerializableExtra("store");
				// A picked store is shown in the partner row, because that row opens the store
				// picker when the type label reads as store.
				partnerText.setText(selectedStore.Name);
			}
			break;
		case 5:
			if (data != null) {
				selectedProduct = (M2Product) data.getSerializableExtra("product");
				if (selectedProduct != null && !TextUtils.isEmpty(selectedProduct.getName())) {
					productText.setText(selectedProduct.getName());
				}
			}
			break;
		case 37:
			selectedAccount = (M2Account) data.getSerializableExtra("get_account");
			if (selectedAccount != null && !TextUtils.isEmpty(selectedAccount.getAccount())) {
				accountText.setText(selectedAccount.getAccount());
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Clears the visible fields and the product, partner, account and store picks.
		case R.id.filter_reset:
			productText.setText("");
			partnerText.setText("");
			accountText.setText("");
			dateFromText.setText("");
			dateToText.setText("");
			bigZeroCheckBox.setChecked(false);
			selectedProduct = new M2Product();
			selectedPartner = new M2BPartner();;
			selectedAccount = new M2Account();
			selectedStore = new M2Store();
			break;
		case R.id.button_confirm:
			// Show report
			Intent intent = new Intent();
			// A date row left empty sends fromDate or toDate as their initial empty string.
			if (!TextUtils.isEmpty(dateFromText.getText().toString())) {
				fromDate = dateFromText.getText().toString();
			}
			if (!TextUtils.isEmpty(dateToText.getText().toString())) {
				toDate = dateToText.getText().toString();
			}
			intent.putExtra("Type", reportType);
			intent.putExtra("fromDate", fromDate);
			intent.putExtra("toDate", toDate);
			intent.putExtra("product", selectedProduct);
			intent.putExtra("partner", selectedPartner);
			intent.putExtra("createBy", selectedAccount);
			// Sends businessType, which starts as an empty string.
			intent.putExtra("btype", businessType);
			intent.putExtra("store", selectedStore);
			// The checkbox travels as an int, 1 for checked and 0 for unchecked, under "bigZero".
			if (bigZeroCheckBox.isChecked()) {
				intent.putExtra("bigZero", 1);
			} else {
				intent.putExtra("bigZero", 0);
			}
			
			// The intent already holds the picked objects, so pointing the fields at fresh objects
			// does not change what is returned.
			selectedProduct = new M2Product();
			selectedPartner = new M2BPartner();;
			selectedAccount = new M2Account();
			selectedStore = new M2Store();

			// ReportBusinessDeatils.onActivityResult matches result code 22 to read these extras.
			setResult(22, intent);
			finish();
			break;
		case R.id.button_cancel:
			finish();
			break;
		case R.id.date_from_item_layout:
			pickingFromDate = true;
			// The picker opens at the date held in calendar, which onCreate sets to the current
			// moment.
			new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.date_to_item_layout:
			pickingFromDate = false;
			new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.product_item_layout:
			Intent productIntent = new Intent(this, Product.class);
			productIntent.putExtra("pro_select", true);
			productIntent.putExtra("select_type", "");
			// The product picker is started with request code 1; its choice is recognised by
			// result code 5.
			startActivityForResult(productIntent, 1);
			break;
		case R.id.partner_item_layout:
			// Compares the row's label with the store string. onCreate sets that label for
			// ReportInventory in detail mode, so those screens open the store picker and all
			// others open the partner picker.
			if (storeTypeText.getText().toString().equals(getString(R.string.text_business_type_store))) {
				Intent storeIntent = new Intent();
				storeIntent.setClass(this, Store.class);
				storeIntent.putExtra("store_select", true);
				startActivityForResult(storeIntent, 1);
			} else {

				Intent payIntent = new Intent();
				payIntent.setClass(this, Partner.class);
				payIntent.putExtra("isPay", true);
				startActivityForResult(payIntent, 4);
			}
			break;
		case R.id.account_item_layout:
			// From the details screen the account row shows dialog 1, built from typeNames;
			// otherwise it opens the userDisplay screen.
			if (isBusinessDetail) {
				showDialog(1);
			} else {
				Intent accountIntent = new Intent(this, userDisplay.class);
				startActivityForResult(accountIntent, 1);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView; the title layout can
		// only be set on the window after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.business_filter_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_business_details);
		calendar = Calendar.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			tableName = intent.getStringExtra("tableName");
			reportType = intent.getStringExtra("Type");
			if (!TextUtils.isEmpty(tableName)) {
				// ReportInventory uses the contacts-scope arrays; every other non-empty table uses
				// the business-type arrays.
				if (tableName.equals("ReportInventory")) {
					typeNames = new String[2];
					typeNames = getResources().getStringArray(R.array.business_details_contacts_scope);
					typeValues = new String[2];
					typeValues = getResources().getStringArray(R.array.business_report_partner_scope_value);
				} else {
					typeNames = new String[4];
					typeNames = getResources().getStringArray(R.array.business_details_type);
					typeValues = new String[4];
					typeValues = getResources().getStringArray(R.array.business_report_type_value);
				}
			}
		}
		isBusinessDetail = intent.getBooleanExtra("isBussinessDetail", false);
		TextView productName = (TextView) findViewById(R.id.title_name);
		productName.setText(R.string.text_fromhead_report_filtter);

		Button btnConfirm = (Button) findViewById(R.id.button_confirm);
		Button btnCancel = (Button) findViewById(R.id.button_cancel);
		btnConfirm.setText(R.string.btn_confirm);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		dateFromLayout = (LinearLayout) findViewById(R.id.date_from_item_layout);
		dateToLayout = (LinearLayout) findViewById(R.id.date_to_item_layout);
		productLayout = (LinearLayout) findViewById(R.id.product_item_layout);
		partnerLayout = (LinearLayout) findViewById(R.id.partner_item_layout);
		accountLayout = (LinearLayout) findViewById(R.id.account_item_layout);
		storeLayout = (LinearLayout) findViewById(R.id.store_item_layout);
		resetButton = (Button) findViewById(R.id.filter_reset);
		resetButton.setOnClickListener(this);

		dateFromLayout.setOnClickListener(this);
		dateToLayout.setOnClickListener(this);
		productLayout.setOnClickListener(this);
		partnerLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);

		dateFromText = (TextView) findViewById(R.id.date_from_item_text);
		dateToText = (TextView) findViewById(R.id.date_to_item_text);
		productText = (TextView) findViewById(R.id.product_item_text);
		partnerText = (TextView) findViewById(R.id.partner_item_text);
		accountText = (TextView) findViewById(R.id.account_item_text);
		storeText = (TextView) findViewById(R.id.store_item_label);
		storeTypeText = (TextView) findViewById(R.id.business_type_partner);
		bigZeroCheckBox = (CheckBox) findViewById(R.id.big_zero_item_checkbox);

		if (isBusinessDetail) {
			storeText.setText(R.string.text_business_details_type);
			// tableName is read here without an empty check, so a caller passing isBussinessDetail
			// true must also pass tableName.
			if (tableName.equals("ReportInventory")) {
				accountLayout.setVisibility(View.GONE);
				storeTypeText.setText(getString(R.string.text_business_type_store));
			}
		}
		if (!TextUtils.isEmpty(tableName)) {
			// Pay and receive reports hide the product and partner rows and show the store row.
			// Only ReportPay relabels the checkbox.
			if (tableName.equals("ReportPay") || tableName.equals("ReportReceive")) {
				productLayout.setVisibility(View.GONE);
				partnerLayout.setVisibility(View.GONE);
				storeLayout.setVisibility(View.VISIBLE);
				if (tableName.equals("ReportPay")) {
					bigZeroCheckBox.setText(R.string.text_business_big_zero_pay);
				}
			} else if (tableName.equals("ReportPurchase")) {
				storeTypeText.setText(getString(R.string.text_business_type_partner));
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.LightBrownAlertDialog));
			// Item 0 is preselected. FilterDialogClickListener receives this activity to act on
			// the choice.
			builder.setTitle(R.string.text_business_details_type).setSingleChoiceItems(typeNames, 0, new FilterDialogClickListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes without setting a result; the event is still passed to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(1, dialog);
	}
	
	/**
	 * Both stay empty strings unless confirm finds text in the matching date row.
	 */
	String fromDate = "";
	String toDate = "";
	
	/**
	 * Built with this activity, so the shared listener can reach the date text views and
	 * pickingFromDate.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new FilterDateSetListener(this);
	
	String businessType = "";
}
