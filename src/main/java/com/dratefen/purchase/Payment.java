/*
 * Edits one payment or receipt sheet, chosen by the "tableName" intent extra: "payment" works on
 * paymentItems and "payee" works on receiptItems. Every change to the chosen list is mirrored into
 * itemMaps, a list of string maps that refreshItemList hands to a new SimpleAdapter. The confirm
 * button's text doubles as the mode flag: the finish text means list mode, where a click starts a
 * background save task, and the confirm text means edit mode, where a click validates the inputs
 * and adds or updates an item. Partner and reference numbers come back from other activities
 * through onActivityResult.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.MFReceiptSheetItem;
import com.dratefen.masterdata.Partner;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Payment extends Activity implements View.OnClickListener {
	/**
	 * Only ever increased, by 10 for each add click.
	 */
	private long tickCounter;
	/**
	 * True between an add click and the confirm that appends the new item; false means confirm
	 * updates the item at selectedIndex instead.
	 */
	private boolean editingNew = false;
	List<MFPaySheetItem> paymentItems;
	List<MFReceiptSheetItem> receiptItems;
	String tableName ;
	M2BPartner partner;
	/**
	 * Display rows with keys "ref_OrderNo" and "Amount". The code always rebuilds this list before
	 * calling refreshItemList, so the adapter keeps pointing at the current list and resetSheet's
	 * clear() reaches what is on screen.
	 */
	List<HashMap<String, String>> itemMaps;
	int selectedIndex;												// selected item position
	protected EditText remarkEdit;
	protected EditText noteEdit;
	protected EditText amountEdit;
	private LinearLayout listLayout;
	private LinearLayout addLayout;
	private LinearLayout partnerLayout;
	private LinearLayout dateLayout;
	private LinearLayout selectOrderLayout;
	private LinearLayout editLayout;
	private LinearLayout historyLayout;
	LinearLayout overlayLayout;
	Button deleteButton;
	Calendar calendar;
	SimpleAdapter adapter;
	TextView partnerNameView;
	TextView refNoView;
	TextView dateView;
	private TextView totalView;
	private TextView timestampView;
	ListView itemList;
	private Button backButton;
	private Button confirmButton;
	
	final static int REQUEST_SELECT_PARTNER = 1;					// request for selecting master partner
	final static int REQUEST_SELECT_REF = 10;					// request for selecting master receiptsheetitem
		
	
	/**
	 * rebuild the list adapter from itemMaps and switch to list mode
	 */
	private void refreshItemList() {   	
		// Setting this text switches onClick's confirm branch to saving the sheet.
		confirmButton.setText(getString(R.string.finishButton));
		adapter = new SimpleAdapter(this, itemMaps, R.layout.sheet_content_item, 
			new String[] {"ref_OrderNo", "Amount"}, 
			new int [] {R.id.pordNoText, R.id.valueText});
		
		itemList.setAdapter(adapter);
		// A ListView does not size itself to its content here, so its height is set from the rows.
		Payment.fitListHeight(itemList);
		listLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
	}
	
	/**
	 * fit listView height dynamically to contain all items
	 * @param listView
	 */
	static void fitListHeight(ListView listView){
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
            // pre-condition
            return;
        }
		
		// Zero rows hides the list. A later non-empty adapter makes it visible again.
		if(listAdapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
		}
		else if(listAdapter.getCount() > 0) {
			if(listView.getVisibility() == View.GONE)
				listView.setVisibility(View.VISIBLE);
		}  
		
		int totalHeight = 0;
		// sum up all item height in list
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listViewItem = listAdapter.getView(i, null, listView);
            // calculate child view width, height 
            listViewItem.measure(0, 0);  
            totalHeight += listViewItem.getMeasuredHeight(); 
        }	          
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus the gaps between them; for example, 3 rows of 40 px with 2 px dividers give
        // 120 + 2 * 2 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
	}
	
	/**
	 * do UI preparation for input mode: hide the list and show the edit layout
	 * this is purely UI work, method is invoked when adding an item
	 */
	final void showInputMode() {
		// Switches onClick's confirm branch to validating and storing the edited item.
		confirmButton.setText(getString(R.string.confirmExcelButton));
		listLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * remove the selected payment or receipt item
	 */
	private void removeSelectedItem() {
		// Clears the inputs so the next add starts empty.
		amountEdit.setText("");
		refNoView.setText("");
		if(tableName.equals("payment"))
		{
			// selectedIndex must be a valid position; with -1, which an add click sets, remove
			// throws IndexOutOfBoundsException.
			paymentItems.remove(selectedIndex);	
			
			itemMaps = new ArrayList<HashMap<String, String>>();
			for(MFPaySheetItem item: paymentItems) {
				HashMap<String, String> map = new HashMap<String, String>();
				if(!TextUtils.isEmpty(String.valueOf(item.getREFSNUM())))
					map.put("ref_OrderNo", item.getREFSNUM());
				map.put("Amount", new BigDecimal(CommonUtils.roundTo2Decimals(item.getAMTAcc())).toPlainString());
				itemMaps.add(map);
			}
			refreshItemList();
			deleteButton.setVisibility(View.GONE);
		}
		else if(tableName.equals("payee"))
		{
			receiptItems.remove(selectedIndex);	
			
			itemMaps = new ArrayList<HashMap<String, String>>();
			for(MFReceiptSheetItem item: receiptItems) {
				HashMap<String, String> map = new HashMap<String, String>();
				if(!TextUtils.isEmpty(String.valueOf(item.getREFSNUM())))
					map.put("ref_OrderNo", item.getREFSNUM());
					// Not governed by the if above, which has no braces, so every receipt item
					// gets an Amount.
					map.put("Amount", new BigDecimal(CommonUtils.roundTo2Decimals(item.getAMTAcc())).toPlainString());
				itemMaps.add(map);
			}
			refreshItemList();
			deleteButton.setVisibility(View.GONE);
		}
		
		

	}
	
	/**
	 * do operations when leaving the activity, different actions will be done according to different status
	 * this method is invoked by clicking backButton or KEYCODE_BACK.
	 */
	private void handleBack() {
		// if edit mode, return to list mode
		if (editLayout.isShown()) {
			// Leaves edit mode without storing the inputs, then clears them.
			refreshItemList();
			amountEdit.setText("");
			refNoView.setText("");
			
		}
		// in display mode, ask user for confirmation if there is some content in sheet, else just finish activity
		else if (listLayout.isShown()) {
			// if there is nothing in list, then just finish activity
			if (itemMaps.isEmpty()) {
					finish();
			}
			else {
				// A non-empty sheet asks before leaving; what each button does is up to the two
				// listeners.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.finishAlertTitle);
				builder.setMessage(R.string.finishAlertMessage);
				builder.setPositiveButton(R.string.finishAlertPos, new PaymentFinishListener(this))
					.setNegativeButton(R.string.ok, new PaymentNoOpListener(this)).create().show();
			}

		}
	}
	
	// show the overlay layout
	static void showLoading(Payment payment) {
		payment.overlayLayout.setVisibility(View.VISIBLE);
	}
	
	// hide the overlay layout
	static void hideLoading(Payment payment) {
		payment.overlayLayout.setVisibility(View.GONE);
	}
	
	// clear partner, remark and all items of the sheet
	static void resetSheet(Payment payment) {
		// Clearing the lists in place keeps the references that the adapter and the save tasks
		// hold. This needs adapter, which onCreate's refreshItemList call creates.
		payment.partner = null;
		payment.partnerNameView.setText("");
		payment.remarkEdit.setText("");
		payment.paymentItems.clear();
		payment.receiptItems.clear();
		payment.itemMaps.clear();
		payment.adapter.notifyDataSetChanged();
		// With the adapter now empty, this hides the list.
		fitListHeight(payment.itemList);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code, so the setResult value of the launched screen decides
		// whether a partner or a reference number is read.
		switch (resultCode) {
		case REQUEST_SELECT_PARTNER:
			if (data != null) {

				// The partner is replaced even when "unitName" is empty, in which case the shown
				// name stays as it was.
				partner = (M2BPartner) data.getSerializableExtra("partnerType");
				String unitName = data.getStringExtra("unitName");
				if (!TextUtils.isEmpty(unitName))
					partnerNameView.setText(unitName);
				
			}
			
			break;
		case REQUEST_SELECT_REF:
			if (data != null) {
				
				String refno = data.getStringExtra("snum");
				if (!TextUtils.isEmpty(refno))
					refNoView.setText(refno);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.backButton:
			handleBack();
			break;
		case R.id.confirmButton:
			// The button text tells list mode (save) apart from edit mode (store the item).
			if(confirmButton.getText().toString().equals(getString(R.string.finishButton))) {
				if(tableName.equals("payment"))
				{
					if(paymentItems != null && paymentItems.size() > 0) {
						// Message 1 is posted to handler after 1 ms, and the save then runs off
						// the UI thread.
						handler.sendEmptyMessageDelayed(1, 1);
						(new Thread(new PaymentSaveTask(this))).start();
					} else
						Toast.makeText(this, R.string.emptySheetMsg, Toast.LENGTH_LONG).show();
				}
				else if(tableName.equals("payee"))
				{
					if(receiptItems != null && receiptItems.size() > 0) {
						handler.sendEmptyMessageDelayed(1, 1);
						(new Thread(new ReceiptSaveTask(this))).start();
					} else
						Toast.makeText(this, R.string.emptySheetMsg_receipt, Toast.LENGTH_LONG).show();
				}
			}
			else if(confirmButton.getText().toString().equals(getString(R.string.confirmExcelButton))) {
				if(tableName.equals("payment"))
				{
					MFPaySheetItem item = new MFPaySheetItem();
					// An entry needs a non-empty numeric amount and a reference number; otherwise
					// a toast is shown and break leaves the switch with nothing changed.
					if(TextUtils.isEmpty(amountEdit.getText().toString()) || !CommonUtils.isNumeric(amountEdit.getText().toString())
							 || TextUtils.isEmpty(refNoView.getText().toString())) {
						Toast.makeText(this, R.string.contentItemMissingValue, Toast.LENGTH_LONG).show();
						break;
					}
					
					// The same amount is stored in both amount fields.
					item.setAMTAcc(Double.valueOf(amountEdit.getText().toString()));
					item.setAMTAct(Double.valueOf(amountEdit.getText().toString()));
					if(!TextUtils.isEmpty(refNoView.getText().toString()))
						item.setREFSNUM(refNoView.getText().toString());
					if(editingNew) {
						paymentItems.add(item);
						editingNew = false;
					}
					else {
						// Editing an existing item: the fields of the selected item are updated in
						// place, and the new item built above is dropped.
						if(!TextUtils.isEmpty(amountEdit.getText().toString()) && CommonUtils.isNumeric(amountEdit.getText().toString()))
						{
							paymentItems.get(selectedIndex).setAMTAcc(Double.valueOf(amountEdit.getText().toString()));
							paymentItems.get(selectedIndex).setAMTAct(Double.valueOf(amountEdit.getText().toString()));
						}
						
						if(!TextUtils.isEmpty(refNoView.getText().toString()))
							paymentItems.get(selectedIndex).setREFSNUM(refNoView.getText().toString());
						else {
							paymentItems.get(selectedIndex).setREFSNUM("");
						}
					}
       
					amountEdit.setText("");
					refNoView.setText("");
			
					
					// Rebuilds all display rows from the item list so their order matches the list
					// positions.
					itemMaps = new ArrayList<HashMap<String, String>>();
					for(MFPaySheetItem item1: paymentItems) {
						HashMap<String, String> map = new HashMap<String, String>();
						if(!TextUtils.isEmpty(String.valueOf(item1.getREFSNUM())))
							map.put("ref_OrderNo", item1.getREFSNUM());
						// toPlainString keeps the amount text free of exponent notation.
						map.put("Amount", new BigDecimal(CommonUtils.roundTo2Decimals(item1.getAMTAcc())).toPlainString());
						itemMaps.add(map);
					}
					refreshItemList();
				}
				else if(tableName.equals("payee"))
				{
					// Receipt entry follows the same steps as the payment branch, with its own
					// messages.
					MFReceiptSheetItem item = new MFReceiptSheetItem();
					if(TextUtils.isEmpty(amountEdit.getText().toString()) || !CommonUtils.isNumeric(amountEdit.getText().toString())
							 || TextUtils.isEmpty(refNoView.getText().toString())) {
						Toast.makeText(this, R.string.contentItemMissingValue_receipt, Toast.LENGTH_LONG).show();
						break;
					}
					
					item.setAMTAcc(Double.valueOf(amountEdit.getText().toString()));
					item.setAMTAct(Double.valueOf(amountEdit.getText().toString()));
					if(!TextUtils.isEmpty(refNoView.getText().toString()))
						item.setREFSNUM(refNoView.getText().toString());
					if(editingNew) {
						receiptItems.add(item);
						editingNew = false;
					}
					else {
						if(!TextUtils.isEmpty(amountEdit.getText().toString()) && CommonUtils.isNumeric(amountEdit.getText().toString()))
						{
							receiptItems.get(selectedIndex).setAMTAcc(Double.valueOf(amountEdit.getText().toString()));
							receiptItems.get(selectedIndex).setAMTAct(Double.valueOf(amountEdit.getText().toString()));
						}
						
						if(!TextUtils.isEmpty(refNoView.getText().toString()))
							receiptItems.get(selectedIndex).setREFSNUM(refNoView.getText().toString());
						else {
							receiptItems.get(selectedIndex).setREFSNUM("");
						}
					}
       
					amountEdit.setText("");
					refNoView.setText("");
					
					
					itemMaps = new ArrayList<HashMap<String, String>>();
					for(MFReceiptSheetItem item1: receiptItems) {
						HashMap<String, String> map = new HashMap<String, String>();
						if(!TextUtils.isEmpty(String.valueOf(item1.getREFSNUM())))
							map.put("ref_OrderNo", item1.getREFSNUM());
							map.put("Amount", new BigDecimal(CommonUtils.roundTo2Decimals(item1.getAMTAcc())).toPlainString());
						itemMaps.add(map);
					}
					
					refreshItemList();
				}
				
			}
			break;
		case R.id.addLayout:
			// The next confirm will append, and -1 marks that no existing row is selected, so
			// delete is hidden.
			editingNew = true;
			selectedIndex = -1;
			deleteButton.setVisibility(View.GONE);
			tickCounter += 10;
			
			showInputMode();
			break;
		case R.id.dateLayout:
			// Managed dialog id 1 is built in onCreateDialog; Android creates it once and reuses
			// it on later calls.
			showDialog(1);
			break;
		case R.id.historyLayout:
			Intent historyIntent = new Intent();
			historyIntent.setClass(this, PaymentHistory.class);
			// The history screen gets the same sheet kind.
			historyIntent.putExtra("tableName", tableName);
			System.out.println("付款/收款历史_tablename---" + tableName);
			startActivity(historyIntent);
			break;
		case R.id.deleteButton:
			removeSelectedItem();
			break;
		case R.id.partnerLayout:
			// enter partner select interface
			Intent intent = new Intent(this, Partner.class);
			intent.putExtra("isPay", true);
			startActivityForResult(intent, REQUEST_SELECT_PARTNER);
			break;
		case R.id.selectOrderLayout:
			Intent intent2 = new Intent(this, PurchaseList.class);
			intent2.putExtra("select_item", true);
			new AppDeclare();
			AppDeclare.markInitialized();
			if(tableName.equals("payment"))
			{

				// The selector is told which source sheet to list ("MPurchaseSheet" for payments,
				// "MSellSheet" for receipts) and, once a partner is chosen, that partner's ids.
				intent2.putExtra("tableName", "MPurchaseSheet");
				if(partner!=null)
				{
					intent2.putExtra("BPartnerID", partner.getBPartnerID());
					intent2.putExtra("LBPartnerID", partner.LBPartnerID);
				}
			}
			else if(tableName.equals("payee"))
			{
				intent2.putExtra("tableName", "MSellSheet");
				if(partner!=null)
				{
					intent2.putExtra("BPartnerID", partner.getBPartnerID());
					intent2.putExtra("LBPartnerID", partner.LBPartnerID);
				}
			}

			// Started with REQUEST_SELECT_PARTNER as its request code.
			startActivityForResult(intent2, REQUEST_SELECT_PARTNER);
			break;
		default:
			break;
		}
	}
	
	/**
	 * UI handler used while a sheet is being saved; receives message 1 when saving starts
	 */
	Handler handler = new PaymentHandler(this);
	
	DatePickerDialog.OnDateSetListener dateSetListener = new PaymentDateSetListener(this);
	
	AdapterView.OnItemClickListener itemClickListener = new PaymentItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content; setFeatureInt
		// can only follow it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.excel_sheet_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.sheet_title);
		
		backButton = (Button) findViewById(R.id.backButton);
		backButton.requestFocus();
		confirmButton = (Button) findViewById(R.id.confirmButton);
		overlayLayout = (LinearLayout) findViewById(R.id.overlayLayout);
		listLayout = (LinearLayout) findViewById(R.id.contentListLayout);
		editLayout = (LinearLayout) findViewById(R.id.editLayout);
		historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
		
		totalView = (TextView) findViewById(R.id.salePriceText);
		
		dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
		dateView = (TextView) findViewById(R.id.dateText);
	
		refNoView = (TextView) findViewById(R.id.refNoText);
		timestampView = (TextView) findViewById(R.id.timestampText);
		partnerLayout = (LinearLayout) findViewById(R.id.partnerLayout);
		partnerNameView = (TextView) findViewById(R.id.partnerNameText);
		
		remarkEdit = (EditText) findViewById(R.id.costPriceEdit);
		noteEdit = (EditText) findViewById(R.id.noteEdit);
		addLayout = (LinearLayout) findViewById(R.id.addLayout);
		itemList = (ListView) findViewById(R.id.purchaseItemList);
		itemList.setOnItemClickListener(itemClickListener);
		amountEdit = (EditText) findViewById(R.id.priceEdit);
		selectOrderLayout = (LinearLayout) findViewById(R.id.selectOrderLayout);
		deleteButton = (Button) findViewById(R.id.deleteButton);
		
		
		timestampView.setText(String.valueOf(System.currentTimeMillis()));
		
		// register listeners on button
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		partnerLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		selectOrderLayout.setOnClickListener(this);
		
		deleteButton.setVisibility(View.GONE);
		
		Intent intent = getIntent();
		// A missing extra leaves tableName null, and the equals calls below then throw
		// NullPointerException.
		tableName = intent.getStringExtra("tableName");
		paymentItems = new ArrayList<MFPaySheetItem>();
		receiptItems = new ArrayList<MFReceiptSheetItem>();
		
		calendar = Calendar.getInstance();
		Calendar c = calendar;
		// Formats the current date as year-MM-dd, with a zero added to short parts; for example,
		// month index 2 becomes "03" and day 5 becomes "05".
		dateView.setText(new StringBuilder()
        // Month is 0 based so add 1
        .append(c.get(Calendar.YEAR))
        .append("-")
        .append(c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : String.valueOf(c.get(Calendar.MONTH) + 1))
        .append("-")
        .append(c.get(Calendar.DATE) < 10 ? "0" +  c.get(Calendar.DATE) : c.get(Calendar.DATE)));
		
		tickCounter = 0;
		// No list position is -1, so nothing counts as selected until a row is chosen.
		selectedIndex = -1;										// value that must be out of item index range
		itemMaps = new ArrayList<HashMap<String, String>>();
		totalView.setText("0");
		
		// Starts in list mode, and with no rows the list is hidden.
		refreshItemList();
		
		// Payment sheets relabel the title and input labels; receipt sheets change only the title
		// and the cost label.
		if(tableName.equals("payment"))
		{
			TextView title = (TextView) findViewById(R.id.tableNameText);
			title.setText(R.string.purchaseSheetTitle);
			TextView payableLabel = (TextView) findViewById(R.id.receivableLabel);
			payableLabel.setText(R.string.payableLabel);
			TextView costPriceLabel = (TextView) findViewById(R.id.costPriceLabel);
			costPriceLabel.setText(R.string.costPriceLabel_payment);
			TextView priceLabel = (TextView) findViewById(R.id.priceLabel);
			priceLabel.setText(R.string.priceLabel_payment);
			TextView refOrderNoLabel = (TextView) findViewById(R.id.refOrderNoLabel);
			refOrderNoLabel.setText(R.string.refOrderNoLabel_payment);
			
			partnerLayout.setOnClickListener(this);
		}
		
		if(tableName.equals("payment"))
			((TextView) findViewById(R.id.tableNameText)).setText(R.string.purchaseSheetTitle);
		else if(tableName.equals("payee"))
		{
			((TextView) findViewById(R.id.costPriceLabel)).setText(R.string.costPriceLabel_receipt);
			((TextView) findViewById(R.id.tableNameText)).setText(R.string.sellSheetTitle);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 1:
			// Starts from the stored calendar date; what happens on selection is left to
			// dateSetListener.
			dialog = new DatePickerDialog(this, dateSetListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle(getString(R.string.selectDateTitle));
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			// Back is consumed (return true) so that handleBack, not the default finish, decides
			// whether to leave.
			case KeyEvent.KEYCODE_BACK:
			handleBack();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

}
