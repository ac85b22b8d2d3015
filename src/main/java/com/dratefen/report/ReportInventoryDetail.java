/*
 * Shows inventory or purchase detail lines as a list under summary totals, and lets the user
 * narrow the list through a Filter screen. onCreate chooses viewType from the table name, builds a
 * ReportSalesSearch through runSearch, wires the views and calls loadData, which posts message 1
 * to handler and starts an InventoryDetailLoader thread. showReports turns fetched reports into
 * row maps and copies the static totalCount, totalAmount, totalProfit and totalCost into the
 * summary views. Result code 8 resets the list state and reloads with empty filters. Result code
 * 22 applies the chosen filter values and reloads.
 */
package com.dratefen.report;



import com.dratefen.utils.CommonUtils;
import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.search.ReportSalesSearch;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportInventoryDetail extends Activity implements View.OnClickListener {

	ReportSalesSearch salesSearch;
	private SellSheetReportSearch search;
	
	Handler handler = new InventoryDetailHandler(this);
	
	String tableName;
	List<HashMap<String, String>> rows;
	List<SellSheetReport> reports;
	int viewType;
	protected LinearLayout.LayoutParams progressParams;
	protected LinearLayout footerView;
	ListView listView;
	InventoryDetailAdapter adapter;
	/**
	 * runSearch copies this into salesSearch.PageIndex, so it must be set before runSearch is
	 * called.
	 */
	int pageIndex = 1;
	
	protected LinearLayout filterPanel;
	private LinearLayout inventorySummary, salesSummary;
	private TextView firstLabel, secondLabel, headerLabel;
	
	TextView countView, totalAmountView, totalProfitView, totalCostView;
	
	/**
	 * Static, so every instance of this screen reads the same totals; this class only reads them,
	 * apart from the decrement on result 8.
	 */
	public static long totalCount, lastCount;
	public static double totalAmount, totalProfit, totalCost;
	
	private long storeId, lStoreId;
	private String createdBy = "";
	
	boolean loading = false;
	boolean firstLoad = true;
	
	int pendingIndex = 0;
	
	boolean showProgress = true;
	
	/**
	 * Set only when true is passed back as delete_item; nothing here resets it to false.
	 */
	boolean reloadFlag = false;	
	private boolean isDeleted = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Unlike ReportDetails, finishes without setting a result.
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter exists only after the first non-empty list was shown, so there may be no
		// image cache to clear.
		if(adapter != null) {
			ImageLoader imageLoader = adapter.getImageLoader();
			if(imageLoader != null) {
				imageLoader.clearCache();
			}
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case 8:			
				ReportInventoryDetail.totalCount--;
				// The count label drops at once, e.g. a total of 12 becomes "共11笔", before the
				// reload finishes.
				countView.setText("共" + ReportInventoryDetail.totalCount + "笔");
				if (data != null) {
					isDeleted = data.getBooleanExtra("delete_item", false);
				}
				if(isDeleted) {
					isDeleted = true;
					pageIndex = 1;
				}		
				// Resetting firstLoad and showProgress makes the next showReports build a fresh
				// adapter and re-add the footer, which is removed here first.
				firstLoad = true;
				showProgress = true;
				listView.removeFooterView(footerView);
				rows = new ArrayList<HashMap<String, String>>();
				reports = new ArrayList<SellSheetReport>();
				search = new SellSheetReportSearch();
				// Empty arguments drop every filter, so the reload starts from a plain search for
				// this viewType.
				runSearch(viewType, "", "", 0, 0, "", 0, 0, "");
				loadData();
				break;
			
			case 22:
				String fromDate = data.getStringExtra("fromDate");
				String toDate = data.getStringExtra("toDate");
				M2Product product = (M2Product) data.getSerializableExtra("product");
				M2BPartner bPartner = (M2BPartner) data.getSerializableExtra("partner");
				M2Account account = (M2Account) data.getSerializableExtra("createBy");
				M2Store store = (M2Store) data.getSerializableExtra("store");
				String bType = data.getStringExtra("btype");
				if(TextUtils.isEmpty(bType)) {
					bType = "";
				}
				
				// The Filter result must carry product, partner and createBy extras, because they
				// are read here without a null check; a missing btype becomes an empty string.
				if(!TextUtils.isEmpty(account.getAccount())) {
					createdBy = account.getAccount();
				} else {
					createdBy = "";
				}
				
				pageIndex = 1;
				// Partner IDs go only into search, because runSearch takes no partner argument.
				search.BPartnerID = bPartner.getBPartnerID();
				search.LBPartnerID = bPartner.LBPartnerID;
				search.ProductID = product.getProductID();
				search.LProductID = product.LProductID;
				
				// Without a store, storeId and lStoreId keep their previous values and are passed
				// on to runSearch.
				if(store != null) {
					search.StoreID = store.StoreID;
					storeId = store.StoreID;
					lStoreId = store.LStoreID;
				}
				
				runSearch(viewType, fromDate, toDate, product.getProductID(), product.LProductID, bType, storeId, lStoreId, createdBy);
				// loading makes loadData post the progress message even though showProgress is
				// already false after the first load.
				loading = true;
				lastCount = totalCount;
				loadData();
				
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.save_button:
			Intent intent = new Intent(this, Filter.class);
			intent.putExtra("tableName", tableName);
			intent.putExtra("isBussinessDetail", true);
			// Filter is started for a result; onActivityResult reads its date, product, partner,
			// creator, store and type extras under result code 22.
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kscalladvanced);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mywindow);

		Intent intent = getIntent();
		if (intent != null) {
			tableName = intent.getStringExtra("tableName");
			if (tableName.equals("ReportInventory")) {
				// Every other table name leaves viewType at 0.
				viewType = 1;
			}
		}
		
		rows = new ArrayList<HashMap<String, String>>();
		reports = new ArrayList<SellSheetReport>();		
		search = new SellSheetReportSearch();
		runSearch(viewType, "", "", 0, 0, "", 0, 0, "");

		TextView viewTitle = (TextView) findViewById(R.id.text_title);
		if (tableName.equals("ReportInventory")) {
			viewTitle.setText(R.string.inventory_dec);
		} else {
			viewTitle.setText(R.string.purchase_details);
		}
		Button saveButton = (Button) findViewById(R.id.save_button);
		Button backButton = (Button) findViewById(R.id.back_button);
		saveButton.setText(R.string.filter);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		filterPanel = (LinearLayout) findViewById(R.id.filter_panel);
		inventorySummary = (LinearLayout) findViewById(R.id.summary_layout);
		// The inventory summary is hidden and the sales summary reused, with its labels rewritten
		// below for amount, profit and inventory total.
		inventorySummary.setVisibility(View.GONE);
		salesSummary = (LinearLayout) findViewById(R.id.sales_summary_layout);
		salesSummary.setVisibility(View.VISIBLE);
		countView = (TextView) findViewById(R.id.text_sales_count);
		firstLabel = (TextView) findViewById(R.id.text_sums_label_one);
		totalAmountView = (TextView) findViewById(R.id.text_sales_amount);
		secondLabel = (TextView) findViewById(R.id.text_sums_label_two);
		totalProfitView = (TextView) findViewById(R.id.text_profit);
		headerLabel = (TextView) findViewById(R.id.text_sum_label);
		totalCostView = (TextView) findViewById(R.id.text_sum_value);
		headerLabel.setText(R.string.total_inventory_amount);
		firstLabel.setText(getString(R.string.amount_sign) + getString(R.string.unit_unit));
		secondLabel.setText(getString(R.string.profit_sign) + getString(R.string.unit_unit));
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		
		progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar view = new ProgressBar(this);
		footerView = new LinearLayout(this);
		footerView.addView(view, progressParams);
		footerView.setGravity(Gravity.CENTER);
		
		// Records the shared total before the first load; result 22 does the same before each
		// filtered reload.
		lastCount = totalCount;
		loadData();		
	}
	
	final void loadData() {
		// Progress shows for the first load or for a filtered reload, but not for other later
		// calls.
		if(showProgress || loading) {
			handler.sendEmptyMessageDelayed(1, 1);
		}
		Thread inventoryThread = new Thread(new InventoryDetailLoader(this));
		inventoryThread.start();
	}
	
	final void runSearch(int viewType, String fromDate, String toDate, long productId, long lProductId, String bType, long storeId, long lStoreId, String createdBy) {
		salesSearch = new ReportSalesSearch();
		salesSearch.PageIndex = pageIndex;
		// Ten rows per page.
		salesSearch.PageSize = 10;
		
		AccountUtils accountUtils = new AccountUtils();
		M2Account loggedInAccount = accountUtils.loadSavedAccount(ReportInventoryDetail.this);
		if (loggedInAccount != null) {			
			salesSearch.MerchantID = loggedInAccount.getMerchantID();
			
			// A merchant with no chosen creator gets an empty CreatedBy, a non-merchant gets their
			// own account, and an explicit creator is used in both cases; with no saved account
			// these three fields keep their defaults.
			if(loggedInAccount.IsMerchant && TextUtils.isEmpty(createdBy)) {
				salesSearch.CreatedBy = "";
			} else if(!loggedInAccount.IsMerchant && TextUtils.isEmpty(createdBy)) {
				salesSearch.CreatedBy = loggedInAccount.Account;
			} else {
				salesSearch.CreatedBy = createdBy;
			}
			
			salesSearch.IsMerchant = loggedInAccount.getIsMerchant();
		}
		
		salesSearch.DateFrom = fromDate;
		salesSearch.DateTo = toDate;
		salesSearch.ProductID = productId;
		salesSearch.LProductID = lProductId;
		salesSearch.StoreID = storeId;
		salesSearch.LStoreID = lStoreId;
		salesSearch.ViewType = viewType;
		salesSearch.BussType = bType;
		salesSearch.SortBy = "SDAY,SNUM";
		salesSearch.Order = "desc,desc";
		
		salesSearch.StoreID = storeId;
	}
	
	void runDateSearch(int viewType, String fromDate, String toDate, String bType, String createdBy) {
		// Date-only search: product and store IDs are reset to 0.
		runSearch(viewType, fromDate, toDate, 0, 0, bType, 0, 0, createdBy);
	}
	
	/**
	 * A null or empty list changes nothing. Totals and the count label refresh on every load.
	 */
	void showReports(List<SellSheetReport> list) {
		if (list != null && list.size() > 0) {
			// Each call replaces the rows with the new list rather than appending.
			rows.clear();
			for (SellSheetReport report : list) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", report.getProductName());
				map.put("business_type", report.getBussTypeName());
				map.put("date", report.getSDAY());
				map.put("price", CommonUtils.roundTo2Decimals(report.getPrice()));
				map.put("count", CommonUtils.roundTo2Decimals(report.getQuantity()));
				// The amount is computed from price and quantity, e.g. 2.5 × 4 gives 10.
				map.put("amount", CommonUtils.roundTo2Decimals(report.getPrice() * report.getQuantity()));
				String productId = String.valueOf(report.getProductID());
				String merchantId = String.valueOf(report.getMerchantID());
				map.put("ProductID", productId);
				map.put("MerchantID", merchantId);
				rows.add(map);
			}
			if (firstLoad) {
				showProgress = false;
				totalCostView.setText(String.valueOf(CommonUtils.roundTo2Decimals(totalCost)));
				totalAmountView.setText(String.valueOf(CommonUtils.roundTo2Decimals(totalAmount)));
				totalProfitView.setText(String.valueOf(CommonUtils.roundTo2Decimals(totalProfit)));
				countView.setText("共" + totalCount + "笔");
				adapter = new InventoryDetailAdapter(this);
				listView.addFooterView(footerView);
				listView.setAdapter(adapter);
				firstLoad = false;
				// The footer is compared with the server total rather than the rows size, so with
				// a total of 25 and 10 rows shown the footer stays.
				if (totalCount == adapter.getCount()) {
					listView.removeFooterView(footerView);
				}
			} else {
				adapter.notifyDataSetChanged();
				if (totalCount == adapter.getCount()) {
					listView.removeFooterView(footerView);
				}
			}
			// Clearing loading means later loadData calls show progress only when showProgress is
			// set again.
			loading = false;
			totalCostView.setText(String.valueOf(CommonUtils.roundTo2Decimals(totalCost)));
			totalAmountView.setText(String.valueOf(CommonUtils.roundTo2Decimals(totalAmount)));
			totalProfitView.setText(String.valueOf(CommonUtils.roundTo2Decimals(totalProfit)));
			countView.setText("共" + totalCount + "笔");
		}
	}
	
	void hideLoading() {
		// filterPanel serves as the loading indicator on this screen, so hiding it ends the
		// loading state.
		filterPanel.setVisibility(View.GONE);
	}
	
	void showLoading() {
		filterPanel.setVisibility(View.VISIBLE);
	}
	
	void resetLoading() {
		loading = false;
	}
	
	AbsListView.OnScrollListener scrollListener = new InventoryDetailScrollListener(this);
	AdapterView.OnItemClickListener itemClickListener = new InventoryDetailItemClickListener(this);
}
