/*
 * Lists the detail rows of one report table, fetched on a background thread and turned into string
 * maps for the list. onCreate takes the search, dates and labels from the launching intent, adds
 * the saved account's merchant fields to the search, wires the views and then calls loadData.
 * loadData posts message 1 to handler and starts a ReportDetailsLoader thread on this activity.
 * showReports rebuilds rows from a fetched list, creating the adapter on the first non-empty list
 * and only refreshing it afterwards. Leaving through the back key or back button returns result 25
 * with an is_delete flag saying whether any row was deleted here.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportDetails extends Activity implements View.OnClickListener {
	ListView listView;
	List<SellSheetReport> reports;
	ReportDetailsAdapter adapter;
	String tableName;
	List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	boolean firstLoad = true;
	
	SellSheetReportSearch search;
	/**
	 * Copied into search.PageIndex in onCreate and set to 0 once a row is deleted.
	 */
	int pageIndex = 1;
	
	protected LinearLayout.LayoutParams progressParams;
	protected LinearLayout footerView;
	
	/**
	 * Must hold a valid list position before a result 8 carrying delete_item arrives, because both
	 * reports and rows are removed at this index.
	 */
	int selectedIndex = -1;
	boolean showProgress = true;
	
	boolean fetching = false;
	/**
	 * Shared by all instances and decremented on every result 8, whether or not a row was deleted.
	 */
	public static int pendingCount;
	
	long merchantId;
	private String fromDate;
	private String toDate;
	private String account;
	private TextView fromDateView, toDateView, partnerView, productView, createdByView;
	private TextView typeView;
	boolean itemDeleted = false;
	private LinearLayout filterPanel, detailRowOne, detailRowTwo;
	private ImageView filterToggle;
	protected LinearLayout loadingLayout;
	private boolean isDeleted = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Sends the same result as the back button so the caller learns whether a row was
				// deleted; other keys go straight to the default handling.
				Intent intent = new Intent();
				intent.putExtra("is_delete", isDeleted);
				setResult(25, intent);
				finish();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case 8:
				ReportDetails.pendingCount--;              
				if (data != null) {
					// A missing intent keeps the previous flag value instead of resetting it to
					// false.
					itemDeleted = data.getBooleanExtra("delete_item", false);
				}
				if(itemDeleted) {
					itemDeleted = true;
					isDeleted = true;
					pageIndex = 0;
					// Removing from both lists at the same index keeps each report aligned with
					// its display row.
					reports.remove(selectedIndex);
					rows.remove(selectedIndex);                         
				}
				// Runs even when nothing was deleted, so the list redraws after every return with
				// result code 8.
				adapter.notifyDataSetChanged();
				break;
			default: break;	
		}
	}	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
			case R.id.back_button:
				Intent intent = new Intent();
				intent.putExtra("is_delete", isDeleted);
				setResult(25, intent);
				finish();
				break;
			
			case R.id.filter_toggle:
				if (filterPanel.getVisibility() == View.VISIBLE) {
					filterPanel.setVisibility(View.GONE);
				} else {
					filterPanel.setVisibility(View.VISIBLE);
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kscall);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mywindow);
		
		Intent intent = getIntent();
		if (intent != null) {
			fromDate = intent.getStringExtra("fromdate");
			toDate = intent.getStringExtra("todate");
			tableName = intent.getStringExtra("tableName");
			search = (SellSheetReportSearch) intent.getSerializableExtra("search");
			search.PageIndex = pageIndex;
			// With a page size of 1000, a single request can carry up to 1000 rows.
			search.PageSize = 1000;
			if (tableName.equals("ReportSales")) {
				// Order gives one direction per sort column, so the two-column sort below needs
				// "desc,desc"; table names not matched here keep the sort that came with the
				// passed search.
				search.SortBy = "SNUM";
				search.Order = "desc";
			} else if (tableName.equals("ReportPurchase")
					|| tableName.equals("ReportPay")
					|| tableName.equals("ReportReceive")) {
				search.SortBy = "SDAY,SNUM";
				search.Order = "desc,desc";
			}
			
			AccountUtils accountUtils = new AccountUtils();
			M2Account loggedInAccount = accountUtils.loadSavedAccount(ReportDetails.this);
			if (loggedInAccount != null) {			
				search.MerchantID = loggedInAccount.getMerchantID();
				account = loggedInAccount.getAccount();
				search.IsMerchant = loggedInAccount.getIsMerchant();
				merchantId = loggedInAccount.MerchantID;
			}
		}
		
		reports = new ArrayList<SellSheetReport>();
		
		TextView viewTitle = (TextView) findViewById(R.id.text_title);
		String tempName = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(tempName)) {
			// For example a title of "Shop" gives "Shop--" followed by the daily business detail
			// string.
			viewTitle.setText(tempName + "--" + getString(R.string.daily_business_detail));
		} else {
			viewTitle.setText(R.string.daily_business_detail);
		}
		Button filterButton = (Button) findViewById(R.id.save_button);
		Button backButton = (Button) findViewById(R.id.back_button);	
		// The filter button stays hidden on this screen, although it still has a click listener.
		filterButton.setVisibility(View.GONE);
		filterButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		
		filterToggle = (ImageView) findViewById(R.id.filter_toggle);
		filterToggle.setOnClickListener(this);
		filterPanel = (LinearLayout) findViewById(R.id.filter_panel);

		fromDateView = (TextView) findViewById(R.id.text_value_from_to);		
		toDateView = (TextView) findViewById(R.id.text_value_to);		
		typeView = (TextView) findViewById(R.id.text_type);
		partnerView = (TextView) findViewById(R.id.text_initiator);		
		productView = (TextView) findViewById(R.id.text_product_name);
		createdByView = (TextView) findViewById(R.id.text_creator);
		detailRowOne = (LinearLayout) findViewById(R.id.row_one);
		detailRowTwo = (LinearLayout) findViewById(R.id.row_two);
		
		listView = (ListView) findViewById(R.id.listview);
		// A transparent cache colour hint stops the list from drawing a solid background while it
		// scrolls.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		
		fromDateView.setText(fromDate);
		toDateView.setText(toDate);
		partnerView.setText(getIntent().getStringExtra("partnerName"));
		productView.setText(getIntent().getStringExtra("productName"));		
		if (!TextUtils.isEmpty(search.CreatedBy)) {
			// The creator is shown only when it differs from the logged-in account.
			if(!account.equals(search.CreatedBy)) {
				createdByView.setText(search.CreatedBy);                      
			}			
		}
		
		if (tableName.equals("ReportPurchase")) {
			typeView.setText(R.string.inventory);
		} else if (tableName.equals("ReportPay")
				|| tableName.equals("ReportReceive")) {
			// Payment and receipt tables have no use for the two detail rows, so both are hidden.
			detailRowOne.setVisibility(View.GONE);
			detailRowTwo.setVisibility(View.GONE);
		} 
		
		progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar view = new ProgressBar(this);
		footerView = new LinearLayout(this);
		footerView.addView(view, progressParams);
		footerView.setGravity(Gravity.CENTER);
		
		loadData();
	}
	
	final void loadData() {
		if (showProgress) {
			// showProgress is true only until the first non-empty list is shown, so the loading
			// message is posted for the initial fetch alone.
			handler.sendEmptyMessageDelayed(1, 1);
		}
		// A new thread per call keeps the fetch off the UI thread.
		Thread thread = new Thread(new ReportDetailsLoader(this));
		thread.start();
	}
	
	void showReports(List<SellSheetReport> list) {
		if (list != null && list.size() > 0) {
			// Each call replaces the rows with the new list rather than appending to them.
			rows.clear();
			for (SellSheetReport report : list) {
				HashMap<String, String> map = new HashMap<String, String>();
				if (!TextUtils.isEmpty(report.getProductName())) {
					map.put("day", report.getProductName());
				}
				map.put("amount", CommonUtils.roundTo2Decimals(report.getAmount()));
				map.put("totalCount", CommonUtils.roundTo2Decimals(report.getQuantity()));
				// Default profit is AMTAcc minus cost, e.g. 150 - 100 gives "50"; for ReportSales
				// both profit and income are overwritten below with the report's own profit and
				// amount.
				map.put("totalProfit", CommonUtils.roundTo2Decimals(report.getAMTAcc() - report.getCost()));
				map.put("totalIncome", CommonUtils.roundTo2Decimals(report.getAct()));
				map.put("totalCost", CommonUtils.roundTo2Decimals(report.getCost()));
				if (tableName.equals("ReportSales")) {
					map.put("totalIncome", CommonUtils.roundTo2Decimals(report.getAmount()));
					map.put("totalProfit", CommonUtils.roundTo2Decimals(report.getProfit()));
				}
				// The referenced sheet number wins over the own one when present
				map.put("snum", report.getREFSNUM() == null ? report.getSNUM() : report.getREFSNUM());
				map.put("AMTAcc", CommonUtils.roundTo2Decimals(report.getAMTAcc()));
				map.put("AMTAct", CommonUtils.roundTo2Decimals(report.getAMTAct()));
				// Net is AMTAcc minus AMTAct, e.g. 150 - 120 gives 30.
				map.put("AMTANet", CommonUtils.roundTo2Decimals(report.getAMTAcc() - report.getAMTAct()));
				if (tableName.equals("ReportPay")) {
					// Payment and receipt rows carry their own label texts, so each row holds the
					// strings its layout displays.
					map.put("num_text", getString(R.string.num_payment));
					map.put("receipt_text", getString(R.string.pay1));
					map.put("receipt_text1", getString(R.string.pay2));
					map.put("receipt_text2", getString(R.string.pay3));
				} else if (tableName.equals("ReportReceive")) {
					map.put("num_text", getString(R.string.num_recepit));
					map.put("receipt_text", getString(R.string.recepit1));
					map.put("receipt_text1", getString(R.string.recepit2));
					map.put("receipt_text2", getString(R.string.recepit3));
				}
				map.put("Product", String.valueOf(report.getProductID()));
				rows.add(map);
			}
			if (firstLoad) {
				showProgress = false;
				adapter = new ReportDetailsAdapter(this);
				// The footer is added before setAdapter, since older Android versions accept
				// footers only before an adapter is set.
				listView.addFooterView(footerView);
				listView.setAdapter(adapter);
				firstLoad = false;
				// Everything is shown, so the loading footer is no longer needed
				if (rows.size() == adapter.getCount()) {
					listView.removeFooterView(footerView);
				}
				// Returning here skips notifyDataSetChanged on an adapter that was just built over
				// the current rows.
				return;
			}
			adapter.notifyDataSetChanged();
			if (rows.size() == adapter.getCount()) {
				listView.removeFooterView(footerView);
			}
		}
	}
	
	void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}
	
	void clearItemDeleted() {
		itemDeleted = false;
	}
	
	void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these objects
	 * already exist when onCreate registers them.
	 */
	AbsListView.OnScrollListener scrollListener = new ReportDetailsScrollListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ReportDetailsItemClickListener(this);
	
	Handler handler = new ReportDetailsHandler(this);
}
