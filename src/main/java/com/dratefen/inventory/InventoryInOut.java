/*
 * Screen for composing one stock-in or stock-out sheet; the "tableName" intent extra picks which,
 * and almost every method branches on "MStockInSheet" or "MStockOutSheet". A list panel and an
 * item form panel take turns on screen, and the title button switches between "create" and "save"
 * to match. Entered items go into inSheetItems or outSheetItems, with a matching row of formatted
 * strings in itemRows at the same index. Pickers and the barcode scanner return through
 * onActivityResult, and lookups report back through handler. Submitting builds the sheet object,
 * posts message 1 and starts an uploader thread.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.CaptureActivity;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.business.database.StoreDB;
import com.dratefen.masterdata.Partner;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.Store;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.purchase.PurchaseHistroy;
import com.dratefen.search.ProductLookupThread;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class InventoryInOut extends Activity implements View.OnClickListener{
	
	/**
	 * Must be set by the launching intent: onCreate calls equals on it, and any value other than
	 * the two sheet names leaves the item and sheet branches doing nothing.
	 */
	String tableName;
	/**
	 * Holds the current date from onCreate and supplies the date picker's initial year, month and
	 * day.
	 */
	Calendar calendar;
	
	private Button actionButton;
	Button saveButton;
	private Button deleteButton;
	
	TextView productNameView;
	private TextView partnerNameView;
	
	EditText remarkEdit;
	EditText totalEdit;
	private EditText referenceEdit;
	EditText barcodeEdit;
	EditText skuEdit;
	EditText quantityEdit;
	EditText priceEdit;
	EditText amountEdit;
	
	ListView itemListView;
	TextView totalText;
	TextView dateText;
	TextView storeNameText;
	private TextView typeLabel;
	private TextView typeHintLabel;
	
	/**
	 * One map per sheet item, kept in the same order as inSheetItems or outSheetItems, with the
	 * keys ProductName, Price, ProductQty, Amount, barcode, sku and ProductID.
	 */
	List<HashMap<String, String>> itemRows = new ArrayList<HashMap<String, String>>();
	/**
	 * Gets every map built in add mode, even when that map was merged into an existing row rather
	 * than shown. contains() relies on HashMap equality, so a later entry counts as a repeat only
	 * if all seven strings match.
	 */
	ArrayList<HashMap<String, String>> itemMaps = new ArrayList<HashMap<String, String>>();
	
	
	/**
	 * Gains the returned product on each product pick (result code 5). The delete button removes
	 * from it at selectedIndex.
	 */
	List<M2Product> selectedProducts;
	List<MStockInSheetItem> inSheetItems;
	List<MStockOutSheetItem> outSheetItems;
	
	/**
	 * -1 means no existing item is being edited. showForm hides the delete button in that case,
	 * and addItem edits this index when not in add mode.
	 */
	int selectedIndex = -1;
	/**
	 * Set only by loadDefaultStore.
	 */
	int mode = -1; 	//0, instock; 1,outstock
	
	/**
	 * Replaced by the default store or by a store picker result. Its StoreID and LStoreID go to
	 * out-sheet product selection, scan lookups and the built sheet.
	 */
	M2Store store;
	/**
	 * Last product returned by the picker. addItem reads its ID, name and on-hand quantity.
	 */
	M2Product product;
	private M2BPartner partner;
	
	
	MStockInSheet inSheet;
	MStockOutSheet outSheet;
	
	private Button scanButton;
	DatePickerDialog.OnDateSetListener dateSetListener = new InventoryDateSetListener(this);
	
	private LinearLayout listPanel;
	private LinearLayout formPanel;
	private LinearLayout productSelectLayout;
	private LinearLayout storeSelectLayout;
	private LinearLayout dateLayout;
	private LinearLayout partnerLayout;
	private LinearLayout addItemLayout;
	private LinearLayout historyLayout;
	LinearLayout loadingLayout;
	InOutProductAdapter itemAdapter;
	
	AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener(this);
	
	long merchantId;
	private String accountName;
	/**
	 * True from the add-item click until a title-bar save or back. It decides whether addItem
	 * appends or merges, or instead overwrites the item at selectedIndex.
	 */
	private boolean isAddingItem;
	private Context context;
	private boolean isMerchant;
	
	/**
	 * One watcher is shared by the quantity and price fields.
	 */
	TextWatcher textWatcher = new QuantityTextWatcher(this);
	
	/**
	 * Receives message 6 after a default store is found, 16 when input is refused or the item list
	 * is empty, and 1 just before an upload thread starts, plus whatever the lookup threads send.
	 */
	Handler handler = new InventoryInOutHandler(this);
	
	
	
	/**
	 * Wires up every view and loads the saved account. It then writes today's date into dateText
	 * as year-month-day with zero padding: Calendar's month index 2 becomes 3 and is written "03",
	 * and day 5 becomes "05". It shows the empty item list and finally loads the default store for
	 * the sheet type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout can only be set
		// with setFeatureInt after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.in_out_sheet);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.product_in_out_custom_title);
		
		context = this;
		
		// Created before any listener can add items. resetSheet clears both lists whichever sheet
		// type is open.
		inSheetItems = new ArrayList<MStockInSheetItem>();
		outSheetItems = new ArrayList<MStockOutSheetItem>();
		
		Intent intent = getIntent();
		if(intent != null) {
			tableName = intent.getStringExtra("tableName");
		}
		
		AccountUtils accountUtils = new AccountUtils();
		M2Account account = accountUtils.loadSavedAccount(this);
		if(account != null) {
			merchantId = account.getMerchantID();
			accountName = account.getAccount();
			isMerchant = account.getIsMerchant();
		}
		
		TextView titleView = (TextView)findViewById(R.id.custom_title_label);
		// Throws if the intent carried no "tableName".
		if(tableName.equals("MStockInSheet")) {
			titleView.setText(R.string.menu_inventory_in);
		}
		else if(tableName.equals("MStockOutSheet")){
			titleView.setText(R.string.menu_inventory_out);
		}

		actionButton = (Button)findViewById(R.id.custom_title_create_button);
		Button backButton = (Button)findViewById(R.id.custom_title_backbutton);
		actionButton.setText(R.string.create);
		actionButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		selectedProducts = new ArrayList<M2Product>();
		
		loadingLayout = (LinearLayout)findViewById(R.id.progress_layout);
		listPanel = (LinearLayout)findViewById(R.id.product_in_list_panel);
		formPanel = (LinearLayout)findViewById(R.id.product_in_form_panel);
		productSelectLayout = (LinearLayout)findViewById(R.id.product_select_layout);
		storeSelectLayout = (LinearLayout)findViewById(R.id.store_select_layout);
		dateLayout = (LinearLayout)findViewById(R.id.date_layout);
		partnerLayout = (LinearLayout)findViewById(R.id.partner_layout);
		addItemLayout = (LinearLayout)findViewById(R.id.add_new_itemm_layout);
		
		productSelectLayout.setOnClickListener(this);
		storeSelectLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		partnerLayout.setOnClickListener(this);
		addItemLayout.setOnClickListener(this);
		
		remarkEdit = (EditText)findViewById(R.id.in_sheet_remark);
		totalEdit = (EditText)findViewById(R.id.summary_total_value_text);
		
		referenceEdit = (EditText)findViewById(R.id.in_item_reference_text);
		
		barcodeEdit = (EditText)findViewById(R.id.in_item_barcode_text);
		// Barcode and SKU are read-only here. They are filled from the chosen product or from a
		// scan result.
		barcodeEdit.setEnabled(false);
		skuEdit = (EditText)findViewById(R.id.in_item_sku_text);
		skuEdit.setEnabled(false);
		quantityEdit = (EditText)findViewById(R.id.in_item_qty_text);
		quantityEdit.addTextChangedListener(textWatcher);
		priceEdit = (EditText)findViewById(R.id.in_item_price_text);
		priceEdit.addTextChangedListener(textWatcher);
		amountEdit = (EditText)findViewById(R.id.in_item_amount_text);
		
		totalText = (TextView)findViewById(R.id.summary_total_value);
		productNameView = (TextView)findViewById(R.id.product_value_text);
		dateText = (TextView)findViewById(R.id.sheet_date_value_text);
		storeNameText = (TextView)findViewById(R.id.store_value_text);
		
		typeLabel = (TextView)findViewById(R.id.summary_type);
		typeHintLabel = (TextView)findViewById(R.id.sheet_type_text);
		
		
		partnerNameView = (TextView)findViewById(R.id.partner_value_text);
		historyLayout = (LinearLayout)findViewById(R.id.my_purchase_history_layout);
		itemListView = (ListView)findViewById(R.id.product_in_item_list);
		itemListView.setOnItemClickListener(itemClickListener);

		scanButton = (Button)findViewById(R.id.in_item_scan_button);
		saveButton = (Button)findViewById(R.id.in_item_save_button);
		deleteButton = (Button)findViewById(R.id.in_item_delete_button);
		
		scanButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		
		calendar = Calendar.getInstance();
		int m = calendar.get(Calendar.MONTH);
		m ++;
		String month = m<10?("0"+m):(""+m);
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		String day = d<10?("0"+d):(""+d);
        dateText.setText(new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-").append(month)
		             .append("-").append(day));
		
		// showItemList creates itemAdapter. This must run before anything calls
		// itemAdapter.notifyDataSetChanged.
		showItemList();
		
		if(tableName.equals("MStockInSheet")) {
			typeLabel.setText(R.string.in_sheet_label);
			typeHintLabel.setText(R.string.from_storehouse);
			// Also stores the mode and resets the quantity field to "1".
			this.loadDefaultStore(0);
		}
		else if(tableName.equals("MStockOutSheet")){
			typeLabel.setText(R.string.out_sheet_label);
			typeHintLabel.setText(R.string.to_target);
			this.loadDefaultStore(1);
		}
	}

	/**
	 * Clears the image cache of the adapter that is current when the screen is torn down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(itemAdapter!=null) {
			ImageLoader imageLoader = itemAdapter.getImageLoader();
			if(imageLoader != null) {
				imageLoader.clearCache();
			}
		}
	}
	/**
	 * <P>加载默认仓库
	 * @param mode 模式，0入库 1出库
	 */
	private void loadDefaultStore(int mode) {
		// Decodes the account saved under "M2Account" in the "userAccont" preferences. A
		// non-merchant gets the first store from selectStoreIDs for their user ID. A merchant gets
		// the store found by a search with the DOutStore flag (out mode) or the DInStore flag (in
		// mode). If nothing is found, store stays a new M2Store carrying only the MerchantID. The
		// quantity field is reset in every case.
		M2Store defaultStore = null;
		this.mode = mode;
		store = new M2Store();
		SharedPreferences preferences = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		String account = preferences.getString("M2Account", "");
		// The length test is what turns away the "" default returned when nothing is saved.
		if(account!=null&&account!=""&&account.length()>0) {
			M2Account accountObj = AccountUtils.decodeAccount(account);
			if(accountObj!=null) {
				store.MerchantID = accountObj.getMerchantID();
				TextUtils.isEmpty(accountObj.getStoreIDs());
				if(mode == 1) { //如果是出库
					if(!accountObj.IsMerchant) {
						List<M2Store> _stores = StoreDB.getInstance(context).selectStoreIDs(accountObj.UserID, true);
						if(_stores != null && _stores.size() > 0) {
							defaultStore = _stores.get(0);
						}
					}
					else {
						String whereClause = " and MerchantID=" + store.MerchantID + " and Status='Y' and DOutStore='Y'";
						defaultStore = StoreDB.getInstance(this).Search(whereClause);
					}
					if(defaultStore != null) {
						store = defaultStore;
						// Posted with a 1 ms delay, so message 6 is handled later from the main
						// message queue, not inside this call.
						handler.sendEmptyMessageDelayed(6, 1);
					}
				}
				else if(mode == 0){
					if(!accountObj.IsMerchant) {
						List<M2Store> _stores = StoreDB.getInstance(context).selectStoreIDs(accountObj.UserID, true);
						if(_stores != null && _stores.size() > 0) {
							defaultStore = _stores.get(0);
						}
					}
					else {
						String whereClause = " and MerchantID=" + store.MerchantID + " and Status='Y' and DInStore='Y'";
						defaultStore = StoreDB.getInstance(this).Search(whereClause);
					}
					if(defaultStore != null) {
						store = defaultStore;
						handler.sendEmptyMessageDelayed(6, 1);
					}
				}
				
			}
		}
		
		resetQuantity();
	}
	
	/**
	 * Creates a fresh adapter each time the list is shown and then resizes the list to fit its
	 * rows.
	 */
	private void showItemList() {
		listPanel.setVisibility(View.VISIBLE);
		formPanel.setVisibility(View.GONE);
		actionButton.setText(R.string.create);
		itemAdapter = new InOutProductAdapter(InventoryInOut.this);
		itemListView.setAdapter(itemAdapter);
		fitListViewHeight(itemListView);
	}
	
	/**
	 * Gives the list a fixed height equal to the sum of its row heights plus one divider between
	 * each pair of rows. For example, 3 rows of 60 px with a 1 px divider give 180 + 2 = 182 px.
	 * This lets the whole list show without its own scrolling.
	 */
	private static void fitListViewHeight(ListView list){
        ListAdapter adapter;
        int totalHeight = 0;
        adapter=list.getAdapter();
        if (adapter == null)
            return;
 
        // An empty list is hidden instead of being sized to zero rows.
        if(adapter.getCount() == 0) {
        	list.setVisibility(View.GONE);
        	return;
        }
        list.setVisibility(View.VISIBLE);
        
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, list);
            // measure(0, 0) uses UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
 
        ViewGroup.LayoutParams par = list.getLayoutParams();
        par.height = totalHeight + (list.getDividerHeight() * (adapter.getCount() - 1));
        // Assumes the list's layout params extend MarginLayoutParams; the cast throws otherwise.
        ViewGroup.MarginLayoutParams mlp=(ViewGroup.MarginLayoutParams)par;
        mlp.setMargins(10, 10, 10, 10);
        list.setLayoutParams(par);
    }
	
	/**
	 * Shows the item form in place of the list and turns the title button into "save". onClick
	 * tests for that text to know the form is open.
	 */
	final void showForm() {
		listPanel.setVisibility(View.GONE);
		formPanel.setVisibility(View.VISIBLE);
		actionButton.setText(R.string.save);
		
		if(selectedIndex == -1) {
			deleteButton.setVisibility(View.GONE);
		}
		else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void resetQuantity() {
		quantityEdit.setText("1");//both in and out sheet are set 1
	}
	
	/**
	 * Validates the form, then appends, merges or edits one item, and returns true only when the
	 * item lists changed. The price and product name must be non-empty, the price and any quantity
	 * must parse, and a quantity of zero is refused with a toast. An empty quantity is later
	 * stored as 1. In add mode product must have been chosen, because its ID is read directly.
	 */
	private boolean addItem() {
		boolean success = false;
		
		if(TextUtils.isEmpty(productNameView.getText().toString())) {
			handler.sendEmptyMessageDelayed(16, 1);
			return false;
		}
		
		if(TextUtils.isEmpty(priceEdit.getText().toString())) {
			handler.sendEmptyMessageDelayed(16, 1);
			return false;
		}
		
		String qtyStr = quantityEdit.getText().toString();
		// A price or quantity that is no number, such as a lone ".", is refused like an empty one.
		try {
			Double.valueOf(priceEdit.getText().toString());
			if(!TextUtils.isEmpty(qtyStr)) {
				Double.valueOf(qtyStr);
			}
		} catch (NumberFormatException e) {
			handler.sendEmptyMessageDelayed(16, 1);
			return false;
		}
		
		if(!TextUtils.isEmpty(qtyStr) && CommonUtils.isNumeric(qtyStr)) {
			Double quantity = Double.valueOf(qtyStr);
			if(quantity == 0) {
				Toast.makeText(this, getString(R.string.qty_tip), Toast.LENGTH_LONG).show();
				return success;
			}
		}
		
		/**
		 * 出库 先检验是否满足出库的数量
		 */
		if(tableName.equals("MStockOutSheet")) {
			String qtyStr2 = quantityEdit.getText().toString();
			if(!TextUtils.isEmpty(qtyStr2) && CommonUtils.isNumeric(qtyStr2)) {
				Double quantity = Double.valueOf(qtyStr2);
				Double _total = 0D;
				
				if(store != null && outSheetItems != null && outSheetItems.size() > 0) {
					for(MStockOutSheetItem outItem : outSheetItems) {
						// All same-product items are counted when adding, or when selectedIndex is
						// out of range.
						if(product.getProductID() == outItem.getProductID() && (isAddingItem || selectedIndex < 0 || selectedIndex >= outSheetItems.size() || outItem != outSheetItems.get(selectedIndex))) {
							_total += outItem.getQuantity();
						}
					}
				}
				
				boolean isMStockEnabled = AccountUtils.isMStockEnabled(context);
				if(!isMStockEnabled){
					if((quantity + _total) > product.getQty()) {
						Toast.makeText(this, getString(R.string.out_sheet_qty) + (product.getQty() - _total), Toast.LENGTH_LONG).show();
						return success;
					}
				}
				
			}
		}
		
		if(tableName.equals("MStockInSheet")) {
			MStockInSheetItem item = new MStockInSheetItem();
			item.setPrice(Double.valueOf(priceEdit.getText().toString()));
			
			String quantityStr = quantityEdit.getText().toString();
			if(TextUtils.isEmpty(quantityStr)) {
				item.setQuantity(1D);
			}
			else {
				item.setQuantity(Double.valueOf(quantityEdit.getText().toString()));
			}
			
			if(product != null) {
				item.setProductID(product.getProductID());
				item.LProductID = product.LProductID;
				item.setProductName(product.getName());
			}
			else {
				item.setProductName("");
			}
					
			if(isAddingItem) {
				HashMap<String, String> mapp = new HashMap<String, String>();
				mapp.put("ProductName", "" + item.getProductName());
				mapp.put("Price", CommonUtils.roundTo2Decimals(item.getPrice()));
				mapp.put("ProductQty", CommonUtils.roundTo2Decimals(item.getQuantity()));
				mapp.put("Amount", CommonUtils.roundTo2Decimals(item.getPrice()*item.getQuantity()));
				mapp.put("barcode", barcodeEdit.getText().toString());
				mapp.put("sku", skuEdit.getText().toString());
				mapp.put("ProductID", product.getProductID() + "");
				
				// The first item is always appended. After that, a map equal to an earlier one
				// takes the merge path, and any other map becomes a new row. The same product with
				// a different price or quantity therefore gets its own row.
				if(itemRows.size() == 0) {
					itemRows.add(mapp);
					inSheetItems.add(item);
				}
				else {
					if(itemMaps.contains(mapp)) {
						// The merge adds 1 to every row and item of the same product, whatever
						// quantity was entered, and recomputes Amount from the item's price. A
						// row's ProductQty becomes Java's default double text, such as "2.0", and
						// is not rounded. This loop relies on itemRows and inSheetItems having the
						// same length.
						for (int index = 0; index < itemRows.size(); index++) {
							String pdtId = mapp.get("ProductID");
							if(pdtId.equals(itemRows.get(index).get("ProductID"))){
								double qty = Double.parseDouble(itemRows.get(index).get("ProductQty"));
								itemRows.get(index).put("ProductQty", (qty + 1) + "");
							}
							
							if(item.ProductID == inSheetItems.get(index).ProductID){
								double qty = inSheetItems.get(index).Quantity;
								inSheetItems.get(index).Quantity = qty + 1;
								itemRows.get(index).put("Amount", CommonUtils.roundTo2Decimals(inSheetItems.get(index).getPrice() * (qty + 1)));
							}
					}
					}
					else {
						itemRows.add(mapp);
						inSheetItems.add(item);
					}
				}
				
				// Added even after a merge, so itemMaps can hold several equal maps.
				this.itemMaps.add(mapp);
				
				Log.i("579>>>>>>>>>>>>", "579");
				itemAdapter.notifyDataSetChanged();
				priceEdit.setText("");
				updateTotal();
				clearItemFields();
				resetQuantity();
				success = true;
			}
			else {
				// Edit mode overwrites the item and the row at selectedIndex in place. Nothing
				// changes, and false is returned, if the index is -1 or out of range.
				if(selectedIndex != -1 && inSheetItems != null && inSheetItems.size() > selectedIndex ) {
					inSheetItems.get(selectedIndex).setPrice(item.getPrice());
					inSheetItems.get(selectedIndex).setQuantity(item.getQuantity());
					inSheetItems.get(selectedIndex).setProductID(item.getProductID());
					inSheetItems.get(selectedIndex).LProductID = item.LProductID;
					inSheetItems.get(selectedIndex).setProductName(item.getProductName());
					itemRows.get(selectedIndex).put("ProductName", "" + item.getProductName());
					itemRows.get(selectedIndex).put("Price", CommonUtils.roundTo2Decimals(item.getPrice()));
					itemRows.get(selectedIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.getQuantity()));
					itemRows.get(selectedIndex).put("Amount", CommonUtils.roundTo2Decimals(item.getPrice()*item.getQuantity()));
					itemRows.get(selectedIndex).put("barcode", barcodeEdit.getText().toString());
					itemRows.get(selectedIndex).put("sku", skuEdit.getText().toString());
					
					Log.i("599>>>>>>>>>>>>", "599");
					itemAdapter.notifyDataSetChanged();
					priceEdit.setText("");
					updateTotal();
					clearItemFields();
					success = true;
				}
			}
		}
		else if(tableName.equals("MStockOutSheet")) {
			MStockOutSheetItem item = new MStockOutSheetItem();
			item.setPrice(Double.valueOf(priceEdit.getText().toString()));
			
			String quantityStr = quantityEdit.getText().toString();
			if(TextUtils.isEmpty(quantityStr)) {
				item.setQuantity(1D);
			}
			else {
				item.setQuantity(Double.valueOf(quantityEdit.getText().toString()));
			}
			
			if(product != null) {
				item.setProductID(product.getProductID());
				item.LProductID = product.LProductID;
				item.setProductName(product.getName());
			}
			else {
				item.setProductName("");
			}
			
			if(isAddingItem) {
				HashMap<String, String> mapp = new HashMap<String, String>();
				mapp.put("ProductName", "" + item.getProductName());
				mapp.put("Price", CommonUtils.roundTo2Decimals(item.getPrice()));
				mapp.put("ProductQty", CommonUtils.roundTo2Decimals(item.getQuantity()));
				mapp.put("Amount", CommonUtils.roundTo2Decimals(item.getPrice()*item.getQuantity()));
				mapp.put("barcode", barcodeEdit.getText().toString());
				mapp.put("sku", skuEdit.getText().toString());
				mapp.put("ProductID", product.getProductID() + "");
				
				if(itemRows.size() == 0) {
					itemRows.add(mapp);
					outSheetItems.add(item);
				}
				else {
					if(itemMaps.contains(mapp)) {
						// Same +1 merge as the in-sheet branch, over outSheetItems.
						for (int index = 0; index < itemRows.size(); index++) {
							String pdtId = mapp.get("ProductID");
							if(pdtId.equals(itemRows.get(index).get("ProductID"))){
								double qty = Double.parseDouble(itemRows.get(index).get("ProductQty"));
								itemRows.get(index).put("ProductQty", (qty + 1) + "");
							}
							
							if(item.ProductID == outSheetItems.get(index).ProductID){
								double qty = outSheetItems.get(index).Quantity;
								outSheetItems.get(index).Quantity = qty + 1;
								itemRows.get(index).put("Amount", CommonUtils.roundTo2Decimals(outSheetItems.get(index).getPrice() * (qty + 1)));
							}
					}
					}
					else {
						itemRows.add(mapp);
						outSheetItems.add(item);
					}
				}
				
				itemMaps.add(mapp);
				
				Log.i("635>>>>>>>>>>>>", "635");
				itemAdapter.notifyDataSetChanged();
				priceEdit.setText("");
				resetQuantity();
				updateTotal();
				clearItemFields();
				success = true;
			}
			else {
				if(selectedIndex != -1 && outSheetItems != null && outSheetItems.size() > selectedIndex) {
					// The out item's price is stored after a round trip through roundTo2Decimals.
					// The in-sheet edit stores the unrounded price.
					outSheetItems.get(selectedIndex).setPrice(Double.valueOf(CommonUtils.roundTo2Decimals(item.getPrice())));
					outSheetItems.get(selectedIndex).setQuantity(item.getQuantity());
					outSheetItems.get(selectedIndex).setProductID(item.getProductID());
					outSheetItems.get(selectedIndex).LProductID = item.LProductID;
					outSheetItems.get(selectedIndex).setProductName(item.getProductName());
					itemRows.get(selectedIndex).put("ProductName", "" + item.getProductName());
					itemRows.get(selectedIndex).put("Price", CommonUtils.roundTo2Decimals(item.getPrice()));
					itemRows.get(selectedIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.getQuantity()));
					itemRows.get(selectedIndex).put("Amount", CommonUtils.roundTo2Decimals(item.getQuantity() * item.getPrice()));
					itemRows.get(selectedIndex).put("barcode", barcodeEdit.getText().toString());
					itemRows.get(selectedIndex).put("sku", skuEdit.getText().toString());
					
					Log.i("655>>>>>>>>>>>>", "655");
					itemAdapter.notifyDataSetChanged();
					priceEdit.setText("");
					quantityEdit.setText("1");
					updateTotal();
					clearItemFields();
					success = true;
				}
			}
			
		}
		
		return success;
	}
	
	/**
	 * Empties the product, barcode, SKU, price and amount fields and restores their "required"
	 * hints. Quantity goes back to "1". Remark and reference are kept.
	 */
	private void clearItemFields() {

		productNameView.setText("");
		productNameView.setHint(R.string.required);
		barcodeEdit.setText("");
		skuEdit.setText("");
		quantityEdit.setText("1");
		priceEdit.setText("");
		priceEdit.setHint(R.string.required);
		amountEdit.setText("");
		amountEdit.setHint(R.string.required);
		
	}
	
	/**
	 * Fills a new inSheet or outSheet from the header fields and the current item list, marking it
	 * Status "Y", IsValid "Y", type "O", not a template. Creator and merchant come from the saved
	 * account and stay unset when none is loaded. With no store chosen it only shows a toast, and
	 * the sheet field keeps its previous value.
	 */
	private void buildSheet() {
		if(tableName.equals("MStockInSheet")) {
			if(TextUtils.isEmpty(storeNameText.getText().toString())|| storeNameText.getText().toString().equals(getString(R.string.required))) {
				Toast.makeText(this, R.string.not_select_store_tipinfo, Toast.LENGTH_LONG).show();
				return;
			}
			
			inSheet = new MStockInSheet();
			
			if(!TextUtils.isEmpty(dateText.getText().toString())) {
				inSheet.setSDAY(dateText.getText().toString());
			}
			
			if(store != null){
				inSheet.setStoreID(store.StoreID);
				inSheet.LStoreID = store.LStoreID;
			}
			
			if(!TextUtils.isEmpty(remarkEdit.getText().toString())) {
				inSheet.setRemark(remarkEdit.getText().toString());
			}
			
			inSheet.setStatus("Y");
			inSheet.IsValid = "Y";
			inSheet.InType = "O";
			
			AccountUtils accountUtils = new AccountUtils();
			M2Account account = accountUtils.loadSavedAccount(this);
			
			if(account != null) {
				inSheet.setMerchantID(account.getMerchantID());
				inSheet.setCreatedOn(CommonUtils.getCurrentDateTime());
				inSheet.setCreatedBy(account.getAccount());
			}
			
			inSheet.setIsTpl(false);
			inSheet.setSheetItems(inSheetItems);
		}
		else if(tableName.equals("MStockOutSheet")) {
			if(TextUtils.isEmpty(storeNameText.getText().toString()) || storeNameText.getText().toString().equals(getString(R.string.required))) {
				Toast.makeText(this, R.string.not_select_store_tipinfo, Toast.LENGTH_LONG).show();
				return;
			}
			outSheet = new MStockOutSheet();
			if(!TextUtils.isEmpty(dateText.getText().toString())) {
				outSheet.setSDAY(dateText.getText().toString());
			}
			
			if(store != null){
				outSheet.setStoreID(store.StoreID);
				outSheet.LStoreID = store.LStoreID;
			}
			
			if(!TextUtils.isEmpty(remarkEdit.getText().toString())) {
				outSheet.setRemark(remarkEdit.getText().toString());
			}
			
			outSheet.setStatus("Y");
			outSheet.IsValid = "Y";
			outSheet.setOutType("O");
			
			AccountUtils accountUtils = new AccountUtils();
			M2Account account = accountUtils.loadSavedAccount(this);
			
			if(account != null) {
				outSheet.setMerchantID(account.getMerchantID());
				outSheet.setCreatedBy(account.getAccount());
				outSheet.setCreatedOn(CommonUtils.getCurrentDateTime());
			}
			
			outSheet.setIsTpl(false);
			outSheet.setSheetItems(outSheetItems);
		}
	}
	
	/**
	 * Sums quantity times price over the current sheet's items and rounds only the final sum. For
	 * example, 2 × 1.50 + 3 × 0.25 gives 3.75. The result is written to both the total label and
	 * the total field.
	 */
	private void updateTotal() {
		
		double total = 0D;
		
		if(tableName.equals("MStockInSheet")) {
			if(inSheetItems != null && inSheetItems.size() > 0) {
				for(MStockInSheetItem item : inSheetItems) {
					total += item.getQuantity() * item.getPrice();
				}
			}
		}
		else if(tableName.equals("MStockOutSheet")) {
			if(outSheetItems != null && outSheetItems.size() > 0) {
				for(MStockOutSheetItem item : outSheetItems) {
					total += item.getQuantity() * item.getPrice();
				}
			}
		}
		
		totalText.setText(CommonUtils.roundTo2Decimals(total));
		totalEdit.setText(CommonUtils.roundTo2Decimals(total));
	}
	
	/**
	 * Used by delete. Unlike clearItemFields, it also clears the reference and the remark, but
	 * leaves SKU, amount and the hints alone.
	 */
	private void clearForm() {
		
		referenceEdit.setText("");
		productNameView.setText("");
		barcodeEdit.setText("");
		quantityEdit.setText("1");
		priceEdit.setText("");
		remarkEdit.setText("");
	}
	
	/**
	 * From the form, it leaves add mode, clears the fields and returns to the list. From the list,
	 * it finishes at once if there are no rows, and otherwise asks for confirmation first. isShown
	 * is true only when the panel and all its ancestors are visible.
	 */
	private void handleBack() {
		if(formPanel.isShown()) {
			if(isAddingItem) {
				isAddingItem = false;
			}
			clearItemFields();
			
			showItemList();
		}
		else if(listPanel.isShown()) {
			if(itemRows.isEmpty()) {
				InventoryInOut.this.finish();
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.stockin_warning);
				builder.setMessage(R.string.not_save_info);
				builder.setPositiveButton(R.string.confirm, new FinishOnClickListener(this))
				.setNegativeButton(R.string.cancel, new NoOpClickListener(this)).create().show();
			}
		}
	}
	
	/**
	 * The store label holds the "required" string when nothing is chosen, so that text counts as
	 * no store.
	 */
	private boolean isStoreChosen() {
		String storeName = storeNameText.getText().toString();
		return !TextUtils.isEmpty(storeName) && !storeName.equals(getString(R.string.required));
	}
	
	void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Clears all items, totals and the remark of the current sheet.
	 */
	void resetSheet() {
		// Leaves the header date and the store as they are.
		remarkEdit.setText("");
		totalText.setText("0.0");
		totalEdit.setText("0.0");
		inSheetItems.clear();
		outSheetItems.clear();
		itemRows.clear();
		selectedProducts.clear();
		// Clearing itemMaps means the next entry is appended instead of merging with an item from
		// the cleared sheet.
		itemMaps.clear();
		itemAdapter.notifyDataSetChanged();
		fitListViewHeight(itemListView);
	}
	
	/**
	 * Handles every clickable view on the screen. Pickers are started for a result and answered in
	 * onActivityResult, which matches on the result code, not the request code.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.in_item_scan_button : 
			// An in-sheet scan is allowed at any time. An out-sheet scan needs a store because its
			// lookup passes the store IDs.
			if(tableName.equals("MStockInSheet")) {
				Intent scanIntent = new Intent();
	             scanIntent.setClass(InventoryInOut.this, CaptureActivity.class);
	             startActivityForResult(scanIntent, 0);
			}
			else {
				if(isStoreChosen()){
					Intent scanIntent = new Intent();
		             scanIntent.setClass(InventoryInOut.this, CaptureActivity.class);
		             startActivityForResult(scanIntent, 0);
				}else{
					Toast.makeText(InventoryInOut.this, R.string.please_store_product_scan, Toast.LENGTH_LONG).show();
				}
			}
            break;
		case R.id.store_select_layout : 
			Intent intent = new Intent();
			intent.setClass(this, Store.class);
			intent.putExtra("store_select", true);
			startActivityForResult(intent, 1);
			break;
		case R.id.date_layout :
			// Calendar months are zero-based, which DatePickerDialog also expects.
			new DatePickerDialog(InventoryInOut.this,   
                    dateSetListener,   
                    calendar.get(Calendar.YEAR),   
                    calendar.get(Calendar.MONTH),   
                    calendar.get(Calendar.DATE)).show(); 
			break;
		case R.id.partner_layout :
			Intent intentPartner = new Intent(this, Partner.class);
			intentPartner.putExtra("isPay", true);
			// Uses request code 4 like product selection. The two are told apart only by the
			// result code the picker returns (1 for a partner, 5 for a product).
			startActivityForResult(intentPartner, 4);
			break;
		case R.id.add_new_itemm_layout :
			if(!isStoreChosen()){
				Toast.makeText(InventoryInOut.this, R.string.please_store_product, Toast.LENGTH_LONG).show();
			}else{
				// selectedIndex is set to -1 so the form opens in add mode and showForm hides the
				// delete button.
				isAddingItem = true;
				selectedIndex = -1;
				saveButton.setVisibility(View.VISIBLE);
				showForm();
			}
			break;
		case R.id.in_item_save_button : 
			// Unlike the title-bar save, this keeps the form open for the next item.
			boolean success = addItem();
			if(success)
				Toast.makeText(InventoryInOut.this, R.string.create_order_ok, Toast.LENGTH_LONG).show();
			break;
		case R.id.in_item_delete_button :
			// Removes the item from the sheet list, itemRows and selectedProducts at the same
			// index. itemMaps is not changed, so a later identical entry still takes the merge
			// path in addItem.
			if(selectedIndex >= 0){
				if(tableName.equals("MStockInSheet")) {
					inSheetItems.remove(selectedIndex);
				}
				else if(tableName.equals("MStockOutSheet")) {
					outSheetItems.remove(selectedIndex);
				}
				itemRows.remove(selectedIndex);
				selectedProducts.remove(selectedIndex);
				selectedIndex = -1;
				clearForm();
				showItemList();
				updateTotal();
			}
			else {
				clearForm();
			}
			break;
		case R.id.custom_title_backbutton :
			handleBack();
			break;
		case R.id.product_select_layout :
			// Out-sheet selection sends the current store's IDs along with the request.
			if(tableName.equals("MStockOutSheet")) {
				Intent _intent = new Intent(this, Product.class);
				_intent.putExtra("pro_select", true);
				_intent.putExtra("select_type", "InventoryOut");
				_intent.putExtra("StoreID", store.StoreID);
				_intent.putExtra("LStoreID", store.LStoreID);
				startActivityForResult(_intent, 4);
			}
			else {
				Intent _intent = new Intent(this, Product.class);
				_intent.putExtra("pro_select", true);
				_intent.putExtra("select_type", "InventoryIn");
				startActivityForResult(_intent, 4);
			}
			
			break;
		case R.id.custom_title_create_button :
			// The "save" text means the form is open. A successful addItem leaves add mode and
			// goes back to the list.
			if(actionButton.getText().toString().equals(getString(R.string.save))) {
				boolean result = addItem();
				if(result) {
					if(isAddingItem)
						isAddingItem = false;
					showItemList();
				}
			}
			else {
				if(!isStoreChosen()) {
					Toast.makeText(this, R.string.not_select_store_tipinfo, Toast.LENGTH_LONG).show();
					return;
				}
				
				if(tableName.equals("MStockInSheet")) {
					if(inSheetItems == null || inSheetItems.size() <= 0) {
						handler.sendEmptyMessageDelayed(16, 1);
						return;
					}
					
					// The sheet is built on the main thread before the uploader thread starts, and
					// message 1 is queued first.
					this.buildSheet();
					handler.sendEmptyMessageDelayed(1, 1);
					StockInUploader stockInUploader = new StockInUploader(this);
					new Thread(stockInUploader).start();
				}
				else if(tableName.equals("MStockOutSheet")){
					if(outSheetItems == null || outSheetItems.size() <= 0) {
						handler.sendEmptyMessageDelayed(16, 1);
						return;
					}
					
					this.buildSheet();
					handler.sendEmptyMessageDelayed(1, 1);
					StockOutUploader stockOutUploader = new StockOutUploader(this);
					new Thread(stockOutUploader).start();
				}
			}
			
			break;
		case R.id.my_purchase_history_layout :
			Intent intentHis = new Intent(InventoryInOut.this, PurchaseHistroy.class);
			intentHis.putExtra("tableName", tableName);
			startActivity(intentHis);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches on resultCode: 1 brings a partner, 3 a store, 5 a product and 101 a scan. Any
		// other code is ignored.
		switch (resultCode) {
		case 1 :
			if(data != null) {
				partner = (M2BPartner)data.getSerializableExtra("partnerType");
				partnerNameView.setText(partner.getName());
			}
			break;
		case 3 :
			if(data != null) {
				store = (M2Store)data.getSerializableExtra("store");
				storeNameText.setText(store.Name);
			}
			break;
		case 5 :
			if(data != null) {
				product = (M2Product)data.getSerializableExtra("product");
				// Added even when the returned product is null.
				selectedProducts.add(product);
				if(product != null) {
					productNameView.setText(product.getName());
					if(!TextUtils.isEmpty(product.getBarcode())) {
						barcodeEdit.setText(product.getBarcode());
					}
					if(!TextUtils.isEmpty(product.getSKU())) {
						skuEdit.setText(product.getSKU());
					}
					// An out sheet starts with the product's sale price and an in sheet with its
					// cost price. Both are rounded to two decimals.
					if(tableName.equals("MStockOutSheet")) {
						priceEdit.setText(CommonUtils.roundTo2Decimals(product.getPriceSale()));
					}
					else {
						priceEdit.setText(CommonUtils.roundTo2Decimals(product.getPriceCost()));
					}
				}
			}
			break;
		case 101 : //result from scan
			try
			{
				// Null data, or any exception while starting the lookup, ends in the failure
				// toast.
				String scanResult = data.getStringExtra("RESULT");
				if(!TextUtils.isEmpty(scanResult))
				{
					barcodeEdit.setText(scanResult);
					if(tableName.equals("MStockInSheet")) {
						// An in-sheet lookup needs only the barcode and merchant ID. An out-sheet
						// lookup also passes the store and account details. Results come back
						// through handler.
						ProductLookupThread thread = new ProductLookupThread(InventoryInOut.this, handler, scanResult, merchantId);
						thread.start();
					}
					else {					
						ProductLookupThread thread = new ProductLookupThread(InventoryInOut.this, handler, scanResult, store.StoreID, store.LStoreID, merchantId, accountName, isMerchant);
						thread.start();
					}
				}
			}
			catch (Exception ex) {
				Toast.makeText(InventoryInOut.this, R.string.operation_faild, Toast.LENGTH_LONG).show();
			}
			break;
		}
		
	}

	/**
	 * Back is always consumed and routed to handleBack, so the activity closes only through
	 * handleBack or the confirm dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK : {
				handleBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
