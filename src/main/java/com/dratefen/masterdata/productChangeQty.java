/*
 * Screen for changing a product's stock quantity. onCreate reads the product from the intent and,
 * in quantity mode, also the starting quantity and the inventory row, then posts code 1 and starts
 * a store search thread. Picking a store reloads stock on another thread, and the done button
 * submits the change through StockAdjustTask. finishWithQuantity returns result 111 with the new
 * quantity, and back exits with result 6.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.search.StoreSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class productChangeQty extends Activity{

	private final int requestLimit = 3;

	M2InventoryView inventoryView;
	M2Product product;
	M2Store store, selectedStore;
	M2Account account;
	ProgressDialog progressDialog;
	EditText qtyEdit, priceEdit;
	TextView storeNameView;

	String qtyText;
	/**
	 * The sign of qtyDelta decides whether finishWithQuantity adds addedQty to initialQty or
	 * subtracts subtractedQty from it.
	 */
	double storeQty, initialQty, qtyDelta, subtractedQty, addedQty;
	
	List<M2Store> storeList;

	StoreSearch storeSearch;

	Context context;

	/**
	 * Listeners are bound by these fields: the back button gets a SaveClickListener and the done
	 * button gets a CloseClickListener.
	 */
	View.OnClickListener backClickListener = new SaveClickListener(this);
	View.OnClickListener doneClickListener = new CloseClickListener(this);
	View.OnClickListener confirmClickListener = new QtyConfirmClickListener(this);
	View.OnClickListener rowClickListener = new StoreSelectClickListener(this);

	private Button backButton, doneButton, confirmButton;
	private LinearLayout storeRow, infoRow, storeRowHidden;
	private TextView productNameView, titleView, countLabel, priceLabel,
			hiddenLabel;

	/**
	 * These static fields are shared by every instance of this screen and keep their values across
	 * instances; warehouseId is set from a -1 result.
	 */
	private static long storeId = 0;
	private static long productId = 0;

	private static long warehouseId = 0;
	
	private static String lastKeyword = "";
	private static String lastFilter = "";
	private static String lastOrder = "";

	int pageIndex = 1, pageSize = 10;

	private String keyword = "";

	Handler handler = new ProductChangeQtyHandler(this);

	private double unitPrice = 0.0d;
	private double costAmount = 0.0d;
	private double saleAmount = 0.0d;
	private double purchaseAmount = 0.0d;

	private ProgressDialog loadingDialog = null;

	final void cancel() {

		Intent intent = new Intent();
		// Back and cancel end with result code 6 and operType set to the string -1.
		intent.putExtra("operType", "-1");
		this.setResult(6, intent);
		this.finish();

	}

	
	final void loadProducts() {

		// Each call starts a new thread that no field references, so calls in quick succession can
		// run loads in parallel.
		Runnable runnable = new ProductStockLoader(this);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	// Hands the adjusted quantity back to ProductDetail and closes this screen
	static void finishWithQuantity(productChangeQty activity) {

		Intent intent = new Intent(activity, ProductDetail.class);
		// Only the store field is sent, and only when it is non-null.
		if (activity.store != null) {
			intent.putExtra("store", activity.store);
		}
		String qty = activity.qtyEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(qty)) {
			// Non-empty text that is not a number throws NumberFormatException here, before any
			// result is set.
			Double.valueOf(qty).doubleValue();
		}
		// Example: initialQty 10 with qtyDelta 3 and addedQty 3 returns 13; with qtyDelta -2 and
		// subtractedQty 2 it returns 8. A qtyDelta of exactly 0 takes the subtract branch.
		if (activity.qtyDelta > 0.0d) {
			System.out.println("-------------quantity--Q>0===="+(activity.initialQty + activity.addedQty));
			intent.putExtra("quantity", activity.initialQty + activity.addedQty);
		} else {
			System.out.println("-------------quantity--Q<0===="+(activity.initialQty - activity.subtractedQty));
			intent.putExtra("quantity", activity.initialQty - activity.subtractedQty);
		}
		// setResult only delivers the extras to the caller; the ProductDetail class set on the
		// intent does not start anything.
		activity.setResult(111, intent);
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Branches on resultCode, not requestCode: 3 is a store pick and -1 carries a warehouse
		// id.
		switch (resultCode) {
		case 3:
			if(data != null)
			{
				selectedStore =  (M2Store) data.getSerializableExtra("store");
				// The per-store quantity is reset before stock for the newly picked store is
				// loaded.
				storeQty = 0.0d;
				if (selectedStore != null) {
					storeNameView.setText(selectedStore.Name);
					loadProducts();
				}
			}
			

			break;
		case -1:
			// Unlike case 3, data is not null-checked here, so a -1 result without an intent
			// throws. The case then falls through to the empty case 0.
			Bundle bundle = data.getExtras();
			warehouseId = bundle.getLong("warehouseID");
		case 0:
			break;
		}

	}
	@Override
	public void onResume() {
		super.onResume();

	}

	final void submitQuantity() {

		Runnable task = new StockAdjustTask(this);
		Thread thread = new Thread(task);
		thread.start();
	}

	/**
	 * Only the done button id submits; any other view id is ignored.
	 */
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_mi_doneButton:

			submitQuantity();

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The custom title must be requested before setContentView, and its layout is set after.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.master_add_quantity);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
						R.layout.master_title);

		context = this;

		android.content.SharedPreferences sharedPreferences = context
				.getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		String userAccont = sharedPreferences.getString("M2Account", "");
		// account stays null when no stored account string exists.
		if (userAccont != null && userAccont != "" && userAccont.length() > 0) {
			account = AccountUtils.decodeAccount(userAccont);
		}

		backButton = (Button) this.findViewById(R.id.btn_mi_backButton);
		doneButton = (Button) this.findViewById(R.id.btn_mi_doneButton);
		titleView = (TextView) this.findViewById(R.id.txt_mi_title);

		productNameView = (TextView) this.findViewById(R.id.txt_ma_productName);
		storeRow = (LinearLayout) this.findViewById(R.id.ll_ma_store);
		storeNameView = (TextView) this.findViewById(R.id.txt_ma_store);
		countLabel = (TextView) this.findViewById(R.id.txt_ma_count_mark);

		priceLabel = (TextView) this.findViewById(R.id.txt_ma_price_mark);

		qtyEdit = (EditText) this.findViewById(R.id.edt_ma_count);
		priceEdit = (EditText) this.findViewById(R.id.edt_ma_price);
		infoRow = (LinearLayout) this.findViewById(R.id.ll_ma_count);
		storeRowHidden = (LinearLayout) this.findViewById(R.id.ll_ma_price);
		confirmButton = (Button) this
				.findViewById(R.id.btn_ma_change_product_confirmButton);

		backButton.setOnClickListener(backClickListener);
		doneButton.setOnClickListener(doneClickListener);
		storeRow.setOnClickListener(rowClickListener);
		confirmButton.setOnClickListener(confirmClickListener);
		doneButton.setText(getString(R.string.uploada2s));
		titleView.setText(R.string.data_adjustquantity);

		hiddenLabel = (TextView) this.findViewById(R.id.pc_stockPriceHint);

		storeList = new ArrayList<M2Store>();

		Intent intent = this.getIntent();
		if (intent != null) {

			// getExtras is dereferenced directly, so the launching intent must carry extras.
			product = (M2Product) intent.getExtras().getSerializable("product");
			String str = intent.getStringExtra("intentType");
			
			qtyText = intent.getStringExtra("QTY");
			
			if (product != null) {
				productNameView.setText(product.getName());

			}
			if (!TextUtils.isEmpty(str)&&str.equals("quantity")) {

				
				 // In quantity mode, QTY must be a parsable number; a null or non-numeric value
				 // throws and aborts onCreate.
				 initialQty = Double.parseDouble(qtyText);
				 
				 System.out.println("---------A------"+initialQty);
				inventoryView = (M2InventoryView) intent.getSerializableExtra("object");
				System.out.println("--------1---------");
				if (inventoryView != null) {
					System.out.println("--------2---------"+inventoryView.getQty());
					storeNameView.setText(inventoryView.getStoreName());
					qtyEdit.setText(CommonUtils.roundTo2Decimals(inventoryView.getQty()));
					priceEdit.setText(CommonUtils.roundTo2Decimals(inventoryView.getPrice()));
				}
				
					// Quantity mode hides the price row and its hint and gives the screen a new
					// title.
					storeRowHidden.setVisibility(View.GONE);
					hiddenLabel.setVisibility(View.GONE);
					TextView title = (TextView) this.findViewById(R.id.txt_mi_title);
					title.setText("修改商品数量");
			}

		}

		productNameView.setFocusable(true);
		productNameView.setFocusableInTouchMode(true);
		// Initial focus goes to the name label, so neither edit field starts out focused.
		productNameView.requestFocus();

		

		String str = keyword;
		try {

			// Code 1 is queued with a 1 ms delay before the search thread starts. Exceptions from
			// starting the thread are caught and dropped.
			handler.sendEmptyMessageDelayed(1, 1);
			Runnable runnable = new StoreSearchTask(this, str);
			Thread thread = new Thread(runnable);
			thread.start();
		} catch (Exception ex) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key ends the screen through cancel, and false is returned for every key.
			cancel();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
