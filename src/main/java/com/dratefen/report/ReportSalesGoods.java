/*
 * Shows a paged sales summary list for the report kind named by the "tableName" intent extra, with
 * two tabs, filter results and running totals. onCreate loads the saved account, builds the search
 * through queryReport, wires the views and a progress-bar footer, and then calls loadData.
 * loadData starts a GoodsDataLoader thread and, on the first load, also posts ID_INITIALIZE to the
 * handler. fillList turns SalesIncomeItem objects into string maps in rows, then either builds a
 * new GoodsAdapter or refreshes the current one, adding or removing the footer as paging goes on.
 * Each tab keeps its own item list, page index and item count, which onClick swaps on a tab
 * change, while onActivityResult rebuilds the search from filter choices or resets everything
 * after a deletion.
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

public class ReportSalesGoods extends Activity implements View.OnClickListener {
	/**
	 * Item count last recorded for the active tab; fillList compares it with the adapter count,
	 * and when they match while the footer is attached it removes the footer.
	 */
	public long itemCount;
	protected LinearLayout.LayoutParams footerLayoutParams;
	protected LinearLayout footerView;
	protected LinearLayout loadingView;
	/**
	 * Exactly one of the two tab flags is set by each tab click; the first tab starts active.
	 */
	boolean isFirstTab = true;
	boolean isSecondTab;
	TextView totalQuantityView;
	TextView totalCostView;
	TextView totalProfitView;
	ListView listView;
	GoodsAdapter listAdapter;
	private LinearLayout filterBar;
	private Button firstTabButton;
	private Button secondTabButton;
	double totalIncome;
	double totalCost;
	double totalProfit;
	double totalQuantity;
	/**
	 * When true, fillList builds a new adapter and calls setAdapter, then clears this so later
	 * calls only refresh the existing adapter.
	 */
	boolean needReload = true;
	boolean isLoading;
	/**
	 * While true, loadData also posts ID_INITIALIZE; fillList clears it on its new-adapter path,
	 * and a deletion result sets it again.
	 */
	private boolean initialLoad = true;
	/**
	 * Tracks whether footerView is attached, so it is not added twice or removed when absent.
	 */
	private boolean footerShown = false;
	/**
	 * Set in fillList when a refresh shows no more items than itemCount, marking that tab as
	 * having no further pages.
	 */
	private boolean firstTabEnd;
	private boolean secondTabEnd;
	/**
	 * Saved item counts and page indexes for the tab that is not active, swapped into itemCount
	 * and pageIndex on a tab click.
	 */
	private long firstTabCount;
	private long secondTabCount;
	private int pageIndexFirst = 1;
	private int pageIndexSecond = 1;
	/**
	 * Page size written into every search that queryReport builds.
	 */
	static final int PAGE_SIZE = 10;
	long merchantId;
	int pageIndex = 1;
	String tableName;
	ReportSalesSearch salesSearch;
	SellSheetReportSearch sellSheetSearch;
	/**
	 * Row maps keyed "day", "ID", "LID", "totalCount", "totalIncome", "totalCost", "totalProfit"
	 * and "date"; fillList clears and refills this list.
	 */
	List<HashMap<String,String>> rows;
	List<SalesIncomeItem> firstItems;
	List<SalesIncomeItem> secondItems;
	/**
	 * Passed to queryReport as ViewType on filter results: 0 for the first tab and 1 for the
	 * second; onCreate sets 2 or 3 for the customer and product reports.
	 */
	int tabType = 0;
	/**
	 * Set after a filter result, so the next fillList removes the footer and resets itemCount; a
	 * tab click clears it.
	 */
	boolean reloadPending;
	String partnerName = "";
	String productName = "";
	/**
	 * Compared with resultCode, not requestCode, in onActivityResult.
	 */
	final static int RESULT_FROM_FILTER = 22;
	final static int RESULT_FROM_REPORT_SALE = 25;
    
    /**
     * Both listeners are built with this activity at field initialization, before onCreate runs.
     */
    AbsListView.OnScrollListener scrollListener = new GoodsScrollListener(this);
    AdapterView.OnItemClickListener itemClickListener = new GoodsItemClickListener(this);
    /// <summary>
    /// Xóa bỏ bộ lọc đang đặt
    /// </summary>
    final void clearFilters()
    {
        // salesSearch must already exist, since queryReport creates it; the tab-click callers call
        // queryReport right after this, which replaces salesSearch with a new object.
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
    
    /// <summary>
    /// Tạo điều kiện tìm kiếm báo cáo
    /// </summary>
    final void queryReport(int tabType, String fromDate, String toDate, long ProductID, long LProductID, long BPartnerID, long LBPartnerID, String CreatedBy)
    {
        // A new object on each call, so no earlier criteria carry over; PageIndex is read from the
        // pageIndex field, so callers set pageIndex before calling.
        salesSearch = new ReportSalesSearch();
        salesSearch.PageIndex = pageIndex;
        salesSearch.PageSize = PAGE_SIZE;
        salesSearch.DateFrom = fromDate;
        salesSearch.DateTo = toDate;
        salesSearch.ProductID = ProductID;
        salesSearch.LProductID = LProductID;
        salesSearch.BPartnerID = BPartnerID;
        salesSearch.LBPartnerID = LBPartnerID;
        salesSearch.ViewType = tabType;
        
        // Without a saved account, MerchantID, CreatedBy and IsMerchant keep the defaults of a new
        // ReportSalesSearch.
        AccountUtils accUtils = new AccountUtils();
        M2Account account = accUtils.loadSavedAccount(this);
        if(account != null){
        	salesSearch.MerchantID = account.getMerchantID();
            // Creator rule: a merchant with no creator gets "" (no creator limit), a non-merchant
            // with no creator is limited to its own account, and any given creator is used as is.
            if(account.IsMerchant && TextUtils.isEmpty(CreatedBy)){
                salesSearch.CreatedBy = "";
            }
            else if (!account.IsMerchant && TextUtils.isEmpty(CreatedBy)){
                salesSearch.CreatedBy = account.Account;
            }
            else{
                salesSearch.CreatedBy = CreatedBy;
            }
            salesSearch.IsMerchant = account.getIsMerchant();
        }

        // tableName must be set first, as onCreate does; the customer and product reports rank by
        // Profit in descending order, while the income report keeps the default order.
        if(tableName.equals("ReportSalesCustomer") || tableName.equals("ReportSalesProduct")){
            salesSearch.SortBy = "Profit";
            salesSearch.Order = "desc";
        }
    }
    
    /// <summary>
    /// Đổ danh sách báo cáo hàng bán
    /// </summary>
    /// <param name="items">danh sách tổng hơp hàng bán</param>
    final void fillList(List<SalesIncomeItem> items)
    {
    	// A null or empty list leaves rows, the adapter and the footer untouched.
    	if (items != null && items.size()>0) {
    		HashMap<String,String> row;
            rows.clear();
            for (SalesIncomeItem item : items)
            {
                row = new HashMap<String, String>();
                // The "day" column holds the date for the income report and the name for the
                // product report; for the customer report an empty name falls back to the
                // customer_title string.
                if (tableName.equals("ReportSalesIncome"))
                {
                    row.put("day", item.getDate());
                }
                else if (tableName.equals("ReportSalesCustomer"))
                {
                    if (TextUtils.isEmpty(item.getName()))
                    {
                        row.put("day", getString(R.string.customer_title));
                    }
                    else
                    {
                        row.put("day", item.getName());
                    }
                }
                else if (tableName.equals("ReportSalesProduct"))
                {
                    row.put("day", item.getName());
                } 
                row.put("ID", String.valueOf(item.getID()));
                row.put("LID", String.valueOf(item.getLID()));
                row.put("totalCount", CommonUtils.roundTo2Decimals(item.getQuantity()));
                row.put("totalIncome", CommonUtils.roundTo2Decimals(item.getAmount()));
                row.put("totalCost", CommonUtils.roundTo2Decimals(item.getCost()));
                // Profit is derived here as amount minus cost, e.g. amount 150.5 and cost 100.25
                // give 50.25.
                row.put("totalProfit", CommonUtils.roundTo2Decimals(item.getAmount() - item.getCost()));
                row.put("date", item.getDate());

                rows.add(row);
            }
            if (needReload)
            {
                listAdapter = new GoodsAdapter(this);
                // On older Android versions a ListView accepts a footer only before setAdapter, so
                // on the first load the footer is attached here before the adapter is set.
                if (!footerShown)
                {
                    listView.addFooterView(footerView);
                    footerShown = true;
                }
                else
                {
                    if (isFirstTab && !firstTabEnd && secondTabEnd && !footerShown)
                    {
                        listView.addFooterView(footerView);
                        footerShown = true;
                    }
                    if (isSecondTab && !secondTabEnd && firstTabEnd && !footerShown)
                    {
                        listView.addFooterView(footerView);
                        footerShown = true;
                    }
                    if (reloadPending)
                    {
                        listView.removeFooterView(footerView); // Bỏ nút xem thêm
                        footerShown = false;
                        reloadPending = false;
                    }
                }
                listView.setAdapter(listAdapter);
                // If the adapter count already equals itemCount, no further page is expected and
                // the footer is dropped, e.g. itemCount 7 and 7 rows.
                if (itemCount == listAdapter.getCount() && footerShown)
                {
                    listView.removeFooterView(footerView);
                    footerShown = false;
                    itemCount = listAdapter.getCount();
                }
                // Later calls take the refresh path below instead of replacing the adapter.
                needReload = false;
                initialLoad = false;
            }
            else
            {
                // Re-attaches the footer for the active tab while it still has pages, provided the
                // other tab has ended.
                if (isFirstTab && !firstTabEnd && secondTabEnd && !footerShown)
                {
                    listView.addFooterView(footerView);
                    footerShown = true;
                }
                if (isSecondTab && !secondTabEnd && firstTabEnd && !footerShown)
                {
                    listView.addFooterView(footerView);
                    footerShown = true;
                }
                // After a filter result the footer is dropped and itemCount is reset to the
                // current count, before the refresh.
                if (reloadPending)
                {
                    listView.removeFooterView(footerView); // Bỏ nút xem thêm
                    footerShown = false;
                    reloadPending = false;
                    itemCount = listAdapter.getCount();
                }
                // Redraws through the existing adapter rather than setting a new one.
                listAdapter.notifyDataSetChanged();
                // If the count has not grown past itemCount, the active tab is marked ended, which
                // stops the footer being attached again for it.
                if (itemCount == listAdapter.getCount() && footerShown)
                {
                    listView.removeFooterView(footerView);
                    footerShown = false;
                    if (isFirstTab)
                    {
                        firstTabEnd = true;
                    }
                    if (isSecondTab)
                    {
                        secondTabEnd = true;
                    }
                }
            }
    	}
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
        	// The filter screen is started with request code 1; its result is told apart by
        	// resultCode in onActivityResult.
        	case R.id.btn_filter:
        		Intent filter = new Intent(this, Filter.class);
        		startActivityForResult(filter, 1);
        		break;
    		case R.id.img_back_home:
    			finish();
    			break;
        	// ẤN TAB TRÊN TAB - DƯỚI
    		case R.id.first_button:
    			tabType = 0;
    			firstTabButton.setBackgroundResource(R.drawable.tab_up_full);
                secondTabButton.setBackgroundResource(R.drawable.tab_down_null);
                // The swap runs only when the tab actually changes, so clicking the active tab
                // keeps its counts.
                if (!isFirstTab)
                {
                    pageIndexFirst = pageIndex;
                    pageIndex = pageIndexSecond;
                    secondTabCount = itemCount;
                    itemCount = firstTabCount;
                }
                reloadPending = false;
                isFirstTab = true;
                isSecondTab = false;
                // An empty cached list triggers a fresh unfiltered load; otherwise the cached
                // items are redrawn without a new query.
                if (firstItems.size() == 0)
                {
                    needReload = true;
                    clearFilters();
                    queryReport(0, "", "", 0, 0, 0, 0, "");
                    loadData();
                }
                else if (firstItems.size() > 0)
                {
                    fillList(firstItems);
                }
                
                // For the product and customer reports the first total shows quantity instead of
                // income.
                totalQuantityView.setText(CommonUtils.roundTo2Decimals(totalIncome));
                if (tableName.equals("ReportSalesProduct") || tableName.equals("ReportSalesCustomer"))
                {
                	totalQuantityView.setText(CommonUtils.roundTo2Decimals(totalQuantity));
                }
                totalCostView.setText(CommonUtils.roundTo2Decimals(totalCost));
                totalProfitView.setText(CommonUtils.roundTo2Decimals(totalProfit));
    			break;
    		case R.id.second_button:
    			tabType = 1;
    			firstTabButton.setBackgroundResource(R.drawable.tab_down_null);
                secondTabButton.setBackgroundResource(R.drawable.tab_up_full);
                if (!isSecondTab)
                {
                    pageIndexSecond = pageIndex;
                    pageIndex = pageIndexFirst;
                    firstTabCount = itemCount;
                    itemCount = secondTabCount;
                }
                reloadPending = false;
                isSecondTab = true;
                isFirstTab = false;
                if (secondItems.size() == 0)
                {
                    needReload = true;
                    clearFilters();
                    queryReport(1, "", "", 0, 0, 0, 0, "");
                    loadData();
                }
                else if (secondItems.size() > 0)
                {
                    fillList(secondItems);
                }

                totalQuantityView.setText(CommonUtils.roundTo2Decimals(totalIncome));
                if (tableName.equals("ReportSalesProduct") || tableName.equals("ReportSalesCustomer"))
                {
                	totalQuantityView.setText(CommonUtils.roundTo2Decimals(totalQuantity));
                }
                totalCostView.setText(CommonUtils.roundTo2Decimals(totalCost));
                totalProfitView.setText(CommonUtils.roundTo2Decimals(totalProfit));
        		break;
        	default:
        		break;
        }
    }
    
    /// <summary>
    /// Hàm thực hiện load dữ liệu tổng hợp hàng bán
    /// </summary>
    final void loadData()
    {
        if (initialLoad)
        {
            // The 1 ms delayed message is posted only on the first load; the data itself is
            // fetched on a new thread on each call.
            handler.sendEmptyMessageDelayed(ID_INITIALIZE, 1);
        }
        Thread thread = new Thread(new GoodsDataLoader(this));
        thread.start();
    }
    
	/**
	 * Message code posted to the handler by loadData.
	 */
	static final int ID_INITIALIZE = 1;
    
  //XỬ LÝ KẾT QUẢ TRẢ VỀ
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   	 	String fromDate; 
   	 	String toDate; 
        M2Product product;
        M2BPartner partner; 
        M2Account createby;
   	 	
        switch (resultCode) {
        
            // The filter result carries the extras "fromDate", "toDate", "product", "partner" and
            // "createBy"; a missing or blank product or partner name becomes "".
            case RESULT_FROM_FILTER:
                fromDate = data.getStringExtra("fromDate");
                toDate = data.getStringExtra("toDate");
                product = (M2Product) data.getSerializableExtra("product");
                partner = (M2BPartner) data.getSerializableExtra("partner");
                createby = (M2Account) data.getSerializableExtra("createBy");
                if((product == null) || TextUtils.isEmpty(product.getName())){
                	productName = "";
                } else {
                	productName = product.getName();
                }
                if((partner == null) || TextUtils.isEmpty(partner.getName())){
                	partnerName = "";
                } else {
                	partnerName = partner.getName();
                }
                // Reset to 1 before queryReport reads it, so the filtered search starts at the
                // first page.
                pageIndex = 1;
                // sellSheetSearch gets the same partner and product IDs, with 0 when none was
                // chosen.
                sellSheetSearch.BPartnerID = partner != null ? partner.getBPartnerID() : 0;
                sellSheetSearch.ProductID = product != null ? product.getProductID() : 0;
                Log.i("time", "fromDate: " + fromDate);
                Log.i("time", "toDate: " + toDate);
                
                // A missing or blank creator becomes "", which queryReport then resolves by the
                // account rule.
                if((createby == null) || TextUtils.isEmpty(createby.getAccount())){
                	sellSheetSearch.CreatedBy = "";
                } else {
                	sellSheetSearch.CreatedBy = createby.getAccount();
                }
                
                // Uses the current tabType, so the filter applies to whichever tab or report is
                // active.
                queryReport(tabType, fromDate, toDate,
                		product != null ? product.getProductID() : 0, product != null ? product.LProductID : 0,
                		partner != null ? partner.getBPartnerID() : 0, partner != null ? partner.LBPartnerID : 0, sellSheetSearch.CreatedBy);
                // Makes the next fillList drop the footer and reset itemCount for the filtered
                // results.
                reloadPending = true;
                loadData();
                break;
        
            case RESULT_FROM_REPORT_SALE:
	        	if(data != null){    	
	            	// After a deletion, all lists and the sell-sheet search are recreated, and
	            	// needReload and initialLoad are set so the next fillList behaves like a first
	            	// load; the query goes back to the first tab with no filters.
	            	if(data.getBooleanExtra("is_delete", false)){
	            		rows = new ArrayList<HashMap<String, String>>();
	                    firstItems = new ArrayList<SalesIncomeItem>();
	                    secondItems = new ArrayList<SalesIncomeItem>();
	                    
	                    sellSheetSearch = new SellSheetReportSearch();
	                    needReload = true;
	                    initialLoad = true;
	                    
	                    queryReport(0, "", "", 0, 0, 0, 0, "");
	                    loadData();
	            	}
	        	} 
	        	break;
        }
    }
 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // back to home    
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes the activity, and the event still goes on to the
                // superclass.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /// <summary>
    /// Khởi tạo Activity
    /// </summary>
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Dùng thanh tiêu đề tùy chỉnh
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Hiển thị view cho activity
        setContentView(R.layout.report_sales_goods);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.title_report_sales_goods);
        
        AccountUtils accountUtil = new AccountUtils();
        M2Account account = accountUtil.loadSavedAccount(this);
        // merchantId stays 0 when no account is saved.
        if(account != null){
        	merchantId = account.MerchantID;
        }
        
        // The lists and the sell-sheet search exist before queryReport, loadData or any tab click
        // uses them.
        rows = new ArrayList<HashMap<String,String>>();
        firstItems = new ArrayList<SalesIncomeItem>();
        secondItems = new ArrayList<SalesIncomeItem>();
        sellSheetSearch = new SellSheetReportSearch();

        //NHẬN DATATABLE
        Intent data = getIntent();
        if(data != null){
        	// tableName stays null if the intent lacks the extra, and the checks below call equals
        	// on it.
        	tableName = data.getStringExtra("tableName");
        }
        
        //TÌM KIẾM 10 BẢN GHI ĐẦU TIÊN
        queryReport(0, "", "", 0, 0, 0, 0, "");
        
        // Hiển thị tiêu đề
        TextView title = (TextView) findViewById(R.id.title);
        if (tableName.equals("ReportSalesIncome")){
        	title.setText(R.string.title_day);
        } else if (tableName.equals("ReportSalesCustomer")){
        	title.setText(R.string.title_customer);
        } else if (tableName.equals("ReportSalesProduct")){
        	title.setText(R.string.report_product);
        }
        
        Button filterBtn = (Button) findViewById(R.id.btn_filter);
        Button backButton = (Button) findViewById(R.id.img_back_home);
        
        filterBtn.setText(R.string.filter_text);
        
        filterBtn.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        totalQuantityView = (TextView) findViewById(R.id.total_quantity);
        totalCostView = (TextView) findViewById(R.id.total_cost);
        totalProfitView = (TextView) findViewById(R.id.total_profit);
        
        listView = (ListView) findViewById(R.id.list_view);
        // A transparent cache color hint keeps the list background from turning dark while
        // scrolling.
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        
        filterBar = (LinearLayout) findViewById(R.id.filter_bar);
        firstTabButton = (Button) findViewById(R.id.first_button);
        secondTabButton = (Button) findViewById(R.id.second_button);
        
        firstTabButton.setOnClickListener(this);
        secondTabButton.setOnClickListener(this);
        
        // The customer and product reports hide the tab bar and set tabType to 2 or 3, which later
        // filter results pass as ViewType; the first query above already ran with 0.
        if (tableName.equals("ReportSalesCustomer"))
        {
            filterBar.setVisibility(View.GONE);
            tabType = 2;
        }
        else if (tableName.equals("ReportSalesProduct"))
        {
        	tabType = 3;
            filterBar.setVisibility(View.GONE);
        }
        
        // The footer is a centered progress bar, attached while more pages can be loaded.
        footerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ProgressBar pBar = new ProgressBar(this);
        footerView = new LinearLayout(this);
        footerView.addView(pBar, footerLayoutParams);
        footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

        //LOAD DATA
        loadData();
    }
    
    /**
     * Built with this activity at field initialization; loadData posts ID_INITIALIZE to it.
     */
    Handler handler = new GoodsHandler(this);
}
