/*
 * Runs a screen for entering cost payment or receipt sheets, switching between the two modes with
 * radio buttons while keeping a separate item list and separate saved field values for each mode.
 * Each mode's items are turned into displayItems rows that a SimpleAdapter shows in a list sized
 * to fit its rows; refreshList shows that list and showInput swaps in the entry form. Saving
 * checks that pay types are loaded and an amount is entered, appends one item to the current
 * mode's list and starts a save task on a new thread. Partner and reference picks come back
 * through onActivityResult keyed on the result code, and the back key and back button share
 * handleBack.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.MFReceiptSheetItem;
import com.dratefen.business.data.PayType;
import com.dratefen.masterdata.Partner;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Starts in payee mode; onCreate fills every view field and list the other methods use, so nothing
 * else may run before it.
 */
public class CostManagerPayment extends Activity implements View.OnClickListener {
	/**
	 * Stepped by 10 on each add-item click and set back to 0 by resetForm.
	 */
	private long counter;
	List<MFPaySheetItem> paySheetItems;
	List<MFReceiptSheetItem> receiptSheetItems;
	private RadioButton paymentRadio;
	private RadioButton payeeRadio;
	/** 收款/付款单名称 **/
	String tableName;
	/**
	 * Same instance as this; set in onCreate and used as the Context for dialogs, toasts and
	 * intents.
	 */
	CostManagerPayment context;
	/** 默认日期 **/
	String defaultDate;
	/** 日期 **/
	String date;
	/** 单位名称 **/
	private String payeeUnitName;
	/** 单位名称 **/
	private String paymentUnitName;
	/** 备注 **/
	String payeeRemark;
	/** 备注 **/
	String paymentRemark;
	/** 金额 **/
	String payeeAmountText;
	/** 金额 **/
	String paymentAmountText;
	/** 费用项名称位置 **/
	int payeeSelection, paymentSelection;
	/**
	 * Decoded from the stored preferences string in onCreate; stays null when nothing is stored.
	 */
	M2Account account;
	/** 程序是否处在添加状态 **/
	private boolean adding = false;
	/**
	 * Set from the partner picker's result and cleared by clearSheet; while null the purchase list
	 * is opened without partner IDs.
	 */
	M2BPartner partner;

	/**
	 * Copied into each new item on save as its PayTypeID and LPayTypeID.
	 */
	long payTypeId, lPayTypeId;
	/**
	 * Save is refused with a toast while this list is empty.
	 */
	List<PayType> payTypes = new ArrayList<PayType>();

	protected EditText remarkEdit;
	protected EditText memoEdit;
	protected EditText amountEdit;
	Spinner typeSpinner;
	private Button backButton, saveButton;
	private LinearLayout sheetLayout, addItemLayout,
			partnerLayout, dateLayout, purchaseListLayout, inputLayout,
			historyLayout;
	LinearLayout progressLayout;
	ListView itemList;
	TextView refNoText, partnerText, dateText;
	Button deleteButton;
	SimpleAdapter adapter;
	Calendar calendar;
	private TextView totalText;

	/**
	 * Zeros the counter, drops the selection, shows 0 as the total and returns to the list view,
	 * then relabels the headings for the current mode.
	 */
	private void resetForm() {
		counter = 0;
		selectedIndex = -1;
		totalText.setText("0");
		refreshList();
		if (tableName.equals(TABLE_PAYMENT)) {
			((TextView) findViewById(R.id.tx_head)).setText(R.string.table_payment);
			((TextView) findViewById(R.id.partner_txt)).setText(R.string.payunit_name);
			((TextView) findViewById(R.id.partner_amount)).setText(R.string.book_item_title);
			((TextView) findViewById(R.id.text_moment)).setText(R.string.type_name);
			// Registers the partner row as a click target again; onCreate already does this for
			// both modes.
			partnerLayout.setOnClickListener(this);
		}
		if (tableName.equals(TABLE_PAYMENT)) {
			((TextView) findViewById(R.id.tx_head)).setText(R.string.payment_title);
		} else if (tableName.equals(TABLE_PAYEE)) {
			((TextView) findViewById(R.id.partner_txt)).setText(R.string.partner_name);
			((TextView) findViewById(R.id.tx_head)).setText(R.string.payment_title);
		}
	}

	/**
	 * Sizes a list to the sum of its row heights plus dividers; for 3 rows of 40 px with 2 px
	 * dividers the height is 120 + 2 × 2 = 124. The cast requires the list's layout params to be
	 * MarginLayoutParams, or a ClassCastException is thrown.
	 */
	static void fitListHeight(ListView list) {
		ListAdapter la = list.getAdapter();
		// With no adapter nothing is measured or changed.
		if (la == null)
			return;
		if (la.getCount() == 0) {
			list.setVisibility(View.GONE);
		} else if (la.getCount() > 0) {
			if (list.getVisibility() == View.GONE)
				list.setVisibility(View.VISIBLE);
		}
		int totalHeight = 0;
		for (int i = 0; i < la.getCount(); i++) {
			// Each row is built afresh and measured unconstrained, so its height follows its
			// content.
			View listItem = la.getView(i, null, list);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams vp = list.getLayoutParams();
		// Dividers sit only between rows, hence the count minus one.
		totalHeight += list.getDividerHeight() * (la.getCount() - 1);
		vp.height = totalHeight;
		((ViewGroup.MarginLayoutParams) vp).setMargins(10, 10, 10, 10);
		list.setLayoutParams(vp);
	}

	/** 填充费用项下拉框 **/
	static void bindPayTypes(CostManagerPayment payment, ArrayList list) {
		ArrayAdapter typeAdapter = new ArrayAdapter(payment,
				android.R.layout.simple_spinner_item, list);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		payment.typeSpinner.setAdapter(typeAdapter);
		payment.typeSpinner.setOnItemSelectedListener(new PayTypeSelectedListener(payment));
	}

	/**
	 * 重新获取各个输入框的内容
	 */
	private void restoreFields() {
		// Payment mode restores the value kept in date, while payee mode always shows defaultDate,
		// the day the screen was created.
		if (tableName.equals(TABLE_PAYMENT)) {
			dateText.setText(date);
			partnerText.setText(paymentUnitName);
			remarkEdit.setText(paymentRemark);
			amountEdit.setText(paymentAmountText);
			// Passing true animates the jump to the saved spinner position.
			typeSpinner.setSelection(paymentSelection, true);
		} else if (tableName.equals(TABLE_PAYEE)) {
			dateText.setText(defaultDate);
			partnerText.setText(payeeUnitName);
			remarkEdit.setText(payeeRemark);
			amountEdit.setText(payeeAmountText);
			typeSpinner.setSelection(payeeSelection, true);
		}
	}

	/**
	 * Rows for the list: each map holds Amount and, when the reference is not empty, ref_OrderNo;
	 * rebuilt from the current mode's items and used as the adapter's backing data.
	 */
	List<HashMap<String, String>> displayItems;
	/**
	 * Position of the picked row in the current mode's item list, or -1 for none; removeSelected
	 * uses it as the index to remove.
	 */
	int selectedIndex;

	/**
	 * Builds a new adapter over the current displayItems, so any code that replaces that list must
	 * call this to show it; it also resets the save button label to submit and switches to the
	 * list view.
	 */
	private void refreshList() {
		saveButton.setText(getString(R.string.submit));
		adapter = new SimpleAdapter(this, displayItems,
				R.layout.item_purchase_detail, new String[] { "ref_OrderNo",
						"Amount" }, new int[] { R.id.refNo_text,
						R.id.amount_text });
		itemList.setAdapter(adapter);
		fitListHeight(itemList);
		sheetLayout.setVisibility(View.VISIBLE);
		inputLayout.setVisibility(View.GONE);
	}

	/**
	 * Opposite of refreshList: labels the button save and shows the entry form in place of the
	 * list.
	 */
	final void showInput() {
		saveButton.setText(getString(R.string.save));
		sheetLayout.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds display rows from the payment items in order, so row i matches paySheetItems index
	 * i.
	 */
	private void loadPayItems() {
		displayItems = new ArrayList<HashMap<String, String>>();

		for (MFPaySheetItem purchaseSheetItem : paySheetItems) {
			HashMap<String, String> item = new HashMap<String, String>();
			// An empty reference leaves the key out, so that row's reference cell is blank.
			if (!TextUtils.isEmpty(String.valueOf(purchaseSheetItem.getREFSNUM()))) {
				item.put("ref_OrderNo",purchaseSheetItem.getREFSNUM());
			}			
			// The amount is rounded to two places and printed with toPlainString, which never uses
			// exponent notation.
			item.put("Amount", new BigDecimal(CommonUtils
					.roundTo2Decimals(purchaseSheetItem.getAMTAcc()))
					.toPlainString());
			displayItems.add(item);
		}
	}
	
	/**
	 * Same as loadPayItems, but over the receipt items.
	 */
	private void loadReceiptItems(){
		displayItems = new ArrayList<HashMap<String, String>>();

		for (MFReceiptSheetItem receiptSheetItem : receiptSheetItems) {
			HashMap<String, String> item = new HashMap<String, String>();
			if (!TextUtils.isEmpty(String.valueOf(receiptSheetItem.getREFSNUM()))) {
				item.put("ref_OrderNo",receiptSheetItem.getREFSNUM());
			}			
			item.put("Amount", new BigDecimal(CommonUtils
					.roundTo2Decimals(receiptSheetItem.getAMTAcc()))
					.toPlainString());
			displayItems.add(item);
		}
	}

	/**
	 * Removes the picked item from the current mode's list and rebuilds the rows the same way the
	 * load methods do. selectedIndex must point into that list, since remove(-1) throws
	 * IndexOutOfBoundsException; the add-item click hides the delete button when it resets the
	 * index to -1.
	 */
	private void removeSelected() {
		amountEdit.setText("");
		refNoText.setText("");
		if (tableName.equals(TABLE_PAYMENT)) {
			paySheetItems.remove(selectedIndex);
			displayItems = new ArrayList<HashMap<String, String>>();
			for (MFPaySheetItem payItem : paySheetItems) {
				HashMap<String, String> item = new HashMap<String, String>();
				if (!TextUtils.isEmpty(String.valueOf(payItem.getREFSNUM()))) {
					item.put("ref_OrderNo",payItem.getREFSNUM());
				}				
				item.put("Amount", new BigDecimal(CommonUtils
						.roundTo2Decimals(payItem.getAMTAcc())).toPlainString());
				displayItems.add(item);
			}
			// A new displayItems list needs a new adapter, which refreshList builds.
			refreshList();
			deleteButton.setVisibility(View.GONE);
			return;
		}else if (tableName.equals(TABLE_PAYEE)) {
			receiptSheetItems.remove(selectedIndex);
			displayItems = new ArrayList<HashMap<String, String>>();
			for (MFReceiptSheetItem receiptItem : receiptSheetItems) {
				HashMap<String, String> item = new HashMap<String, String>();
				if (!TextUtils.isEmpty(String.valueOf(receiptItem.getREFSNUM()))) {
					item.put("ref_OrderNo",receiptItem.getREFSNUM());
				}				
				item.put("Amount", new BigDecimal(CommonUtils
						.roundTo2Decimals(receiptItem.getAMTAcc())).toPlainString());
				displayItems.add(item);
			}
			refreshList();
			deleteButton.setVisibility(View.GONE);
			return;
		}
	}

	/**
	 * From the form, goes back to the list and clears the amount and reference; from the list,
	 * closes at once when there are no rows, otherwise asks first. isShown is true only when the
	 * view and all its ancestors are visible.
	 */
	private void handleBack() {
		if (inputLayout.isShown()) {
			refreshList();
			amountEdit.setText("");
			refNoText.setText("");
		} else if (sheetLayout.isShown()) {
			// displayItems holds rows of the current mode only, so items kept in the other mode do
			// not trigger the prompt.
			if (displayItems.isEmpty()) {
				context.finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.save_title);
				builder.setMessage(R.string.unsaved_data);
				builder.setPositiveButton(R.string.ok,
						new CostManagerFinishListener(this))
						.setNegativeButton(R.string.cancel,
								new CostPaymentEmptyClickListener(this))
						.create().show();
			}
		}
	}

	/**
	 * Static helpers take the activity explicitly and only toggle the progress overlay.
	 */
	static void showProgress(CostManagerPayment payment) {
		payment.progressLayout.setVisibility(View.VISIBLE);
	}

	static void hideProgress(CostManagerPayment payment) {
		payment.progressLayout.setVisibility(View.GONE);
	}

	/** 清空往来单位、输入框和所有明细 **/
	static void clearSheet(CostManagerPayment payment) {
		// Clears the items of both modes, not just the current one, along with the partner and the
		// inputs.
		payment.partner = null;
		payment.partnerText.setText("");
		payment.remarkEdit.setText("");
		payment.amountEdit.setText("");
		payment.paySheetItems.clear();
		payment.receiptSheetItems.clear();
		// Cleared in place so the existing adapter, which holds this same list, sees the change on
		// notify; the adapter must already exist, which refreshList in onCreate ensures.
		payment.displayItems.clear();
		payment.adapter.notifyDataSetChanged();
		fitListHeight(payment.itemList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			if (data != null) {
				// The partner is replaced even when no unit name comes back; the shown and saved
				// names then stay as they were.
				partner = (M2BPartner) data.getSerializableExtra("partnerType");
				String unitName = data.getStringExtra("unitName");
				if (!TextUtils.isEmpty(unitName)) {
					if (tableName.equals(TABLE_PAYMENT)) {
						paymentUnitName = unitName;
						partnerText.setText(paymentUnitName);
					} else if (tableName.equals(TABLE_PAYEE)) {
						payeeUnitName = unitName;
						partnerText.setText(payeeUnitName);
					}
				}
			}

			break;
		case 10:
			if (data != null) {
				// An empty snum leaves the current reference text unchanged.
				String refNo = data.getStringExtra("snum");
				if (!TextUtils.isEmpty(refNo)) {
					refNoText.setText(refNo);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			handleBack();
			break;
		case R.id.saveButton:
			Log.i("tableName>>>>>>>>>>>>",tableName);
			// Stops before any item is added while pay types are not loaded.
			if (payTypes.size() <= 0) {
				Toast.makeText( context, "\u8d39\u7528\u9879\u540d\u79f0\u4e3a\u7a7a\uff0c\u8bf7\u540c\u6b65\u6700\u65b0\u6570\u636e.", 5).show();					
				return;
			}
			if (tableName.equals(TABLE_PAYMENT)) {
				MFPaySheetItem payItem = new MFPaySheetItem();
				// Text that does not parse, such as "12a", is stored as 0 rather than rejected;
				// "12.5" becomes 12.5 for both the accounted and the actual amount.
				if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
					Double amount;
					try {
						amount = Double
								.valueOf(amountEdit.getText().toString());
					} catch (NumberFormatException e) {
						amount = 0D;
					}
					payItem.setAMTAcc(amount);
					payItem.setAMTAct(amount);
					payItem.setPayTypeID(payTypeId);
					payItem.setLPayTypeID(lPayTypeId);
					// The item joins paySheetItems before the save thread starts; the task is
					// given the whole activity.
					paySheetItems.add(payItem);
				} else {
					Toast.makeText(context, R.string.amount_empty,
							Toast.LENGTH_LONG).show();
					return;
				}
				new Thread(new CostManagerPaymentSaveTask(this)).start();
			} else if (tableName.equals(TABLE_PAYEE)) {
				// Payee mode checks the amount through CommonUtils.getText first and returns
				// before anything is sent to the handler.
				if (TextUtils.isEmpty(CommonUtils.getText(amountEdit))) {
					Toast.makeText(this, R.string.amount_empty,
							Toast.LENGTH_LONG).show();
					return;
				}

				// Posts message 1 to the activity's handler after one millisecond, before the item
				// is built.
				handler.sendEmptyMessageDelayed(1, 1);
				MFReceiptSheetItem payeeItem = new MFReceiptSheetItem();
				if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
					Double amount;
					try {
						amount = Double
								.valueOf(amountEdit.getText().toString());
					} catch (NumberFormatException e) {
						amount = 0D;
					}
					payeeItem.setAMTAcc(amount);
					payeeItem.setAMTAct(amount);
					payeeItem.setPayTypeID(payTypeId);
					payeeItem.setLPayTypeID(lPayTypeId);
					Log.e("------>",payTypeId+"--"+lPayTypeId);
					receiptSheetItems.add(payeeItem);
				} else {
					Toast.makeText(context, R.string.amount_empty,
							Toast.LENGTH_LONG).show();
					return;
				}
				new Thread(new CostManagerReceiptSaveTask(this)).start();
			}
			break;
		case R.id.moment_layout:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.add_purchase_item_layout:
			// Entering add mode clears the selection and hides delete, so delete cannot act on an
			// old index.
			adding = true;
			selectedIndex = -1;
			deleteButton.setVisibility(View.GONE);
			counter = counter + 10;
			showInput();
			break;
		case R.id.remove_selected_purchase_btn:
			removeSelected();
			break;
		case R.id.partner_layout:
			// Both pickers return through onActivityResult with request code 1; this one flags
			// isPay.
			Intent i = new Intent(context, Partner.class);
			i.putExtra("isPay", true);
			context.startActivityForResult(i, 1);
			break;
		case R.id.purchase_list_layout:
			// The sheet type asked for follows the mode: purchase sheets for payments, sell sheets
			// for receipts, narrowed to the chosen partner when one is set.
			i = new Intent(context, PurchaseList.class);
			i.putExtra("select_item", true);
			new AppDeclare();
			AppDeclare.markInitialized();
			if (tableName.equals(TABLE_PAYMENT)) {
				i.putExtra("tableName", "MPurchaseSheet");
				if (partner != null) {
					i.putExtra("BPartnerID", partner.getBPartnerID());
					i.putExtra("LBPartnerID", partner.LBPartnerID);
				}
			} else if (tableName.equals(TABLE_PAYEE)) {
				i.putExtra("tableName", "MSellSheet");
				if (partner != null) {
					i.putExtra("BPartnerID", partner.getBPartnerID());
					i.putExtra("LBPartnerID", partner.LBPartnerID);
				}
			}
			context.startActivityForResult(i, 1);
			break;
		case R.id.payment_check:
			// resetForm rebinds the old rows, so the mode's items are loaded afterwards and
			// refreshList runs again to show them. Payment restores its fields before loading and
			// payee after; both end in the same view.
			paymentRadio.setChecked(true);
			payeeRadio.setChecked(false);
			tableName = TABLE_PAYMENT;
			resetForm();
			restoreFields();
			loadPayItems();
			refreshList();
			break;
		case R.id.payee_check:
			payeeRadio.setChecked(true);
			paymentRadio.setChecked(false);
			tableName = TABLE_PAYEE;
			resetForm();
			loadReceiptItems();
			restoreFields();
			refreshList();
			break;
		// There is no break, so control falls into default, which only breaks.
		case R.id.history_layout:
			Intent intent = new Intent();
			intent.setClass(context, PaymentHistory.class);
			intent.putExtra("costma", 1);
			intent.putExtra("tableName", tableName);
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.payment_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.cost_title);
		context = this;

		SharedPreferences spb = getSharedPreferences(
				"userAccont",
				MODE_PRIVATE);

		String userStr = spb.getString("M2Account", "");
		// Without a stored string, account stays null.
		if (userStr != null && userStr != "" && userStr.length() > 0) {
			account = AccountUtils.decodeAccount(userStr);
		}
		context = this;
		backButton = (Button) findViewById(R.id.backButton);
		backButton.requestFocus();
		saveButton = (Button) findViewById(R.id.saveButton);
		progressLayout = (LinearLayout) findViewById(R.id.payment_progress_layout);
		sheetLayout = (LinearLayout) findViewById(R.id.payment_sheet);
		inputLayout = (LinearLayout) findViewById(R.id.purchase_input);
		historyLayout = (LinearLayout) findViewById(R.id.history_layout);
		totalText = (TextView) findViewById(R.id.total_text);
		dateLayout = (LinearLayout) findViewById(R.id.moment_layout);
		dateText = (TextView) findViewById(R.id.moment_txt);
		refNoText = (TextView) findViewById(R.id.orderNo_text);
		partnerLayout = (LinearLayout) findViewById(R.id.partner_layout);
		partnerText = (TextView) findViewById(R.id.customer);
		memoEdit = (EditText) findViewById(R.id.customer_memo);
		addItemLayout = (LinearLayout) findViewById(R.id.add_purchase_item_layout);
		itemList = (ListView) findViewById(R.id.purchase_item_list);
		itemList.setOnItemClickListener(itemClickListener);
		amountEdit = (EditText) findViewById(R.id.item_amount);
		amountEdit.addTextChangedListener(new ReferenceWatcher(this));
		remarkEdit = (EditText) findViewById(R.id.item_remark);
		remarkEdit.addTextChangedListener(new PayeeWatcher(this));
		purchaseListLayout = (LinearLayout) findViewById(R.id.purchase_list_layout);
		deleteButton = (Button) findViewById(R.id.remove_selected_purchase_btn);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		addItemLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		partnerLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		purchaseListLayout.setOnClickListener(this);
		deleteButton.setVisibility(View.GONE);
		paymentRadio = (RadioButton) findViewById(R.id.payment_check);
		paymentRadio.setOnClickListener(this);
		payeeRadio = (RadioButton) findViewById(R.id.payee_check);
		payeeRadio.setOnClickListener(this);
		typeSpinner = (Spinner) findViewById(R.id.payee_type);
		tableName = TABLE_PAYEE;
		paySheetItems = new ArrayList<MFPaySheetItem>();
		receiptSheetItems = new ArrayList<MFReceiptSheetItem>();
		displayItems = new ArrayList<HashMap<String, String>>();
		calendar = Calendar.getInstance();
		// Calendar months count from 0, hence the +1; a month of 3 and a day of 5 are padded to 03
		// and 05, giving a year-month-day string.
		int month = calendar.get(Calendar.MONTH) + 1;
		String strMonth;
		if (month < 10) {
			strMonth = "0" + month;
		} else {
			strMonth = String.valueOf(month);
		}
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String strDay;
		if (day < 10) {
			strDay = "0" + day;
		} else {
			strDay = String.valueOf(day);
		}
		defaultDate = calendar.get(Calendar.YEAR) + "-" + strMonth + "-"
				+ strDay;
		// date starts equal to defaultDate, so both modes open on the same day.
		date = defaultDate;
		dateText.setText(date);

		resetForm();		
		// The time is on the uptime clock, so 1 ms has already passed and message 1 is handled as
		// soon as the queue reaches it.
		handler.sendEmptyMessageAtTime(1, 1);
				
		// Pay types load on a separate thread; until payTypes is non-empty, save shows the
		// empty-type toast.
		new Thread(new PayTypeLoader(this)).start();
	}



	/**
	 * Values of tableName, compared with equals throughout.
	 */
	final static String TABLE_PAYMENT = "payment";
	final static String TABLE_PAYEE = "payee";

	/** 日期对话框 **/
	final static int DATE_DIALOG_ID = 1;
	/**
	 * Created with the activity itself before onCreate runs, as are itemClickListener and handler.
	 */
	DatePickerDialog.OnDateSetListener dateListener = new CostPaymentDateSetListener(
			this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, dateListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle(getString(R.string.sale_date));
			break;

		default:
			break;
		}
		return dialog;
	}

	AdapterView.OnItemClickListener itemClickListener = new PayItemClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBack();
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Built on this activity; it receives message 1 from onCreate and from each payee save.
	 */
	Handler handler = new CostPaymentHandler(this);
	
	 
}
