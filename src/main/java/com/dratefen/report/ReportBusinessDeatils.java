/*
 * Shows a paged list of sales or inventory detail rows with a summary of pay and income totals and
 * a record count. searchSales builds the ReportSalesSearch query, and loadData then runs
 * BusinessDetailsLoader on a new thread, so searchSales must come first, as in onCreate and
 * onActivityResult. showRecords turns SellSheetReport objects into the map rows
 * BusinessDetailsAdapter reads, and decides whether the loading footer stays. Paging and reload
 * rely on pageIndex, the loading, firstLoad and needsReload flags, and the static totals. The
 * confirm button opens Filter; its result 22 rebuilds the query from the chosen criteria, and
 * result 8 lowers the count and reloads from scratch.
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
import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.search.ReportSalesSearch;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportBusinessDeatils extends Activity implements View.OnClickListener {
	
	protected LinearLayout.LayoutParams itemParams;
	protected LinearLayout footerView;
	protected LinearLayout loadingView;
	private LinearLayout emptyView;
	private LinearLayout summaryView;
	private TextView payLabel;

	TextView payAmountText;
	private TextView incomeLabel;
	TextView incomeAmountText;
	private TextView extraLabel;
	TextView countText;

	ListView listView;
	BusinessDetailsAdapter adapter;
	
	ReportSalesSearch salesSearch;
	private SellSheetReportSearch sheetSearch;

	/**
	 * Page number sent as PageIndex; filtering and deleting set it back to 1.
	 */
	int pageIndex = 1;
	private String createdBy = "";
	
	/**
	 * loading marks a fetch in progress. firstLoad means the adapter and footer are not set up
	 * yet. needsReload is cleared once rows have been shown.
	 */
	boolean loading = false;
	boolean firstLoad = true;
	int selectedPosition = 0;
	boolean fetching = false;
	boolean needsReload = true;
	private boolean itemDeleted = false;
	
	/**
	 * Static, so the values are shared by every instance. showRecords reads them for the summary,
	 * and result 8 decrements totalCount directly.
	 */
	public static long totalCount;
	public static long previousTotalCount;
	public static double totalInPrice;
	public static double totalOutPrice;
	
	String tableName;
	int viewType;
	
	AbsListView.OnScrollListener scrollListener = new ReportBusinessScrollListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ReportBusinessItemClickListener(this);
	
	/**
	 * Backing data for the adapter, one map per SellSheetReport with keys such as "name",
	 * "amount", "ProductID" and "MerchantID".
	 */
	List<HashMap<String, String>> rows;
	List<SellSheetReport> records;

	
	Handler handler = new BusinessDetailsHandler(this);

	final void loadData() {
		// When a reload is pending or a fetch is flagged, message 1 is posted with a 1 ms delay
		// before the loader thread starts.
		if (needsReload || loading) {
			handler.sendEmptyMessageDelayed(1, 1);
		}	
		new Thread(new BusinessDetailsLoader(this)).start();
	}
	
	final void searchSales(int type, String fromDate, String toDate, long pID, long lPID,
			long bPID, long lbPID, String btype, String createdBy) {

		// Each call replaces salesSearch, so anything set on the old query is lost; the page size
		// is fixed at 10 rows.
		salesSearch = new ReportSalesSearch();
		// Set the index of current request
		salesSearch.PageIndex = pageIndex;
		// Set the size of the result
		salesSearch.PageSize = 10;
		AccountUtils accountUtils = new AccountUtils();
		M2Account account = accountUtils.loadSavedAccount(this);
		if (account != null) {
			salesSearch.MerchantID = account.getMerchantID();
			// Without an explicit creator, a merchant account queries every creator (empty
			// CreatedBy) and a non-merchant is limited to its own Account. A non-empty createdBy
			// always wins. If no saved account exists, MerchantID, CreatedBy and IsMerchant keep
			// the defaults of a new ReportSalesSearch.
			if(account.IsMerchant && TextUtils.isEmpty(createdBy)){
				salesSearch.CreatedBy = "";
			}
			else if(!account.IsMerchant && TextUtils.isEmpty(createdBy)){
				salesSearch.CreatedBy = account.Account;
			}else{
				salesSearch.CreatedBy = createdBy;
			}
			salesSearch.IsMerchant = account.getIsMerchant();
		}
		
		salesSearch.DateFrom = fromDate;
		salesSearch.DateTo = toDate;
		salesSearch.ProductID = pID;
		salesSearch.LProductID = lPID;
		salesSearch.BPartnerID = bPID;
		salesSearch.LBPartnerID = lbPID;
		salesSearch.ViewType = type;
		salesSearch.BussType = btype;
		// Keys and directions pair by position: SDAY descending, then SNUM descending.
		salesSearch.SortBy = "SDAY,SNUM";
		salesSearch.Order = "desc,desc";
	}

	void searchSales(int type, String fromDate, String toDate, String btype, String createdBy) {
		// Shortcut with no product or partner restriction; every ID is 0.
		searchSales(type, fromDate, toDate, 0, 0, 0, 0, btype, createdBy);
	}

	void showRecords(List<SellSheetReport> reports) {
		// Empty or null input leaves the list and totals untouched. Otherwise rows is cleared and
		// refilled, so the list passed in must hold every record to display, not just the newest
		// page.
		if (reports != null && reports.size() > 0) {
			rows.clear();
			for (SellSheetReport report : reports) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", report.getProductName());
				map.put("business_type", report.getBussTypeName());
				map.put("date", report.getSDAY());
				map.put("price", CommonUtils.roundTo2Decimals(report.getPrice()));
				map.put("count", CommonUtils.roundTo2Decimals(report.getQuantity()));
				// Line amount is price times quantity, for example 2.5 × 4 = 10, rounded by
				// CommonUtils.
				map.put("amount", CommonUtils.roundTo2Decimals(report.getPrice() * report.getQuantity()));
				String productId = String.valueOf(report.getProductID());
				String merchantId = String.valueOf(report.getMerchantID());
				map.put("ProductID", productId);
				map.put("MerchantID", merchantId);
				rows.add(map);
				report.getQuantity();
			}
			// The footer is added before setAdapter on the first load. Later loads only notify the
			// existing adapter.
			if (firstLoad) {
				needsReload = false;
				adapter = new BusinessDetailsAdapter(this);
				listView.addFooterView(footerView);
				listView.setAdapter(adapter);
				firstLoad = false;
				// When the adapter already holds totalCount rows there is nothing more to page in,
				// so the loading footer is removed.
				if (totalCount == adapter.getCount()) {
					listView.removeFooterView(footerView);
				}
			} else {
				needsReload = false;
				firstLoad = false;
				adapter.notifyDataSetChanged();
				if (totalCount == adapter.getCount()) {
					listView.removeFooterView(footerView);
				}
			}
			loading = false;
			payAmountText.setText(CommonUtils.roundTo2Decimals(totalOutPrice));
			incomeAmountText.setText(CommonUtils.roundTo2Decimals(totalInPrice));
			System.out.println("TotalInPrice--" + totalInPrice);
			// totalCount is placed inside the fixed count label.
			countText.setText("共" + totalCount + "笔");
		}
	}

	void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
	}

	void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void stopLoading() {
		loading = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Filter always puts the product, partner and createBy extras, each starting as an empty
		// object, so the getters here expect non-null values.
		case 22:
			// Result of Filter
			String fromDate = data.getStringExtra("fromDate");
			String toDate = data.getStringExtra("toDate");
			M2Product product = (M2Product) data.getSerializableExtra("product");
			M2BPartner partner = (M2BPartner) data.getSerializableExtra("partner");
			M2Account account = (M2Account) data.getSerializableExtra("createBy");
			String btype = data.getStringExtra("btype");
			if (TextUtils.isEmpty(btype)) {
				btype = "";
			}
			if(!TextUtils.isEmpty(account.getAccount())){
				createdBy = account.getAccount();
			}else{
				createdBy = "";
			}
			// Restart from page 1 and copy the product and partner IDs into sheetSearch as well as
			// the new sales query.
			pageIndex = 1;
			sheetSearch.BPartnerID = partner.getBPartnerID();
			sheetSearch.LBPartnerID = partner.LBPartnerID;
			sheetSearch.ProductID = product.getProductID();
			sheetSearch.LProductID = product.LProductID;
			searchSales(viewType, fromDate, toDate, product.getProductID(),
					product.LProductID, partner.getBPartnerID(),
					partner.LBPartnerID, btype, createdBy);
			loading = true;
			// Keeps the count from before the filtered fetch, so it can be compared with the new
			// total.
			previousTotalCount = totalCount;
			loadData();
			break;
		case 8:
			// The count and label drop by one right away, before the list reloads.
			totalCount --;
			countText.setText("共" + totalCount + "笔");
			if(data != null){
				itemDeleted = data.getBooleanExtra("delete_item", false);
			}
			// Only a returned "delete_item" true resets pageIndex.
			if(itemDeleted){
				itemDeleted = true;
				pageIndex = 1;
			}
			firstLoad = true;
			needsReload = true;
			listView.removeFooterView(footerView);
			rows = new ArrayList<HashMap<String, String>>();
			records = new ArrayList<SellSheetReport>();
			sheetSearch = new SellSheetReportSearch();
			// Rebuilds an unfiltered query, so any criteria chosen earlier in Filter no longer
			// apply after this reload.
			searchSales(viewType, "", "", 0, 0, 0, 0, "", "");
			loadData();
			break;
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.button_confirm:
			// Filter reads "tableName" and "isBussinessDetail" with exactly these keys; its
			// confirm answers with result 22.
			Intent intent = new Intent(this, Filter.class);
			intent.putExtra("tableName", tableName);
			intent.putExtra("isBussinessDetail", true);
			startActivityForResult(intent, 1);
			break;
		case R.id.button_cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.business_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_business_details);

		Intent intent = getIntent();
		if (intent != null) {
			tableName = intent.getStringExtra("tableName");
			// ReportInventory uses view type 1; every other table keeps the default 0. The
			// "tableName" extra is required, since equals is called on it directly.
			if (tableName.equals("ReportInventory")) {
				viewType = 1;
			}
		}
		rows = new ArrayList<HashMap<String, String>>();
		records = new ArrayList<SellSheetReport>();
		sheetSearch = new SellSheetReportSearch();
		searchSales(viewType, "", "", 0, 0, 0, 0, "", "");
		TextView productName = (TextView) findViewById(R.id.title_name);
		if(tableName.equals("ReportInventory")){
			productName.setText(R.string.text_business_details_title_inventory);
		}else{
			productName.setText(R.string.text_business_details_title);
		}
		
		Button btnConfirm = (Button) findViewById(R.id.button_confirm);
		Button btnCancel = (Button) findViewById(R.id.button_cancel);
		btnConfirm.setText(R.string.text_fromhead_report_filtter);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		loadingView = (LinearLayout) findViewById(R.id.business_report_loading_layout);
		emptyView = (LinearLayout) findViewById(R.id.business_report_empty_layout);
		emptyView.setVisibility(View.GONE);
		summaryView = (LinearLayout) findViewById(R.id.summary_report_item_layout);
		summaryView.setVisibility(View.VISIBLE);
		countText = (TextView) findViewById(R.id.count_report_item_text);
		incomeLabel = (TextView) findViewById(R.id.income_report_item_label);
		incomeAmountText = (TextView) findViewById(R.id.income_report_item_text);
		extraLabel = (TextView) findViewById(R.id.extra_report_item_label);
		payLabel = (TextView) findViewById(R.id.pay_report_item_label);
		payAmountText = (TextView) findViewById(R.id.pay_report_item_text);
		payLabel.setText("支出总金额(应支)");
		incomeLabel.setText("收入总金额(应收)");
		// Inventory keeps the income amount's space (INVISIBLE) and shows the extra label; other
		// tables remove the extra label.
		if (tableName.equals("ReportInventory")) {
			incomeAmountText.setVisibility(View.INVISIBLE);
		}else{
			extraLabel.setVisibility(View.GONE);
		}
		
		listView = (ListView) findViewById(R.id.business_report_item_lvList);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar loadingBar = new ProgressBar(this);
		// A centred ProgressBar used as the list footer while more pages load; it is attached on
		// the first showRecords.
		footerView = new LinearLayout(this);
		footerView.addView(loadingBar,itemParams);
		footerView.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL);
		loadData();

	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();	
		// adapter exists only after a non-empty result was shown, so the image cache is cleared
		// only in that case.
		if(adapter != null){
			ImageLoader loader = adapter.getImageLoader();
			if (loader != null) {
				loader.clearCache();
			}
		}	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the screen and still passes the event to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}
}
