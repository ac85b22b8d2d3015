/*
 * Lists purchase or sale sheets, chosen by the tableName extra, with keyword search and paged
 * loading. onCreate builds the search query from the saved account, wires up the list, scroll
 * listener and search watcher, and starts the first load. Loading runs on a PurchaseListLoader
 * thread. The loader, handler and listener classes are each given this activity, and the
 * package-visible fields and methods here are the state they share.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MPurchaseSheet1;
import com.dratefen.business.search.PurchaseListSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 进货列表
 * 
 */

public class PurchaseList extends Activity implements View.OnClickListener {
	ListView listView;
	SimpleAdapter adapter;
	private Button backButton, searchButton, hiddenButton;
	AutoCompleteTextView searchInput;
	PurchaseListSearch search;
	/**
	 * Page number of the query; onCreate copies it into search.PageIndex.
	 */
	int pageIndex = 1;
	String tableName;
	private final int msgLoaded = 2;
	private final int msgError = 3;
	private final int maxPageSize = 100;

	boolean hasMore = true;

	private String keyword = "";

	boolean searching = false;
	boolean loadingMore = false;
	boolean loading = true;
	boolean dataChanged = false;
	boolean refreshing = false;
	List<HashMap<String, String>> rowData;
	List<MPurchaseSheet1> sheets;

	protected LinearLayout footerView;
	protected LinearLayout.LayoutParams footerParams;

	protected LinearLayout progressLayout;

	private final int msgEmpty = 98;
	/**
	 * Static, so the count is shared by every instance of this screen; showSheets compares it with
	 * the row count to decide when to remove the footer.
	 */
	public static int totalCount;
	public int bPartnerId;
	public int lBPartnerId;

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * Posts msgLoaded to the handler first when a load or search is under way, then starts a new
	 * loader thread with the keyword in every case; the call from onCreate takes the first branch
	 * because loading starts true.
	 */
	final void loadPurchases(String keyWord) {
		if (loading || searching) {
			handler.sendEmptyMessageDelayed(msgLoaded, 1);
		}
		new Thread(new PurchaseListLoader(this, keyWord)).start();

	}

	AbsListView.OnScrollListener scrollListener = new ScrollLoadListener(this);

	TextWatcher searchWatcher = new PurchaseListSearchWatcher(this);

	Handler handler = new PurchaseListHandler(this);

	// Rebuilds the list rows from the loaded sheets
	void showSheets(List<MPurchaseSheet1> loaded) {
		// A null list leaves the rows and adapter untouched; an empty list still replaces the
		// adapter with an empty one.
		if (loaded != null) {
			rowData = new ArrayList<HashMap<String, String>>();
			if (loaded.size() > 0) {
				for (MPurchaseSheet1 sheet : loaded) {
					HashMap<String, String> map = new HashMap<String, String>();
					// The three column labels follow tableName; with any other name they are left
					// out of the row.
					if (tableName.equals("MPurchaseSheet")) {
						map.put("AMTAccTxt", "应付");
						map.put("AMTAddUpTxt", "已付");
						map.put("AMTRemainTxt", "未付");
					} else if (tableName.equals("MSellSheet")) {
						map.put("AMTAccTxt", "应收");
						map.put("AMTAddUpTxt", "已收");
						map.put("AMTRemainTxt", "未收");
					}
					map.put("AMTAccValue", CommonUtils.roundTo2Decimals(sheet.AMTAcc));
					map.put("AMTAddUpValue", CommonUtils.roundTo2Decimals(sheet.AMTAddUp));
					map.put("AMTRemainValue", CommonUtils.roundTo2Decimals(sheet.AMTRemain));
					map.put("orderNoValue", sheet.SNUM);
					map.put("CustomerValue", sheet.BPartnerName);
					rowData.add(map);
				}
			}
			// A new adapter over a new rowData is set on each call, so the list shows only the
			// sheets passed to this call.
			adapter = new SimpleAdapter(this, rowData,
					R.layout.list_item_mpurchasesheet_mobile, new String[] {
							"AMTAccTxt", "AMTAddUpTxt", "AMTRemainTxt",
							"AMTAccValue", "AMTAddUpValue", "AMTRemainValue",
							"orderNoValue", "CustomerValue", }, new int[] {
							R.id.AMTAccTxt, R.id.AMTAddUpTxt, R.id.AMTRemainTxt,
							R.id.AMTAccValue, R.id.AMTAddUpValue,
							R.id.AMTRemainValue, R.id.orderNoValue,
							R.id.CustomerValue });
			listView.setAdapter(adapter);
			loading = false;
			// Once every record is shown, for example 10 rows against a totalCount of 10, the
			// loading footer is removed.
			if (totalCount == adapter.getCount()) {
				listView.removeFooterView(footerView);
			}
		}
	}

	// Adds loaded sheets to the kept list, starting a new one when refreshing
	void appendSheets(List<MPurchaseSheet1> loaded) {
		// Nothing is added when either list is null; with refreshing set, the kept list starts
		// empty, so it then holds only this batch.
		if (loaded != null && sheets != null) {
			if (refreshing) {
				sheets = new ArrayList<MPurchaseSheet1>();
			}
			for (MPurchaseSheet1 sheet : loaded) {
				sheets.add(sheet);
			}
		}
	}

	void stopSearching() {
		searching = false;
	}

	void beginLoading() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void endLoading() {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.searchButton:
			// A search needs non-empty text; the keyword is kept and searching is set before the
			// load, so loadPurchases also posts msgLoaded.
			if (!TextUtils.isEmpty(searchInput.getText().toString())) {
				searching = true;
				keyword = searchInput.getText().toString();
				loadPurchases(keyword);
			} else {
				Toast.makeText(this, getString(R.string.message_search_empty),
						Toast.LENGTH_LONG).show();

			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires the custom title feature to be requested before setContentView,
		// and the title layout to be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.dialog_base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_base_list);

		Intent intent = getIntent();
		if (null != intent) {
			tableName = intent.getStringExtra("tableName");
		}
		// Partner ids default to 0 when the extras are absent.
		bPartnerId = intent.getIntExtra("BPartnerID", 0);
		lBPartnerId = intent.getIntExtra("LBPartnerID", 0);

		search = new PurchaseListSearch();
		// The first query asks for page one with ten sheets, sorted descending by SDAY and then by
		// SNUM.
		search.PageIndex = pageIndex;
		search.PageSize = 10;
		search.SortBy = "SDAY,SNUM";
		search.Order = "desc,desc";

		AccountUtils accUtil = new AccountUtils();

		M2Account acc = accUtil.loadSavedAccount(this);
		if (acc != null) {
			search.MerchantID = acc.getMerchantID();
			search.IsMerchant = acc.getIsMerchant();
			// A non-merchant account also sets CreatedBy to its account name, which a merchant
			// account leaves unset.
			if (!search.IsMerchant) {
				search.CreatedBy = acc.getAccount();

			}
		}

		backButton = (Button) findViewById(R.id.backButton);
		hiddenButton = (Button) findViewById(R.id.hiddenButton);
		hiddenButton.setVisibility(View.GONE);

		searchInput = (AutoCompleteTextView) findViewById(R.id.searchInput);

		searchButton = (Button) findViewById(R.id.searchButton);

		listView = (ListView) findViewById(R.id.listView);
		// A fully transparent cache color hint stops the list from painting a solid background
		// while it scrolls.
		listView.setCacheColorHint(Color.parseColor("#00000000"));

		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		searchInput.addTextChangedListener(searchWatcher);

		footerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The footer is a centered progress bar, which showSheets removes once every record is in
		// the list.
		ProgressBar memOptProgressBar = new ProgressBar(this);
		footerView = new LinearLayout(this);
		footerView.addView(memOptProgressBar, footerParams);
		footerView.setGravity(Gravity.CENTER);

		// sheets starts empty rather than null, because appendSheets adds nothing to a null list.
		sheets = new ArrayList<MPurchaseSheet1>();

		if (!TextUtils.isEmpty(tableName)) {
			if (tableName.equals("MPurchaseSheet")) {
				((TextView) findViewById(R.id.titleView))
						.setText(R.string.label_purchase_new);
			} else if (tableName.equals("MSellSheet")) {
				((TextView) findViewById(R.id.titleView))
						.setText(R.string.label_sale_new);
			}
		}

		/*
		 * List view
		 */
		rowData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("AMTAccTxt", "应付");
		map.put("AMTAddUpTxt", "实付");
		map.put("AMTRemainTxt", "未付");
		map.put("AMTAccValue", "20");
		map.put("AMTAddUpValue", "10");
		map.put("AMTRemainValue", "10");

		map.put("orderNoValue", "PX-122222");
		map.put("CustomerValue", "20");

		// The adapter starts on the empty rowData, so the list is blank until the first load's
		// rows arrive.
		adapter = new SimpleAdapter(this, rowData,
				R.layout.list_item_mpurchasesheet_mobile, new String[] {
						"AMTAccTxt", "AMTAddUpTxt", "AMTRemainTxt",
						"AMTAccValue", "AMTAddUpValue", "AMTRemainValue",
						"orderNoValue", "CustomerValue", }, new int[] {
						R.id.AMTAccTxt, R.id.AMTAddUpTxt, R.id.AMTRemainTxt,
						R.id.AMTAccValue, R.id.AMTAddUpValue,
						R.id.AMTRemainValue, R.id.orderNoValue,
						R.id.CustomerValue });
		listView.setAdapter(adapter);
		loadPurchases("");

	}
}
