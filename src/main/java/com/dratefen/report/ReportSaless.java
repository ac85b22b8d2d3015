/*
 * Shows one of three sales reports, chosen by the tableName extra, as a paged list with totals
 * above it. searchSales builds the ReportSalesSearch that describes the current query, and
 * loadData runs ReportSalesQueryTask on a new thread. showItems turns SalesIncomeItem lists into
 * string-map rows for a SimpleAdapter and adds or removes a progress footer that signals more
 * pages. The income report has two tabs whose items, page index and page count are kept apart and
 * swapped on tab clicks. A Filter result restarts the query from page one.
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
 * Activity which displays results of sales reports. This activity handles 3 reports,
 * ReportSalesIncome, ReportSalesCustomer, ReportSalesProduct.
 * */
public class ReportSaless extends Activity implements View.OnClickListener {
	SimpleAdapter adapter;
	ReportSalesSearch salesSearch;
	SellSheetReportSearch sellSheetSearch;
	/**
	 * Header totals, shown on tab switches; the customer and product reports show totalRevenue in
	 * place of totalIncome.
	 */
	double totalIncome;
	double totalCost;
	double totalProfit;
	double totalRevenue;
	/**
	 * Row total the adapter count is compared against; when the two match, no more pages remain
	 * and the footer is removed.
	 */
	public long pageCount;
	protected LinearLayout.LayoutParams footerParams;
	protected LinearLayout footerView;
	protected LinearLayout progressContainer;
	TextView totalValueView;
	TextView costView;
	TextView profitView;
	ListView listView;
	private LinearLayout tabBar;
	private Button firstTabButton;
	private Button secondTabButton;
	/**
	 * resetList marks a reload caused by a new filter, which showItems answers by dropping the
	 * footer.
	 */
	boolean secondTabActive;
	boolean resetList;
	boolean needsRefresh;
	/**
	 * Set once that tab's list has reached pageCount rows, so its footer is not added back.
	 */
	private boolean firstTabEnded;
	private boolean secondTabEnded;
	List<HashMap<String, String>> rows;
	/**
	 * Items loaded for the first and second tab; an empty list makes a tab click start a fresh
	 * query.
	 */
	List<SalesIncomeItem> incomeItems;
	List<SalesIncomeItem> expenseItems;
	String reportType;
	boolean firstTabActive = true;
	/**
	 * firstLoad makes showItems build a new adapter. initialLoad stays true until the first build,
	 * and again after a deletion, and also gates the progress message in loadData.
	 */
	boolean firstLoad = true;
	private boolean initialLoad = true;
	private boolean footerShown = false;
	int pageIndex = 1;
	/**
	 * savedPageIndexFirst ends up holding the second tab's page and savedPageIndexSecond the first
	 * tab's. Each tab click stores the outgoing page in its own slot and restores the other slot;
	 * the saved page counts follow the same swap.
	 */
	private int savedPageIndexSecond = 1;
	private int savedPageIndexFirst = 1;
	private long savedPageCountFirst;
	private long savedPageCountSecond;
	/**
	 * View type used for filter searches: 0 and 1 for the income tabs, 2 for the customer report
	 * and 3 for the product report.
	 */
	int currentTab = 0;
	String partnerName = "";
	String productName = "";
	AbsListView.OnScrollListener scrollListener = new ReportSalesScrollListener(
			this);
	AdapterView.OnItemClickListener itemClickListener = new ReportSalesItemClickListener(
			this);
	Handler handler = new ReportSalesHandler(this);

	static void showProgress(ReportSaless saless) {
		saless.progressContainer.setVisibility(View.VISIBLE);
	}

	static void clearResetList(ReportSaless saless) {
		saless.resetList = false;
	}

	static void markFirstLoad(ReportSaless saless) {
		saless.firstLoad = true;
	}

	/**
	 * Blanks the date, partner, product and creator fields of both search objects before a tab
	 * starts an unfiltered query.
	 */
	final void clearSearch() {
		salesSearch.DateFrom = null;
		salesSearch.DateTo = null;
		salesSearch.BPartnerID = 0L;
		salesSearch.LBPartnerID = 0L;
		salesSearch.ProductID = 0L;
		salesSearch.LProductID = 0L;
		salesSearch.CreatedBy = "";
		sellSheetSearch.BeginTime = null;
		sellSheetSearch.EndTime = null;
		sellSheetSearch.BPartnerID = 0L;
		sellSheetSearch.ProductID = 0L;
		sellSheetSearch.CreatedBy = "";
	}

	/**
	 * Replaces salesSearch with a new one for the current pageIndex, at 10 rows a page. An empty
	 * creator name gives "" for a merchant account and the account's own name otherwise; a given
	 * name is used as is. Without a saved account the merchant fields keep their defaults.
	 * Customer and product reports sort by Profit, descending.
	 */
	final void searchSales(int viewType, String fromDate, String toDate,
			long productId, long lProductId, long partnerId, long lPartnerId,
			String createdName) {
		salesSearch = new ReportSalesSearch();
		salesSearch.PageIndex = pageIndex;
		salesSearch.PageSize = 10;

		salesSearch.DateFrom = fromDate;
		salesSearch.DateTo = toDate;
		salesSearch.ProductID = productId;
		salesSearch.LProductID = lProductId;
		salesSearch.BPartnerID = partnerId;
		salesSearch.LBPartnerID = lPartnerId;
		salesSearch.ViewType = viewType;

		new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this);
		if (account != null) {
			salesSearch.MerchantID = account.getMerchantID();
			if (account.IsMerchant && TextUtils.isEmpty(createdName)) {
				salesSearch.CreatedBy = "";
			} else if (!account.IsMerchant && TextUtils.isEmpty(createdName)) {
				salesSearch.CreatedBy = account.Account;
			} else {
				salesSearch.CreatedBy = createdName;
			}
			salesSearch.IsMerchant = account.getIsMerchant();
		}

		if (reportType.equals("ReportSalesCustomer")
				|| reportType.equals("ReportSalesProduct")) {
			salesSearch.SortBy = "Profit";
			salesSearch.Order = "desc";
		}

	}

	/**
	 * Unfiltered search of view type 0 with only the dates and the creator set.
	 */
	static void searchDefault(ReportSaless saless, String fromDate,
			String toDate, String createdName) {
		saless.searchSales(0, fromDate, toDate, 0L, 0L, 0L, 0L, createdName);
	}

	/**
	 * Rebuilds rows from items; a null or empty list leaves rows and the footer unchanged. The
	 * label column is the date for income and the name for customer and product, with a fallback
	 * string for an empty customer name. Profit is amount minus cost, rounded to 2 decimals: for
	 * example, 150 and 90 give 60.
	 */
	final void showItems(List<SalesIncomeItem> items) {
		if (items != null && items.size() > 0) {

			rows.clear();

			for (SalesIncomeItem item : items) {
				HashMap<String, String> dayTotal = new HashMap<String, String>();

				if (reportType.equals("ReportSalesIncome")) {
					dayTotal.put("day", item.getDate());
				} else if (reportType.equals("ReportSalesCustomer")) {
					if (TextUtils.isEmpty(item.getName())) {
						dayTotal.put("day",
								getString(R.string.report_customer_empty));
					} else {
						dayTotal.put("day", item.getName());
					}
				} else if (reportType.equals("ReportSalesProduct")) {
					dayTotal.put("day", item.getName());
				}

				dayTotal.put("ID", String.valueOf(item.getID()));
				dayTotal.put("LID", String.valueOf(item.getLID()));
				dayTotal.put("totalCount",
						CommonUtils.roundTo2Decimals(item.getQuantity()));
				dayTotal.put("totalIncome",
						CommonUtils.roundTo2Decimals(item.getAmount()));
				dayTotal.put("totalCost",
						CommonUtils.roundTo2Decimals(item.getCost()));
				dayTotal.put("totalProfit", CommonUtils.roundTo2Decimals(item
						.getAmount() - item.getCost()));
				dayTotal.put("date", item.getDate());
				rows.add(dayTotal);

			}

			// Only the first show builds a new adapter over rows; while firstLoad stays false,
			// later calls reuse it and just notify it, since rows is the same list object.
			if (firstLoad) {
				adapter = new SimpleAdapter(this, rows,
						R.layout.report_invoice_item_view, new String[] { "day",
								"totalCount", "totalIncome", "totalCost",
								"totalProfit" },
						new int[] { R.id.day, R.id.totalCount,
								R.id.totalIncome, R.id.totalCost,
								R.id.totalProfit });
				if (!initialLoad && footerShown) {

					if ((firstTabActive && !firstTabEnded && secondTabEnded)
							&& !footerShown) {
						listView.addFooterView(footerView);
						footerShown = true;
					}
					if ((secondTabActive && !secondTabEnded && firstTabEnded)
							&& !footerShown) {
						listView.addFooterView(footerView);
						footerShown = true;
					}

					if (resetList) {
						listView.removeFooterView(footerView);
						footerShown = false;
						resetList = false;
					}
				} else {
					// Otherwise the footer is added before setAdapter, which older ListView
					// versions require for footers.
					listView.addFooterView(footerView);
					footerShown = true;
				}

				listView.setAdapter(adapter);
				// If the first batch already equals pageCount, there is nothing more to page in,
				// so the footer goes.
				if (pageCount == adapter.getCount() && footerShown) {
					listView.removeFooterView(footerView);
					footerShown = false;
					pageCount = adapter.getCount();
				}
				firstLoad = false;
				initialLoad = false;
			} else {
				// The footer is added back for the active tab only while that tab has not ended
				// and the other tab has.
				if (firstTabActive && !firstTabEnded && secondTabEnded
						&& !footerShown) {
					listView.addFooterView(footerView);
					footerShown = true;
				}
				if (secondTabActive && !secondTabEnded && firstTabEnded
						&& !footerShown) {
					listView.addFooterView(footerView);
					footerShown = true;
				}

				// A filter reload drops the footer and records the current row count in pageCount.
				if (resetList) {
					listView.removeFooterView(footerView);
					footerShown = false;
					resetList = false;
					pageCount = adapter.getCount();
				}
				adapter.notifyDataSetChanged();
				// Once the active tab's rows reach pageCount, its ended flag is set, so later
				// shows do not add the footer back.
				if (pageCount == adapter.getCount() && footerShown) {
					listView.removeFooterView(footerView);
					footerShown = false;
					if (firstTabActive) {
						firstTabEnded = true;
					}
					if (secondTabActive) {
						secondTabEnded = true;
					}
				}
			}
		}
	}

	/**
	 * The progress message goes out only before the first adapter exists; later pages rely on the
	 * list footer instead. The query runs on a new thread, which keeps it off the UI thread.
	 */
	final void loadData() {
		if (initialLoad) {
			handler.sendEmptyMessageDelayed(1, 1);
		}
		new Thread(new ReportSalesQueryTask(this)).start();
	}

	static void hideProgress(ReportSaless saless) {
		saless.progressContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only the result code is checked: 22 applies a filter, 25 reacts to a possible deletion,
		// and any other code is ignored.
		switch (resultCode) {
		case 22:

			// A code 22 result must carry an intent. The product, partner and creator extras may
			// be absent, and then count as zero or empty.
			String fromDate = intent.getStringExtra("fromDate");
			String toDate = intent.getStringExtra("toDate");
			M2Product product = (M2Product) intent
					.getSerializableExtra("product");
			M2BPartner partner = (M2BPartner) intent
					.getSerializableExtra("partner");
			M2Account createBy = (M2Account) intent
					.getSerializableExtra("createBy");
			if (product != null && !TextUtils.isEmpty(product.getName())) {
				productName = product.getName();
			} else {
				productName = "";
			}

			if (partner != null && !TextUtils.isEmpty(partner.getName())) {
				partnerName = partner.getName();
			} else {
				partnerName = "";
			}

			// A new filter starts again at page one, and resetList then tells showItems to treat
			// the result as a fresh list.
			pageIndex = 1;

			sellSheetSearch.BPartnerID = partner != null ? partner.getBPartnerID() : 0L;
			sellSheetSearch.ProductID = product != null ? product.getProductID() : 0L;

			Log.i("time", "fromDate: " + fromDate);
			Log.i("time", "toDate: " + toDate);

			if (createBy != null && !TextUtils.isEmpty(createBy.getAccount())) {
				sellSheetSearch.CreatedBy = createBy.getAccount();
			} else {
				sellSheetSearch.CreatedBy = "";
			}

			searchSales(currentTab, fromDate, toDate,
					product != null ? product.getProductID() : 0L,
					product != null ? product.LProductID : 0L,
					partner != null ? partner.getBPartnerID() : 0L,
					partner != null ? partner.LBPartnerID : 0L,
					sellSheetSearch.CreatedBy);

			resetList = true;
			loadData();
			break;
		case 25:
			boolean deleted = false;
			if (intent != null) {
				deleted = intent.getBooleanExtra("is_delete", false);
			}
			// After a deletion, every list and the sell-sheet search are recreated and both
			// first-load flags are set, so the screen reloads as if newly opened.
			if (deleted) {
				rows = new ArrayList<HashMap<String, String>>();
				incomeItems = new ArrayList<SalesIncomeItem>();
				expenseItems = new ArrayList<SalesIncomeItem>();
				sellSheetSearch = new SellSheetReportSearch();
				firstLoad = true;
				initialLoad = true;
				searchSales(0, "", "", 0, 0, 0, 0, "");
				loadData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.rightButton: {
			// The Filter screen's result is handled in onActivityResult by its result code.
			Intent intent = new Intent(this, Filter.class);
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.firstTabButton:
			currentTab = 0;
			firstTabButton.setBackgroundResource(R.drawable.top_tab_active);
			secondTabButton.setBackgroundResource(R.drawable.top_tab_no_active);

			// Save cursor state for right tab
			if (!firstTabActive) {
				savedPageIndexFirst = pageIndex;
				pageIndex = savedPageIndexSecond;

				savedPageCountFirst = pageCount;
				pageCount = savedPageCountSecond;
			}

			resetList = false;
			firstTabActive = true;
			secondTabActive = false;
			// A tab with no items starts an unfiltered query for its view type; otherwise its
			// cached items are shown without a new query.
			if (incomeItems.size() == 0) {
				firstLoad = true;
				clearSearch();
				searchSales(0, "", "", 0, 0, 0, 0, "");
				loadData();
			} else if (incomeItems.size() > 0) {
				showItems(incomeItems);
			}
			// Totals are redrawn from the stored fields; customer and product reports show
			// totalRevenue instead.
			totalValueView.setText(CommonUtils.roundTo2Decimals(totalIncome));
			if (reportType.equals("ReportSalesProduct")
					|| reportType.equals("ReportSalesCustomer")) {
				totalValueView
						.setText(CommonUtils.roundTo2Decimals(totalRevenue));
			}
			costView.setText(CommonUtils.roundTo2Decimals(totalCost));
			profitView.setText(CommonUtils.roundTo2Decimals(totalProfit));
			break;

		case R.id.secondTabButton:
			currentTab = 1;
			firstTabButton.setBackgroundResource(R.drawable.top_tab_no_active);
			secondTabButton.setBackgroundResource(R.drawable.top_tab_active);

			// Save cursor state for left tab
			if (!secondTabActive) {
				savedPageIndexSecond = pageIndex;
				pageIndex = savedPageIndexFirst;

				savedPageCountSecond = pageCount;
				pageCount = savedPageCountFirst;
			}
			resetList = false;
			secondTabActive = true;
			firstTabActive = false;
			if (expenseItems.size() == 0) {
				firstLoad = true;
				clearSearch();
				searchSales(1, "", "", 0, 0, 0, 0, "");
				loadData();
			} else if (expenseItems.size() > 0) {
				showItems(expenseItems);
			}
			totalValueView.setText(CommonUtils.roundTo2Decimals(totalIncome));
			if (reportType.equals("ReportSalesProduct")
					|| reportType.equals("ReportSalesCustomer")) {
				totalValueView
						.setText(CommonUtils.roundTo2Decimals(totalRevenue));
			}
			costView.setText(CommonUtils.roundTo2Decimals(totalCost));
			profitView.setText(CommonUtils.roundTo2Decimals(totalProfit));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.report_sales);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		rows = new ArrayList<HashMap<String, String>>();
		incomeItems = new ArrayList<SalesIncomeItem>();
		expenseItems = new ArrayList<SalesIncomeItem>();
		sellSheetSearch = new SellSheetReportSearch();

		Intent intent = getIntent();
		if (intent != null) {
			// reportType must arrive as the tableName extra; searchSales and every equals check
			// below dereference it.
			reportType = intent.getStringExtra("tableName");

		}
		
		// The initial search runs before the views exist and uses view type 0 for all three report
		// kinds.
		searchSales(0, "", "", 0, 0, 0, 0, "");

		if (reportType.equals("ReportSalesIncome")) {
			TextView titleView = (TextView) findViewById(R.id.titleView);
			titleView.setText(R.string.title_report_sales_income);
		} else if (reportType.equals("ReportSalesCustomer")) {
			TextView titleView = (TextView) findViewById(R.id.titleView);
			titleView.setText(R.string.title_report_sales_customer);
		} else if (reportType.equals("ReportSalesProduct")) {
			TextView titleView = (TextView) findViewById(R.id.titleView);
			titleView.setText(R.string.title_report_sales_product);
		}

		Button rightButton = (Button) findViewById(R.id.rightButton);
		Button leftButton = (Button) findViewById(R.id.leftButton);

		rightButton.setText(R.string.button_report_filter);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		progressContainer = (LinearLayout) findViewById(R.id.progressContainer);

		totalValueView = (TextView) findViewById(R.id.totalValueView);
		costView = (TextView) findViewById(R.id.costView);
		profitView = (TextView) findViewById(R.id.profitView);
		listView = (ListView) findViewById(R.id.reportsListView);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		tabBar = (LinearLayout) findViewById(R.id.topTabBar);
		firstTabButton = (Button) findViewById(R.id.firstTabButton);
		secondTabButton = (Button) findViewById(R.id.secondTabButton);
		firstTabButton.setOnClickListener(this);
		secondTabButton.setOnClickListener(this);

		// Customer and product reports have no tabs; currentTab holds their view type, 2 or 3, for
		// later filter searches.
		if (reportType.equals("ReportSalesCustomer")) {
			tabBar.setVisibility(View.GONE);
			currentTab = 2;
		} else if (reportType.equals("ReportSalesProduct")) {
			currentTab = 3;
			tabBar.setVisibility(View.GONE);
		}

		footerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(this);
		// The footer is a centered progress bar built in code, then added and removed as the
		// paging state changes.
		footerView = new LinearLayout(this);
		footerView.addView(progressBar, footerParams);
		footerView.setGravity(Gravity.CENTER);

		loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity and still passes the key on to the superclass.
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
