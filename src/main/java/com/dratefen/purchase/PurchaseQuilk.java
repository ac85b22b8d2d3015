/*
 * Quick-entry screen for a one-line purchase or sale sheet, with the mode chosen by the
 * "tableName" intent extra ("MPurchaseSheet" or "MSellSheet"). onCreate binds the views, attaches
 * text watchers, picks a default store through initStores and fills in default values. The single
 * onClick opens pickers for store, partner, product, order number, history and barcode scanning,
 * and onActivityResult writes what they return into the form and into the shared fields
 * currentStore, partner and selectedProduct. buildSheet checks the form and assembles
 * purchaseSheet or sellSheet with one item. It and the ProductLookupThread lookups report outcomes
 * to the PurchaseQuilkHandler as numbered messages, and the save button runs SaveSheetRunnable on
 * a new thread.
 */
package com.dratefen.purchase;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.CaptureActivity;
import com.dratefen.R;
import com.dratefen.business.data.ItemProduct;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.database.StoreDB;
import com.dratefen.masterdata.Partner;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.Store;
import com.dratefen.order.OrderNoInput;
import com.dratefen.search.ProductLookupThread;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A single OnClickListener serves every clickable row and button and tells them apart by view id
 * in onClick.
 */
public class PurchaseQuilk extends Activity implements View.OnClickListener {
	public LinearLayout productRow;
	private TextView dateViewUnused;
	// 供应商
	protected TextView partnerNameView;
	/**
	 * Shown by beginLoading and hidden by endLoading, so it works as the busy indicator.
	 */
	protected LinearLayout extraPanel;
	protected LinearLayout actualAmountRow;
	protected AutoCompleteTextView productNameInput;
	protected EditText searchInput;
	protected LinearLayout historyButton;
	/**
	 * purchasePriceInput holds the unit price for both modes: the purchase price on a purchase
	 * sheet and the sale price on a sell sheet, which is why onActivityResult fills it with
	 * getPriceSale() in sell mode.
	 */
	EditText quantityInput, purchasePriceInput, skuInput;
	EditText costInput, remarkInput;
	private EditText extraInput;
	EditText barcodeInput, salePriceInput, actualAmountInput;
	EditText discountInput;
	TextView accountAmountView;
	CheckBox flagCheck;
	ImageView barcodeIcon, searchIcon;

	/**
	 * Every message in this class goes through this handler with a 1 ms delay, so it runs later on
	 * the handler's looper rather than inside the current call; ProductLookupThread gets the same
	 * handler to report lookups.
	 */
	Handler handler = new PurchaseQuilkHandler(this);
	Context appContext;
	/**
	 * Set, together with currentStore, from the "store" extra when the store picker returns.
	 */
	private M2Store lastStore;
	Calendar dateCalendar;
	protected LinearLayout storeRow;
	protected TextView storeNameView;
	protected Button backButton;
	private Button saveButton;
	public TextView storeLabel;
	public TextView countView;
	private LinearLayout advancedPanel;
	protected TextView hintView;
	private LinearLayout partnerRow;
	protected TextView toggleLabel;
	private LinearLayout orderRow;
	private TextView stockView;
	protected TextView orderNoView;
	protected TextView dateView;
	private Button scanButton;
	private LinearLayout detailPanel;
	private String scanResult;
	private LinearLayout discountRow;
	private LinearLayout priceRow;
	private TextView priceTitleView;
	/**
	 * Null until the partner picker returns; buildSheet then writes BPartnerID 0 and leaves the
	 * contact fields unset.
	 */
	M2BPartner partner;
	// 单据号码
	protected String orderNo;
	/**
	 * Rebuilt by each buildSheet call in purchase mode, with purchaseItems as a fresh one-item
	 * list.
	 */
	MPurchaseSheet purchaseSheet;
	List<MPurchaseSheetItem> purchaseItems;

	/**
	 * Rebuilt by each buildSheet call in sell mode, with sellItems as a fresh one-item list.
	 */
	MSellSheet sellSheet;
	List<MSellSheetItem> sellItems;
	public TextView noteLabel;
	/**
	 * Set when the product picker returns result 5; when it is null, buildSheet builds the item
	 * product from the typed name, barcode, SKU and price instead.
	 */
	M2Product selectedProduct;
	/**
	 * After initStores, currentStore is either a store found in StoreDB or an empty M2Store, never
	 * null; the store picker can replace it.
	 */
	M2Store currentStore;
	M2Store defaultStore;
	public TextView hintLabel;
	public TextView typeLabel;
	public TextView priceLabel;
	/**
	 * Read from the intent in onCreate and compared with equals throughout, so the extra must be
	 * present; only "MPurchaseSheet" and "MSellSheet" lead to a branch in buildSheet.
	 */
	String tableName;
	protected String businessType;
	/**
	 * merchantId, account, isMerchant and mStock come from the saved account in onCreate and are
	 * passed to ProductLookupThread for sell-mode lookups.
	 */
	private long merchantId;
	private String account;
	private boolean isMerchant;
	private String mStock;
	private M2Account currentAccount;
	/**
	 * Message code posted by buildSheet when the name, store, unit-price or numeric-price check
	 * fails.
	 */
	private final int msgNoStore = 99;
	/**
	 * Message code posted by buildSheet when, online, the store has no server id yet.
	 */
	private final int msgSaveFailed = 990;
	private final int requestCode = 3;
	/**
	 * Set to true only in sell mode (initStores(1)) when a default store was found.
	 */
	boolean storeAutoSelected = false;
	boolean isBusy;

	DatePickerDialog.OnDateSetListener dateListener = new PurchaseDateListener(
			this);

	/**
	 * quantityWatcher listens on both quantity and unit price, nameWatcher on SKU, barcode and
	 * discount, and costWatcher on costInput, so edits to those fields trigger their
	 * recalculations.
	 */
	TextWatcher quantityWatcher = new PriceAmountWatcher(this);
	TextWatcher priceWatcher = new PercentWatcher(this);
	TextWatcher nameWatcher = new PercentToAmountWatcher(this);
	TextWatcher costWatcher = new TotalWatcher(this);
	/**
	 * -1 until initStores records 0 (purchase) or 1 (sell).
	 */
	int storeMode = -1;
	/**
	 * Base amount for the sell-sheet discount in buildSheet.
	 */
	double totalAmount;

	/**
	 * Only id 1 yields a dialog: a date picker seeded from dateCalendar whose choice goes to
	 * dateListener; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dlg = null;

		switch (id) {
		case 1:

			DatePickerDialog dlgDate = new DatePickerDialog(this,
					dateListener, dateCalendar.get(Calendar.YEAR),
					dateCalendar.get(Calendar.MONTH),
					dateCalendar.get(Calendar.DAY_OF_MONTH));
			dlgDate.setTitle(getString(R.string.setdate));
			dlg = dlgDate;
			break;
		}

		return dlg;

	}

	/**
	 * Back closes the screen, and the event is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			finish();
			break;
		}

		return super.onKeyDown(keyCode, event);

	}

	// 初始化店铺信息，商号用户登录类型店员登录
	private void initStores(int mode) {
		// Mode 1 (sell) looks for a store flagged DOutStore='Y' and mode 0 (purchase) for one
		// flagged DInStore='Y'; a non-merchant user takes the first store from
		// StoreDB.selectStoreIDs instead. A found store becomes both currentStore and
		// defaultStore, and message 6 is posted.
		M2Store store = null;
		storeMode = mode;
		if (lastStore != null) {
			currentStore = lastStore;
		}

		// Fresh empty stores are assigned here, so if no account is saved or no store matches,
		// currentStore is an empty M2Store rather than null.
		currentStore = new M2Store();
		defaultStore = new M2Store();
		
		// The saved account is a string under "M2Account" in the "userAccont" preferences, turned
		// back into an M2Account by AccountUtils.decodeAccount.
		String ms=getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
		if(ms !=null && ms !="" && ms.length()>0){
			M2Account acc=AccountUtils.decodeAccount(ms);
			if(acc != null){
				currentStore.MerchantID = acc.getMerchantID();
				TextUtils.isEmpty(acc.getStoreIDs());
				if (mode == 1) {
					if (!acc.IsMerchant) {
						List<M2Store> stores = StoreDB.getInstance(appContext)
								.selectStoreIDs(acc.UserID,
										true);
						if (stores != null && stores.size() > 0) {
							store = stores.get(0);
						}
					} else {
						// SQL fragment handed to StoreDB.Search: the merchant's active store
						// marked for outbound stock.
						String condition = " and MerchantID="
								+ currentStore.MerchantID
								+ " and Status='Y' " + "and DOutStore='Y'";
						store = StoreDB.getInstance(PurchaseQuilk.this).Search(
								condition);
					}
					if (store != null) {
						storeAutoSelected = true;
						defaultStore = store;
						currentStore = store;

						handler.sendEmptyMessageDelayed(6, 1);
					}
				} else if (mode == 0) {
					if (!acc.IsMerchant) {
						List<M2Store> stores = StoreDB.getInstance(appContext)
								.selectStoreIDs(acc.UserID,
										true);
						if (stores != null && stores.size() > 0) {
							store = stores.get(0);
						}
					} else {
						String condition = " and MerchantID="
								+ currentStore.MerchantID
								+ " and Status='Y' " + "and DInStore='Y'";
						store = StoreDB.getInstance(PurchaseQuilk.this).Search(
								condition);
					}
					if (store != null) {
						defaultStore = store;
						currentStore = store;

						handler.sendEmptyMessageDelayed(6, 1);
					}
				}
			}
		}
	}

	/**
	 * Writes the date as year-month-day with two-digit month and day. Calendar.MONTH counts from
	 * 0, so index 2 becomes "03", and day 5 becomes "05", giving "<year>-03-05".
	 */
	private static void setDateText(Calendar c, TextView dateText) {
		int month = c.get(Calendar.MONTH) + 1;
		String m;
		if (month < 10) {
			m = "0" + month;
		} else {
			m = String.valueOf(month);
		}
		int day = c.get(Calendar.DAY_OF_MONTH);
		String d;
		if (day < 10) {
			d = "0" + day;
		} else {
			d = String.valueOf(day);
		}
		dateText.setText(c.get(Calendar.YEAR) + "-" + m + "-" + d);
	}

	void endLoading() {
		extraPanel.setVisibility(View.GONE);
	}

	void beginLoading() {
		extraPanel.setVisibility(View.VISIBLE);
	}

	void clearPartner() {
		partner = null;
	}

	// 校验输入并组装采购单或销售单，成功时返回 true
	boolean buildSheet() {
		if (!TextUtils.isEmpty(productNameInput.getText().toString())
				&& !TextUtils.isEmpty(storeNameView.getText().toString())
				&& !TextUtils.isEmpty(purchasePriceInput.getText().toString())
				&& CommonUtils.isNumeric(purchasePriceInput.getText().toString())) {
			String quantity = quantityInput.getText().toString();
			// A quantity such as "0" or "0.00" is rejected with message 40; an empty quantity
			// passes and later becomes 1.
			if (!TextUtils.isEmpty(quantity) && CommonUtils.isNumeric(quantity)
					&& Double.valueOf(quantity).doubleValue() == 0.0) {
				handler.sendEmptyMessageDelayed(40, 1);
			} else {
				if (tableName.equals("MPurchaseSheet")) {
					// Message 1 is posted before the purchase sheet is built.
					handler.sendEmptyMessageDelayed(1, 1);
					purchaseSheet = new MPurchaseSheet();
					// SID 0 marks a sheet not yet saved.
					purchaseSheet.SID = 0;
					new AccountUtils();
					M2Account acc = AccountUtils.loadSavedAccount(this);
					if (acc != null) {
						purchaseSheet.MerchantID = acc.getMerchantID();
					}
					// SDAY takes the text setDateText or the date picker put in dateView, in
					// year-month-day form.
					if (!TextUtils.isEmpty(dateView.getText().toString())) {
						purchaseSheet.SDAY = dateView.getText().toString();
					}
					if (partner != null) {
						purchaseSheet.BPartnerID = partner.getBPartnerID();
						purchaseSheet.LBPartnerID = partner.LBPartnerID;
						purchaseSheet.BUContact = partner.getContact();
						purchaseSheet.BUMobile = partner.getMobile();
					} else {
						purchaseSheet.BPartnerID = 0L;
					}
					// Account and actual amounts are copied only when numeric; otherwise AMTAcc
					// and AMTAct keep their defaults.
					String accAmount = accountAmountView.getText().toString();
					if (!TextUtils.isEmpty(accAmount) && CommonUtils.isNumeric(accAmount)) {
						purchaseSheet.AMTAcc = Double.valueOf(accAmount);
					}
					String actAmount = actualAmountInput.getText().toString();
					if (!TextUtils.isEmpty(actAmount) && CommonUtils.isNumeric(actAmount)) {
						purchaseSheet.AMTAct = Double.valueOf(actAmount);
					}
					if (!TextUtils.isEmpty(remarkInput.getText().toString())) {
						purchaseSheet.Remark = remarkInput.getText().toString();
					}
					// 单号: the number OrderNoInput handed back; none lets the save number the sheet
					purchaseSheet.SNUM = TextUtils.isEmpty(orderNoView.getText()) ? null : orderNoView.getText().toString();
					purchaseSheet.CreatedOn = CommonUtils.getCurrentDateTime();
					purchaseSheet.CreatedBy = acc.getAccount();
					purchaseSheet.Status = "Y";
					purchaseSheet.IsValid = "Y";
					purchaseSheet.IsTpl = false;
					// A quick entry always produces exactly one item, with ItemID 1.
					purchaseItems = new ArrayList<>();
					MPurchaseSheetItem item = new MPurchaseSheetItem();
					System.out.println("OKM1");
					// onActivityResult stores the picked store's StoreID through setUserId and its
					// LStoreID through setMerchantId, so these two getters carry the chosen
					// store's ids.
					item.StoreID = AppDeclare.getUserID();
					item.LStoreID = AppDeclare.getMerchantId();
					// Price and Amount are both rounded to 2 decimals: a price of 1.333 becomes
					// 1.33, and with quantity 3 the amount is 1.33 × 3 = 3.99.
					item.Price = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
							purchasePriceInput.getText().toString().trim()).doubleValue()));
					// An empty quantity field counts as 1.
					if (TextUtils.isEmpty(quantityInput.getText().toString())) {
						item.Quantity = 1.0;
					} else if (CommonUtils.isNumeric(quantityInput.getText().toString())) {
						item.Quantity = Double.valueOf(quantityInput.getText().toString());
					}
					item.Amount = Double.valueOf(CommonUtils.roundTo2Decimals(item.Price * item.Quantity));
					item.ItemID = 1L;
					ItemProduct product = new ItemProduct();
					// A picked product supplies ids, name, SKU, barcode and cost; the sale price
					// comes from salePriceInput when it is numeric, else from the product, and the
					// purchase price always comes from the unit-price field.
					if (selectedProduct != null) {
						item.ProductID = selectedProduct.ProductID;
						item.LProductID = selectedProduct.LProductID;
						product.setProductID(selectedProduct.getProductID());
						product.setName(selectedProduct.getName());
						if (!TextUtils.isEmpty(selectedProduct.getSKU())) {
							product.setSKU(selectedProduct.getSKU());
						}
						if (!TextUtils.isEmpty(selectedProduct.getBarcode())) {
							product.setBarCode(selectedProduct.getBarcode());
						}
						product.setPriceCost(selectedProduct.getPriceCost());
						if (!TextUtils.isEmpty(salePriceInput.getText().toString())
								&& CommonUtils.isNumeric(salePriceInput.getText().toString())) {
							product.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
									salePriceInput.getText().toString().trim()).doubleValue())));
						} else {
							product.setPriceSale(selectedProduct.getPriceSale());
						}
						product.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
								purchasePriceInput.getText().toString().trim()).doubleValue())));
						item.PriceCost = selectedProduct.getPriceCost();
						if (!TextUtils.isEmpty(salePriceInput.getText().toString())
								&& CommonUtils.isNumeric(salePriceInput.getText().toString())) {
							item.PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
									salePriceInput.getText().toString().trim()).doubleValue()));
						} else {
							item.PriceSale = selectedProduct.getPriceSale();
						}
						item.PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
								purchasePriceInput.getText().toString().trim()).doubleValue()));
						if (!TextUtils.isEmpty(selectedProduct.getSKU())) {
							item.SKU = selectedProduct.getSKU();
						}
						if (!TextUtils.isEmpty(selectedProduct.getBarcode())) {
							item.BarCode = selectedProduct.getBarcode();
						}
					} else {
						// A typed product has no ProductID; its cost, purchase and sale prices are
						// all set to the rounded unit price, and name, barcode and SKU come from
						// the input fields.
						product.setName(productNameInput.getText().toString());
						if (!TextUtils.isEmpty(barcodeInput.getText().toString())) {
							product.setBarCode(barcodeInput.getText().toString());
						}
						product.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
								purchasePriceInput.getText().toString().trim()).doubleValue())));
						product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
								purchasePriceInput.getText().toString().trim()).doubleValue())));
						if (!TextUtils.isEmpty(purchasePriceInput.getText().toString())) {
							CommonUtils.isNumeric(purchasePriceInput.getText().toString());
						}
						product.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
								purchasePriceInput.getText().toString().trim()).doubleValue())));
						if (!TextUtils.isEmpty(barcodeInput.getText().toString())) {
							product.setBarCode(barcodeInput.getText().toString());
						}
						if (!TextUtils.isEmpty(skuInput.getText().toString())) {
							product.setSKU(skuInput.getText().toString());
						}
						item.PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
								purchasePriceInput.getText().toString().trim()).doubleValue()));
						if (!TextUtils.isEmpty(purchasePriceInput.getText().toString())) {
							CommonUtils.isNumeric(purchasePriceInput.getText().toString());
						}
						item.PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
								purchasePriceInput.getText().toString().trim()).doubleValue()));
						item.PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
								purchasePriceInput.getText().toString().trim()).doubleValue()));
						if (!TextUtils.isEmpty(barcodeInput.getText().toString())) {
							item.BarCode = barcodeInput.getText().toString();
						}
						if (!TextUtils.isEmpty(skuInput.getText().toString())) {
							item.SKU = skuInput.getText().toString();
						}
					}
					product.setStatus("Y");
					item.ItemProduct = product;
					purchaseItems.add(item);
					purchaseSheet.SheetItems = purchaseItems;
					return true;
				}
				// Sell branch: same header fields as the purchase sheet, plus the discount and a
				// stock check against the picked product.
				if (tableName.equals("MSellSheet")) {
					String quantityText = quantityInput.getText().toString();
					if (!TextUtils.isEmpty(quantityText) && CommonUtils.isNumeric(quantityText)) {
						Double qty = Double.valueOf(quantityText);
						// 库存不足
						if (!AccountUtils.isMStockEnabled(appContext) && qty > selectedProduct.getQty()) {
							handler.sendEmptyMessageDelayed(36, 1);
							return false;
						}
					}
					handler.sendEmptyMessageDelayed(1, 1);
					sellSheet = new MSellSheet();
					sellSheet.SID = 0;
					new AccountUtils();
					M2Account acc = AccountUtils.loadSavedAccount(this);
					if (acc != null) {
						sellSheet.MerchantID = acc.getMerchantID();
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
					String accAmount = accountAmountView.getText().toString();
					if (!TextUtils.isEmpty(accAmount) && CommonUtils.isNumeric(accAmount)) {
						sellSheet.AMTAcc = Double.valueOf(accAmount);
					}
					String actAmount = actualAmountInput.getText().toString();
					if (!TextUtils.isEmpty(actAmount) && CommonUtils.isNumeric(actAmount)) {
						sellSheet.AMTAct = Double.valueOf(actAmount);
					}
					if (!TextUtils.isEmpty(remarkInput.getText().toString())) {
						sellSheet.Remark = remarkInput.getText().toString();
					}
					sellSheet.SNUM = TextUtils.isEmpty(orderNoView.getText()) ? null : orderNoView.getText().toString();
					sellSheet.CreatedOn = CommonUtils.getCurrentDateTime();
					sellSheet.CreatedBy = acc.getAccount();
					sellSheet.Status = "Y";
					sellSheet.IsValid = "Y";
					sellSheet.IsTpl = false;
					// The field holds a percentage. With totalAmount 200 and "90", Discount = 200
					// − 200 × 0.9 = 20 and DiscountPer = 0.9; an empty or non-numeric field gives
					// Discount 0 and DiscountPer 1.0, meaning full price.
					String discount = discountInput.getText().toString();
					if (!TextUtils.isEmpty(discount) && CommonUtils.isNumeric(discount)) {
						sellSheet.Discount = Double.valueOf(CommonUtils.roundTo2Decimals(totalAmount
								- totalAmount * (Double.valueOf(discount).doubleValue() / 100.0)));
						Log.i("Discount",
								"mAcc1: " + totalAmount + "--AMTAcc: " + sellSheet.AMTAcc + "--AMTAct: " + sellSheet.AMTAct
								+ "--Discount: " + Double.valueOf(discount).doubleValue() / 100.0);
						sellSheet.DiscountPer = Double.valueOf(CommonUtils.roundTo2Decimals(
								Double.valueOf(discount).doubleValue() / 100.0));
					} else {
						sellSheet.Discount = 0.0;
						sellSheet.DiscountPer = 1.0;
					}
					sellItems = new ArrayList<>();
					MSellSheetItem item = new MSellSheetItem();
					// Online, the store must already have its server id (a store added offline must be
					// synced first). Otherwise message msgSaveFailed is posted and the method returns false.
					if (!NetworkUtils.isNetworkAvailable(this) || AppDeclare.getUserID() != 0L) {
						// Store ids come from AppDeclare, the same way as for purchase items.
						item.StoreID = AppDeclare.getUserID();
						item.LStoreID = AppDeclare.getMerchantId();
						item.Price = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
								purchasePriceInput.getText().toString().trim()).doubleValue()));
						item.ItemID = 1L;
						if (TextUtils.isEmpty(quantityInput.getText().toString())) {
							item.Quantity = 1.0;
						} else if (CommonUtils.isNumeric(quantityInput.getText().toString())) {
							item.Quantity = Double.valueOf(quantityInput.getText().toString());
						}
						item.Amount = Double.valueOf(CommonUtils.roundTo2Decimals(item.Price * item.Quantity));
						ItemProduct product = new ItemProduct();
						// For a picked product, the sale price is the unit-price field, while cost
						// and purchase price come from the product. The item discount keeps the
						// raw percentage: "90" gives Discount 90.0 and DiscountPer 0.9.
						if (selectedProduct != null) {
							item.ProductID = selectedProduct.ProductID;
							item.LProductID = selectedProduct.LProductID;
							product.setProductID(selectedProduct.getProductID());
							product.setName(selectedProduct.getName());
							TextUtils.isEmpty(selectedProduct.getSKU());
							if (!TextUtils.isEmpty(selectedProduct.getBarcode())) {
								product.setBarCode(barcodeInput.getText().toString());
							}
							product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost())));
							product.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
									purchasePriceInput.getText().toString().trim()).doubleValue())));
							product.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPricePurchase())));
							item.PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost()));
							item.PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
									purchasePriceInput.getText().toString().trim()).doubleValue()));
							item.PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPricePurchase()));
							if (CommonUtils.isNumeric(discount)) {
								item.Discount = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(discount).doubleValue()));
								item.DiscountPer = Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(discount).doubleValue()
										/ 100.0));
							}
						} else {
							// A typed product on a sell sheet gets the unit price as its sale,
							// cost and purchase price.
							product.setName(productNameInput.getText().toString());
							if (!TextUtils.isEmpty(barcodeInput.getText().toString())) {
								product.setBarCode(barcodeInput.getText().toString());
							}
							product.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
									purchasePriceInput.getText().toString().trim()).doubleValue())));
							product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
									purchasePriceInput.getText().toString().trim()).doubleValue())));
							product.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(
									purchasePriceInput.getText().toString().trim()).doubleValue())));
						}
						product.setStatus("Y");
						item.ItemProduct = product;
						sellItems.add(item);
						sellSheet.SheetItems = sellItems;
						return true;
					}
					System.out.println("GHJK");
					handler.sendEmptyMessageDelayed(msgSaveFailed, 1);
				}
			}
		} else {
			// Any failed check of name, store, price or numeric price ends here.
			handler.sendEmptyMessageDelayed(msgNoStore, 1);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 判断返回码
		switch (resultCode) {
		case RESULT_OK:
			// The number chosen in OrderNoInput comes back as "sOrderNo" and goes to orderNoView,
			// which buildSheet copies into SNUM.
			String oNumber = data.getStringExtra("sOrderNo");
			orderNoView.setText(oNumber);
			break;
		case 3:
			if (data != null) {
				currentStore = (M2Store) data.getSerializableExtra("store");
				lastStore = (M2Store) data.getSerializableExtra("store");

				if (currentStore != null) {
					// Publishing the store ids through AppDeclare is what lets buildSheet put them
					// on the sheet item.
					AppDeclare.setMerchantId(currentStore.LStoreID);
					AppDeclare.setUserId(currentStore.StoreID);
					storeNameView.setText(currentStore.Name);
				}
				Log.i("mStoreType.Name >> ", currentStore.Name);
			}
			break;
		case 1:
			if (data != null) {
				// The picked partner arrives as "partnerType" and supplies the BPartnerID and
				// contact data in buildSheet.
				partner = (M2BPartner) data.getSerializableExtra("partnerType");
				partnerNameView.setText(partner.getName());
			}
			break;
		case 5:
			if (data != null) {
				// The picked product fills the name field and locks it, plus barcode and SKU when
				// present. In purchase mode it also fills the purchase and sale prices; in sell
				// mode the unit-price field gets its sale price.
				selectedProduct = (M2Product) data
						.getSerializableExtra("product");
				if (selectedProduct != null) {
					productNameInput.setText(selectedProduct.getName());
					productNameInput.setEnabled(false);
					if (!TextUtils.isEmpty(selectedProduct.getBarcode())) {
						barcodeInput.setText(selectedProduct.getBarcode());
					}
					if (!TextUtils.isEmpty(selectedProduct.getSKU())) {
						skuInput.setText(selectedProduct.getSKU());
					}

					if (tableName.equals("MPurchaseSheet")){
						purchasePriceInput.setText(CommonUtils
							.roundTo2Decimals(selectedProduct.getPricePurchase()));
						salePriceInput.setText(CommonUtils
							.roundTo2Decimals(selectedProduct.getPriceSale()));	
					}else if(tableName.equals("MSellSheet")){
                        purchasePriceInput.setText(CommonUtils
                            .roundTo2Decimals(selectedProduct.getPriceSale()));
					}
					
					
				}
			}
			break;
		case 0x65:
			try {
				// The scanned code fills the barcode field and starts a lookup. Sell mode passes
				// the store ids, account data and mStock; purchase mode passes only merchantId.
				// Any exception clears scanResult and shows an invalid-barcode toast.
				scanResult = data.getStringExtra("RESULT");
				if (!TextUtils.isEmpty(scanResult)) {
					barcodeInput.setText(scanResult);
					if (tableName.equals("MSellSheet")) {
						Log.e("------>", "11111111");
						ProductLookupThread t2 = new ProductLookupThread(this,
								handler, scanResult, currentStore.StoreID,
								currentStore.LStoreID, merchantId, account,
								isMerchant);
						t2.setStock(mStock);
						t2.start();
					} else {
						Log.e("------>", "22222222222");
						new ProductLookupThread(this, handler, scanResult,
								merchantId).start();
					}
				}
			} catch (Exception e) {
				scanResult = "";
				Toast.makeText(PurchaseQuilk.this,R.string.unvalid_barcode, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and its layout set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.purchase_quick_entry);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.per_title);
		 // currentAccount is decoded from the preferences string, separately from the
		 // AccountUtils.loadSavedAccount call below that fills merchantId, account, isMerchant and
		 // mStock.
		 String ms=getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
			if(ms !=null && ms !=""&& ms.length()>0){
				currentAccount=AccountUtils.decodeAccount(ms);
			}
		AccountUtils accountUtils = new AccountUtils();
		M2Account acc = accountUtils.loadSavedAccount(this);
		if (acc != null) {
			merchantId = acc.getMerchantID();
			this.account = acc.getAccount();
			this.isMerchant = acc.getIsMerchant();
			this.mStock = acc.getMStock();

		}
		extraPanel = (LinearLayout) findViewById(R.id.extra_panel);
		countView = (TextView) findViewById(R.id.pro_number);

		backButton = (Button) findViewById(R.id.backButton);
		saveButton = (Button) findViewById(R.id.saveButton);
		historyButton = (LinearLayout) findViewById(R.id.mp_history);
		barcodeIcon = (ImageView) findViewById(R.id.barcodeicon);
		searchIcon = (ImageView) findViewById(R.id.seachicon);
		// 产品编码
		skuInput = (EditText) findViewById(R.id.prosku);
		skuInput.setFocusable(true);
		skuInput.addTextChangedListener(nameWatcher);
		skuInput.setOnFocusChangeListener(new SkuFocusListener(
				PurchaseQuilk.this));
		advancedPanel = (LinearLayout) findViewById(R.id.advancePanel);
		toggleLabel = (TextView) findViewById(R.id.toggleLabel);
		stockView = (TextView) findViewById(R.id.pro_store);
		orderRow = (LinearLayout) findViewById(R.id.order_row);
		dateView = (TextView) findViewById(R.id.purchase_date);
		storeRow = (LinearLayout) findViewById(R.id.storeRow);
		storeNameView = (TextView) findViewById(R.id.storeNameView);
		productRow = (LinearLayout) findViewById(R.id.selectProductRow);
		productRow.setOnClickListener(this);
		hintView = (TextView) findViewById(R.id.HintTextView);
		// 快速查找
		searchInput = (EditText) findViewById(R.id.input_sku);
		// 商品名称
		productNameInput = (AutoCompleteTextView) findViewById(R.id.pro_name);
		priceTitleView = (TextView) findViewById(R.id.priceTitle);
		barcodeInput = (EditText) findViewById(R.id.pro_scanNo);
		barcodeInput.addTextChangedListener(nameWatcher);
		barcodeInput.setOnFocusChangeListener(new NameFocusListener(
				PurchaseQuilk.this));
		scanButton = (Button) findViewById(R.id.scanButton);
		quantityInput = (EditText) findViewById(R.id.quantity);
		quantityInput.addTextChangedListener(quantityWatcher);
		purchasePriceInput = (EditText) findViewById(R.id.unitPrice);
		purchasePriceInput.addTextChangedListener(quantityWatcher);
		remarkInput = (EditText) findViewById(R.id.remarkInput);
		detailPanel = (LinearLayout) findViewById(R.id.expandPanel);
		orderNoView = (TextView) findViewById(R.id.orderNumber);
		extraInput = (EditText) findViewById(R.id.dateInput);
		partnerRow = (LinearLayout) findViewById(R.id.partnerRow);
		partnerNameView = (TextView) findViewById(R.id.partnerName);
		actualAmountRow = (LinearLayout) findViewById(R.id.actualAmountRow);
		accountAmountView = (TextView) findViewById(R.id.accoutAmount);
		actualAmountInput = (EditText) findViewById(R.id.thAmountInput);
		noteLabel = (TextView) findViewById(R.id.noteLabel);
		storeLabel = (TextView) findViewById(R.id.total_number);
		priceLabel = (TextView) findViewById(R.id.unitPriceLabel);
		hintLabel = (TextView) findViewById(R.id.thPriceLabel);
		typeLabel = (TextView) findViewById(R.id.dateLabel);
		flagCheck = (CheckBox) findViewById(R.id.flagCheck);
		discountRow = (LinearLayout) findViewById(R.id.discount_panel);
		discountInput = (EditText) findViewById(R.id.percentValue);
		discountInput.addTextChangedListener(nameWatcher);
		costInput = (EditText) findViewById(R.id.costInput);
		costInput.addTextChangedListener(costWatcher);
		priceRow = (LinearLayout) findViewById(R.id.priceRow);
		salePriceInput = (EditText) findViewById(R.id.salePriceInput);
		appContext = this;
		// businessType copies the table name so that OrderNoInput receives it as "BusinessType".
		tableName = getIntent().getStringExtra("tableName");
		// OrderNoInput reads "BusinessType" and fails on null, so the sheet type is handed on.
		businessType = tableName;
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.quickpurchase);

		dateCalendar = Calendar.getInstance();
		setDateText(dateCalendar, dateView);
		// "100" means full price: buildSheet turns it into DiscountPer 1.0 and Discount 0.
		discountInput.setText("100");
		stockView.setText("0");
		extraInput.setText("10");
		quantityInput.setText("1");
		salePriceInput.setText("0.0");
		saveButton.setText(getString(R.string.save_btn));
		productNameInput.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.GONE);
		// In sell mode the name field is disabled, so the product comes from the picker or a
		// barcode/SKU lookup; purchase mode hides the discount row. Each mode calls initStores
		// with its own mode number.
		if (tableName.equals("MSellSheet")) {
			productNameInput.setEnabled(false);
			((TextView) findViewById(R.id.title))
					.setText(R.string.qtk_sell_title);
			typeLabel.setText(R.string.order_type);
			storeLabel.setText(R.string.sell_store);
			priceLabel.setText(R.string.sale_price);
			hintLabel.setText(R.string.sheet_amount);
			initStores(1);
		} else {
			((TextView) findViewById(R.id.title))
					.setText(R.string.qtk_purchase_title);
			typeLabel.setText(R.string.sell_type);
			storeLabel.setText(R.string.purchase_store);
			discountRow.setVisibility(View.GONE);
			initStores(0);
			priceLabel.setText(R.string.purchase_price);
			hintLabel.setText(R.string.actual_amount_price);
		}
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		toggleLabel.setOnClickListener(this);
		orderRow.setOnClickListener(this);
		storeRow.setOnClickListener(this);
		productRow.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		// the order-number row opens OrderNoInput, so it stays shown
		detailPanel.setOnClickListener(this);
		partnerRow.setOnClickListener(this);
		toggleLabel.setOnClickListener(this);
		productRow.setOnClickListener(this);

		// This second set of defaults runs last and wins: extraInput ends up empty instead of
		// "10", and unit price, cost and amounts start at "0.0".
		dateCalendar = Calendar.getInstance();
		setDateText(dateCalendar, dateView);
		stockView.setText("0");
		extraInput.setText("");
		quantityInput.setText("1");
		priceTitleView.setText("");
		hintView.setText("");
		productNameInput.setText("");
		barcodeInput.setText("");
		purchasePriceInput.setText("0.0");
		costInput.setText("0.0");
		partnerNameView.setText("");
		actualAmountInput.setText("0.0");
		accountAmountView.setText("0.0");
		remarkInput.setText("");

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backButton:
			finish();
			break;

		case R.id.saveButton:
			// Saving runs SaveSheetRunnable on a new thread, outside the UI thread.
			new Thread(new SaveSheetRunnable(this)).start();

			break;
		case R.id.partnerRow:
			// The partner picker is told whether this is a sell or purchase entry through
			// "quickType"; its result is handled by result code 1.
			Intent partnerIntent = new Intent(this, Partner.class);
			partnerIntent.putExtra("isPay", true);
			if (tableName.equals("MSellSheet")) {
				partnerIntent.putExtra("quickType", "sell");
			} else {
				partnerIntent.putExtra("quickType", "purchase");
			}

			startActivityForResult(partnerIntent, 4);

			break;

		case R.id.toggleLabel:
			if (advancedPanel.isShown()) {
				toggleLabel.setText(R.string.expanded);
				advancedPanel.setVisibility(View.GONE);
			} else {
				toggleLabel.setText(R.string.collapsed);
				advancedPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.order_row:
			// The order row only posts message 3 to the handler.
			handler.sendEmptyMessageDelayed(3, 1);
			break;
		case R.id.storeRow:
			Intent s = new Intent();
			s.setClass(this, Store.class);
			s.putExtra("store_select", true);
			// The store picker returns under result code 3, which stores the store and publishes
			// its ids.
			startActivityForResult(s, 1);

			break;
		case R.id.expandPanel:
			// A non-empty shown number becomes orderNo, so OrderNoInput opens with it; an empty
			// field leaves orderNo as it was.
			String number = orderNoView.getText().toString();
			if (number.length() > 0 && number != null) {
				this.orderNo = number;
			}
			Intent intent = new Intent();
			intent.setClass(this, OrderNoInput.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("BusinessType", businessType);
			mBundle.putString("sOrderNo", this.orderNo);
			intent.putExtras(mBundle);
			startActivityForResult(intent, 4);
			break;

		case R.id.mp_history:
			Intent historyIntent = new Intent(PurchaseQuilk.this,
					PurchaseHistroy.class);
			historyIntent.putExtra("tableName", tableName);
			startActivity(historyIntent);
			break;
		case R.id.selectProductRow:

			// In sell mode a store must be shown first, and its StoreID and LStoreID are passed so
			// the picker can work within that store; purchase mode opens the picker with
			// "purchase" set instead.
			if (tableName.equals("MSellSheet")) {
				if (!TextUtils.isEmpty(storeNameView.getText().toString())) {
					Intent buyIntent = new Intent(this, Product.class);
					buyIntent.putExtra("pro_select", true);
					buyIntent.putExtra("StoreID", currentStore.StoreID);
					buyIntent.putExtra("LStoreID", currentStore.LStoreID);
					buyIntent.putExtra("select_type", tableName);
					startActivityForResult(buyIntent, 4);

				} else {
					Toast.makeText(this, R.string.choosestore_tohint,Toast.LENGTH_LONG).show();
				}
			} else {
				Intent buyIntent = new Intent(this, Product.class);
				buyIntent.putExtra("pro_select", true);
				buyIntent.putExtra("purchase", true);
				buyIntent.putExtra("select_type", tableName);
				startActivityForResult(buyIntent, 4);
			}
			break;

		case R.id.scanButton:
			System.out.println("tableName--" + tableName + "---StoreID---"
					+ currentStore.StoreID);
			// Scanning requires a store name on screen; the scanner returns under result code
			// 0x65.
			if (!TextUtils.isEmpty(storeNameView.getText().toString().trim())) {
				if (tableName.equals("MSellSheet")
						|| tableName.equals("MPurchaseSheet")) {
					if (currentStore != null) {
						Intent intent2 = new Intent();
						intent2.setClass(appContext, CaptureActivity.class);
						startActivityForResult(intent2, 0);
					} else {
						Toast.makeText(PurchaseQuilk.this,
								R.string.choosestore_tohint, Toast.LENGTH_LONG)
								.show();
					}
				} else {

					System.out.println("OKM");
					Intent intent2 = new Intent();
					intent2.setClass(appContext, CaptureActivity.class);
					startActivityForResult(intent2, 0);
				}
			} else {
				Toast.makeText(PurchaseQuilk.this, R.string.choosestore_tohint,
						Toast.LENGTH_LONG).show();
			}
			break;
		} // end switch
	}

	/**
	 * Looks up the product for the barcode field. Sell mode passes the store ids, account data and
	 * mStock, while purchase mode passes only merchantId; the lookup thread reports back through
	 * handler.
	 */
	public void showPMessg(View view) {

		String code = barcodeInput.getText().toString();
		// 销售
		if (tableName.equals("MSellSheet")) {
			if (currentStore != null) {
				ProductLookupThread t2 = new ProductLookupThread(this, handler,
						code, currentStore.StoreID, currentStore.LStoreID,
						merchantId, account, isMerchant);
				t2.setStock(mStock);
				t2.start();
			} else {
				Toast.makeText(PurchaseQuilk.this,R.string.choose_store_first,Toast.LENGTH_LONG).show();
			}
			// 采购
		} else {
			new ProductLookupThread(this, handler, code, merchantId).start();
		}
	}
	/**
	 * Same lookup as showPMessg, keyed on the SKU field instead of the barcode.
	 */
	public void showPMessg2(View view) {
		String code = skuInput.getText().toString();	
		// 销售
		if (tableName.equals("MSellSheet")) {
			if (currentStore != null) {
				ProductLookupThread t2 = new ProductLookupThread(this, handler,
						code, currentStore.StoreID, currentStore.LStoreID,
						merchantId, account, isMerchant);
				t2.setStock(mStock);
				t2.start();
			} else {
				Toast.makeText(PurchaseQuilk.this,R.string.choose_store_first,Toast.LENGTH_LONG).show();
			}
			// 采购
		} else {
			new ProductLookupThread(this, handler, code, merchantId).start();
		}
	}
}
