/*
 * Shows a paged receivable or payable balance list, chosen by the "tableName" extra read in
 * onCreate. onCreate builds the views and a default ReportSalesSearch, then calls fetchData, which
 * may post message 1 to the handler and starts a ReportPayLoader thread. fillRows turns loaded
 * SalesIncomeItem objects into string maps for a SimpleAdapter. It creates the adapter on the
 * first page and only refreshes it afterwards, keeping a footer spinner until every row is shown.
 * The filter screen is opened with request code 1, and its result codes 22 (new filters) and 25
 * (deletion) rebuild the search and reload.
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
import android.util.Log;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.search.ReportSalesSearch;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportPay extends Activity implements View.OnClickListener {

	//************************* Control ***********************
	String reportType;
	/**
	 * Backs the SimpleAdapter by reference, so replacing this list needs a new adapter; any path
	 * that replaces it also sets firstPage.
	 */
	List<HashMap<String, String>> rows; // 对账单行数据
	boolean loaded;
	List<SalesIncomeItem> incomeItems; // 对账单对象行数据
	List<SalesIncomeItem> pendingItems;
	/**
	 * Total number of records for the current search; fillRows removes the footer once the adapter
	 * count equals it.
	 */
	public long totalCount;

	protected LinearLayout.LayoutParams footerParams;
	protected LinearLayout footerView; // 列表底部的加载进度

	protected LinearLayout progressLayout;
	RadioGroup typeGroup; // 销售统计\采购统计
	private RadioButton salesRadio;
	private RadioButton purchaseRadio;

	private LinearLayout rowOne;
	private LinearLayout rowTwo;
	private TextView accTitleView;
	TextView actTitleView;
	private TextView noActTitleView;
	TextView balanceTitleView;
	ListView listView;
	SimpleAdapter adapter;

	boolean isPayReport; // 是否是付款单
	ReportSalesSearch salesSearch;
	SellSheetReportSearch sellSheetSearch;
	/**
	 * Page number copied into each new search; a filter result resets it to 1.
	 */
	int pageIndex = 1;
	String partnerName = "";
	String productName = "";
	boolean resultPending = false; // 是否 正在等待筛选结果
	/**
	 * True until fillRows builds the adapter; setting it back forces a fresh adapter over the
	 * current rows list.
	 */
	boolean firstPage = true;
	boolean autoLoad = true;
	/**
	 * 2 makes the first column show each item's name; any other value shows its date instead.
	 */
	int viewType = 2;
	private String accountFilter = ""; // 开单人
	/**
	 * When true, fetchData posts the progress message; fillRows clears it once the first page is
	 * shown.
	 */
	boolean showProgress = true;

	boolean loadingMore = false;

	/**
	 * Sent to the filter screen and copied into every search as Type; a filter result replaces it.
	 */
	String typeFilter = "2"; // 筛选界面的type类型
	
	// ************************* Event Listener*********************
	AbsListView.OnScrollListener scrollListener = new ReportPayScrollListener(this); // 监听滑动
	AdapterView.OnItemClickListener itemClickListener = new ReportPayItemClickListener(this); // 项目点击
	// ************************* Handler *********************
	Handler handler = new ReportPayHandler(this);

	/**
	 * 在后台线程中加载数据，需要时先显示进度
	 */
	final void fetchData() {
		// Message 1 goes through the handler before the loader thread starts.
		if (showProgress)
			handler.sendEmptyMessageDelayed(1, 1);

		// ReportPayLoader receives this activity, and the loading runs off the UI thread.
		Thread thread = new Thread(new ReportPayLoader(this));
		thread.start();
	}

	/**
	 * 按筛选条件创建查询参数
	 */
	final void setupSearch(int viewType, String fromDate, String toDate,
			long productID, long bPartnerID, int bigZero,   String createdBy) {
		// A new search object is built on each call, so everything from the previous search is
		// replaced; the page size is fixed at 10 and results sort by SDAY descending.
		salesSearch = new ReportSalesSearch();
		salesSearch.Type = this.typeFilter;
		salesSearch.PageIndex = this.pageIndex;
		salesSearch.PageSize = 10;  
		salesSearch.DateFrom = fromDate;   // 选择日期
		salesSearch.DateTo = toDate;
		salesSearch.ProductID = productID; // 选择产品
		salesSearch.BPartnerID = bPartnerID;
		salesSearch.ViewType = viewType;
		salesSearch.BalanceIsNotZero = bigZero;
		 
		salesSearch.SortBy = "SDAY";  // 按照日期进行排序
		salesSearch.Order = "desc";
		AccountUtils au = new AccountUtils();
		
		M2Account account = au.loadSavedAccount(this);    // 获取当前账户
	    
		// With no saved account, MerchantID, CreatedBy and IsMerchant keep their defaults.
		if (account != null) {
 
			salesSearch.MerchantID = account.getMerchantID();
			// Creator rule: a merchant with no chosen creator searches with an empty creator, a
			// non-merchant with none is limited to its own account, and an explicit creator always
			// wins.
			if (account.IsMerchant && TextUtils.isEmpty(createdBy)) { // 当是商家的账户，那么给创建人留空
				salesSearch.CreatedBy = "";
			} else if (!account.IsMerchant && TextUtils.isEmpty(createdBy)) {
				salesSearch.CreatedBy = account.Account;
			} else {
				salesSearch.CreatedBy = createdBy;    
			}
			salesSearch.IsMerchant = account.getIsMerchant();
		}
	}

	/**
	 * Shorthand for a search with no product, partner or nonzero-balance filter.
	 */
	static void setupDateSearch(ReportPay pay, int viewType, String fromDate, String toDate, String createdBy) {
		pay.setupSearch(viewType, fromDate, toDate, 0L, 0L, 0, createdBy);
	}

	/**
	 * 把数据项转换为列表行并刷新列表
	 */
	static void fillRows(ReportPay pay, List<SalesIncomeItem> list) {
		// A null or empty list leaves rows, adapter and footer untouched. Otherwise rows is
		// cleared and rebuilt, so the list passed in must hold every item to display, not only the
		// newest page.
		if (list != null && list.size() > 0) {
			pay.rows.clear();
			for (SalesIncomeItem item : list) {
				HashMap<String, String> record = new HashMap<String, String>();
				if (pay.viewType == 2) {
					if (!TextUtils.isEmpty(item.getName())) {
						record.put("name", item.getName());
					} else {
						record.put("name", pay.getString(R.string.no_name));
					}
				} else {
					record.put("name", item.getDate());
				}
				record.put("receiveAcc", CommonUtils.roundTo2Decimals(item.getAcc()));
				record.put("receiveAct", CommonUtils.roundTo2Decimals(item.getAct()));
				record.put("no_receive", CommonUtils.roundTo2Decimals(item.getBalance()));
				record.put("lid", String.valueOf(item.getLID()));
				if (!TextUtils.isEmpty(String.valueOf(item.getID()))) {
					record.put("id", String.valueOf(item.getID()));
				} else {
					record.put("id", "0");
				}
				record.put("ptype", item.getPType());
				// Column titles depend on reportType; any other type leaves the three title keys
				// unset.
				if (pay.reportType.equals("ReportReceive")) {
					record.put("acc_title", pay.getString(R.string.accounts_receive));
					record.put("act_title", pay.getString(R.string.actual_receive));
					record.put("no_act_title", pay.getString(R.string.no_receive));
				} else if (pay.reportType.equals("ReportPay")) {
					record.put("acc_title", pay.getString(R.string.accounts_payable));
					record.put("act_title", pay.getString(R.string.actual_payable));
					record.put("no_act_title", pay.getString(R.string.no_payable));
				}
				pay.rows.add(record);
			}
			// First page: builds the adapter over rows, attaches the footer before setAdapter,
			// then clears firstPage. Later pages only refresh the existing adapter.
			if (pay.firstPage) {
				pay.showProgress = false;
				pay.adapter = new SimpleAdapter(pay, pay.rows, R.layout.report_pay_item,
						new String[] { "name", "receiveAcc", "receiveAct", "no_receive", "acc_title", "act_title",
								"no_act_title" },
						new int[] { R.id.name, R.id.receiveAcc, R.id.receiveAct, R.id.noReceive, R.id.accTitle,
								R.id.actTitle, R.id.noActTitle });
				// The count check keeps a second footer from being added when the adapter is
				// rebuilt.
				if (pay.listView.getFooterViewsCount() == 0) {
					pay.listView.addFooterView(pay.footerView);
				}
				pay.listView.setAdapter(pay.adapter);
				pay.firstPage = false;
				// 已全部加载时去掉底部进度
				if (pay.totalCount == pay.adapter.getCount()) {
					pay.listView.removeFooterView(pay.footerView);
				}
			} else {
				if (pay.listView.getFooterViewsCount() == 0) {
					pay.listView.addFooterView(pay.footerView);
				}
				pay.adapter.notifyDataSetChanged();
				// Example: with totalCount 25, the footer stays at 10 and 20 rows and is removed
				// when rows reaches 25.
				if (pay.totalCount == pay.adapter.getCount()) {
					pay.listView.removeFooterView(pay.footerView);
				}
			}
			Log.e("------->", new StringBuilder(String.valueOf(pay.totalCount)).append("   ")
					.append(pay.adapter.getCount()).toString());
		}
	}

	/**
	 * These static helpers take the activity as an argument, and each changes one piece of its
	 * loading state.
	 */
	static void hideProgressLayout(ReportPay pay) {
		pay.progressLayout.setVisibility(View.GONE);
	}

	static void clearResultPending(ReportPay pay) {
		pay.resultPending = false;
	}

	static void showProgressLayout(ReportPay pay) {
		pay.progressLayout.setVisibility(View.VISIBLE);
	}

	static void resetFirstPage(ReportPay pay) {
		pay.firstPage = true;
	}

	/**
	 * 筛选或删除后返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code alone; the request code is not checked.
		switch (resultCode) {
		case 25:
			// 有删除时重新加载列表
			if (data != null && data.getBooleanExtra("is_delete", false)) {
				// Lists and the sell-sheet search are replaced and firstPage is set, because the
				// existing adapter still points at the old rows list and must be rebuilt. The
				// search is reset to no dates, IDs or creator.
				rows = new ArrayList<HashMap<String, String>>();
				incomeItems = new ArrayList<SalesIncomeItem>();
				pendingItems = new ArrayList<SalesIncomeItem>();
				sellSheetSearch = new SellSheetReportSearch();
				firstPage = true;
				showProgress = true;
				setupSearch(viewType, "", "", 0, 0, 0, "");
				fetchData();
			}
			break;
		case 22:
			// 接收筛选出的参数
			String from = data.getStringExtra("fromDate");
			String to = data.getStringExtra("toDate");
			typeFilter = data.getStringExtra("Type");   // 获得筛选界面中的type类型
			M2Product product = (M2Product) data.getSerializableExtra("product");
			M2BPartner partner = (M2BPartner) data.getSerializableExtra("partner");
			M2Account account = (M2Account) data.getSerializableExtra("createBy");
			
			if (!TextUtils.isEmpty(product.getName())) {
				productName = product.getName(); 
			} else { 
				productName = "";   
			}
			if (!TextUtils.isEmpty(partner.getName())) {
				partnerName = partner.getName();
			} else { 
				partnerName = "";
			}
			// A missing creator, or one with an empty account, clears the creator filter, so
			// setupSearch falls back to its account-based rule.
			if (account != null && !TextUtils.isEmpty(account.getAccount())) {
				accountFilter = account.getAccount();  // 开单人
			} else {
				accountFilter = "";
			}
			// Resetting the page before setupSearch makes the filtered search start at page 1.
			pageIndex = 1;      
			sellSheetSearch.BPartnerID = partner.getBPartnerID();
			sellSheetSearch.LBPartnerID = partner.LBPartnerID;
			sellSheetSearch.ProductID = product.getProductID();
			sellSheetSearch.LProductID = product.LProductID;
			sellSheetSearch.BalanceIsNotZero = data.getIntExtra("bigZero", 0);  
			setupSearch(viewType, from, to, product.getProductID(), partner.getBPartnerID(), data.getIntExtra("bigZero", 0), accountFilter);
			// Copied after setupSearch so the sell-sheet search uses the resolved creator,
			// including the fallback to the user's own account.
			sellSheetSearch.CreatedBy = salesSearch.CreatedBy; // 开单人
			
			// Marks that a filtered result is expected from the load started next.
			resultPending = true;
			fetchData();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnFilter:
			// The filter screen receives the report type and current Type; its answer arrives in
			// onActivityResult with code 22 or 25.
			Intent intent = new Intent(this, com.dratefen.report.Filter.class);
			intent.putExtra("tableName", reportType);
			intent.putExtra("Type", typeFilter);
			System.out.println("type---" + typeFilter);
			
			startActivityForResult(intent, 1);
		}
	}
  
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.report_pay);  // 获得付款单界面
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pay_title); // 设置标题栏
		Intent intent = getIntent();
		if (intent != null) {
			reportType = intent.getStringExtra("tableName");
		}
		rows = new ArrayList<HashMap<String, String>>();
		incomeItems = new ArrayList<SalesIncomeItem>();
		pendingItems = new ArrayList<SalesIncomeItem>();
		sellSheetSearch = new SellSheetReportSearch();
		// The lists and the default search exist before loading starts at the end of this method.
		setupSearch(viewType, "", "", 0, 0, 0, "");
		TextView dateTitle = (TextView) findViewById(R.id.txtTitle);  

		// Only "ReportReceive" and "ReportPay" get titles, and isPayReport is set for the pay
		// type.
		if (reportType.equals("ReportReceive")) {   //收款单  
			dateTitle.setText(R.string.balance_receive);
		} else if (reportType.equals("ReportPay")) {  // 付款单
			isPayReport = true;
			dateTitle.setText(R.string.balance_payment);
		}
		Button btnFilter = (Button) findViewById(R.id.btnFilter);
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnFilter.setText(R.string.filter_string);
		btnFilter.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);

		rowOne = (LinearLayout) findViewById(R.id.rowOne);
		rowOne.setVisibility(LinearLayout.GONE);
		rowTwo = (LinearLayout) findViewById(R.id.rowTwo);
		rowTwo.setVisibility(LinearLayout.GONE);

		typeGroup = (RadioGroup) findViewById(R.id.typeGroup);
		salesRadio = (RadioButton) findViewById(R.id.btnSales);
		purchaseRadio = (RadioButton) findViewById(R.id.btnPurchase);
		if (reportType.equals("ReportReceive")) {
			salesRadio.setText("销售统计");
		} else if (reportType.equals("ReportPay")) {
			isPayReport = true;
			salesRadio.setText("采购统计");
		}
		// The sales/purchase toggle gets its listener only for these two report types.
		if (reportType.equals("ReportReceive") || reportType.equals("ReportPay")) {
			typeGroup.setVisibility(RadioGroup.VISIBLE);
			typeGroup.setOnCheckedChangeListener(new ReportPayCheckedListener(this));
		}

		accTitleView = (TextView) findViewById(R.id.accTitleView);
		actTitleView = (TextView) findViewById(R.id.actTitleView);
		noActTitleView = (TextView) findViewById(R.id.noActTitleView);
		balanceTitleView = (TextView) findViewById(R.id.balanceTitleView);

		if (reportType.equals("ReportReceive")) {    // 修改列标题
			accTitleView.setText(R.string.accounts_receive);
			noActTitleView.setText(R.string.no_receive);
		} else if (reportType.equals("ReportPay")) {
			accTitleView.setText(R.string.accounts_payable);
			noActTitleView.setText(R.string.no_payable);
		}

		listView = (ListView) findViewById(R.id.listView);
		// A transparent cache color hint keeps the list from drawing a solid fill behind rows
		// while scrolling.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);

		// The footer is a centered spinner built before fetchData, so fillRows can attach it as
		// the list's loading indicator.
		footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		ProgressBar progressBar = new ProgressBar(this);

		footerView = new LinearLayout(this);
		footerView.addView(progressBar, footerParams);
		footerView.setGravity(Gravity.CENTER);

		// Loads the first page with the default search.
		fetchData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finish();
			break;
		}
		}
		return super.onKeyDown(keyCode, event);
	}
}
