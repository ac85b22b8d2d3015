/*
 * Activity that gathers line items for one of four sheet kinds (sale, sale return, purchase,
 * purchase return), chosen by the "tableName" intent extra and held in sheetType. Each kind keeps
 * its own item list, and displayRows holds a parallel list of string maps that itemAdapter shows,
 * matched by index so that selectedIndex points at the same entry in both. Items come either from
 * the edit form through addOrUpdateItem, which validates the fields and checks stock for sale and
 * purchase-return sheets, or from a scanned or added-by-name product through addScannedProduct,
 * which fills in list prices and merges repeated scans into one row. refreshScreen and
 * showEditScreen switch between the list and edit layouts, and updateTotal recomputes totalAmount
 * after every change. Saving runs buildSheet to copy header fields and the live item list into a
 * sheet object, then starts a background runnable while handler shows progress.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.dratefen.business.data.ItemProduct;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.database.StoreDB;
import com.dratefen.masterdata.Partner;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.Store;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.search.ProductLookupThread;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Builds purchase and sale sheets item by item from scanned barcodes.
 */
public class PurchaseBarcode extends Activity  implements View.OnClickListener{
	
	/**
	 * QUICK_PARTNER is the request code used when opening the partner picker. QUICK_PRODUCT is a
	 * case label in onActivityResult, which switches on the result code the child activity
	 * returns.
	 */
	private static final int QUICK_PARTNER = 4;
	private static final int QUICK_PRODUCT = 5;
	
	/**
	 * Message codes posted to handler with a 1 ms delay. EMPTY_LIST is sent for missing input or
	 * an empty sheet, SHOW_PROGRESS just before a save thread starts, SUCCESS after
	 * loadDefaultStore finds a store, and SHOW_STORE from the refresh layout.
	 */
	private static final int EMPTY_LIST = 99;
	private static final int SHOW_PROGRESS = 1;
	private static final int SUCCESS = 6;
	private static final int SHOW_STORE = 3;
	/**
	 * Value 1 has two uses: it is the request code when starting the Store picker, and it is the
	 * onActivityResult case that reads a "partnerType" extra.
	 */
	private final int REQUEST_SELECT_PARTNER = 1;
	//添加新产品,销售
	private final int ADD_PRODUCT_BYNAME=5550;
	
	/**
	 * onActivityResult case that reads the scanner's "RESULT" extra. startScan itself launches the
	 * scanner with request code 0.
	 */
	private static final int SCAN_RESULT = 101;
	
	/**
	 * Set to true when the scanner returns an empty string, just before the cancellation branch
	 * tests it.
	 */
	private boolean scanCancelled = false;
	/**
	 * Products picked through the product result or added by name. The remove action deletes the
	 * entry at selectedIndex from it for purchase and sale sheets.
	 */
	List<M2Product> productList;
	
	
	/**
	 * Every view field is bound by findViewById in onCreate, so any method that touches them
	 * before that runs would dereference null.
	 */
	private Button backButton;
	Button submitButton;
	private Button hiddenButton;
	private TextView subtitleView;
	LinearLayout editLayout;
	LinearLayout listLayout;
	
	
	
	TextView skuView;
	private LinearLayout refreshLayout;
	TextView dateView;
	private LinearLayout extraLayout;
	private TextView createdDateView;
	private LinearLayout partnerLayout;
	TextView partnerNameView;
	EditText remarkEdit;
	private LinearLayout discountLayout;
	LinearLayout progressLayout;
	TextView totalView;
	EditText actualAmountEdit;
	private LinearLayout addItemLayout;
	private TextView countView;
	private TextView summaryView;
	private LinearLayout listContainer;
	ListView itemListView;
	private LinearLayout storeLayout;
	TextView storeNameView;
	private LinearLayout productLayout;
	TextView productNameView;
	TextView barcodeView;
	EditText priceEdit;
	EditText quantityEdit;
	EditText discountEdit;
	Button removeButton;
	Button confirmButton;
	private Button scanButton;
	private TextView labelView;
	private TextView amountLabelView;
	private TextView itemLabelView;
	EditText rateEdit;
	private LinearLayout historyLayout;
	TextView saveStatusView;
	EditText sheetNoEdit;	
	
	
	private Button addButton;
	private TextView storeLabelView;
	
	
	
	/**
	 * Set to this activity in onCreate and used for StoreDB lookups, stock-setting checks and some
	 * toasts.
	 */
	Context context;
	String scanResult;
	
	/**
	 * Every method compares it with equals, so it must be non-null before refreshScreen first runs
	 * in onCreate.
	 */
	String sheetType; // MSellSheet, MSReturnSheet, MPurchaseSheet, MPReturnSheet
	/**
	 * Current selections. partner comes from the partner result, store from loadDefaultStore or
	 * the store result, and product from the product result or an add-by-name result. The item
	 * builders read store and product directly rather than the screen text.
	 */
	M2BPartner partner;
	M2Store store;
	M2Product product;
	PurchaseItemAdapter itemAdapter;
	/**
	 * One map per list row, with string values under ProductName, Price, ProductQty, Amount,
	 * storeName, barcode, sku and ProductID. Position i matches position i of the active item
	 * list.
	 */
	ArrayList<HashMap<String, String>> displayRows = new ArrayList<HashMap<String, String>>();
	/**
	 * Each map built by addScannedProduct in add mode is appended here, including repeats. HashMap
	 * equality compares all entries, so a later scan counts as already present only when name,
	 * price, quantity, amount, store, barcode, SKU and ProductID all match.
	 */
	ArrayList<HashMap<String, String>> rowKeys = new ArrayList<HashMap<String, String>>();
	
	
	/**
	 * Copied from the saved account in onCreate and passed to ProductLookupThread and the history
	 * screen. With no saved account they keep 0, null and false.
	 */
	long merchantId;
	private String accountName;
	private boolean isMerchant;
	
	/**
	 * Assigned only when a store comes back in onActivityResult. Once set, loadDefaultStore reuses
	 * it and skips the StoreDB queries.
	 */
	private M2Store defaultStore;
	
	private final int emptyMessageCode = 99;
	private final int storeRequestCode = 3;
	/**
	 * Purchase items, together with purchaseReturnItems, sellItems and sellReturnItems below. Only
	 * the list for the current sheetType is read or changed by the item methods, and buildSheet
	 * attaches that list object itself to the sheet.
	 */
	List<MPurchaseSheetItem> purchaseItems = new ArrayList();
	
	/**
	 * Sheet objects built fresh by buildSheet on each save. Only purchaseSheet and sellSheet are
	 * filled before a save thread starts.
	 */
	MPurchaseSheet purchaseSheet;
	private MPReturnSheet purchaseReturnSheet;
	List<MPReturnSheetItem> purchaseReturnItems;
	
	MSellSheet sellSheet;
	List<MSellSheetItem> sellItems = new ArrayList<MSellSheetItem>();
	
	private MSReturnSheet sellReturnSheet;
	List<MSReturnSheetItem> sellReturnItems;
	
	/**
	 * When true, addOrUpdateItem and addScannedProduct append a new item. When false, they
	 * overwrite the item at selectedIndex if that index is valid.
	 */
	private boolean addMode = false;
	/**
	 * Set by enableEditMode. In the stock checks of addOrUpdateItem it leaves the row at
	 * selectedIndex out of the quantity already on the sheet, so an edited row is not counted
	 * twice.
	 */
	boolean editMode = false;
	/**
	 * -1 means no row is selected. Otherwise it indexes both displayRows and the active item list,
	 * and showEditScreen hides the remove button for -1.
	 */
	int selectedIndex;
	/**
	 * Last mode passed to loadDefaultStore: 1 for the outgoing-store lookup, 0 for the incoming
	 * one, and -1 before the first call.
	 */
	int storeMode = -1;	

	
	/**
	 * Advanced by 10 in nextSheetNo and reset to 0 in onCreate.
	 */
	private long sheetCounter;
	Calendar calendar; 
	/**
	 * Sum of quantity × price for the current item list, as last computed by updateTotal.
	 * buildSheet uses it for the sale discount.
	 */
	double totalAmount = 0.0;
	
	/**
	 * Posting through sendEmptyMessageDelayed queues the message on the main looper, so the
	 * handler runs after the current click or result callback has returned.
	 */
	Handler handler = new BarcodeHandler(this);
	DatePickerDialog.OnDateSetListener dateSetListener = new BarcodeDateSetListener(this);
	AdapterView.OnItemClickListener itemClickListener = new BarcodeItemClickListener(this);
	// not registered on any view
	TextWatcher priceRateWatcher = new BarcodePriceRateWatcher(this);
	/**
	 * Registered in onCreate on discountEdit.
	 */
	TextWatcher rateToPriceWatcher = new BarcodeRateToPriceWatcher(this);
	/**
	 * Registered on both quantityEdit and priceEdit, so an edit in either field triggers it,
	 * including the setText calls in clearInputs.
	 */
	TextWatcher totalWatcher = new BarcodeTotalWatcher(this);
	/**
	 * Registered on rateEdit. The rateEdit.setText calls in clearInputs, resetSheet and
	 * clearProductFields fire it as well.
	 */
	TextWatcher amountWatcher = new BarcodeAmountWatcher(this);
	
	// Switches to the item edit screen and titles it for the current sheet type
	void showEditScreen() {
		// The four checks are independent ifs, but sheetType holds one value, so at most one title
		// is set. An unknown type leaves the title unchanged.
		if (sheetType.equals("MSellSheet")) {
			((TextView) (findViewById(R.id.titleText)))
					.setText(getString(R.string.new_sell_item) + "-" + getString(R.string.label_edit));
		}
		if (sheetType.equals("MSReturnSheet")) {
			((TextView) (findViewById(R.id.titleText)))
					.setText(getString(R.string.new_sreturn_item) + "-" + getString(R.string.label_edit));
		}
		if (sheetType.equals("MPurchaseSheet")) {
			((TextView) (findViewById(R.id.titleText)))
					.setText(getString(R.string.new_purchase_item) + "-" + getString(R.string.label_edit));
		}
		if (sheetType.equals("MPReturnSheet")) {
			((TextView) (findViewById(R.id.titleText)))
					.setText(getString(R.string.edit_preturn_item) + "-" + getString(R.string.label_edit));
		}
		// onClick compares the submit button's text with positive_button to choose between saving
		// the edited item and saving the whole sheet, so this label change switches the button's
		// action.
		submitButton.setText(getString(R.string.positive_button));
		// Remove is hidden for a new item (selectedIndex -1) and shown when an existing row is
		// being edited.
		if (selectedIndex == -1) {
			removeButton.setVisibility(View.GONE);
		} else {
			removeButton.setVisibility(View.VISIBLE);
		}
		listLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
	}
	
	void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}
	
	void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}
	
	void enableEditMode() {
		editMode = true;
	}
	
	// Clears the sheet header and all items
	void resetSheet() {
		// Clearing partner makes buildSheet write BPartnerID 0 with no contact details for the
		// next sheet.
		partnerNameView.setText("");
		partner = null;
		remarkEdit.setText("");
		totalView.setText("0.0");
		actualAmountEdit.setText("0.0");
		// 100 means no discount, because buildSheet divides this value by 100 to get the fraction
		// of the total that is kept.
		discountEdit.setText("100");
		rateEdit.setText("0.0");
		purchaseItems.clear();
		purchaseReturnItems.clear();
		sellItems.clear();
		sellReturnItems.clear();
		displayRows.clear();
		// rowKeys is cleared together with displayRows, so a product scanned after the reset is
		// treated as new instead of being merged into a removed row.
		productList.clear();
		rowKeys.clear();
		Log.i("adapter>>>>>>>", "1937");
		// The adapter is notified before the height is recomputed, because setListViewHeight
		// measures the adapter's current rows and hides the list when none are left.
		itemAdapter.notifyDataSetChanged();
		setListViewHeight(itemListView);
	}
	
	/**
	 * Returns to the list layout for the current sheet type and reloads the default store. Sale
	 * and sale-return sheets use mode 1 (outgoing), purchase and purchase-return sheets use mode 0
	 * (incoming).
	 */
	final void refreshScreen() {
		if (sheetType.equals("MSellSheet")) {
			((TextView) (findViewById(R.id.titleText)))
					.setText(R.string.new_sell_item);
			loadDefaultStore(1);
		}
		if (sheetType.equals("MSReturnSheet")) {
			((TextView) (findViewById(R.id.titleText)))
					.setText(R.string.new_sreturn_item);
			loadDefaultStore(1);
		}
		if (sheetType.equals("MPurchaseSheet")) {
			((TextView) (findViewById(R.id.titleText)))
					.setText(R.string.new_purchase_item);
			loadDefaultStore(0);
		}
		if (sheetType.equals("MPReturnSheet")) {
			((TextView) (findViewById(R.id.titleText)))
					.setText(R.string.new_preturn_item);
			loadDefaultStore(0);
		}
		
		// purchase_add_text differs from positive_button, so the next submit click goes to
		// saveSheet instead of addOrUpdateItem.
		submitButton.setText(getString(R.string.purchase_add_text));
		hiddenButton.setVisibility(View.GONE);
		submitButton.setVisibility(View.VISIBLE);
		// A new adapter is built and attached on each call, so the list and its measured height
		// are rebuilt from current data every time.
		itemAdapter = new PurchaseItemAdapter(this);
		itemListView.setAdapter(itemAdapter);
		setListViewHeight(itemListView);
		// With no rows, the whole list container is hidden and the summary label is left
		// unchanged.
		if (displayRows.isEmpty()) {
			listContainer.setVisibility(View.GONE);
		} else {
			summaryView.setText(R.string.label_purchase_items);
			listContainer.setVisibility(View.VISIBLE);
		}
		listLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
	}
		
	// mode 1: default outgoing store, mode 0: default incoming store
	private void loadDefaultStore(int mode) {
		// A store picked earlier wins and nothing is queried. Otherwise store starts as an empty
		// M2Store, so it is non-null after this method even when no lookup succeeds.
		M2Store searchStore = null;
		storeMode = mode;
		if(defaultStore != null){
			this.store = defaultStore;
		}else{
			this.store = new M2Store();
			SharedPreferences settings = getSharedPreferences("userAccont",
					MODE_PRIVATE);
			// The account is kept as an encoded string under "M2Account" in the "userAccont"
			// preferences. The empty default skips every lookup and leaves the empty store in
			// place.
			String accountInfo = settings.getString("M2Account", "");
			if (accountInfo != null && accountInfo != "" && accountInfo.length() > 0) {
				M2Account account = AccountUtils.decodeAccount(accountInfo);
				if (account != null) {
					// MerchantID is copied first because the merchant query below is built from
					// it.
					this.store.MerchantID = account.getMerchantID();
					TextUtils.isEmpty(account.getStoreIDs());
					if (mode == 1) {
						// Non-merchant users get the first store that selectStoreIDs returns for
						// their UserID. Merchants get the store that matches their MerchantID with
						// Status='Y' and DOutStore='Y'.
						if (!account.IsMerchant) {
							List<M2Store> storeList = StoreDB.getInstance(context)
									.selectStoreIDs(account.UserID, true);
							if (storeList != null && storeList.size() > 0) {
								searchStore = storeList.get(0);
							}
						} else {
							String where = " and MerchantID="
									+ this.store.MerchantID + " and Status='Y' and DOutStore='Y'";
							searchStore = StoreDB.getInstance(this).Search(where);
						}
						if (searchStore != null) {
							this.store = searchStore;
							// SUCCESS is posted only when a store was found, so a failed lookup
							// leaves the empty store and sends no message.
							handler.sendEmptyMessageDelayed(SUCCESS, 1);
						}
					} else if (mode == 0) {
						// Same lookup as the outgoing case, except that the merchant query
						// requires DInStore='Y'.
						if (!account.IsMerchant) {
							List<M2Store> storeList = StoreDB.getInstance(context)
									.selectStoreIDs(account.UserID, true);
							if (storeList != null && storeList.size() > 0) {
								searchStore = storeList.get(0);
							}
						} else {
							String where = " and MerchantID="
									+ this.store.MerchantID + " and Status='Y' and DInStore='Y'";
							searchStore = StoreDB.getInstance(this).Search(where);
						}
						if (searchStore != null) {
							this.store = searchStore;
							handler.sendEmptyMessageDelayed(SUCCESS, 1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sets the list's height to the sum of every row's measured height plus the dividers between
	 * rows. For example, 3 rows of 60 px with 1 px dividers give 180 + 2 = 182 px. An empty
	 * adapter hides the list and leaves its height as it was, and a null adapter changes nothing.
	 */
	private static void setListViewHeight(ListView actualLayout) {
		ListAdapter adapter = actualLayout.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			if (adapter.getCount() == 0) {
				actualLayout.setVisibility(View.GONE);
				return;
			} else {
				actualLayout.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < adapter.getCount(); i++) {
				// getView with a null convertView inflates a fresh row. measure(0, 0) passes
				// UNSPECIFIED specs, so each row reports its natural height.
				View listItem = adapter.getView(i, null, actualLayout);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			// The cast to MarginLayoutParams requires the list's parent to supply that type. A 10
			// px margin is set on each side together with the new height.
			ViewGroup.LayoutParams layoutParams = actualLayout
					.getLayoutParams();
			layoutParams.height = totalHeight
					+ (actualLayout.getDividerHeight() * (adapter
							.getCount() - 1));
			((ViewGroup.MarginLayoutParams) layoutParams).setMargins(10, 10, 10, 10);
			actualLayout.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Resets the item form: quantity goes back to 1, price and rate to 0.0, and the product name
	 * shows its hint. Each setText also fires the text watchers registered on these fields.
	 */
	private void clearInputs() {
		productNameView.setText("");
		productNameView.setHint(R.string.hint_product);
		barcodeView.setText("");
		skuView.setText("");
		rateEdit.setText("0.0");
		priceEdit.setText("0.0");
		quantityEdit.setText("1");
	}

	/**
	 * Turns the edit form into an item of the current sheet type, then either appends it with a
	 * new display row (addMode) or overwrites the item and row at selectedIndex. Returns true only
	 * when a list changed. It returns false for a missing product name, price or store, a zero
	 * quantity, a failed stock check, an edit without a valid selectedIndex, or an unrecognised
	 * sheetType.
	 */
	private boolean addOrUpdateItem() {
		
		AccountUtils aUtil = new AccountUtils();
		M2Account account = aUtil.loadSavedAccount(this);
		
		// If any of the three required fields is empty, EMPTY_LIST is posted and the item is
		// rejected without a toast.
		if (TextUtils.isEmpty(productNameView.getText().toString())
				|| TextUtils.isEmpty(priceEdit.getText().toString())
				|| TextUtils.isEmpty(storeNameView.getText().toString())) {
			handler.sendEmptyMessageDelayed(EMPTY_LIST, 1L);
			return false;
		}
		String qtyStr = quantityEdit.getText().toString();
		// Only a numeric zero is rejected here. An empty quantity passes, and each branch below
		// then turns it into 1.
		if (!TextUtils.isEmpty(qtyStr) && CommonUtils.isNumeric(qtyStr) && Double.valueOf(qtyStr) == 0.0) {
			Toast.makeText(this, getString(R.string.purchase_quantity_negative), Toast.LENGTH_SHORT).show();
			return false;
		}
		if (sheetType.equals("MPurchaseSheet")) {
			MPurchaseSheetItem item = new MPurchaseSheetItem();			
			if(store!=null){
				item.StoreID=store.StoreID;
				item.LStoreID=store.LStoreID;
			}
			// The earlier check guarantees the price text is non-empty before it is parsed.
			item.Price = Double.valueOf(priceEdit.getText().toString());
			if (TextUtils.isEmpty(quantityEdit.getText().toString())) {
				item.Quantity = Double.valueOf(1);
			} else {
				item.Quantity = Double.valueOf(quantityEdit.getText().toString());
			}
			
			// Amount is price times quantity, for example 2.5 × 4 = 10.0. updateTotal does not
			// read it back; it multiplies again.
			item.Amount =  item.Price * item.Quantity;
			ItemProduct itemProduct = new ItemProduct();
			// Without a selected product, the item gets a blank ItemProduct and no product IDs are
			// copied.
			if (product != null) {
				item.ProductID =product.ProductID;
				item.LProductID =product.LProductID;
				itemProduct.setProductID(product.getProductID());
				itemProduct.setName(product.getName());
				TextUtils.isEmpty(product.getSKU());
				// The barcode is taken from the screen field, and only when the product has a
				// barcode of its own.
				if (!TextUtils.isEmpty(product.getBarcode())) {
					itemProduct.setBarCode(barcodeView.getText().toString());
				}
				
				itemProduct.setPriceCost(product.getPriceCost());
				itemProduct.setPriceSale(product.getPriceSale());
				itemProduct.setPricePurchase(product.getPricePurchase());
				
				item.PriceCost = product.getPriceCost();
				item.PriceSale = product.getPriceSale();
				// For a purchase, the entered price becomes the line's PricePurchase, while cost
				// and sale price come from the product record.
				item.PricePurchase =Double.valueOf(priceEdit.getText().toString());
				if (account != null) {
					itemProduct.setCreatedBy(account.getAccount());
				}
				
				itemProduct.setStatus("Y");
			}
			item.ItemProduct = itemProduct;
			
			// New items are appended to the item list and to displayRows at the same position,
			// which keeps both aligned for later index-based edits and removals.
			if (addMode) {
				purchaseItems.add(item);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ProductName", item.ItemProduct.getName());
				map.put("Price", CommonUtils.roundTo2Decimals(item.Price));
				map.put("ProductQty",CommonUtils.roundTo2Decimals(item.Quantity));
				map.put("Amount", CommonUtils.roundTo2Decimals(item.Amount));
				map.put("storeName", storeNameView.getText().toString());
				map.put("barcode", barcodeView.getText().toString());
				map.put("sku", skuView.getText().toString());
				// ProductID is stored as text, and addScannedProduct matches rows by this key when
				// merging scans.
				map.put("ProductID", item.ProductID+"");
				   
				
				displayRows.add(map);
				Log.i("adapter>>>>>>>","1058");		
				itemAdapter.notifyDataSetChanged();
				clearInputs();
				updateTotal();
				return true;
			} else {
				// An edit copies field by field into the existing item and keeps its ItemProduct
				// object. Name and barcode are overwritten only when the new values are non-empty,
				// so a blank form field keeps the old value.
				if (selectedIndex != -1 && purchaseItems != null
						&& purchaseItems.size() > selectedIndex) {
					purchaseItems.get(selectedIndex).ProductID = item.ProductID;
					purchaseItems.get(selectedIndex).LProductID = item.LProductID;
					purchaseItems.get(selectedIndex).StoreID = item.StoreID;
					purchaseItems.get(selectedIndex).LStoreID = item.LStoreID;
					
					purchaseItems.get(selectedIndex).Price = item.Price;
					purchaseItems.get(selectedIndex).Quantity = item.Quantity;
					purchaseItems.get(selectedIndex).Amount = item.Amount;
					
					purchaseItems.get(selectedIndex).PriceCost = item.PriceCost;
					purchaseItems.get(selectedIndex).PriceSale = item.PriceSale;
					purchaseItems.get(selectedIndex).PricePurchase = item.PricePurchase;
					
					purchaseItems.get(selectedIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
					purchaseItems.get(selectedIndex).ItemProduct.setLProductID(item.ItemProduct.getLProductID());
					if(!TextUtils.isEmpty(item.ItemProduct.getName())){
						purchaseItems.get(selectedIndex).ItemProduct.setName(item.ItemProduct.getName());
					}
					if(!TextUtils.isEmpty(item.ItemProduct.getBarCode())){
						purchaseItems.get(selectedIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
					}
					purchaseItems.get(selectedIndex).ItemProduct.setPriceCost(item.ItemProduct.getPriceCost());
					purchaseItems.get(selectedIndex).ItemProduct.setPriceSale(item.ItemProduct.getPriceSale());
					purchaseItems.get(selectedIndex).ItemProduct.setPricePurchase(item.ItemProduct.getPricePurchase());
					purchaseItems.get(selectedIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
					purchaseItems.get(selectedIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());
					
					// The display row is updated in place. Its ProductID entry is not rewritten on
					// edit.
					displayRows.get(selectedIndex).put("ProductName", item.ItemProduct.getName());
					displayRows.get(selectedIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));             
					displayRows.get(selectedIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
					displayRows.get(selectedIndex).put("Amount", CommonUtils.roundTo2Decimals(item.Amount));
					displayRows.get(selectedIndex).put("storeName", storeNameView.getText().toString());
					displayRows.get(selectedIndex).put("barcode", barcodeView.getText().toString());
					displayRows.get(selectedIndex).put("sku", skuView.getText().toString());
							
					Log.i("adapter>>>>>>>","1122");
					itemAdapter.notifyDataSetChanged();				
					clearInputs();
					updateTotal();
					return true;
				}
			}
		} else if (sheetType.equals("MPReturnSheet")) {
			// For a purchase return, the quantity is checked against the product's stock unless
			// the stock setting below is on. The check is skipped when the quantity text is empty
			// or not numeric.
			String qtyStrings = quantityEdit.getText().toString();
			if(!TextUtils.isEmpty(qtyStrings)&&CommonUtils.isNumeric(qtyStrings)){
				double qty = Double.valueOf(qtyStrings);
				double usedQty=0.0;
				// usedQty totals the quantities already on this sheet for the same store and
				// product. A store matches by StoreID when the item has one (> 0) and by LStoreID
				// when its StoreID is 0, and products match the same way through ProductID and
				// LProductID.
				if(!(store==null||purchaseReturnItems==null||purchaseReturnItems.size()<=0)){
					int index = 0;
					for (MPReturnSheetItem tempItem : purchaseReturnItems) {
						if (((tempItem.StoreID>0&&tempItem.StoreID == store.StoreID)||(tempItem.StoreID==0&&tempItem.LStoreID==store.LStoreID))
								&& ((tempItem.ItemProduct.getProductID()>0&&product.getProductID()==tempItem.ItemProduct.getProductID()
								)||(tempItem.ItemProduct.getProductID()==0&&product.LProductID==tempItem.ItemProduct.getLProductID()))) {
							// In edit mode the row being edited is skipped, so its old quantity is
							// not added to the new one being checked.
							if (editMode) {
								if (index != selectedIndex) {
									usedQty = usedQty+tempItem.Quantity;
								}
							} else {
								usedQty =usedQty+ tempItem.Quantity;
							}
						}
						// index advances only in edit mode, the only mode that compares it with
						// selectedIndex.
						if (editMode) {
							index++;
						}
					}		
				}
				// When the network is available, isMStockEnabled decides. Offline, the cached
				// "MStock" preference decides: "Y" turns it on, and any other value leaves it off.
				boolean sSettings = false;
				  if(NetworkUtils.isNetworkAvailable(context)){//有网络的话      
				      sSettings = AccountUtils.isMStockEnabled(context);   
				    }else {//没有网络的话
				        SharedPreferences settings = getSharedPreferences("MStock",MODE_PRIVATE);
				        String merchantMstockValues = settings.getString("MStock", "");
				        if(merchantMstockValues.equals("Y")){
				          sSettings=true;
				        }else if(merchantMstockValues.equals("N")){
				          sSettings=false;
				        }
				    }
				// With the setting off, the new quantity plus usedQty must not exceed
				// product.getQty(). For example, stock 10 with 7 already listed leaves 3; asking
				// for 4 shows out_of_stock followed by 3.0 and rejects the item.
				if(!sSettings){
					if((qty+usedQty)>product.getQty()){
						Toast.makeText(this, getString(R.string.out_of_stock)+(product.getQty()-usedQty), Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			}
			MPReturnSheetItem item = new MPReturnSheetItem();
			if(store!=null){
				item.StoreID=store.StoreID;
				item.LStoreID=store.LStoreID;
			}
			
			item.Price = Double.valueOf(priceEdit.getText().toString());
			if (TextUtils.isEmpty(quantityEdit.getText().toString())) {
				item.Quantity = Double.valueOf(1);
			} else {
				item.Quantity = Double.valueOf(quantityEdit.getText().toString());
			}
			item.Amount =  item.Price * item.Quantity;
			
			ItemProduct itemProduct = new ItemProduct();
			if (product != null) {
				item.ProductID = product.getProductID();
				item.LProductID=product.LProductID;
				itemProduct.setProductID(product.getProductID());
				// Unlike the purchase branch, LProductID is also copied into the ItemProduct.
				itemProduct.setLProductID(product.LProductID);
				itemProduct.setName(product.getName());
				TextUtils.isEmpty(product.getSKU());
				if (!TextUtils.isEmpty(product.getBarcode())) {
					itemProduct.setBarCode(barcodeView.getText().toString());
				}
								
				itemProduct.setPriceCost(product.getPriceCost());
				itemProduct.setPriceSale(product.getPriceSale());
				// The entered price also becomes the ItemProduct's purchase price here, whereas
				// the purchase branch copies the product's own purchase price into it.
				itemProduct.setPricePurchase(Double.valueOf(priceEdit.getText().toString()));
				
				item.PriceCost = product.getPriceCost();
				item.PriceSale = product.getPriceSale();
				item.PricePurchase =Double.valueOf(priceEdit.getText().toString());
							
				if (account != null) {
					itemProduct.setCreatedBy(account.getAccount());
				}
				
				itemProduct.setStatus("Y");
			}			
			item.ItemProduct = itemProduct;
			
			if (addMode) {
				purchaseReturnItems.add(item);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ProductName", item.ItemProduct.getName());
				map.put("Price", CommonUtils.roundTo2Decimals(item.Price));
				map.put("ProductQty",CommonUtils.roundTo2Decimals(item.Quantity));
				map.put("Amount", CommonUtils.roundTo2Decimals(item.Amount));   
				map.put("storeName", storeNameView.getText().toString());
				map.put("barcode", barcodeView.getText().toString());
				map.put("sku", skuView.getText().toString());
				map.put("ProductID", item.ProductID+"");
				
				displayRows.add(map);
				
				Log.i("adapter>>>>>>>","1263");		
				itemAdapter.notifyDataSetChanged();
				// Price is cleared here and then set to 0.0 by clearInputs right after.
				priceEdit.setText("");
				quantityEdit.setText("1");
				clearInputs();
				updateTotal();				
				return true;
			} else {
				if (selectedIndex != -1 && purchaseReturnItems != null
						&& purchaseReturnItems.size() > selectedIndex) {
					purchaseReturnItems.get(selectedIndex).ProductID = item.ProductID;
					purchaseReturnItems.get(selectedIndex).LProductID = item.LProductID;
					purchaseReturnItems.get(selectedIndex).StoreID = item.StoreID;
					purchaseReturnItems.get(selectedIndex).LStoreID = item.LStoreID;
					
					purchaseReturnItems.get(selectedIndex).Price = item.Price;
					purchaseReturnItems.get(selectedIndex).Quantity = item.Quantity;
					purchaseReturnItems.get(selectedIndex).Amount = item.Amount;
					
					purchaseReturnItems.get(selectedIndex).PriceCost = item.PriceCost;
					purchaseReturnItems.get(selectedIndex).PriceSale = item.PriceSale;
					purchaseReturnItems.get(selectedIndex).PricePurchase = item.PricePurchase;
					
					purchaseReturnItems.get(selectedIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
					purchaseReturnItems.get(selectedIndex).ItemProduct.setLProductID(item.ItemProduct.getLProductID());
					if(!TextUtils.isEmpty(item.ItemProduct.getName())){
						purchaseReturnItems.get(selectedIndex).ItemProduct.setName(item.ItemProduct.getName());
					}
					if(!TextUtils.isEmpty(item.ItemProduct.getBarCode())){
						purchaseReturnItems.get(selectedIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
					}
					purchaseReturnItems.get(selectedIndex).ItemProduct.setPriceCost(item.ItemProduct.getPriceCost());
					purchaseReturnItems.get(selectedIndex).ItemProduct.setPriceSale(item.ItemProduct.getPriceSale());
					purchaseReturnItems.get(selectedIndex).ItemProduct.setPricePurchase(item.ItemProduct.getPricePurchase());
					purchaseReturnItems.get(selectedIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
					purchaseReturnItems.get(selectedIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());
					
					displayRows.get(selectedIndex).put("ProductName", item.ItemProduct.getName());
					displayRows.get(selectedIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));             
					displayRows.get(selectedIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
					displayRows.get(selectedIndex).put("Amount",CommonUtils.roundTo2Decimals(item.Amount));
					displayRows.get(selectedIndex).put("storeName", storeNameView.getText().toString());
					displayRows.get(selectedIndex).put("barcode", barcodeView.getText().toString());
					displayRows.get(selectedIndex).put("sku", skuView.getText().toString());
					
					Log.i("adapter>>>>>>>","1329");
					itemAdapter.notifyDataSetChanged();				
					clearInputs();
					updateTotal();
					return true;
				}
			}
		} else if (sheetType.equals("MSellSheet")) {
			String qtyStrings = quantityEdit.getText().toString();
			if (!TextUtils.isEmpty(qtyStrings) && CommonUtils.isNumeric(qtyStrings)) {
				double qty = Double.valueOf(qtyStrings);
				double usedQty=0.0;
				// Counts quantities already on the sale sheet for the same store and product,
				// using the same StoreID/LStoreID and ProductID/LProductID matching as the
				// purchase-return check.
				if(!(store==null||sellItems==null||sellItems.size()<=0)){
					int index = 0;
					for (MSellSheetItem tempItem : sellItems) {
						if (((tempItem.StoreID>0&&tempItem.StoreID == store.StoreID)||(tempItem.StoreID==0&&tempItem.LStoreID==store.LStoreID))
								&& ((tempItem.ItemProduct.getProductID()>0&&product.getProductID()==tempItem.ItemProduct.getProductID()
								)||(tempItem.ItemProduct.getProductID()== 0&&product.LProductID==tempItem.ItemProduct.getLProductID()))) {
							if (editMode) {
								if (index != selectedIndex) {
									usedQty = usedQty+tempItem.Quantity;
								}
							} else {
								usedQty =usedQty+ tempItem.Quantity;
							}
						}
						// In this loop index advances for every item, so it always equals the
						// item's list position when compared with selectedIndex.
						index++;
					}
				}
			
				  // Unlike the purchase-return check, isMStockEnabled is called here whether or
				  // not the network is available.
				  boolean sSettings = AccountUtils.isMStockEnabled(context);
				if(!sSettings){
					if((qty+usedQty)>product.getQty()){
						Toast.makeText(this, getString(R.string.out_of_stock)+(product.getQty()-usedQty), Toast.LENGTH_SHORT).show();
						return false;
					}
				}	
			}
			
			MSellSheetItem item = new MSellSheetItem();
			if(store!=null){
				item.StoreID=store.StoreID;
				item.LStoreID=store.LStoreID;
			}
			
			item.Price = Double.valueOf(priceEdit.getText().toString());
			if (TextUtils.isEmpty(quantityEdit.getText().toString())) {
				item.Quantity = Double.valueOf(1);
			} else {
				item.Quantity = Double.valueOf(quantityEdit.getText().toString());
			}
			item.Amount = item.Price * item.Quantity;
			
			
			ItemProduct itemProduct = new ItemProduct();
			if (product != null) {
				item.ProductID = product.getProductID();
				item.LProductID=product.LProductID;
				itemProduct.setProductID(product.getProductID());
				itemProduct.setLProductID(product.LProductID);
				itemProduct.setName(product.getName());
				TextUtils.isEmpty(product.getSKU());
				if (!TextUtils.isEmpty(product.getBarcode())) {
					itemProduct.setBarCode(barcodeView.getText().toString());
				}
								
				itemProduct.setPriceCost(product.getPriceCost());
				// For a sale, the entered price becomes PriceSale on both the item and its
				// ItemProduct, while cost and purchase price come from the product.
				itemProduct.setPriceSale(Double.valueOf(priceEdit.getText().toString()));
				itemProduct.setPricePurchase(product.getPricePurchase());
				
				item.PriceCost = product.getPriceCost();
				item.PriceSale = Double.valueOf(priceEdit.getText().toString());
				item.PricePurchase =product.getPricePurchase();
				
				if (account != null) {
					itemProduct.setCreatedBy(account.getAccount());
				}
				
				itemProduct.setStatus("Y");
			}	
			item.ItemProduct = itemProduct;
			if (addMode) {
				sellItems.add(item);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ProductName", item.ItemProduct.getName());
				map.put("Price", CommonUtils.roundTo2Decimals(item.Price));
				map.put("ProductQty",CommonUtils.roundTo2Decimals(item.Quantity));
				map.put("Amount", CommonUtils.roundTo2Decimals(item.Amount));
				map.put("storeName", storeNameView.getText().toString());
				map.put("barcode", barcodeView.getText().toString());
				map.put("sku", skuView.getText().toString());
				map.put("ProductID", item.ProductID+"");
				
				displayRows.add(map);
								
				Log.i("adapter>>>>>>>","1449");		
				itemAdapter.notifyDataSetChanged();
				priceEdit.setText("");
				quantityEdit.setText("1");
				clearInputs();
				updateTotal();
				return true;
			} else {
				if (selectedIndex != -1 && sellItems != null
						&& sellItems.size() > selectedIndex) {
					sellItems.get(selectedIndex).ProductID = item.ProductID;
					sellItems.get(selectedIndex).LProductID = item.LProductID;
					sellItems.get(selectedIndex).StoreID = item.StoreID;
					sellItems.get(selectedIndex).LStoreID = item.LStoreID;
					
					sellItems.get(selectedIndex).Price = item.Price;
					sellItems.get(selectedIndex).Quantity = item.Quantity;
					sellItems.get(selectedIndex).Amount = item.Amount;
					
					sellItems.get(selectedIndex).PriceCost = item.PriceCost;
					sellItems.get(selectedIndex).PriceSale = item.PriceSale;
					sellItems.get(selectedIndex).PricePurchase = item.PricePurchase;
					
					
					sellItems.get(selectedIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
					sellItems.get(selectedIndex).ItemProduct.setLProductID(item.ItemProduct.getLProductID());		
					if(!TextUtils.isEmpty(item.ItemProduct.getName())){
						sellItems.get(selectedIndex).ItemProduct.setName(item.ItemProduct.getName());
					}
					if(!TextUtils.isEmpty(item.ItemProduct.getBarCode())){
						sellItems.get(selectedIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
					}
										
					sellItems.get(selectedIndex).ItemProduct.setPriceCost(item.ItemProduct.getPriceCost());
					sellItems.get(selectedIndex).ItemProduct.setPriceSale(item.ItemProduct.getPriceSale());
					sellItems.get(selectedIndex).ItemProduct.setPricePurchase(item.ItemProduct.getPricePurchase());					
					sellItems.get(selectedIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
					sellItems.get(selectedIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());
					        
					displayRows.get(selectedIndex).put("ProductName", item.ItemProduct.getName());
					displayRows.get(selectedIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));             
					displayRows.get(selectedIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
					displayRows.get(selectedIndex).put("Amount", CommonUtils.roundTo2Decimals(item.Amount));
					displayRows.get(selectedIndex).put("storeName", storeNameView.getText().toString());
					displayRows.get(selectedIndex).put("barcode", barcodeView.getText().toString());
					displayRows.get(selectedIndex).put("sku", skuView.getText().toString());
					
					Log.i("adapter>>>>>>>","1506");
					itemAdapter.notifyDataSetChanged();				
					clearInputs();
					updateTotal();
					return true;
				}
			}
		} else if (sheetType.equals("MSReturnSheet")) {
			// Sale returns go straight to building the item; this branch has no stock check.
			MSReturnSheetItem item = new MSReturnSheetItem();
			if(store!=null){
				item.StoreID=store.StoreID;
				item.LStoreID=store.LStoreID;
			}

			item.Price = Double.valueOf(priceEdit.getText().toString());
			if (TextUtils.isEmpty(quantityEdit.getText().toString())) {
				item.Quantity = Double.valueOf(1);
			} else {
				item.Quantity = Double.valueOf(quantityEdit.getText().toString());
			}
			item.Amount =  item.Price * item.Quantity;
			
			ItemProduct itemProduct = new ItemProduct();
			if (product != null) {
				item.ProductID = product.ProductID;
				item.LProductID=product.LProductID;
				itemProduct.setLProductID(product.LProductID);
				itemProduct.setProductID(product.getProductID());
				itemProduct.setName(product.getName());
				TextUtils.isEmpty(product.getSKU());
				if (!TextUtils.isEmpty(product.getBarcode())) {
					itemProduct.setBarCode(barcodeView.getText().toString());
				}
								
				itemProduct.setPriceCost(product.getPriceCost());
				itemProduct.setPriceSale(Double.valueOf(priceEdit.getText().toString()));
				itemProduct.setPricePurchase(product.getPricePurchase());
				
				item.PriceCost = product.getPriceCost();
				// As for a sale, the entered price is stored as the sale price and the product
				// supplies cost and purchase price.
				item.PriceSale = Double.valueOf(priceEdit.getText().toString());
				item.PricePurchase =product.getPricePurchase();
				
				if (account != null) {
					itemProduct.setCreatedBy(account.getAccount());
				}
				
				itemProduct.setStatus("Y");
			}		
			item.ItemProduct = itemProduct;	
			if (addMode) {
				sellReturnItems.add(item);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ProductName", item.ItemProduct.getName());
				map.put("Price", CommonUtils.roundTo2Decimals(item.Price));             
				map.put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
				map.put("Amount", CommonUtils.roundTo2Decimals(item.Amount));
				map.put("storeName", storeNameView.getText().toString());
				map.put("barcode", barcodeView.getText().toString());
				map.put("sku", skuView.getText().toString());
				map.put("ProductID", item.ProductID+"");
				
				displayRows.add(map);
				
				Log.i("adapter>>>>>>>","1567");
				itemAdapter.notifyDataSetChanged();
				priceEdit.setText("");
				quantityEdit.setText("1");
				clearInputs();
				updateTotal();
				return true;
			} else {
				if (selectedIndex != -1 && sellReturnItems != null
						&& sellReturnItems.size() > selectedIndex) {
					// Edits overwrite the selected return item's IDs, prices and amounts and
					// update its row, following the same rules as the other edit branches.
					sellReturnItems.get(selectedIndex).StoreID = item.StoreID;
					sellReturnItems.get(selectedIndex).LStoreID = item.LStoreID;
					
					sellReturnItems.get(selectedIndex).ProductID = item.ProductID;
					sellReturnItems.get(selectedIndex).LProductID = item.LProductID;
					
					sellReturnItems.get(selectedIndex).Price = item.Price;
					sellReturnItems.get(selectedIndex).Quantity = item.Quantity;
					sellReturnItems.get(selectedIndex).Amount = item.Amount;
					
					sellReturnItems.get(selectedIndex).PriceCost = item.PriceCost;
					sellReturnItems.get(selectedIndex).PriceSale = item.PriceSale;
					sellReturnItems.get(selectedIndex).PricePurchase = item.PricePurchase;	
					
					sellReturnItems.get(selectedIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
					sellReturnItems.get(selectedIndex).ItemProduct.setLProductID(item.ItemProduct.getLProductID());		
					if(!TextUtils.isEmpty(item.ItemProduct.getName())){
						sellReturnItems.get(selectedIndex).ItemProduct.setName(item.ItemProduct.getName());
					}
					if(!TextUtils.isEmpty(item.ItemProduct.getBarCode())){
						sellReturnItems.get(selectedIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
					}
										
					sellReturnItems.get(selectedIndex).ItemProduct.setPriceCost(item.ItemProduct.getPriceCost());
					sellReturnItems.get(selectedIndex).ItemProduct.setPriceSale(item.ItemProduct.getPriceSale());
					sellReturnItems.get(selectedIndex).ItemProduct.setPricePurchase(item.ItemProduct.getPricePurchase());
					sellReturnItems.get(selectedIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
					sellReturnItems.get(selectedIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());
					
					displayRows.get(selectedIndex).put("ProductName", item.ItemProduct.getName());
					displayRows.get(selectedIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));
					displayRows.get(selectedIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
					displayRows.get(selectedIndex).put("Amount", CommonUtils.roundTo2Decimals(item.Amount));
					displayRows.get(selectedIndex).put("storeName", storeNameView.getText().toString());
					displayRows.get(selectedIndex).put("barcode", barcodeView.getText().toString());
					displayRows.get(selectedIndex).put("sku", skuView.getText().toString());
					
					Log.i("adapter>>>>>>>","1626");
					itemAdapter.notifyDataSetChanged();				
					clearInputs();
					updateTotal();
					return true;
				}
			}
		}

		// Reached when sheetType matches none of the four kinds, or when an edit has no valid
		// selectedIndex.
		return false;
	}
	
	/**
	 * Recomputes totalAmount as the sum of quantity × price over the current sheet's items and
	 * writes it to both total fields. An empty list gives 0.0. For example, 2 × 3.50 plus 1 × 4.25
	 * gives 11.25. Because it multiplies instead of reading Amount, quantities raised by
	 * addScannedProduct's merge are counted.
	 */
	private void updateTotal() {
		double amt = 0.0;
		if (sheetType.equals("MPurchaseSheet")) {
			if (purchaseItems != null && purchaseItems.size() > 0) {
				amt = 0.0;
				for (MPurchaseSheetItem item : purchaseItems) {
					amt += item.Quantity * item.Price;
				}
			}
		} else if (sheetType.equals("MPReturnSheet")) {
			if (purchaseReturnItems != null && purchaseReturnItems.size() > 0) {
				amt = 0.0;
				for (MPReturnSheetItem item : purchaseReturnItems) {
					amt += item.Quantity * item.Price;
				}
			}
		} else if (sheetType.equals("MSellSheet")) {
			if (sellItems != null && sellItems.size() > 0) {
				amt = 0.0;
				for (MSellSheetItem item : sellItems) {
					amt += item.Quantity * item.Price;
				}
			}
		} else if (sheetType.equals("MSReturnSheet")) {
			if (sellReturnItems != null && sellReturnItems.size() > 0) {
				amt = 0.0;
				for (MSReturnSheetItem item : sellReturnItems) {
					amt += item.Quantity * item.Price;
				}
			}
		}
		totalAmount = amt;
		totalView.setText(CommonUtils.roundTo2Decimals(totalAmount));
		// Any amount the user typed into actualAmountEdit is replaced by the new total.
		actualAmountEdit.setText(CommonUtils.roundTo2Decimals(totalAmount));
	}
	
	/**
	 * Adds 10 to sheetCounter and shows it, formatted through roundTo2Decimals, in sheetNoEdit.
	 * onCreate shows 10 before the first call, and the first call also produces 10.
	 */
	private long nextSheetNo() {
		sheetCounter+=10;
		sheetNoEdit.setText(CommonUtils.roundTo2Decimals(sheetCounter)+"");
		return sheetCounter;
	}
	
	/**
	 * Creates a new sheet object of the current type from the header fields and assigns the live
	 * item list to it, not a copy. Every kind gets SID 0, Status and IsValid "Y" and IsTpl false.
	 * Merchant and creator fields are filled only when an account is saved.
	 */
	private void buildSheet() {
		if (sheetType.equals("MPurchaseSheet")) {
			purchaseSheet = new MPurchaseSheet();
			purchaseSheet.SID = 0;
			AccountUtils aUtil = new AccountUtils();
			M2Account account = aUtil.loadSavedAccount(this);
			if (account != null) {
				purchaseSheet.MerchantID = account.getMerchantID();
				purchaseSheet.CreatedBy = account.getAccount();
				purchaseSheet.CreatedOn = CommonUtils.getCurrentDateTime();
			}
			if (!TextUtils.isEmpty(dateView.getText().toString())) {
				purchaseSheet.SDAY = dateView.getText().toString();
			}
			if (partner != null) {
				purchaseSheet.BPartnerID = partner.getBPartnerID();
				purchaseSheet.LBPartnerID = partner.LBPartnerID;
				purchaseSheet.BUContact = partner.getContact();
				purchaseSheet.BUMobile = partner.getMobile();
			} else {
				// With no partner, BPartnerID is 0 and no contact details are filled.
				purchaseSheet.BPartnerID =0L;
			}
			// AMTAcc is parsed back from the displayed total, which is updateTotal's rounded text.
			// AMTAct comes from the actual-amount field, which the user may have changed since.
			String strAcc = totalView.getText().toString();
			if (!TextUtils.isEmpty(strAcc)) {
				double amt = Double.valueOf(strAcc);
				purchaseSheet.AMTAcc = amt;
			}
			String strAct = actualAmountEdit.getText().toString();
			if (!TextUtils.isEmpty(strAct)) {
				double amt = Double.valueOf(strAct);
				purchaseSheet.AMTAct = amt;
			}
			if (!TextUtils.isEmpty(remarkEdit.getText().toString())) {
				purchaseSheet.Remark = remarkEdit.getText().toString();
			}
			
			
			purchaseSheet.Status = "Y";
			purchaseSheet.IsValid = "Y";
			purchaseSheet.IsTpl=false;
			purchaseSheet.SheetItems = purchaseItems;
		} else if (sheetType
				.equals("MPReturnSheet")) {
			purchaseReturnSheet = new MPReturnSheet();
			purchaseReturnSheet.SID = 0;
			AccountUtils aUtil = new AccountUtils();
			M2Account account = aUtil.loadSavedAccount(this);
			if (account != null) {
				purchaseReturnSheet.MerchantID = account.getMerchantID();
				purchaseReturnSheet.CreatedBy = account.getAccount();
				purchaseReturnSheet.CreatedOn = CommonUtils.getCurrentDateTime();
			}
			if (!TextUtils.isEmpty(dateView.getText().toString())) {
				purchaseReturnSheet.SDAY = dateView.getText().toString();
			}
			if (partner != null) {
				purchaseReturnSheet.BPartnerID = partner.getBPartnerID();
				purchaseReturnSheet.LBPartnerID = partner.LBPartnerID;
				purchaseReturnSheet.BUContact = partner.getContact();
				purchaseReturnSheet.BUMobile = partner.getMobile();
			} else {
				purchaseReturnSheet.BPartnerID = 0L;
			}
			String strAcc = totalView.getText().toString();
			if (!TextUtils.isEmpty(strAcc)) {
				double amt = Double.valueOf(strAcc);
				purchaseReturnSheet.AMTAcc = amt;
			}
			String strAct = actualAmountEdit.getText().toString();
			if (!TextUtils.isEmpty(strAct)) {
				double amt = Double.valueOf(strAct);
				purchaseReturnSheet.AMTAct = amt;
			}
			if (!TextUtils.isEmpty(remarkEdit.getText().toString())) {
				purchaseReturnSheet.Remark = remarkEdit.getText().toString();
			}
			purchaseReturnSheet.Status = "Y";
			purchaseReturnSheet.IsValid = "Y";
			purchaseReturnSheet.IsTpl =false;
			purchaseReturnSheet.SheetItems = purchaseReturnItems;
			
		} else if (sheetType.equals("MSellSheet")) {
			sellSheet = new MSellSheet();
			sellSheet.SID = 0;
			AccountUtils aUtil = new AccountUtils();
			M2Account account = aUtil.loadSavedAccount(this);		
			if (account != null) {
				sellSheet.MerchantID = account.getMerchantID();
				sellSheet.CreatedBy = account.getAccount();
				sellSheet.CreatedOn = CommonUtils.getCurrentDateTime();
			}
			if (!TextUtils.isEmpty(dateView.getText().toString())) {
				sellSheet.SDAY = dateView.getText().toString();
			}
			if (partner != null) {
				sellSheet.BPartnerID = partner.getBPartnerID();
				sellSheet.LBPartnerID = partner.LBPartnerID;
				sellSheet.BUContact = partner.getContact();
				sellSheet.BUMobile = partner.getMobile();
			} else {
				sellSheet.BPartnerID = 0L;
			}		
			String strAcc = totalView.getText().toString();
			if (!TextUtils.isEmpty(strAcc)) {
				double amt = Double.valueOf(strAcc);
				sellSheet.AMTAcc = amt;
			}
			String strAct = actualAmountEdit.getText().toString();
			if (!TextUtils.isEmpty(strAct)) {
				double amt = Double.valueOf(strAct);
				sellSheet.AMTAct = amt;
			}
			if (!TextUtils.isEmpty(remarkEdit.getText().toString())) {
				sellSheet.Remark = remarkEdit.getText().toString();
			}
			sellSheet.Status = "Y";
			sellSheet.IsValid = "Y";
			sellSheet.IsTpl =false;
			// discountEdit holds the percentage of the total that is kept. DiscountPer is that
			// fraction and Discount is the amount taken off. For example, total 200 with 85 gives
			// DiscountPer 0.85 and Discount 200 − 170 = 30.0. An empty or non-numeric entry gives
			// Discount 0.0 and DiscountPer 1.0.
			String dis = discountEdit.getText()
					.toString();
			if (!TextUtils.isEmpty(dis)&&CommonUtils.isNumeric(dis)) {
				double amountAct = Double.valueOf(dis) / 100.0;
				sellSheet.Discount = Double.valueOf(CommonUtils
						.roundTo2Decimals(totalAmount
								- (totalAmount * amountAct)));
				sellSheet.DiscountPer = Double.valueOf(Double.valueOf(dis) / 100.0);
				
			} else {
				sellSheet.Discount = 0.0;
				sellSheet.DiscountPer = 1.0;
			}
			sellSheet.SheetItems = sellItems;
			
		} else if (sheetType.equals("MSReturnSheet")) {
			sellReturnSheet = new MSReturnSheet();
			sellReturnSheet.SID = 0;
			AccountUtils aUtil = new AccountUtils();
			M2Account account = aUtil.loadSavedAccount(this);
			if (account != null) {
				sellReturnSheet.MerchantID = account.getMerchantID();
				sellReturnSheet.CreatedBy = account.getAccount();
				sellReturnSheet.CreatedOn = CommonUtils.getCurrentDateTime() ;
			}
			if (!TextUtils.isEmpty(dateView.getText().toString())) {
				sellReturnSheet.SDAY = dateView.getText().toString();
			}
			if (partner != null) {
				sellReturnSheet.BPartnerID = partner.getBPartnerID();
				sellReturnSheet.LBPartnerID = partner.LBPartnerID;
				sellReturnSheet.BUContact = partner.getContact();
				sellReturnSheet.BUMobile = partner.getMobile();
			} else {
				sellReturnSheet.BPartnerID =0L;
			}
			String strAcc = totalView.getText().toString();
			if (!TextUtils.isEmpty(strAcc)) {
				double amt = Double.valueOf(strAcc);
				sellReturnSheet.AMTAcc = amt;
			}
			String strAct = actualAmountEdit.getText().toString();
			if (!TextUtils.isEmpty(strAct)) {
				double amt = Double.valueOf(strAct);
				sellReturnSheet.AMTAct = amt;
			}
			if (!TextUtils.isEmpty(remarkEdit.getText().toString())) {
				sellReturnSheet.Remark =remarkEdit.getText().toString();
			}
			sellReturnSheet.Status = "Y";
			sellReturnSheet.IsValid = "Y";
			sellReturnSheet.IsTpl =false;	
			sellReturnSheet.SheetItems = sellReturnItems;
		}
	}
	
	/**
	 * Clears the form after a removal. Unlike clearInputs, it leaves price empty and also clears
	 * the sheet number, store label and remark.
	 */
	private void clearProductFields() {		
		sheetNoEdit.setText("");
		storeLabelView.setText("");
		rateEdit.setText("0.0");
		skuView.setText("");
		productNameView.setText("");
		barcodeView.setText("");
		quantityEdit.setText("1");
		priceEdit.setText("");
		remarkEdit.setText("");
	}
	
	/**
	 * Only purchase and sale sheets are saved here, and only when their item list is non-empty;
	 * other sheet types do nothing. buildSheet runs and the status text and SHOW_PROGRESS are set
	 * before the thread starts, so purchaseSheet or sellSheet is already assigned when the
	 * runnable begins.
	 */
	private void saveSheet() {
		if (sheetType.equals("MPurchaseSheet")) {
			if (purchaseItems != null && purchaseItems.size() > 0) {
				buildSheet();
				saveStatusView.setText(R.string.save_progress_message);
				handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1L);
				// saved on a background thread
				new Thread(new BarcodeSaveRunnable(this)).start();
			} else {
				// An empty item list posts EMPTY_LIST instead of saving.
				handler.sendEmptyMessageDelayed(EMPTY_LIST, 1L);
			}
		} else if (sheetType
				.equals("MSellSheet")) {
			if (sellItems != null && sellItems.size() > 0) {
				buildSheet();
				saveStatusView.setText(R.string.save_progress_message);
				handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1L);
				Log.i("item", "item2: " + sellItems.size());
				new Thread(new BarcodeSaleRunnable(this)).start();
				
			} else {
				handler.sendEmptyMessageDelayed(EMPTY_LIST, 1L);
			}
		}
	}
	
	/**
	 * Builds an item from the current product at its list price with quantity 1, for purchase and
	 * sale sheets only. In add mode, a scan identical to an earlier one raises the matching
	 * quantities instead of adding a row. On success it shows the store name and a toast, then
	 * opens the scanner again.
	 */
	final void addScannedProduct() {
		boolean success = false;		
		AccountUtils aUtil = new AccountUtils();
		M2Account account = aUtil.loadSavedAccount(this);
		// Scanned items use a fixed quantity of "1", so the zero-quantity branch does not match
		// and execution moves on to the sheet-type branches.
		String qtyStr="1";
		if (!TextUtils.isEmpty(qtyStr) && CommonUtils.isNumeric(qtyStr)&&Double.valueOf(qtyStr)==0.0) {
			Toast.makeText(this, getString(R.string.purchase_quantity_negative), Toast.LENGTH_SHORT).show();
		}else if (sheetType.equals("MPurchaseSheet")) {
			MPurchaseSheetItem item = new MPurchaseSheetItem();
			if(store!=null){
				item.StoreID=store.StoreID;
				item.LStoreID=store.LStoreID;
			}
			
			// The purchase price is passed through roundTo2Decimals and parsed back to a number,
			// so the line price matches what the row displays.
			item.Price = Double.valueOf(CommonUtils.roundTo2Decimals(product.getPricePurchase()));
			if (TextUtils.isEmpty(qtyStr)) {
				item.Quantity = Double.valueOf(1);
			} else {
				item.Quantity = Double.valueOf(qtyStr);
			}
			
			item.Amount = item.Price * item.Quantity;
			
			ItemProduct itemProduct = new ItemProduct();
			if (product != null) {
				item.ProductID =product.ProductID;
				item.LProductID =product.LProductID;
				itemProduct.setProductID(product.getProductID());
				itemProduct.setName(product.getName());
				TextUtils.isEmpty(product.getSKU());
				if (!TextUtils.isEmpty(product.getBarcode())) {
					itemProduct.setBarCode(product.getBarcode());
				}
				
				itemProduct.setPriceCost(product.getPriceCost());
				itemProduct.setPriceSale(product.getPriceSale());
				itemProduct.setPricePurchase(product.getPricePurchase());
				
				item.PriceCost = product.getPriceCost();
				item.PriceSale = product.getPriceSale();
				item.PricePurchase =Double.valueOf(product.getPricePurchase());
								
				if (account != null) {
					itemProduct.setCreatedBy(account.getAccount());
				}
				
				itemProduct.setStatus("Y");
			}
			item.ItemProduct = itemProduct;
			if (addMode) {
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ProductName", item.ItemProduct.getName());
				map.put("Price", CommonUtils.roundTo2Decimals(item.Price));
				map.put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
				map.put("Amount", CommonUtils.roundTo2Decimals(item.Amount));
				// In this path the row's store, barcode and SKU come from the store and product
				// objects, not from the screen fields.
				map.put("storeName", store.getName());
				map.put("barcode", product.getBarcode());
				map.put("sku", product.getSKU());
				map.put("ProductID", item.ProductID+"");
							
				//判断HashMap里是否有该Product
				if (displayRows.size()==0) {
					displayRows.add(map);
					purchaseItems.add(item);
				}else{
					if (!rowKeys.contains(map)) {
						displayRows.add(map);
						purchaseItems.add(item);
					}else{
						for (int i = 0; i < displayRows.size(); i++) {
						if(map.get("ProductID").equals(displayRows.get(i).get("ProductID"))){
							// ProductQty is rewritten as the parsed Double plus one in Double's
							// string form, so a value that parses to 1.0 becomes "2.0". The row's
							// Amount is left as it was, while updateTotal recalculates the total
							// from Quantity.
							Double ProductQty = Double.parseDouble(displayRows.get(i).get("ProductQty"));
							displayRows.get(i).put("ProductQty", ProductQty+1+"");	
						}
						// Items are reached with the display index i, which relies on
						// purchaseItems and displayRows having the same length and order.
						if(item.ProductID == purchaseItems.get(i).ProductID){
							purchaseItems.get(i).Quantity = purchaseItems.get(i).Quantity+1;
						}
					}
					}
				}
				// Every scanned map is recorded, so later identical scans take the merge path.
				rowKeys.add(map);				
				itemAdapter.notifyDataSetChanged();						
				clearInputs();
				updateTotal();
				success = true;
			} else {
				// Edit mode overwrites the item at selectedIndex as addOrUpdateItem does, although
				// this branch does not copy LProductID into the ItemProduct.
				if (selectedIndex != -1 && purchaseItems != null
						&& purchaseItems.size() > selectedIndex) {
					purchaseItems.get(selectedIndex).ProductID = item.ProductID;
					purchaseItems.get(selectedIndex).LProductID = item.LProductID;
					purchaseItems.get(selectedIndex).StoreID = item.StoreID;
					purchaseItems.get(selectedIndex).LStoreID = item.LStoreID;
					
					purchaseItems.get(selectedIndex).Price = item.Price;
					purchaseItems.get(selectedIndex).Quantity = item.Quantity;
					purchaseItems.get(selectedIndex).Amount = item.Amount;
					
					purchaseItems.get(selectedIndex).PriceCost = item.PriceCost;
					purchaseItems.get(selectedIndex).PriceSale = item.PriceSale;
					purchaseItems.get(selectedIndex).PricePurchase = item.PricePurchase;
					
					purchaseItems.get(selectedIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
					
					if(!TextUtils.isEmpty(item.ItemProduct.getName())){
						purchaseItems.get(selectedIndex).ItemProduct.setName(item.ItemProduct.getName());
					}
					if(!TextUtils.isEmpty(item.ItemProduct.getBarCode())){
						purchaseItems.get(selectedIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
					}
					purchaseItems.get(selectedIndex).ItemProduct.setPriceCost(item.ItemProduct.getPriceCost());
					purchaseItems.get(selectedIndex).ItemProduct.setPriceSale(item.ItemProduct.getPriceSale());
					purchaseItems.get(selectedIndex).ItemProduct.setPricePurchase(item.ItemProduct.getPricePurchase());
					purchaseItems.get(selectedIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
					purchaseItems.get(selectedIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());
					
					displayRows.get(selectedIndex).put("ProductName", item.ItemProduct.getName());
					displayRows.get(selectedIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));
					displayRows.get(selectedIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
					displayRows.get(selectedIndex).put("Amount",CommonUtils.roundTo2Decimals(item.Amount));
					displayRows.get(selectedIndex).put("storeName", storeNameView.getText().toString());
					displayRows.get(selectedIndex).put("barcode", barcodeView.getText().toString());
					displayRows.get(selectedIndex).put("sku", skuView.getText().toString());
					
					Log.i("adapter>>>>>>>","794");
					itemAdapter.notifyDataSetChanged();				
					clearInputs();
					updateTotal();
					success = true;
				}
			}
		} else if (sheetType.equals("MSellSheet")) {
			// The sale stock check counts every matching item on the sheet, with no edit-mode
			// exclusion. A shortfall shows the remaining quantity and sets outOfStock, so nothing
			// is added, success stays false and the scanner is not reopened.
			boolean outOfStock = false;
			if (!TextUtils.isEmpty(qtyStr) && CommonUtils.isNumeric(qtyStr)){
				double qty = Double.valueOf(qtyStr);
				
				double usedQty=0.0;
				if(!(store==null||sellItems==null||sellItems.size()<=0)){
					for (MSellSheetItem tempItem : sellItems) {
						if (((tempItem.StoreID>0&&tempItem.StoreID == store.StoreID)||(tempItem.StoreID==0&&tempItem.LStoreID==store.LStoreID))
								&& ((tempItem.ItemProduct.getProductID()>0&&product.getProductID()==tempItem.ItemProduct.getProductID()
								)||(tempItem.ItemProduct.getProductID() == 0&&product.LProductID==tempItem.ItemProduct.getLProductID()))) {			
								usedQty =usedQty+ tempItem.Quantity;							
						}
					}		
				}
				
				boolean sSettings = AccountUtils.isMStockEnabled(context);
				if(!sSettings){
					if((qty+usedQty)>product.getQty()){
						Toast.makeText(this, getString(R.string.out_of_stock)+(product.getQty()-usedQty), Toast.LENGTH_SHORT).show();
						outOfStock = true;
					}
				}
			}
			if (!outOfStock) {
				MSellSheetItem item = new MSellSheetItem();
				if(store!=null){
					item.StoreID=store.StoreID;
					item.LStoreID=store.LStoreID;
				}
				
				// The sale price comes from the product's sale price without the rounding used on
				// the purchase path.
				item.Price = Double.valueOf(product.getPriceSale());
				if (TextUtils.isEmpty(qtyStr)) {
					item.Quantity = Double.valueOf(1);
				} else {
					item.Quantity = Double.valueOf(qtyStr);
				}
				
				item.Amount = item.Price * item.Quantity;
				
				ItemProduct itemProduct = new ItemProduct();
				if (product != null) {
					item.ProductID = product.getProductID();
					item.LProductID =product.LProductID;
					itemProduct.setProductID(product.getProductID());
					itemProduct.setLProductID(product.LProductID);
					itemProduct.setName(product.getName());
					TextUtils.isEmpty(product.getSKU());
					if (!TextUtils.isEmpty(product.getBarcode())) {
						itemProduct.setBarCode(product.getBarcode());
					}
					
					itemProduct.setPriceCost(product.getPriceCost());
					itemProduct.setPriceSale(Double.valueOf(product.getPriceSale()));
					itemProduct.setPricePurchase(product.getPricePurchase());
					
					item.PriceCost = product.getPriceCost();
					item.PriceSale =Double.valueOf(product.getPriceSale());
					item.PricePurchase =product.getPricePurchase();
					if (account != null) {
						itemProduct.setCreatedBy(account.getAccount());
					}
					
					itemProduct.setStatus("Y");
				}				
				item.ItemProduct = itemProduct;
				if (addMode) {

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("ProductName", item.ItemProduct.getName());
					map.put("Price", CommonUtils.roundTo2Decimals(item.Price));
					map.put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
					map.put("Amount", CommonUtils.roundTo2Decimals(item.Amount));
					map.put("ProductID", item.ProductID+"");
					map.put("storeName", store.getName());
					map.put("barcode", product.getBarcode());
					map.put("sku", product.getSKU());
					
					//判断HashMap里是否有该Product
					if (displayRows.size()==0) {
						displayRows.add(map);
						sellItems.add(item);
					}else{
						if (!rowKeys.contains(map)) {
							
							displayRows.add(map);
							sellItems.add(item);								
						}else{
							for (int i = 0; i < displayRows.size(); i++) {
							if(map.get("ProductID").equals(displayRows.get(i).get("ProductID"))){
								Double ProductQty = Double.parseDouble(displayRows.get(i).get("ProductQty"));
								displayRows.get(i).put("ProductQty", ProductQty+1+"");	
							}
							
							// As in the purchase path, sellItems is indexed with the display
							// index, so the two lists must stay in step.
							if(item.ProductID == sellItems.get(i).ProductID){
								sellItems.get(i).Quantity = sellItems.get(i).Quantity+1;
							}
						}
					}
					}
					rowKeys.add(map);
												
					Log.i("adapter>>>>>>>","910");
					itemAdapter.notifyDataSetChanged();
					priceEdit.setText("");
					quantityEdit.setText("1");
					clearInputs();
					updateTotal();
					success = true;
				} else {
					if (selectedIndex != -1 && sellItems != null
							&& sellItems.size() > selectedIndex) {
						sellItems.get(selectedIndex).ProductID = item.ProductID;
						sellItems.get(selectedIndex).LProductID = item.LProductID;
						sellItems.get(selectedIndex).StoreID = item.StoreID;
						sellItems.get(selectedIndex).LStoreID = item.LStoreID;
						
						sellItems.get(selectedIndex).Price = item.Price;
						sellItems.get(selectedIndex).Quantity = item.Quantity;
						sellItems.get(selectedIndex).Amount = item.Amount;
						
						sellItems.get(selectedIndex).PriceCost = item.PriceCost;
						sellItems.get(selectedIndex).PriceSale = item.PriceSale;
						sellItems.get(selectedIndex).PricePurchase = item.PricePurchase;
						
						sellItems.get(selectedIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
						sellItems.get(selectedIndex).ItemProduct.setLProductID(item.ItemProduct.getLProductID());		
						if(!TextUtils.isEmpty(item.ItemProduct.getName())){
							sellItems.get(selectedIndex).ItemProduct.setName(item.ItemProduct.getName());
						}
						if(!TextUtils.isEmpty(item.ItemProduct.getBarCode())){
							sellItems.get(selectedIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
						}
										
						sellItems.get(selectedIndex).ItemProduct.setPriceCost(item.ItemProduct.getPriceCost());
						sellItems.get(selectedIndex).ItemProduct.setPriceSale(item.ItemProduct.getPriceSale());
						sellItems.get(selectedIndex).ItemProduct.setPricePurchase(item.ItemProduct.getPricePurchase());					
						sellItems.get(selectedIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
						sellItems.get(selectedIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());
						
						displayRows.get(selectedIndex).put("ProductName", item.ItemProduct.getName());
						displayRows.get(selectedIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));
						displayRows.get(selectedIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
						displayRows.get(selectedIndex).put("Amount", CommonUtils.roundTo2Decimals(item.Amount));
						displayRows.get(selectedIndex).put("storeName", storeNameView.getText().toString());
						displayRows.get(selectedIndex).put("barcode", barcodeView.getText().toString());
						displayRows.get(selectedIndex).put("sku", skuView.getText().toString());
						
						Log.i("adapter>>>>>>>","967");
						itemAdapter.notifyDataSetChanged();				
						clearInputs();
						updateTotal();
						success = true;
					}
				}
			}
		}
		
		// After a successful add the store must be non-null, since its Name is read here. A named
		// store is shown and the next scan opens; an empty name shows error_no_store and ends the
		// cycle.
		if (success) {
			if (!TextUtils.isEmpty(store.Name)) {
				storeNameView.setText(store.Name);
				Toast.makeText(this, R.string.label_new_item, Toast.LENGTH_SHORT).show();
				startScan();
			} else {
				Toast.makeText(this, R.string.error_no_store, Toast.LENGTH_SHORT)
						.show();
			}			
		}
	}
	
	/**
	 * Opens CaptureActivity with the extra Barcode=1 and request code 0. Purchase sheets scan
	 * without a store; the other types need store to be set, otherwise error_no_store is shown and
	 * nothing opens.
	 */
	private void startScan(){
		if (sheetType.equals("MPurchaseSheet")) {
			Intent captureIntent = new Intent();
			captureIntent.putExtra("Barcode", 1);
			captureIntent.setClass(PurchaseBarcode.this, CaptureActivity.class);
			startActivityForResult(captureIntent, 0);
		} else {
			if (store != null) {
				Intent captureIntent = new Intent();
				captureIntent.putExtra("Barcode", 1);
				captureIntent.setClass(PurchaseBarcode.this, CaptureActivity.class);
				startActivityForResult(captureIntent, 0);
			} else {
				Toast.makeText(this, R.string.error_no_store, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	/**
	 * From the edit screen, it leaves add mode, clears the form and returns to the list. From the
	 * list, it finishes at once when there are no rows; otherwise it shows a warning dialog whose
	 * buttons are handled by BarcodeCloseListener and BarcodeDismissListener.
	 */
	private void handleBack() {
		if (editLayout.isShown()) {
			if (addMode) {
				addMode = false;
			}
			clearInputs();
			refreshScreen();
		} else if (listLayout.isShown()) {
			if (displayRows.isEmpty()) {
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this);
				builder.setTitle(R.string.msg_title_warning);
				builder.setMessage(R.string.save_close_message);
				builder.setPositiveButton(R.string.save_close_yes,
						new BarcodeCloseListener(this))
						.setNegativeButton(R.string.cancel,
						new BarcodeDismissListener(this)).create().show();
			}
		}
	}

	/**
	 * Branches on resultCode, not requestCode: each picker or scanner selects the branch here
	 * through the result code it returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case REQUEST_SELECT_PARTNER:
			if (data != null) {
				// When data is present the partner is read and its name shown at once, so the
				// extra must hold a non-null partner.
				partner = (M2BPartner) data.getSerializableExtra("partnerType");
				partnerNameView.setText(partner.getName());
				
			}
			break;
		case SHOW_STORE:
			if (data != null) {
				// The picked store becomes both the current and the default store, so later
				// refreshScreen calls keep it instead of querying StoreDB.
				store = (M2Store) data.getSerializableExtra("store");
				defaultStore = (M2Store) data.getSerializableExtra("store");
				if(store!=null){
					storeNameView.setText(store.Name);
				}
			}
			break;
		case QUICK_PRODUCT:
			if (data != null) {
				// The chosen product fills the form. The price is preset to the purchase price for
				// purchase and purchase-return sheets and to the sale price for sale and
				// sale-return sheets, formatted to two decimals.
				product = (M2Product) data.getSerializableExtra("product");
				productList.add(product);
				if (product != null) {
					productNameView.setText(product.getName());
					if(!TextUtils.isEmpty(product.getBarcode())){
						barcodeView.setText(product.getBarcode());						
					}
					if(!TextUtils.isEmpty(product.getSKU())){
						skuView.setText(product.getSKU());
					}
					if (sheetType.equals("MPurchaseSheet")) {
						priceEdit.setText(CommonUtils.roundTo2Decimals(product.getPricePurchase()));
					} else if (sheetType.equals("MPReturnSheet")) {
						priceEdit.setText(CommonUtils.roundTo2Decimals(product.getPricePurchase()));
					} else if (sheetType.equals("MSReturnSheet")) {
						priceEdit.setText(CommonUtils.roundTo2Decimals(product.getPriceSale()));
					} else if (sheetType.equals("MSellSheet")) {
						priceEdit.setText(CommonUtils.roundTo2Decimals(product.getPriceSale()));
					}

				}
				
			}
			break;
		case SCAN_RESULT:
			try {
				// The scanned text is shown in barcodeView and passed to a ProductLookupThread
				// that reports through handler. Purchase lookups pass only the merchant id; other
				// types also pass the current store IDs and the account name and merchant flag.
				scanResult = data.getStringExtra("RESULT");
				String userInput = scanResult;
		
				if (!TextUtils.isEmpty(userInput)) {
					barcodeView.setText(userInput);
					if (sheetType.equals("MPurchaseSheet"))
					{
						new ProductLookupThread(PurchaseBarcode.this, handler, userInput,
							this.merchantId).start();
					} else {
						// store is read here without a check; startScan opens the scanner for
						// non-purchase sheets only when store is set.
						new ProductLookupThread
						(PurchaseBarcode.this, handler, userInput,
							store.StoreID, store.LStoreID, merchantId,accountName,isMerchant)
							.start();
					}
				}else{
					// An empty result counts as a cancelled scan: add mode ends, the form is
					// cleared and the screen returns to the list.
					scanCancelled = true;
					if (scanCancelled) {
						if (addMode) {
							addMode = false;
						}
						clearInputs();
						refreshScreen();
					}
					else if (listLayout.isShown()) {
						if (displayRows.isEmpty()) {
							finish();
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									PurchaseBarcode.this);
							builder.setTitle(R.string.msg_title_warning);
							builder.setMessage(R.string.save_close_message);
							builder.setPositiveButton(R.string.save_close_yes,
									new BarcodeExitListener(this))
									.setNegativeButton(R.string.cancel,
									new BarcodeNoOpListener(this)).create().show();
						}
					}
				}
			} catch (Exception e) {
				// Any exception while reading the result, including a null data intent, shows
				// scan_error instead of crashing.
				Toast.makeText(context, R.string.scan_error, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// A product added by name arrives in the "nproduct" extra and goes straight through
		// addScannedProduct as if it had been scanned.
		case ADD_PRODUCT_BYNAME:
			product = (M2Product) data.getSerializableExtra("nproduct");	
			System.out.println("HHHH---"+product.getName());
			productList.add(product);
			addScannedProduct();
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The submit button's text chooses the action. positive_button, set by showEditScreen,
		// saves the edited item and returns to the list on success; any other text saves the whole
		// sheet.
		case R.id.submitButton1:
			if (submitButton.getText().toString()
					.equals(getString(R.string.positive_button))) {
				if (addOrUpdateItem()) {
					if (addMode) {
						addMode = false;
					}
					refreshScreen();
				}
			} else {
				saveSheet();
			}
			break;
			
		case R.id.storeLayout:
			Intent storeIntent= new Intent();
			storeIntent.setClass(this, Store.class);
			storeIntent.putExtra("store_select", true);
			// The store picker is started with REQUEST_SELECT_PARTNER as its request code.
			// onActivityResult reads the chosen store under its SHOW_STORE result case.
			startActivityForResult(storeIntent, REQUEST_SELECT_PARTNER);
			break;
		// button19 repeats the submit logic and is likewise keyed on submitButton's text.
		case R.id.button19:
			if (submitButton.getText().toString()
					.equals(getString(R.string.positive_button))) {
				if (addOrUpdateItem()) {
					if (addMode) {
						addMode = false;
					}
					refreshScreen();
				}
			} else {
				Log.i("kkkkk222222222", "kkkkk222222222");
				saveSheet();
			}

			break;
		case R.id.button20:
			startScan();
			break;
		case R.id.partnerLayout:
			Intent partnerIntent = new Intent();
			partnerIntent.setClass(this, Partner.class);
			// Purchase and purchase-return sheets open the partner list with quickType "purchase",
			// and sale and sale-return sheets with "sell".
			partnerIntent.putExtra("isPay", true);
			if (sheetType.equals("MPurchaseSheet")) {
				partnerIntent.putExtra("quickType", "purchase");
			} else if (sheetType
					.equals("MPReturnSheet")) {
				partnerIntent.putExtra("quickType", "purchase");
			} else if (sheetType.equals("MSellSheet")) {
				partnerIntent.putExtra("quickType", "sell");
			} else if (sheetType.equals("MSReturnSheet")) {
				partnerIntent.putExtra("quickType", "sell");
			}
			startActivityForResult(partnerIntent, QUICK_PARTNER);
			break;
		case R.id.layout_product_detail:
			// Purchase and sale-return sheets open the product list without store details.
			// Purchase-return and sale sheets need a store with a shown name and pass its StoreID
			// and LStoreID.
			if (sheetType.equals("MPurchaseSheet")) {
				Intent i = new Intent(this, Product.class);
				i.putExtra("pro_select", true);
				i.putExtra("purchase", true);
				i.putExtra("select_type", sheetType);
				startActivityForResult(i, 4);
			} else if (sheetType.equals("MSReturnSheet")) {
				Intent i = new Intent(this, Product.class);
				i.putExtra("pro_select", true);
				i.putExtra("purchase", true);
				i.putExtra("select_type", sheetType);
				startActivityForResult(i, 4);
			} else {
				if (store != null && !TextUtils.isEmpty(storeNameView.getText().toString())) {
					Intent i = new Intent(this, Product.class);
					i.putExtra("pro_select", true);
					i.putExtra("StoreID", store.StoreID);
					i.putExtra("LStoreID", store.LStoreID);
					i.putExtra("select_type", sheetType);
					startActivityForResult(i, 4);
				} else {
					Toast.makeText(this, R.string.error_no_store, Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case R.id.confirmButton:
			// Adds or updates from the form and stays on the edit screen, unlike the submit path,
			// which returns to the list. store must be non-null here.
			if (addOrUpdateItem()) {
				if (!TextUtils.isEmpty(store.Name)) {
					storeNameView.setText(store.Name);
				}
				Toast.makeText(this, R.string.label_new_item, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.addItemLayout:
			// Starting a new item requires a store name on screen. It clears the selection, enters
			// add mode, advances the sheet number by 10 and opens the scanner.
			if (!TextUtils.isEmpty(storeNameView.getText().toString())) {
				confirmButton.setVisibility(View.VISIBLE);
				storeNameView.getText().toString().trim();
				selectedIndex = -1;
				addMode = true;			
				this.nextSheetNo();
				startScan();
			} else {
				Toast.makeText(this, R.string.error_no_store, Toast.LENGTH_SHORT)
				.show();
			}
			break;
			
		case R.id.removeButton:
			Log.i("删除", "删除");
			// Removal deletes the same index from the current type's item list and from
			// displayRows so they stay aligned. For purchase and sale sheets, productList loses
			// that index too.
			if (selectedIndex >= 0) {
				if (sheetType.equals("MPurchaseSheet")) {
					purchaseItems.remove(selectedIndex);
					productList.remove(selectedIndex);
				} else if (sheetType
						.equals("MPReturnSheet")) {
					purchaseReturnItems.remove(selectedIndex);
				} else if (sheetType.equals("MSellSheet")) {
					productList.remove(selectedIndex);
					sellItems.remove(selectedIndex);
				} else if (sheetType.equals("MSReturnSheet")) {
					sellReturnItems.remove(selectedIndex);
				}
				displayRows.remove(selectedIndex);
				selectedIndex = -1;
				clearProductFields();
				refreshScreen();
				// updateTotal runs after refreshScreen has rebuilt the adapter, so both the list
				// and the total reflect the shortened item list.
				updateTotal();
			} else {
				// With no row selected, the button only clears the form.
				clearProductFields();
			}
			break;
		case R.id.backButton:
			handleBack();
			break;
			
		case R.id.historyLayout:
			Intent histroyIntent = new Intent();
			histroyIntent.setClass(this, PurchaseHistroy.class);
			// The history screen receives the sheet type under "tableName" and the merchant id
			// under "mid".
			histroyIntent.putExtra("tableName", sheetType);
			histroyIntent.putExtra("mid", merchantId);
			startActivity(histroyIntent);
			break;
		case R.id.refreshLayout:
			// The refresh action only posts SHOW_STORE to the handler.
			handler.sendEmptyMessageDelayed(SHOW_STORE, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, and setFeatureInt after it,
		// for the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_purchase_items);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.purchase_title);
		context = this;
		AccountUtils aUtil = new AccountUtils();
		M2Account account = aUtil.loadSavedAccount(this);		
		if (account != null) {
			merchantId = account.getMerchantID();
			accountName = account.getAccount();
			isMerchant = account.getIsMerchant();
		}
		// These lists are created here, so the item and reset methods depend on onCreate having
		// run first.
		productList = new ArrayList<M2Product>();
		purchaseReturnItems = new ArrayList<MPReturnSheetItem>();
		sellReturnItems = new ArrayList<MSReturnSheetItem>();
		
		backButton = (Button) findViewById(R.id.backButton);
		submitButton = (Button) findViewById(R.id.submitButton1);
		hiddenButton = (Button) findViewById(R.id.hiddenButton);
		
		listLayout = (LinearLayout) findViewById(R.id.layout_list);
		skuView = (TextView) findViewById(R.id.sku_main);
		skuView.setEnabled(false);
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		saveStatusView = (TextView) findViewById(R.id.save_status);
		editLayout = (LinearLayout) findViewById(R.id.layout_edit);
		historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
		countView = (TextView) findViewById(R.id.countText);
		refreshLayout = (LinearLayout) findViewById(R.id.refreshLayout);
		dateView = (TextView) findViewById(R.id.dateText);
		extraLayout = (LinearLayout) findViewById(R.id.extraLayout);
		extraLayout.setVisibility(View.GONE);
		createdDateView = (TextView) findViewById(R.id.createdDateText);
		partnerLayout = (LinearLayout) findViewById(R.id.partnerLayout);
		partnerNameView = (TextView) findViewById(R.id.partnerNameText);
		remarkEdit = (EditText) findViewById(R.id.remarkEdit);
		discountLayout = (LinearLayout) findViewById(R.id.discountLayout);
		totalView = (TextView) findViewById(R.id.totalText);
		actualAmountEdit = (EditText) findViewById(R.id.actualAmountEdit);
		addItemLayout = (LinearLayout) findViewById(R.id.addItemLayout);
		summaryView = (TextView) findViewById(R.id.labelItem);
		listContainer = (LinearLayout) findViewById(R.id.listLayout);
		itemListView = (ListView) findViewById(R.id.listView);
		itemListView.setClickable(true);
		sheetNoEdit = (EditText) findViewById(R.id.sheetNoEdit);
		storeLabelView = (TextView) findViewById(R.id.storeLabelText);
		storeLayout = (LinearLayout) findViewById(R.id.storeLayout);
		storeNameView = (TextView) findViewById(R.id.storeNameText);
		productLayout = (LinearLayout) findViewById(R.id.layout_product_detail);
		productNameView = (TextView) findViewById(R.id.productNameText);
		barcodeView = (TextView) findViewById(R.id.barcodeEdit);
		barcodeView.setEnabled(false);
		priceEdit = (EditText) findViewById(R.id.price_main);
		quantityEdit = (EditText) findViewById(R.id.quantity_main);
		removeButton = (Button) findViewById(R.id.removeButton);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		scanButton = (Button) findViewById(R.id.button20);
		labelView = (TextView) findViewById(R.id.textView5);
		amountLabelView = (TextView) findViewById(R.id.textView7);
		itemLabelView = (TextView) findViewById(R.id.textView8);
		subtitleView = (TextView) findViewById(R.id.titleSubText);
		discountEdit = (EditText) findViewById(R.id.discountEdit);
		discountEdit.addTextChangedListener(rateToPriceWatcher);
						
		rateEdit = (EditText) findViewById(R.id.rateEdit);
		addButton = (Button) findViewById(R.id.button19);
			
		addButton.setOnClickListener(this);	
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addItemLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
		storeLayout.setOnClickListener(this);
		productLayout.setOnClickListener(this);
		partnerLayout.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		itemListView.setOnItemClickListener(itemClickListener);
		
		// Watchers are attached before the initial setText calls below, so those calls fire them
		// once with the starting values.
		quantityEdit.addTextChangedListener(totalWatcher);
		priceEdit.addTextChangedListener(totalWatcher);
		rateEdit.addTextChangedListener(amountWatcher);
		
		
		rateEdit.setText("0.0");
		// sheetType must be read before refreshScreen, which branches on it.
		sheetType = getIntent().getStringExtra("tableName");
		createdDateView.setText(CommonUtils.getCurrentDateTime() );
		sheetCounter = 0;
		
		discountEdit.setText("100");
		countView.setText("0");
		// The sheet number field starts at 10 while sheetCounter is 0, so the first nextSheetNo
		// call also produces 10.
		sheetNoEdit.setText(10+"");   
		quantityEdit.setText("1"); 
		// refreshScreen also runs loadDefaultStore, which assigns store before the check further
		// down.
		refreshScreen();		
		// Per-type labels. Sale sheets keep the layout's default labels and are the only kind that
		// keeps the discount row visible.
		if (sheetType.equals("MPurchaseSheet")) {
			discountLayout.setVisibility(View.GONE);
			labelView.setText(R.string.purchase_labelnew_purchase);
			amountLabelView.setText(R.string.purchase_amount_label);
			itemLabelView.setText(R.string.purchase_items_label);
			subtitleView.setText(R.string.purchase_items);
		} else if (sheetType.equals("MPReturnSheet")) {
			discountLayout.setVisibility(View.GONE);
			// These first two assignments are replaced a few lines below by the prefurn strings.
			amountLabelView.setText(R.string.amount_label1);
			itemLabelView.setText(R.string.items_label1);					
			labelView.setText(R.string.prefurn_labelnew_purchase);
			amountLabelView.setText(R.string.prefurn_amount_label);
			itemLabelView.setText(R.string.prefurn_items_label);
			subtitleView.setText(R.string.prefurn_items);
		} else if (sheetType.equals("MSReturnSheet")) {
			
			subtitleView.setText(R.string.prefurn_items);
			discountLayout.setVisibility(View.GONE);
		}
		// Today's date is written as year-month-day with zero-padded month and day. Calendar
		// months start at 0, hence the +1, so month index 2 is shown as 03.
		calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		String strMonth = month < 10 ? "0" + month: String.valueOf(month);	
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String strDay = day < 10 ? "0" + day : String.valueOf(day);
		dateView.setText(year + "-" + strMonth + "-" + strDay);
		
		// When a store is present, the screen goes straight into add mode and opens the scanner if
		// the store has a name. Both blocks call nextSheetNo, so in that case sheetCounter goes 0
		// → 10 → 20.
		if (store != null) {
			confirmButton.setVisibility(View.VISIBLE);
			storeNameView.setText(store.Name); 
			selectedIndex = -1;
			addMode = true;
			this.nextSheetNo();		
		
			if (!TextUtils.isEmpty(storeNameView.getText().toString())) {
				confirmButton.setVisibility(View.VISIBLE);
				storeNameView.getText().toString().trim();
				selectedIndex = -1;
				addMode = true;
				this.nextSheetNo();
				startScan();

				
			} else {
				Toast.makeText(this, R.string.error_no_store, Toast.LENGTH_SHORT)
						.show();
			}
		} 
	}
	
	/**
	 * Dialog id 1 is a date picker set to the calendar captured in onCreate that reports to
	 * dateSetListener; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog newDialog = null;
		switch (id) {
		case 1:
			newDialog = new DatePickerDialog(PurchaseBarcode.this,
					dateSetListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			newDialog.setTitle(getString(R.string.choose_date_msg));
			break;

		default:
			break;

		}
		return newDialog;
	}
	
	/**
	 * On destroy, clears the adapter's image cache when both the adapter and its loader exist.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(itemAdapter!=null){
			ImageLoader imageLoader=itemAdapter.getImageLoader();
			if(imageLoader!=null){
				imageLoader.clearCache();
			}
		}
	}
        /**
         * The back key is consumed and routed to handleBack, so leaving a list that has rows goes
         * through the warning dialog; other keys get the default handling.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                        handleBack();
                        return true;
                } else
                        return super.onKeyDown(keyCode, event);
        }

	
}
