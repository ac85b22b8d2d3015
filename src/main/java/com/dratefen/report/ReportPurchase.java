/*
 * Activity that shows a paged report of sales income rows (date, amount, quantity) with two
 * top-level modes chosen by tabMode. Mode 1 pages through a ReportSalesSearch that has sub-tabs
 * for view type 0 and 1, and each sub-tab keeps its own page index and total count, swapped in and
 * out on every switch. Mode 2 runs a loader that works from a SQL condition string built from the
 * filter result. Data is fetched by Runnables that get this activity and run on new threads, and
 * showItems binds the fetched items to the list. The static resumeMode lets other screens ask for
 * a reload when this activity resumes.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class ReportPurchase extends Activity implements View.OnClickListener {
	String tableName;
	boolean isReturnTab;
	List<HashMap<String, String>> displayRows;
	List<SalesIncomeItem> purchaseItems;
	List<SalesIncomeItem> returnItems;
	double totalAmount;
	String summaryText;
	private String dateCondition;
	private String productCondition;
	private String partnerCondition;
	String queryCondition;
	private Button filterButton;
	private LinearLayout purchaseTabLayout;
	private LinearLayout returnTabLayout;
	private LinearLayout filterBar;
	double amount;
	public long totalCount;
	protected LinearLayout progressLayout;
	public long merchantId;
	private LinearLayout summaryLayout;
	private LinearLayout emptyLayout;
	private LinearLayout listLayout;
	TextView totalLabel;
	TextView summaryLabel;
	ListView listView;
	SimpleAdapter adapter;
	private long purchaseSavedCount;
	private long returnSavedCount;
	boolean isLoading;
	boolean pending;
	private boolean purchaseLoadedAll;
	private boolean returnLoadedAll;
	private boolean isPendingLoad;
	/**
	 * Current page for the active sub-tab; purchasePageIndex and returnPageIndex hold the inactive
	 * sub-tab's page while it is hidden.
	 */
	int pageIndex = 1;
	private int purchasePageIndex = 1;
	private int returnPageIndex = 1;
	String partnerName = "";
	String productName = "";
	boolean needsAdapterInit;
	boolean isPurchaseTab;
	/**
	 * 0 selects the first sub-tab and 1 the second; it is copied into the search's ViewType by
	 * setupSearch.
	 */
	int viewType;
	private String createdBy;
	private boolean needsReload;
	String fromDate;
	String toDate;
	/**
	 * 1 means the paged search mode and 2 the return-sheet mode that uses queryCondition and
	 * batchIndex.
	 */
	int tabMode;
	int batchIndex;
	List<HashMap<String, String>> rows;
	private Button purchaseTab;
	private Button returnTab;
	ReportSalesSearch salesSearch;
	SellSheetReportSearch sellSheetSearch;
	/**
	 * Static, so it is shared by every instance; "2" makes onResume start a reload, and leaving
	 * through the back key or the return button sets it back to "1".
	 */
	public static String resumeMode = "1";
	
	public ReportPurchase() {
		// needsAdapterInit makes the first showItems build the adapter, and needsReload makes the
		// first loadData post message 1.
		pageIndex = 1;
		isPendingLoad = false;
		needsAdapterInit = true;
		isPurchaseTab = true;
		viewType = 0;
		createdBy = "";
		needsReload = true;
		tabMode = 1;
		batchIndex = 1;
		rows = new ArrayList<HashMap<String, String>>();
		fromDate = "";
		toDate = "";
	}
	Handler handler = new ReportPurchaseHandler(this);
	private AbsListView.OnScrollListener scrollListener = new ReportPurchaseScrollListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ReportPurchaseItemClickListener(
			this);
	/**
	 * When needsReload is set, message 1 is posted with a 1 ms delay before the loader thread
	 * starts.
	 */
	final void loadData() {
		if (needsReload) {
			handler.sendEmptyMessageDelayed(1, 1L);
		}

		new Thread(new ReportPurchaseDataLoader(this)).start();
	}

	/**
	 * Builds a fresh search for page pageIndex with 10 rows per page, sorted by date, newest
	 * first; pageIndex must be set before this call. Without a saved account, MerchantID,
	 * CreatedBy and IsMerchant keep the defaults of a new ReportSalesSearch.
	 */
	final void setupSearch(int viewType, String dateFrom, String dateTo,
			long productId, long lProductId, long partnerId, long lPartnerId,
			String createdBy) {
		salesSearch = new ReportSalesSearch();
		salesSearch.PageIndex = pageIndex;
		salesSearch.PageSize = 10;
		salesSearch.DateFrom = dateFrom;
		salesSearch.DateTo = dateTo;
		salesSearch.ProductID = productId;
		salesSearch.LProductID = lProductId;
		salesSearch.BPartnerID = partnerId;
		salesSearch.LBPartnerID = lPartnerId;
		salesSearch.ViewType = viewType;
		salesSearch.SortBy = "Date";
		salesSearch.Order = "desc";
		AccountUtils util = new AccountUtils();
		M2Account account = util.loadSavedAccount(this);
		if (account != null) {
			salesSearch.MerchantID = account.getMerchantID();
			// A merchant account with no creator given searches with an empty CreatedBy, while a
			// non-merchant account with no creator falls back to its own account name.
			if (account.IsMerchant) {
				if (TextUtils.isEmpty(createdBy)) {
					salesSearch.CreatedBy = "";
				} else
					salesSearch.CreatedBy = createdBy;
			} else if (TextUtils.isEmpty(createdBy)) {
				salesSearch.CreatedBy = account.Account;
			} else {
				salesSearch.CreatedBy = createdBy;
			}
			salesSearch.IsMerchant = account.getIsMerchant();
		}
	}

	/**
	 * Null or empty input changes nothing, so the list keeps its previous rows. Otherwise
	 * displayRows is rebuilt in place, and the adapter reads that same list.
	 */
	final void showItems(List<SalesIncomeItem> items) {
		if ((items != null) && (items.size() > 0)) {
			this.displayRows.clear();
			for (SalesIncomeItem item : items) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("date", item.getDate());
				map.put("amount", CommonUtils.roundTo2Decimals(item.getAcc()));
				map.put("qty", CommonUtils.roundTo2Decimals(item.getQuantity()));
				this.displayRows.add(map);
			}

			// The adapter is made only once per reset; later calls only notify it, and case 25 and
			// the purchase tab set needsAdapterInit again because they replace or clear the
			// backing data.
			if (this.needsAdapterInit) {
				this.adapter = new SimpleAdapter(this, this.displayRows,
						R.layout.sales_income_item, new String[] { "date",
								"amount", "qty" }, new int[] {
								R.id.sales_income_item_date_label,
								R.id.sales_income_item_amount_label,
								R.id.sales_income_item_quantity_label });

				if ((!this.needsReload) || (this.isPendingLoad)) {
					if ((this.isPurchaseTab) && (!this.purchaseLoadedAll)
							&& (this.returnLoadedAll) && (!this.isPendingLoad)) {
						this.isPendingLoad = true;
					}
					if ((this.isReturnTab) && (!this.returnLoadedAll)
							&& (this.purchaseLoadedAll) && (!this.isPendingLoad)) {
						this.isPendingLoad = true;
					}

				} else {
					this.isPendingLoad = true;
				}

				this.listView.setAdapter(this.adapter);

				// When every row of the result is shown, for example totalCount 25 and adapter
				// count 25, isPendingLoad is cleared.
				if ((this.totalCount == this.adapter.getCount())
						&& (this.isPendingLoad)) {
					this.isPendingLoad = false;
				}
				this.needsAdapterInit = false;
				this.needsReload = false;
			} else {
				if ((this.isPurchaseTab) && (!this.purchaseLoadedAll)
						&& (this.returnLoadedAll) && (!this.isPendingLoad)) {
					this.isPendingLoad = true;
				}
				if ((this.isReturnTab) && (!this.returnLoadedAll)
						&& (this.purchaseLoadedAll) && (!this.isPendingLoad)) {
					this.isPendingLoad = true;
				}
				this.adapter.notifyDataSetChanged();
				// On a later page that completes the list, the active sub-tab is also marked as
				// fully loaded.
				if ((this.totalCount == this.adapter.getCount())
						&& (this.isPendingLoad)) {
					this.isPendingLoad = false;
					if (this.isPurchaseTab) {
						this.purchaseLoadedAll = true;
					}
					if (this.isReturnTab)
						this.returnLoadedAll = true;
				}
			}
		}
	}

	/**
	 * Clears the date, partner, product and creator filters, leaving LProductID, LBPartnerID,
	 * ViewType and the page index as they were; salesSearch must already exist.
	 */
	final void resetSearch() {
		salesSearch.DateFrom = null;
		salesSearch.DateTo = null;
		salesSearch.BPartnerID = 0L;
		salesSearch.ProductID = 0L;
		salesSearch.CreatedBy = "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch is chosen by the result code, not the request code: 22 carries a filter
		// result and 25 reports a change from another screen.
		switch (resultCode) {
		case 22:
			// Only createBy may be absent; product and partner are dereferenced without a check.
			// The SQL branch below reads rawFromDate and rawToDate directly, so both extras must be
			// non-null there; fromDate and toDate hold the copies with null turned into "".
			String rawFromDate = data.getStringExtra("fromDate");
			String rawToDate = data.getStringExtra("toDate");
			this.fromDate = rawFromDate;
			this.toDate = rawToDate;
			if (this.fromDate == null)
				this.fromDate = "";
			if (this.toDate == null)
				this.toDate = "";
			M2Product product = (M2Product) data
					.getSerializableExtra("product");
			M2BPartner partner = (M2BPartner) data
					.getSerializableExtra("partner");
			M2Account account = (M2Account) data.getSerializableExtra("createBy");
			if (!TextUtils.isEmpty(product.getName()))
				this.productName = product.getName();
			else {
				this.productName = "";
			}
			if (!TextUtils.isEmpty(partner.getName())) {
				this.partnerName = partner.getName();
			}else {
				this.partnerName = "";
			}
			if (account != null && !TextUtils.isEmpty(account.getAccount())) {
				createdBy = account.getAccount();
			}else {
				createdBy = "";
			}
			// A new filter always starts again from the first page.
			pageIndex = 1;
			this.sellSheetSearch.BPartnerID = partner.getBPartnerID();
			this.sellSheetSearch.ProductID = product.getProductID();
			// In mode 1 the filter becomes a new paged search; the sell sheet search copies the
			// creator so both searches agree.
			if (this.tabMode == 1) {
				setupSearch(this.viewType, rawFromDate, rawToDate, product.getProductID(),
						product.LProductID, partner.getBPartnerID(),
						partner.LBPartnerID, createdBy);
				this.sellSheetSearch.CreatedBy = this.salesSearch.CreatedBy;
				isLoading = true;
				loadData();
			} else {
				// quotes are doubled so a date or a name stays inside its SQL literal
				if ((!rawFromDate.equals("")) && (!rawToDate.equals(""))) {
					this.dateCondition = (" AND SDAY BETWEEN '" + rawFromDate.replace("'", "''")
							+ "'  AND  '" + rawToDate.replace("'", "''") + "'  ");
				} else if ((rawFromDate.equals("")) && (!rawToDate.equals(""))) {
					this.dateCondition = (" AND SDAY='" + rawToDate.replace("'", "''") + "'   ");
				} else if ((!rawFromDate.equals("")) && (rawToDate.equals(""))) {
					this.dateCondition = (" AND SDAY='" + rawFromDate.replace("'", "''") + "'   ");
				} else {
					this.dateCondition = "";
				}
				if (!this.productName.equals("")) {
					// A product named a'b becomes ProductName='a''b'.
					this.productCondition = (" AND ProductName='"
							+ this.productName.replace("'", "''") + "'  ");
				} else {
					this.productCondition = "";
				}
				if (!this.partnerName.equals("")) {
					this.partnerCondition = (" AND BPartnerName='"
							+ this.partnerName.replace("'", "''") + "'  ");
				} else {
					this.partnerCondition = "";
				}
				// The condition is rebuilt as date, then product, then partner, and the loader
				// starts again from batch 1.
				this.batchIndex = 1;
				this.queryCondition = (this.dateCondition
						+ this.productCondition + this.partnerCondition);
				Log.i("condtion>>>>>>>>>>>>>", this.queryCondition);
				new Thread(new ReportPurchaseListLoader(this)).start();
			}
			break;
		case 25:
			// A missing result Intent is ignored.
			if (data == null)
				return;
			if (data.getBooleanExtra("is_delete", false)) {
				// After a delete, every list and the sell sheet search are replaced and the
				// unfiltered first view is loaded again with a new adapter.
				this.displayRows = new ArrayList<HashMap<String, String>>();
				this.purchaseItems = new ArrayList<SalesIncomeItem>();
				this.returnItems = new ArrayList<SalesIncomeItem>();
				this.sellSheetSearch = new SellSheetReportSearch();
				needsAdapterInit = true;
				this.needsReload = true;
				setupSearch(0, "", "", 0L, 0L, 0L, 0L, "");
				loadData();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_filter_button:
			startActivityForResult(new Intent(this, Filter.class), 1);
			break;
		case R.id.button_left:
			// Saves the second sub-tab's page and total count and restores the first sub-tab's, so
			// each keeps its place in the list.
			this.returnPageIndex = this.pageIndex;
			this.pageIndex = this.purchasePageIndex;

			this.returnSavedCount = this.totalCount;
			this.totalCount = this.purchaseSavedCount;
			this.viewType = 0;
			this.purchaseTab
					.setBackgroundResource(2130837712);
			this.returnTab
					.setBackgroundResource(2130837713);

			this.isLoading = false;
			this.isPurchaseTab = true;
			this.isReturnTab = false;
			// An empty first sub-tab is loaded from scratch with the filters cleared.
			if (this.purchaseItems.size() == 0) {
				resetSearch();
				loadData();
			} else if (this.returnItems.size() > 0) {
				showItems(this.purchaseItems);
			}

			this.totalLabel.setText("合计(应付)");
			this.summaryLabel.setText(this.summaryText);

			break;
		case R.id.button_right:
			// Mirror of the first sub-tab switch: the first sub-tab's page and count are saved and
			// the second's restored.
			this.purchasePageIndex = this.pageIndex;
			this.pageIndex = this.returnPageIndex;
			this.purchaseSavedCount = this.totalCount;
			this.totalCount = this.returnSavedCount;
			this.viewType = 1;

			this.purchaseTab
					.setBackgroundResource(2130837713);
			this.returnTab
					.setBackgroundResource(2130837712);

			this.isLoading = false;
			this.isReturnTab = true;
			this.isPurchaseTab = false;
			if (this.returnItems.size() == 0) {
				resetSearch();
				// Unlike the first sub-tab, a search for view type 1 is rebuilt here before
				// loading.
				setupSearch(this.viewType, "", "", 0L, 0L, 0L, 0L, "");
				loadData();
			} else if (this.returnItems.size() > 0) {
				showItems(this.returnItems);
			}

			this.totalLabel.setText("合计(应付)");
			this.summaryLabel.setText(this.summaryText);

			break;
		// 采购统计图(在线)
		case R.id.report_chart_button:
			startActivity(new Intent(this, FigureCharts.class).putExtra("tableName", tableName));
			break;
		case R.id.app_report_return:
			finish();
			resumeMode = "1";
			break;
		case R.id.purchase_tab_btn:
			// Switching to mode 1 resets both sub-tabs' pages and counts and shows the filter bar.
			this.tabMode = 1;
			this.purchaseTabLayout.setBackgroundColor(Color.parseColor("#008B00"));
			this.returnTabLayout
					.setBackgroundResource(2130837780);
			this.purchaseTabLayout.setClickable(false);
			this.returnTabLayout.setClickable(true);
			this.filterBar.setVisibility(LinearLayout.VISIBLE);
			this.purchaseTab
					.setBackgroundResource(2130837712);
			this.returnTab
					.setBackgroundResource(2130837713);

			this.viewType = 0;
			this.pageIndex = 1;
			this.purchasePageIndex = 1;
			this.returnPageIndex = 1;
			this.returnSavedCount = 0L;
			this.totalCount = 0L;
			this.isLoading = false;
			this.isPurchaseTab = true;
			this.isReturnTab = false;

			// The list was just cleared, so the branch below always runs: the adapter is rebuilt
			// and an unfiltered search for view type 0 is loaded.
			this.purchaseItems.clear();
			if(purchaseItems.size() == 0)
			{
				needsAdapterInit = true;
				resetSearch();
				setupSearch(this.viewType, "", "", 0L, 0L, 0L, 0L, "");
				loadData();
			}
			break;
		case R.id.return_tab_btn:
			// Mode 2 hides the filter bar, starts again from batch 1 and loads through its own
			// loader thread.
			this.filterBar.setVisibility(LinearLayout.GONE);
			this.tabMode = 2;
			this.batchIndex = 1;
			this.purchaseTabLayout
					.setBackgroundResource(2130837780);
			this.returnTabLayout.setBackgroundColor(Color.parseColor("#CD2626"));
			this.purchaseTabLayout.setClickable(true);
			this.returnTabLayout.setClickable(false);
			new Thread(new PurchaseReturnSheetLoader(this)).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, or Android rejects
		// the request.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.app_purchase_return);
		totalLabel = (TextView) findViewById(R.id.purchase_return_sheet_total_label);
		totalLabel.setText("");
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_report_purchase);

		AccountUtils accountUtils = new AccountUtils();
		M2Account savedAccount = accountUtils.loadSavedAccount(this);
		this.merchantId = savedAccount.getMerchantID();

		Intent intent = getIntent();
		if (intent != null) {
			this.tableName = intent.getStringExtra("tableName");
		}
		// The lists and both searches are created here, before any click or result handler can
		// reach them.
		this.displayRows = new ArrayList<HashMap<String, String>>();
		this.purchaseItems = new ArrayList<SalesIncomeItem>();
		this.returnItems = new ArrayList<SalesIncomeItem>();

		this.sellSheetSearch = new SellSheetReportSearch();
		setupSearch(this.viewType, "", "", 0L, 0L, 0L, 0L, "");

		this.purchaseTabLayout = ((LinearLayout) findViewById(R.id.purchase_tab_btn));
		this.returnTabLayout = ((LinearLayout) findViewById(R.id.return_tab_btn));

		TextView purchaseTabButton = ((TextView) findViewById(R.id.purchase_tab_title_label));
		TextView returnTabButton = ((TextView) findViewById(R.id.return_tab_title_label));
		purchaseTabLayout.setBackgroundColor(Color.parseColor("#008B00"));
		this.filterButton = ((Button) findViewById(R.id.header_filter_button));
		Button reportButton = ((Button) findViewById(R.id.app_report_return));
		this.filterBar = ((LinearLayout) findViewById(R.id.purchase_return_sheet_filter_bar));
		this.filterButton.setText(R.string.filter);
		purchaseTabButton.setText("采购");
		returnTabButton.setText("退货");
		this.filterButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		this.returnTabLayout.setOnClickListener(this);
		this.purchaseTabLayout.setOnClickListener(this);
		// The active mode's tab is made unclickable, and the tab buttons reverse this on every
		// switch.
		this.purchaseTabLayout.setClickable(false);
		this.progressLayout = ((LinearLayout) findViewById(R.id.progress_bar_layout));

		this.summaryLayout = ((LinearLayout) findViewById(R.id.purchase_return_sheet_summary_layout));
		this.emptyLayout = ((LinearLayout) findViewById(R.id.purchase_return_sheet_empty_layout));
		this.listLayout = ((LinearLayout) findViewById(R.id.purchase_return_sheet_list_layout));

		this.purchaseTab = ((Button) findViewById(R.id.purchase_return_sheet_left_tab));
		this.returnTab = ((Button) findViewById(R.id.purchase_return_sheet_right_tab));

		this.purchaseTab.setOnClickListener(this);
		this.returnTab.setOnClickListener(this);
		this.summaryLayout.setVisibility(View.GONE);
		this.emptyLayout.setVisibility(View.INVISIBLE);
		this.listLayout.setVisibility(View.VISIBLE);
		this.summaryLabel = ((TextView) findViewById(R.id.purchase_return_sheet_summary_label));
		this.listView = ((ListView) findViewById(R.id.purchase_return_sheet_list_view));
		this.listView.setCacheColorHint(Color.parseColor("#00000000"));
		this.listView.setOnScrollListener(this.scrollListener);
		this.listView.setOnItemClickListener(this.itemClickListener);
		// Loading starts last because showItems needs the list view and its adapter setup.
		loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			resumeMode = "1";
			break;
		}
		// The back key still reaches the default handling after finish.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another screen sets resumeMode to "2" to ask this screen to reload when it comes back.
		if(resumeMode.equals("2"))
		{
			new Thread(new ReportPurchaseLoader(this)).start();
		}
	}
}
