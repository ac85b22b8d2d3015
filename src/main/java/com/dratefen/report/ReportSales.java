/*
 * Shows a paged sales report in one of three layouts, chosen by the "tableName" intent extra: by
 * order date, by customer or by product. It has a sales/returns tab pair and, in the date layout,
 * sales/return order buttons. buildSearch fills a ReportSalesSearch from the current pageIndex and
 * the saved account. loadData then starts a SalesDataLoader thread with this activity, and
 * showItems turns SalesIncomeItem lists into adapter rows. Paging relies on shared fields:
 * pageIndex, itemCount, the mode flags and footerShown. showItems reads these to decide whether
 * the progress footer stays under the list. The filter screen's result either rebuilds the search
 * (sales tab) or builds a SQL-style where clause (returns tab) for SalesFilteredLoader.
 */
package com.dratefen.report;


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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.search.ReportSalesSearch;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, so the tabs, the order buttons, the filter button and the home
 * button all reach onClick and are told apart by view id.
 */
public class ReportSales extends Activity implements View.OnClickListener {

	/**
	 * Replaced by a fresh object on every buildSearch call; sellSheetSearch instead keeps the
	 * filter ids chosen on the filter screen between calls.
	 */
	ReportSalesSearch salesSearch;
	SellSheetReportSearch sellSheetSearch;

	/**
	 * Totals shown in the summary views after each tab or button switch, rounded to two decimals.
	 * For the customer and product tables, summaryAmount replaces the income figure.
	 */
	double grandTotalIncome;
	double grandTotalCost;
	double grandTotalProfit;
	double summaryAmount;
	/**
	 * Compared with the adapter's row count in showItems: if a load leaves the two equal, no new
	 * rows arrived and the footer spinner is removed.
	 */
	public long itemCount;
	public long merchantId;
	/**
	 * Storage slots swapped by the order buttons, so each of sales and returns keeps its own item
	 * count while the other is shown.
	 */
	private long savedItemCount;
	private long otherItemCount;

	protected LinearLayout.LayoutParams footerParams;
	protected LinearLayout footerView;

	/**
	 * Pieces of the where clause built in onActivityResult for the returns tab; each non-empty
	 * piece starts with " AND".
	 */
	private String dateCondition;
	private String productCondition;
	private String partnerCondition;
	String whereCondition;

	private Button filterButton;
	private LinearLayout salesTab;
	private LinearLayout returnTab;

	/**
	 * Summary text view
	 */
	TextView summaryTotalView;

	/**
	 * Summary text view
	 */
	TextView costView;

	/**
	 * Summary text view
	 */
	TextView profitView;

	ListView listView;

	private LinearLayout tabBar;
	private Button salesButton;
	private Button returnButton;

	/**
	 * SummaryLayout(LinearLayout and child)
	 */
	protected LinearLayout summaryLayout;

	/**
	 * Loading view in the custom title, shown while the first page loads
	 */
	LinearLayout progressLayout;

	/**
	 * loadData queues handler message 1 only while this is true; it is cleared once the first
	 * adapter is created.
	 */
	private boolean initialLoad = true;

	/**
	 * Tracks whether footerView is attached, so showItems neither adds it twice nor removes it
	 * when absent.
	 */
	private boolean footerShown = false;

	// true if first time
	boolean firstLoad = true;

	/**
	 * Static, so it outlives this instance: onResume starts a SalesListReloader only when it
	 * equals "2", and leaving via home or any key sets it back to "1".
	 */
	public static String resumeState = "1";

	String tableName;

	/**
	 * Page index(start with 1)
	 */
	int pageIndex = 1;

	/**
	 * Exactly one of the two modes is true after any order button or the sales tab; the exhausted
	 * flags stop showItems re-adding the footer for a mode that returned no new rows.
	 */
	boolean returnMode;
	boolean salesMode = true;
	private boolean salesExhausted;
	private boolean returnsExhausted;
	private int salesPageIndex = 1;
	private int returnPageIndex = 1;

	/**
	 * 0 sales, 1 returns, 2 customer table, 3 product table, as set in onClick and onCreate and
	 * passed to buildSearch as ViewType.
	 */
	int viewType = 0;
	String partnerName = "";
	String productName = "";
	// Tab mode 1. sales 2. return
	int tabMode = 1;
	int reloadStage = 1;

	/**
	 * Matched against the result code, not the request code, in onActivityResult.
	 */
	static final int DATE_SELECTION = 22;
	static final int PRODUCT_SELECTION = 25;

	/**
	 * Set after a filter rebuilds the sales search; the next showItems detaches the footer and
	 * clears it.
	 */
	boolean reloadPending;

	boolean isLoading;

	List<HashMap<String, String>> rows;
	List<SalesIncomeItem> salesItems;
	List<SalesIncomeItem> returnItems;
	/**
	 * ListView adapter
	 */
	SimpleAdapter adapter;

	double[] totals = new double[3];
	List<HashMap<String, String>> pendingRows = new ArrayList<HashMap<String, String>>();

	/**
	 * Used to determine from date
	 */
	String fromDate = "";

	/**
	 * Used to determine to date
	 */
	String toDate = "";

	/**
	 * Receives message 1 from loadData on the first load.
	 */
	Handler handler = new SalesHandler(this);

	/**
	 * Listener when the list view is scrolling
	 */
	private AbsListView.OnScrollListener scrollListener = new SalesScrollListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new SalesItemClickListener(
			this);

	/**
	 * Clears the date, partner, product and creator filters on both search objects but leaves
	 * paging fields, so callers rebuild or reset pageIndex themselves.
	 */
	final void resetSearch() {
		salesSearch.DateFrom = null;
		salesSearch.DateTo = null;
		salesSearch.BPartnerID = 0;
		salesSearch.LBPartnerID = 0;
		salesSearch.ProductID = 0;
		salesSearch.LProductID = 0;
		salesSearch.CreatedBy = "";

		sellSheetSearch.BeginTime = null;
		sellSheetSearch.EndTime = null;
		sellSheetSearch.BPartnerID = 0;
		sellSheetSearch.ProductID = 0;
		sellSheetSearch.CreatedBy = "";
	}

	/**
	 * Build search object
	 */
	final void buildSearch(int viewType, String dateFrom, String dateTo,
			long productID, long lProductID, long partnerID, long lpartnerID,
			String createdBy) {
		// A new object each time, so no filter from an earlier search carries over; PageIndex is
		// copied from the pageIndex field, which callers must set first.
		salesSearch = new ReportSalesSearch();
		salesSearch.PageIndex = pageIndex;

		// Ten rows per request; showItems treats a load that adds no rows as the end of the list.
		salesSearch.PageSize = 10;
		salesSearch.DateFrom = dateFrom;
		salesSearch.DateTo = dateTo;
		salesSearch.ProductID = productID;
		salesSearch.LProductID = lProductID;
		salesSearch.BPartnerID = partnerID;
		salesSearch.LBPartnerID = lpartnerID;
		salesSearch.ViewType = viewType;
		AccountUtils accountUtils = new AccountUtils();
		M2Account account = accountUtils.loadSavedAccount(this);
		// With no saved account, the merchant, creator and merchant-flag fields keep the new
		// object's defaults.
		if (account != null) {
			salesSearch.MerchantID = account.getMerchantID();
			// An explicit creator always wins. Without one, merchant accounts get an empty creator
			// filter and other accounts get their own account name.
			if (account.IsMerchant && TextUtils.isEmpty(createdBy)) {
				salesSearch.CreatedBy = "";
			} else if (!account.IsMerchant && TextUtils.isEmpty(createdBy)) {
				salesSearch.CreatedBy = account.Account;
			} else {
				salesSearch.CreatedBy = createdBy;
			}

			salesSearch.IsMerchant = account.getIsMerchant();
		}

		// tableName must already be set, as onCreate does from the intent before the first call;
		// ranking by profit, descending, applies only to the customer and product tables.
		if (tableName.equals("ReportSalesCustomer")
				|| tableName.equals("ReportSalesProduct")) {
			salesSearch.SortBy = "Profit";
			salesSearch.Order = "desc";
		}
	}

	/**
	 * Fill the list with the given items.
	 */
	final void showItems(final List<SalesIncomeItem> items) {
		// An empty or null page leaves rows and the list untouched, so the rows already shown stay
		// visible.
		if (items == null || items.size() <= 0)
			return;// list null

		HashMap<String, String> map;
		// The adapter keeps a reference to this same list, so clearing and refilling it, then
		// calling notifyDataSetChanged, is enough to show the new contents.
		rows.clear();
		for (SalesIncomeItem item : items) {
			map = new HashMap<String, String>();
			// The first column is the date for the income table and the name for the other two.
			// Customers without a name show the null_supplier string, and any other tableName
			// leaves "day" unset.
			if (tableName.equals("ReportSalesIncome")) {
				map.put("day", item.getDate());
			} else if (tableName.equals("ReportSalesCustomer")) {
				if (TextUtils.isEmpty(item.getName())) {
					map.put("day", getString(R.string.null_supplier));
				} else {
					map.put("day", item.getName());
				}
			} else if (tableName.equals("ReportSalesProduct")) {
				map.put("day", item.getName());
			}
			map.put("ID", String.valueOf(item.getID()));
			map.put("LID", String.valueOf(item.getLID()));
			map.put("totalCount", CommonUtils.roundTo2Decimals(item
					.getQuantity()));
			map.put("totalIncome", CommonUtils.roundTo2Decimals(item
					.getAmount()));
			map.put("totalCost",
					CommonUtils.roundTo2Decimals(item.getCost()));
			// Profit is computed from the unrounded amount and cost, then formatted; for example,
			// amount 15.5 and cost 10.25 give 5.25.
			map.put("totalProfit",
					CommonUtils.roundTo2Decimals(item.getAmount()
							- item.getCost()));
			map.put("date", item.getDate());
			rows.add(map);
		}

		// The first load binds a new adapter; later loads only notify the existing one.
		if (firstLoad) {
			adapter = new SimpleAdapter(this, rows,
					R.layout.report_list_adapter, new String[] { "day",
							"totalCount", "totalIncome", "totalCost",
							"totalProfit" }, new int[] { R.id.day,
							R.id.totalCount, R.id.totalIncome, R.id.totalCost,
							R.id.totalProfit });
			// The footer is added before setAdapter, which older platform versions require for
			// footer views.
			if (!footerShown) {
				listView.addFooterView(footerView);
				footerShown = true;
				Log.i("454>>>>>>>>>>>>>>>", "");
			} else {
				if (salesMode && !salesExhausted && returnsExhausted
						&& !footerShown) {
					listView.addFooterView(footerView);
					footerShown = true;
					Log.i("459>>>>>>>>>>>>>>>", "");
				}
				if (returnMode && !returnsExhausted && salesExhausted
						&& !footerShown) {
					listView.addFooterView(footerView);
					footerShown = true;
					Log.i("464>>>>>>>>>>>>>>>", "");
				}

				if (reloadPending) {
					listView.removeFooterView(footerView);
					footerShown = false;
					reloadPending = false;
					Log.i("470>>>>>>>>>>>>>>>", "");
				}

			}
			listView.setAdapter(adapter);
			// if count of items in the list is not enough for current page, then
			// remove the loading bar
			if (itemCount == adapter.getCount() && footerShown) {
				listView.removeFooterView(footerView);
				footerShown = false;
				itemCount = adapter.getCount();
			}
			firstLoad = false;
			initialLoad = false;
		} else {
			// for next page load
			if (salesMode && !salesExhausted && returnsExhausted && !footerShown) {
				listView.addFooterView(footerView);
				footerShown = true;
			}
			if (returnMode && !returnsExhausted && salesExhausted && !footerShown) {
				listView.addFooterView(footerView);
				footerShown = true;
			}
			if (reloadPending) {
				listView.removeFooterView(footerView);
				footerShown = false;
				reloadPending = false;
				itemCount = adapter.getCount();
			}
			adapter.notifyDataSetChanged();

			// if count of items in the list is not enough for current page, then
			// remove the loading bar
			if (itemCount == adapter.getCount() && footerShown) {
				listView.removeFooterView(footerView);
				footerShown = false;
				if (salesMode) {
					salesExhausted = true;
				}
				if (returnMode)
					returnsExhausted = true;
			}
		}
	}

	/**
	 * Load data
	 */
	final void loadData() {
		// The one-millisecond delay queues message 1 behind the current UI work, before the loader
		// thread starts.
		if (initialLoad)
			handler.sendEmptyMessageDelayed(1, 1);

		// start a thread to do main loading job.
		(new Thread(new SalesDataLoader(this))).start();
	}

	// Filter
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The filter branch reads data without a null check, so the filter screen must return an
		// intent with this result.
		switch (resultCode) {
		case DATE_SELECTION:

			// Get data from filter screen
			String fromDate = data.getStringExtra("fromDate");
			String toDate = data.getStringExtra("toDate");
			M2Product product = (M2Product) data.getSerializableExtra("product");
			M2BPartner partner = (M2BPartner) data.getSerializableExtra("partner");
			M2Account createBy = (M2Account) data.getSerializableExtra("createBy");

			// Null dates become "" so the equals("") tests below work.
			this.fromDate = fromDate;
			this.toDate = toDate;
			if (this.fromDate == null)
				this.fromDate = "";
			if (this.toDate == null)
				this.toDate = "";
			if (product != null && !TextUtils.isEmpty(product.getName())) {
				this.productName = product.getName();
			} else {
				this.productName = "";
			}
			if (partner != null && !TextUtils.isEmpty(partner.getName())) {
				this.partnerName = partner.getName();
			} else {
				this.partnerName = "";
			}
			// Reset before buildSearch, which copies it into PageIndex, so a new filter starts at
			// page one.
			this.pageIndex = 1;
			sellSheetSearch.BPartnerID = partner != null ? partner.getBPartnerID() : 0;
			sellSheetSearch.ProductID = product != null ? product.getProductID() : 0;
			if (createBy != null
					&& !TextUtils.isEmpty(createBy.getAccount())) {
				sellSheetSearch.CreatedBy = createBy.getAccount();
			} else {
				sellSheetSearch.CreatedBy = "";
			}

			// The sales tab (tabMode 1) sends the filter to the search object; the returns tab
			// builds a local where clause instead.
			if (tabMode == 1) {
				buildSearch(viewType, fromDate, toDate, sellSheetSearch.ProductID,
							product != null ? product.LProductID : 0, sellSheetSearch.BPartnerID,
							partner != null ? partner.LBPartnerID : 0,sellSheetSearch.CreatedBy);
				reloadPending = true;
				loadData();
			}

			else {

				// The local copies are replaced with the normalized fields, so they are never null
				// here.
				fromDate = this.fromDate;
				toDate = this.toDate;
				// With both dates the day must fall between them; with only one, the day must
				// equal that one; with neither, no date condition.
				if (!fromDate.equals("") && !toDate.equals("")) {
					dateCondition = " AND SDAY BETWEEN '" + fromDate
							+ "'  AND  '" + toDate + "'  ";
				} else {
					if (fromDate.equals("") && !toDate.equals("")) {
						dateCondition = " AND SDAY='" + toDate + "'   ";
					} else {
						if (!fromDate.equals("") && toDate.equals("")) {
							dateCondition = " AND SDAY='" + fromDate + "'   ";
						} else {
							dateCondition = "";
						}
					}
				}

				// quotes in names are doubled so they stay inside the SQL literal
				if (!productName.equals("")) {
					// Each single quote is doubled, so a name A'B becomes 'A''B' inside the
					// literal.
					productCondition = " AND ProductName='" + productName.replace("'", "''")	+ "'  ";
				} else {
					productCondition = "";
				}

				if (!partnerName.equals("")) {
					partnerCondition = " AND BPartnerName='" + partnerName.replace("'", "''")	+ "'  ";
				} else {
					partnerCondition = "";
				}

				reloadStage = 1;

				// Empty pieces add nothing, so with no filters the clause is "".
				this.whereCondition = dateCondition + productCondition
						+ partnerCondition;
				Log.i("condtion>>>>>>>>>>>>>", whereCondition);
				new Thread(new SalesFilteredLoader(this)).start();
				// start a seperate thread to load data
			}

			break;

		// PRODUCT_SELECTION for reloading after a deletion

		case PRODUCT_SELECTION:
			if (data != null) {
				boolean isDeleted = data.getBooleanExtra("is_delete", false);
				// Fresh lists, a fresh sell-sheet search and both load flags set make the next
				// showItems build a new adapter, as on first launch.
				if (isDeleted) {
					rows = new ArrayList<HashMap<String, String>>();
					salesItems = new ArrayList<SalesIncomeItem>();
					returnItems = new ArrayList<SalesIncomeItem>();
					sellSheetSearch = new SellSheetReportSearch();
					firstLoad = true;
					initialLoad = true;

					buildSearch(0, "", "", 0, 0, 0, 0,"");
					loadData();
				}
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Resets every page index and item count, clears the sales items and reloads the default
		// sales search with no filters.
		case R.id.sales_tab:// sales tab
			this.tabMode = 1;
			salesTab.setBackgroundColor(Color.parseColor("#008B00"));
			returnTab.setBackgroundResource(R.drawable.tab_pink);
			tabBar.setVisibility(View.VISIBLE);
			salesButton.setBackgroundResource(R.drawable.report_custom_red);
			returnButton.setBackgroundResource(R.drawable.report_custom_green);
			viewType = 0;
			pageIndex = 1;
			salesPageIndex = 1;
			returnPageIndex = 1;
			otherItemCount = 0;
			itemCount = 0;
			reloadPending = false;
			salesMode = true;
			returnMode = false;
			salesItems.clear();
			if (salesItems.size() == 0) {
				firstLoad = true;
				resetSearch();
				buildSearch(0, "", "", 0, 0, 0, 0,"");
				loadData();
			} else {
				if (returnItems.size() > 0) {
					showItems(salesItems);
				}
			}

			summaryTotalView.setText(CommonUtils
					.roundTo2Decimals(grandTotalIncome));
			if (tableName.equals("ReportSalesProduct")
					|| tableName.equals("ReportSalesCustomer"))
				summaryTotalView.setText(CommonUtils
						.roundTo2Decimals(summaryAmount));
			costView.setText(CommonUtils.roundTo2Decimals(grandTotalCost));
			profitView.setText(CommonUtils.roundTo2Decimals(grandTotalProfit));

			// The active tab is made unclickable, so pressing it again does nothing until the
			// other tab is chosen.
			salesTab.setClickable(false);
			returnTab.setClickable(true);

			break;

		// tabMode 2 sends later filter results down the where-clause path; the order buttons are
		// hidden and a SalesListLoader thread is started.
		case R.id.return_tab: // return tab
			reloadStage = 1;
			tabMode = 2;
			salesTab.setBackgroundResource(R.drawable.tab_pink);
			returnTab.setBackgroundColor(Color.parseColor("#CD2626"));
			tabBar.setVisibility(View.GONE);
			new Thread(new SalesListLoader(this)).start();

			salesTab.setClickable(true);
			returnTab.setClickable(false);
			break;

		case R.id.titleRightButton: // filter
			// Request code 1 is not checked on return; onActivityResult branches on the result
			// code.
			startActivityForResult(new Intent(this, Filter.class), 1);
			break;

		// back to home
		case R.id.title_home_button:
			this.finish();
			resumeState = "1";
			break;

		case R.id.sale_order_button:// sales
			viewType = 0;
			salesButton.setBackgroundResource(R.drawable.report_custom_red);
			returnButton.setBackgroundResource(R.drawable.report_custom_green);
			// Switching to sales saves the returns page and item count, then restores the values
			// saved for sales. The return button saves the sales values, and returns reload from
			// the first page.
			if (!salesMode) {
				returnPageIndex = pageIndex;
				pageIndex = salesPageIndex;
				otherItemCount = itemCount;
				itemCount = savedItemCount;
			}
			reloadPending = false;
			salesMode = true;
			returnMode = false;
			// Sales items already held are shown again without a new request; only an empty list
			// triggers a fresh default search.
			if (salesItems.size() == 0) {
				firstLoad = true;
				resetSearch();
				buildSearch(0, "", "", 0, 0, 0, 0,"");
				loadData();
			} else {
				if (salesItems.size() > 0) {
					showItems(salesItems);
				}
			}

			summaryTotalView.setText(CommonUtils
					.roundTo2Decimals(grandTotalIncome));
			if (tableName.equals("ReportSalesProduct") || tableName.equals("ReportSalesCustomer")) summaryTotalView.setText(CommonUtils
					.roundTo2Decimals(summaryAmount));
			costView.setText(CommonUtils.roundTo2Decimals(grandTotalCost));
			profitView.setText(CommonUtils.roundTo2Decimals(grandTotalProfit));

			break;

		case R.id.return_order_button:// return
			// viewType 1 is what buildSearch sends as the returns view.
			viewType = 1;
			salesButton.setBackgroundResource(R.drawable.report_custom_green);
			returnButton.setBackgroundResource(R.drawable.report_custom_red);
			if (!returnMode) {
				salesPageIndex = pageIndex;
				pageIndex = returnPageIndex;
				savedItemCount = itemCount;
				itemCount = otherItemCount;
			}
			reloadPending = false;
			returnMode = true;
			salesMode = false;
			returnItems.clear();
			// Overrides the returns page just restored above.
			pageIndex = 1;

			if (returnItems.size() == 0) {
				firstLoad = true;
				resetSearch();
				buildSearch(1, "", "", 0, 0, 0, 0,"");
				loadData();
			} else {
				if (returnItems.size() > 0) {
					showItems(returnItems);
				}
			}

			summaryTotalView.setText(CommonUtils
					.roundTo2Decimals(grandTotalIncome));
			if (tableName.equals("ReportSalesProduct") || tableName.equals("ReportSalesCustomer")) summaryTotalView.setText(CommonUtils
					.roundTo2Decimals(summaryAmount));
			costView.setText(CommonUtils.roundTo2Decimals(grandTotalCost));
			profitView.setText(CommonUtils.roundTo2Decimals(grandTotalProfit));

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// prepare
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.report_layout);

		// Use our custom title layout
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_report_sales);
		AccountUtils accutils = new AccountUtils();
		// Dereferenced directly, so a saved account must exist when this screen opens.
		merchantId = accutils.loadSavedAccount(this).getMerchantID();
		rows = new ArrayList<HashMap<String, String>>();
		salesItems = new ArrayList<SalesIncomeItem>();
		returnItems = new ArrayList<SalesIncomeItem>();
		sellSheetSearch = new SellSheetReportSearch();

		Intent intent = getIntent();
		if (intent != null) {
			// Every tableName.equals call below and in buildSearch needs this extra to be present.
			tableName = intent.getStringExtra("tableName");		
		}

		// the initial way to load the datas according to different table names
		buildSearch(0, "", "", 0, 0, 0, 0,"");
				
		salesTab = (LinearLayout) findViewById(R.id.sales_tab);
		returnTab = (LinearLayout) findViewById(R.id.return_tab);
		TextView salesTabText = (TextView) findViewById(R.id.sales_txt);
		TextView returnTabText = (TextView) findViewById(R.id.return_txt);
		salesTab.setBackgroundColor(Color.parseColor("#008B00"));
		returnTab.setOnClickListener(this);
		salesTab.setOnClickListener(this);
		salesTabText.setText("销售");
		returnTabText.setText("退货");

		// Sales is the active tab on start, so only the returns tab responds to clicks.
		salesTab.setClickable(false);

		if (tableName.equals("ReportSalesIncome")) {
			((TextView)findViewById(R.id.head_text)).setText(R.string.report_order);
		} else if (tableName.equals("ReportSalesCustomer")){
			((TextView)findViewById(R.id.head_text)).setText(R.string.report_customer);
		} else if (tableName.equals("ReportSalesProduct")){
			((TextView)findViewById(R.id.head_text)).setText(R.string.report_product);
		}
		filterButton = (Button) findViewById(R.id.titleRightButton);
		Button homeButton = (Button) findViewById(R.id.title_home_button);

		filterButton.setText(R.string.filter);
		filterButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		summaryLayout = (LinearLayout) findViewById(R.id.summary_layout);
		progressLayout = (LinearLayout) findViewById(R.id.loading);
		summaryTotalView = (TextView) findViewById(R.id.summary_total);
		costView = (TextView) findViewById(R.id.cost_value);
		profitView = (TextView) findViewById(R.id.profit_value);

		listView = (ListView) findViewById(R.id.report_listview);
		// A fully transparent cache hint, given as an ARGB colour with zero alpha.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		salesButton = (Button) findViewById(R.id.sale_order_button);
		returnButton = (Button) findViewById(R.id.return_order_button);
		salesButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);

		// The customer and product layouts have no sales/returns split, so the order buttons are
		// hidden; the date layout keeps viewType 0 and the buttons.
		if (tableName.equals("ReportSalesCustomer")) {
			tabBar.setVisibility(View.GONE);
			viewType = 2;
		} else {
			if (tableName.equals("ReportSalesProduct")) {
				viewType = 3;
				tabBar.setVisibility(View.GONE);
			}
		}

		// setup footer view(creat footer view)
		footerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The footer is a centred spinner that showItems attaches while more pages may follow.
		ProgressBar bar = new ProgressBar(this);
		footerView = new LinearLayout(this);
		footerView.addView(bar, footerParams);
		footerView.setGravity(Gravity.CENTER);

		// Starts the first load once all views and the footer exist, since showItems uses them.
		loadData();
	}

	// return
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, and every key resets resumeState before the platform's own
		// handling runs.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: // return
			finish();
			break;

		}
		resumeState = "1";
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on a background thread only when resumeState was set to "2".
		if (resumeState.equals("2")) {
			(new Thread(new SalesListReloader(this))).start();
		}
	}
}
