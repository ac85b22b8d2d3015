/*
 * Edits a product's cost price at a chosen store; when launched with intentType "quantity", it
 * instead edits an inventory line prefilled from an M2InventoryView. Tapping the store row opens
 * the Store screen, and a returned store is shown while ProductChangePriceQueryTask runs on a new
 * thread. The header save button runs ProductChangePriceSaveTask on a thread. returnResult sends
 * the store, quantity and price back with result code 4, and showProgress and hideProgress switch
 * the progress row on and off.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

public class ProductChangePrice extends Activity implements View.OnClickListener {
	TextView productNameView;
	private M2Product product;
	private Button saveButton;

	M2Store store;
	private TextView storeNameView;
	private LinearLayout storeLayout;
	private LinearLayout quantityLayout;
	EditText priceInput;
	EditText quantityInput;
	LinearLayout progressLayout;
	private TextView priceLabel;
	M2InventoryView inventoryView;

	/**
	 * Compared with the result code in onActivityResult, not with the request code 1 used to start
	 * Store.
	 */
	private final int storeRequestCode = 3;
	M2Account account;

	void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	// 将修改后的数量和价格返回给调用方
	void returnResult() {
		Intent intent = new Intent();
		// store starts as an empty M2Store from onCreate, so the extra is sent even when no store
		// was picked; only a Store result without a store leaves it null and drops it.
		if (store != null) {
			intent.putExtra("store", store);
		}
		String quantity = quantityInput.getText().toString().trim();
		// Empty text becomes 0.0 and "12.5" becomes 12.5; text Double.parseDouble cannot read
		// throws NumberFormatException.
		intent.putExtra("quantity", !TextUtils.isEmpty(quantity) ? Double.parseDouble(quantity) : 0.0);
		String price = priceInput.getText().toString().trim();
		intent.putExtra("price", !TextUtils.isEmpty(price) ? Double.parseDouble(price) : 0.0);
		setResult(4, intent);
		finish();
	}

	void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Switches on resultCode: Store is started with request code 1, and its answer is handled
		// when it returns result code 3.
		switch (resultCode) {
		case storeRequestCode: {
			store = (M2Store) data.getSerializableExtra("store");
			// The query task starts only when a store actually came back.
			if (store != null) {
				storeNameView.setText(store.Name);
				new Thread(new ProductChangePriceQueryTask(this)).start();
			}
		}
			break;
		}
	}

	public void onClick(View v) {
		int ID = v.getId();
		switch (ID) {
		case R.id.storeLayout: {
			Intent i = new Intent(this, Store.class);
			i.putExtra("store_select", true);
			this.startActivityForResult(i, 1);
			break;
		}
		case R.id.categoryCloseButton:
			finish();
			break;
		case R.id.addButton:
			// The header button labeled save runs the save task off the UI thread;
			// changePriceButton only closes the screen.
			new Thread(new ProductChangePriceSaveTask(this)).start();
			break;
		case R.id.changePriceButton:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.change_cost_price);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header_close);
		SharedPreferences settings = this.getSharedPreferences("userAccont",
				Context.MODE_PRIVATE);
		String accountString = settings.getString("M2Account", "");
		// The != "" test compares references; the length check excludes the empty default, leaving
		// account null.
		if (accountString != null && accountString != ""
				&& accountString.length() > 0) {
			account = AccountUtils.decodeAccount(accountString);
		}
		store = new M2Store();

		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText("修改成本价");
		Button addButton = (Button) findViewById(R.id.addButton);
		Button closeButton = (Button) findViewById(R.id.categoryCloseButton);
		addButton.setText("保存");
		addButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);

		storeLayout = (LinearLayout) findViewById(R.id.storeLayout);
		storeLayout.setOnClickListener(this);

		quantityLayout = (LinearLayout) findViewById(R.id.quantityLayout);

		productNameView = (TextView) findViewById(R.id.productNameView);
		storeNameView = (TextView) findViewById(R.id.storeNameView);
		priceLabel = (TextView) findViewById(R.id.priceLabel);
		priceInput = (EditText) findViewById(R.id.priceInput);
		quantityInput = (EditText) findViewById(R.id.quantityInput);
		saveButton = (Button) findViewById(R.id.changePriceButton);
		saveButton.setOnClickListener(this);

		Intent intent = this.getIntent();
		if (intent != null) {
			product = (M2Product) intent.getSerializableExtra("product");
			String intentType = intent.getStringExtra("intentType");
			if (product != null) {
				productNameView.setText(product.getName());
			}
			if (!TextUtils.isEmpty(intentType)) {
				System.out.println("--------11---------");
				// Quantity mode replaces the product name with the inventory line's, fills both
				// inputs rounded to two decimals, then hides quantityLayout and priceLabel and
				// retitles the screen.
				if ("quantity".equals(intentType)) {
					inventoryView = (M2InventoryView) intent
							.getSerializableExtra("object");
					System.out.println("--------1---------");
					if (inventoryView != null) {
						System.out.println("--------2---------"
								+ inventoryView.getQty());
						productNameView.setText(inventoryView.getName());
						storeNameView.setText(inventoryView.getStoreName());
						quantityInput.setText(CommonUtils
								.roundTo2Decimals(inventoryView.getQty()));
						priceInput.setText(CommonUtils
								.roundTo2Decimals(inventoryView.getPrice()));
					}
					// These run in quantity mode even when the object extra is missing.
					quantityLayout.setVisibility(View.GONE);
					priceLabel.setVisibility(View.GONE);
					title.setText("修改商品数量");
				}

			}
		}
	}

	int mode = 1;
	int msgUpdate = 10;

	Handler handler = new ProductChangePriceHandler(this);
	
}
