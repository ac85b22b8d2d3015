/*
 * Shows one type of sheet in an ExpandableListView with keyword search: MPurchaseSheet,
 * MPReturnSheet, MSellSheet, MSReturnSheet, MStockInSheet or MStockOutSheet, as named by the
 * "tableName" extra. onCreate sets the title from tableName, builds a PurchaseSearch (10 per page,
 * sorted by SDAY then SNUM descending, owner fields from the saved account) and calls loadSheets.
 * loadSheets posts message 2 to PurchaseHistoryHandler on the first load or during a search, and
 * runs a PageLoader on a new thread; startBackgroundLoad runs a SheetLoader on a thread of its
 * own. showSheets wraps each loaded list in a new SheetListAdapter and expands every group. A
 * deletion reported by a child screen is removed from the adapter's list at selectedPosition, and
 * the shown total drops by one.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.adapter.SheetListAdapter;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistroy extends Activity implements
		android.view.View.OnClickListener {

	private Button backButton, extraButton; // 后退、扩展功能按钮
	SheetListAdapter adapter; // 列表适配器
	String tableName; // 上一页传递过来表名参数
	/**
	 * Taken from the saved account and passed to every SheetListAdapter that showSheets creates.
	 */
	long merchantId; // 商户ID

	protected LinearLayout progressLayout; // 刷新布局
	protected LinearLayout footerView; // 刷新过度界面
	protected LinearLayout.LayoutParams footerParams; // 刷新过度界面布局参数

	ExpandableListView expandableList;

	AutoCompleteTextView searchInput; // 搜索输入框
	private Button searchButton; // 搜索按钮

	List<?> items;
	List<MPurchaseSheet> purchaseSheets, filteredPurchaseSheets; // 采购单原始集合和筛选后的采购单集合
	List<MPReturnSheet> purchaseReturnSheets, filteredPurchaseReturnSheets; // 采购退货单原始集合和筛选后的采购退货单集合
	List<MSellSheet> sellSheets, filteredSellSheets; // 销售单原始集合和筛选后的销售单集合
	List<MSReturnSheet> sellReturnSheets, filteredSellReturnSheets; // 销售退货单原始集合和筛选后的销售退货单集合
	List<MStockInSheet> stockInSheets, filteredStockInSheets; // 调拨入库单原始集合和筛选后的调拨入库单集合
	List<MStockOutSheet> stockOutSheets, filteredStockOutSheets; // 调拨出货单原始集合和筛选后的调拨出货单集合

	int pageIndex = 1; // 当前页
	int nextPage = 1;
	int maxItems = 50;

	PurchaseSearch search; // 搜索模型
	/**
	 * Static, so it is shared across instances; onActivityResult decrements it after a deletion
	 * made outside a search.
	 */
	public static int totalCount; // 现显示记录总数
	private final int resultDeleteCode = 2;
	private final int typeCode = 3;
	private final int resultCodeMax = 100;
	private final int resultCodeMin = 98;

	boolean firstLoad = true;
	/**
	 * Last keyword submitted through the search button.
	 */
	private String searchText = "";
	/**
	 * Set from totalCount when a search starts; deletions made during that search decrement this
	 * instead of totalCount.
	 */
	private int searchTotal;
	boolean searching = false;
	int selectedPosition; // 列表点击删除项

	/**
	 * itemDeleted comes from the "delete_item" extra and stays true until resetItemDeleted clears
	 * it; while true, addPurchaseSheets starts a new list.
	 */
	boolean hasFooter = false, showProgress = true, loading = false,
			itemDeleted = false;
	/**
	 * The keyword is final so it can be handed to the PageLoader. Message 2 is sent after 1 ms,
	 * and only on the first load or during a search.
	 */
	final void loadSheets(final String keyword) {
		if (showProgress || searching) {
			handler.sendEmptyMessageDelayed(2, 1);
		}
		new Thread(new PageLoader(this, keyword)).start();
	}

	void resetItemDeleted() {
		itemDeleted = false;
	}

	void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	/** 用加载的单据创建适配器并展开所有分组 */
	void showSheets(List list) {
		// A null list leaves the current adapter and the expanded state as they are.
		if (list != null) {
			showProgress = false;
			// A new adapter on every call replaces the whole list rather than adding to it.
			adapter = new SheetListAdapter(this, list, tableName, merchantId);
			if (!searching) {
				// firstLoad is cleared only by non-search loads, so showing search results does
				// not end the first-load state.
				firstLoad = false;
				if (!hasFooter) {
					hasFooter = true;
				}
			} else if (hasFooter) {
				hasFooter = false;
			}
			expandableList.setAdapter(adapter);
			adapter.getGroupCount();
			// Every group is expanded so each group's items show without a tap.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
		}
	}

	/**
	 * This runs SheetLoader on its own thread, separate from the PageLoader started by
	 * loadSheets.
	 */
	void startBackgroundLoad() {
		new Thread(new SheetLoader(this)).start();
	}

	@SuppressWarnings("unchecked")
	void addPurchaseSheets(List list) {
		// Does nothing when either list is null. The cast assumes the list holds MPurchaseSheet.
		// After a deletion the old sheets are dropped before the new batch is added: 10 held plus
		// 10 loaded gives 10, against 20 otherwise.
		if (list != null && purchaseSheets != null) {
			if (itemDeleted) {
				purchaseSheets = new ArrayList<MPurchaseSheet>();
			}
			for (MPurchaseSheet sheet : (List<MPurchaseSheet>) list) {
				purchaseSheets.add(sheet);
			}
		}
	}

	void stopSearching() {
		searching = false;
	}

	Handler handler = new PurchaseHistoryHandler(this);
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 8 is handled; its "delete_item" extra decides whether a row is removed.
		switch (resultCode) {
		case 8:
			if (data != null) {
				itemDeleted = data.getBooleanExtra("delete_item", false);
			}
			if (itemDeleted) {
				// The row is removed from the list the adapter holds, so notifyDataSetChanged
				// below redraws without it.
				adapter.getSheets().remove(selectedPosition);
				if (searching) {
					--searchTotal;
				} else {
					--totalCount;
				}
				// The next load then runs as a first load, starting from page index 0.
				firstLoad = true;
				pageIndex = 0;
				if (searching) {
					// During a search the hint shows searchTotal, otherwise totalCount; for
					// example 12 followed by the deleted and search hint strings.
					searchInput.setHint(searchTotal
							+ getString(R.string.delete_search_hint)
							+ getString(R.string.search_hint));
				} else {
					searchInput.setHint(totalCount
							+ getString(R.string.delete_search_hint)
							+ getString(R.string.search_hint));
				}
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.btn_search:
			// Empty input only shows a toast; otherwise the current totalCount seeds searchTotal
			// before the keyword search starts.
			if (!TextUtils.isEmpty(searchInput.getText().toString())) {
				searchTotal = totalCount;
				searching = true;
				searchText = searchInput.getText().toString();
				loadSheets(searchText);
			} else {
				Toast.makeText(this, getString(R.string.search_content_tips),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title bar to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.purchase_histroy);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.left_title_bar_view);

		AccountUtils util = new AccountUtils();
		// Without a saved account, merchantId stays 0.
		M2Account account = util.loadSavedAccount(this);
		if (account != null) {
			merchantId = account.getMerchantID();
		}

		Intent data;
		data = getIntent();
		if (data != null) {
			tableName = data.getStringExtra("tableName");
			Log.i("tester>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", tableName);
		}

		search = new PurchaseSearch();
		search.PageIndex = pageIndex;
		search.PageSize = 10;
		search.SortBy = "SDAY,SNUM";
		search.Order = "desc,desc";

		new AccountUtils();
		M2Account savedAccount = AccountUtils.loadSavedAccount(this);
		if (savedAccount != null) {
			search.MerchantID = savedAccount.getMerchantID();
			search.CreatedBy = savedAccount.getAccount();
			search.IsMerchant = savedAccount.getIsMerchant();
		}

		backButton = (Button) findViewById(R.id.back_button);
		extraButton = (Button) findViewById(R.id.extra_button);
		extraButton.setVisibility(View.GONE);
		searchInput = (AutoCompleteTextView) findViewById(R.id.auto_search_input);
		searchButton = (Button) findViewById(R.id.btn_search);
		expandableList = (ExpandableListView) findViewById(R.id.history_list);
		// A null group indicator removes the expand arrow, and the transparent cache hint keeps
		// the background from turning solid while scrolling.
		expandableList.setGroupIndicator(null);
		expandableList.setCacheColorHint(Color.parseColor("#00000000"));

		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		expandableList.setOnGroupClickListener(groupClickListener);
		expandableList.setOnScrollListener(scrollListener);
		searchInput.addTextChangedListener(textWatcher);

		footerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(this);
		footerView = new LinearLayout(this);
		footerView.addView(progressBar, footerParams);
		footerView.setGravity(Gravity.CENTER);

		// Raw and filtered lists for all six sheet types are created, whichever type this screen
		// shows.
		purchaseSheets = new ArrayList<MPurchaseSheet>();
		purchaseReturnSheets = new ArrayList<MPReturnSheet>();
		sellSheets = new ArrayList<MSellSheet>();
		sellReturnSheets = new ArrayList<MSReturnSheet>();
		stockInSheets = new ArrayList<MStockInSheet>();
		stockOutSheets = new ArrayList<MStockOutSheet>();
		filteredPurchaseSheets = new ArrayList<MPurchaseSheet>();
		filteredPurchaseReturnSheets = new ArrayList<MPReturnSheet>();
		filteredSellSheets = new ArrayList<MSellSheet>();
		filteredSellReturnSheets = new ArrayList<MSReturnSheet>();
		filteredStockInSheets = new ArrayList<MStockInSheet>();
		filteredStockOutSheets = new ArrayList<MStockOutSheet>();

		// An empty or unmatched tableName leaves the title as laid out.
		if (!TextUtils.isEmpty(tableName)) {
			if (tableName.equals("MPurchaseSheet")) {
				TextView titleText = (TextView) findViewById(R.id.title_content);
				titleText.setText(R.string.mpurchasesheet);
			} else if (tableName.equals("MPReturnSheet")) {
				TextView titleText = (TextView) findViewById(R.id.title_content);
				titleText.setText(R.string.mpreturnsheet);
			} else if (tableName.equals("MSellSheet")) {
				TextView titleText = (TextView) findViewById(R.id.title_content);
				titleText.setText(R.string.msellsheet);
			} else if (tableName.equals("MSReturnSheet")) {
				TextView titleText = (TextView) findViewById(R.id.title_content);
				titleText.setText(R.string.msreturnsheet);
			} else if (tableName.equals("MStockInSheet")) {
				TextView titleText = (TextView) findViewById(R.id.title_content);
				titleText.setText(R.string.mstockinsheet);
			} else if (tableName.equals("MStockOutSheet")) {
				TextView titleText = (TextView) findViewById(R.id.title_content);
				titleText.setText(R.string.mstockoutsheet);
			}
		}
		// First load with an empty keyword, after the search model, the listeners and the lists
		// are all in place.
		loadSheets("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event is still passed on to Activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 列表分组点击监听器 */
	ExpandableListView.OnGroupClickListener groupClickListener = new PurchaseHistoryGroupClickListener(this);

	/**
	 * 列表滚动监听器
	 */
	AbsListView.OnScrollListener scrollListener = new PurchaseHistoryScrollListener(
			this);

	/** 搜索文本监听器 */
	TextWatcher textWatcher = new SearchTextWatcher(this);
}
