/*
 * Shows a paged list of inventory stock for the saved account, with a filter by product, category
 * and store. Each loadData call may post message 1 to show the loading view, then runs a
 * StockLoader on a new thread. That loader reads search and posts its results to StockHandler,
 * which rebuilds items and the adapter on the UI thread. StockScrollListener raises pageIndex for
 * further pages, and applying the filter rebuilds search from the selected objects. The loading,
 * reloading, filtering and firstLoad flags are shared with these helper classes and decide which
 * path each load takes.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.search.InventoryProductSearch;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.ProductCategory;
import com.dratefen.masterdata.Store;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryStock extends Activity implements OnClickListener {
	/**
	 * StockHandler reads these static totals for the summary labels, and StockScrollListener reads
	 * totalCount to decide whether another page exists; StockHandler overwrites totalCount with
	 * the adapter count once every row is shown.
	 */
	public static int totalCount = 0;
	public static double totalAmount = 0.0;
	public static double totalQuantity = 0.0;
	ListView listView;
	/**
	 * Row maps keyed stockName, productID, productName, quantity, stockPrice and stockAmount.
	 * StockHandler rebuilds them from inventoryViews in the same order, so one list position
	 * indexes both.
	 */
	List<HashMap<String, String>> items;
	M2Product selectedProduct;
	M2ProductCategory selectedCategory;
	M2Store selectedStore;
	InventoryProductSearch search;
	/**
	 * All loaded M2InventoryView objects. StockHandler appends each page, empties the list first
	 * once it holds 200 or more, and replaces it outright for a filtered load.
	 */
	List<M2InventoryView> inventoryViews;
	long merchantID;
	private boolean isMerchant;
	protected LinearLayout searchPanel, filterPanel, productPanel, categoryPanel, storePanel;
	protected LinearLayout.LayoutParams layoutParams;
	protected LinearLayout footerView, loadingView;
	StockAdapter adapter;
	private Button resetButton;
	private Button toggleButton;
	boolean filtering;
	TextView totalQuantityView, countLabelView, totalAmountView, productNameView, categoryNameView, storeNameView;

	
	/**
	 * firstLoad makes the next result create the adapter and footer; pageIndex is the page
	 * StockLoader copies into search, starting at 1.
	 */
	boolean firstLoad = true;
	int pageIndex = 1;
	
	/**
	 * onActivityResult compares these with resultCode, not the request code, because every
	 * activity here is started with request code 1.
	 */
	private final int resultProduct = 5;
	private final int resultCategory = 1;
	private final int resultStore = 3;
	private final int resultRefresh = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.inventory_stock);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
		
		inventoryViews = new ArrayList<M2InventoryView>();
		items = new ArrayList<HashMap<String,String>>();
		new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this);
		// With no saved account, merchantID and isMerchant keep their defaults of 0 and false.
		if (null != account) {
			merchantID = account.getMerchantID();
			isMerchant = account.getIsMerchant();
		}
		// initSearch reads merchantID and isMerchant, so it has to run after the account is
		// loaded; CreatedBy is already set because field initializers run before onCreate.
		initSearch();		
		TextView titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText(R.string.inventory_stock);
		toggleButton = (Button) findViewById(R.id.header_btn_right);
		Button backButton = (Button) findViewById(R.id.header_btn_left);
		toggleButton.setText(R.string.filter);
		toggleButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		ProgressBar progressBar = new ProgressBar(this);
		footerView = new LinearLayout(this);
		footerView.addView(progressBar, layoutParams);
		footerView.setGravity(Gravity.CENTER);
		
		loadingView = (LinearLayout) findViewById(R.id.stock_loading_progress);
		
		totalQuantityView = (TextView) findViewById(R.id.stock_total_quantity);
		countLabelView = (TextView) findViewById(R.id.stock_total_count_label);
		
		totalAmountView = (TextView) findViewById(R.id.stock_total_amount);
		listView = (ListView) findViewById(R.id.stock_list);
		listView.setOnScrollListener(scrollListener);	
		listView.setOnItemClickListener(itemClickListener);
		
		searchPanel = (LinearLayout) findViewById(R.id.inv_stock_search);
		productPanel = (LinearLayout) findViewById(R.id.stock_product_panel);
		categoryPanel = (LinearLayout) findViewById(R.id.stock_category_panel);
		storePanel = (LinearLayout) findViewById(R.id.stock_store_panel);
		filterPanel = (LinearLayout) findViewById(R.id.stock_filter_panel);
		
		productNameView = (TextView) findViewById(R.id.stock_product_name);
		categoryNameView = (TextView) findViewById(R.id.stock_category_name);
		storeNameView = (TextView) findViewById(R.id.stock_store_name);
		
		resetButton = (Button) findViewById(R.id.stock_reset_button);
		resetButton.setOnClickListener(this);
		productPanel.setOnClickListener(this);
		categoryPanel.setOnClickListener(this);
		storePanel.setOnClickListener(this);
		
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		ProgressBar progressBar2 = new ProgressBar(this);
		footerView = new LinearLayout(this);
		footerView.addView(progressBar2, layoutParams);
		footerView.setGravity(Gravity.CENTER);
		
		// reloading starts as true, so this first load also shows the loading view.
		loadData();
	}
	
	private void initSearch() {
		search = new InventoryProductSearch();
		search.PageIndex = 1;
		search.PageSize = 10;
		search.StoreID = 0;
		search.ProductID = 0;
		search.CategoryID = 0;
		search.MerchantID = merchantID;
		search.CreatedBy = this.CreatedBy;
		search.SortBy = "Name";
		search.Order = "desc";
		search.IsMerchant = this.isMerchant;
	}
	
	private String CreatedBy = "";
	
	/**
	 * loading is set by StockLoader on its worker thread and cleared by StockHandler;
	 * StockScrollListener only asks for a page while it is false.
	 */
	boolean reloading = true, loading = false;
	
	final void loadData() {
		// Message 1 makes StockHandler show loadingView; pages asked for by scrolling set neither
		// flag, so they load without it.
		if(reloading || filtering) handler.sendEmptyMessageDelayed(1, 1L);
		// Each call starts its own thread, and StockLoader reads pageIndex and the flags when it
		// runs, not when this call is made.
		new Thread(new StockLoader(this)).start();
	}
	
	OnScrollListener scrollListener = new StockScrollListener(this);
	
	OnItemClickListener itemClickListener = new StockItemClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode) {		
		case resultProduct:
			selectedProduct = (M2Product) data.getSerializableExtra("product");			
			productNameView.setText(selectedProduct.getName());
			break;		
		case resultCategory:
			selectedCategory = (M2ProductCategory) data.getSerializableExtra("category");			
			categoryNameView.setText(selectedCategory.getName());
			break;			
		case resultStore:
			selectedStore = (M2Store) data.getSerializableExtra("store");			
			storeNameView.setText(selectedStore.Name);
			break;	
		case resultRefresh:
			// A refresh restarts at page 1 with an empty list and a default search but leaves
			// firstLoad unchanged, so StockHandler keeps the existing adapter and calls
			// notifyDataSetChanged.
			reloading = true;
			inventoryViews = new ArrayList<M2InventoryView>();
			pageIndex = 1;
			initSearch();
			loadData();
			break;
		}
	}
	
	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.header_btn_right:
			// The button's text records which panel is showing. Filter text means filterPanel is
			// visible and a click swaps to searchPanel; search text means the reverse, and that
			// click also applies the selections.
			if(this.toggleButton.getText().toString().equals(this.getString(R.string.filter))) {
				this.toggleButton.setText(R.string.search);
				this.filterPanel.setVisibility(View.GONE);
				this.searchPanel.setVisibility(View.VISIBLE);
			} else if(this.toggleButton.getText().toString().equals(this.getString(R.string.search))) {
				this.toggleButton.setText(R.string.filter);
				this.searchPanel.setVisibility(View.GONE);
				this.filterPanel.setVisibility(View.VISIBLE);	
				// filtering makes StockLoader fetch page 1 with up to 1000 rows and makes
				// StockHandler replace the list instead of appending; firstLoad makes StockHandler
				// rebuild the adapter.
				filtering = true;
				firstLoad = true;
				pageIndex = 1;
				// A new search drops the previous IDs, and only the selections that are not null
				// copy theirs in. Unlike initSearch, this path does not set CreatedBy.
				search = new InventoryProductSearch();
				search.MerchantID = merchantID;
				search.PageIndex = pageIndex;
				search.PageSize = 10;
				search.SortBy = "Name";
				search.Order = "desc";
				search.IsMerchant = isMerchant;
				if(null != selectedProduct){
					search.ProductID = selectedProduct.getProductID();
					search.LProductID = selectedProduct.LProductID;
				}
				if(null != selectedCategory){
					search.CategoryID = selectedCategory.getCategoryID();
				}
				if(null != selectedStore){
					search.StoreID = selectedStore.StoreID;
					search.LStoreID = selectedStore.LStoreID;
				}

				loadData();
			}
			break;
		case R.id.header_btn_left:
			// Back closes the search panel first and finishes the activity only when the filter
			// panel is showing.
			if(this.searchPanel.isShown()) {
				this.toggleButton.setText(R.string.filter);
				this.searchPanel.setVisibility(View.GONE);
				this.filterPanel.setVisibility(View.VISIBLE);
			} else {
				this.finish();
			}
			break;		
		case R.id.stock_product_panel:
			Intent productIntent = new Intent(this, Product.class);
			productIntent.putExtra("pro_select", true);
			startActivityForResult(productIntent, 1);
			break;
		case R.id.stock_category_panel:
			Intent categoryIntent = new Intent(this, ProductCategory.class);
			categoryIntent.putExtra("category_select", true);
			categoryIntent.putExtra("purchaseType", "category_select");
			categoryIntent.putExtra("tableName", "");
			startActivityForResult(categoryIntent, 1);
			break;
		case R.id.stock_store_panel:
			Intent storeIntent = new Intent(this, Store.class);
			storeIntent.putExtra("store_select", true);
			startActivityForResult(storeIntent, 1);
			break;
		case R.id.stock_reset_button:
			// The selections become new objects, not null, so applying the filter afterwards still
			// copies whatever IDs those objects hold into search.
			selectedProduct = new M2Product();
			selectedCategory = new M2ProductCategory();
			selectedStore = new M2Store();
			productNameView.setText("");
			categoryNameView.setText("");
			storeNameView.setText("");
			break;

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is created only when the first non-empty page arrives, so it can still be null
		// here.
		if(null != adapter) {
			ImageLoader imageLoader = adapter.getImageLoader();
			if(null != imageLoader) {
				imageLoader.clearCache();
			}
		}
	}
	
	/**
	 * This field is created during construction on the UI thread, so messages that StockLoader
	 * posts from its worker thread are handled there.
	 */
	Handler handler = new StockHandler(this);

}
