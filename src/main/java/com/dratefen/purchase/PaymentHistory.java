/*
 * Shows a paged, searchable list of payment sheets or receipt sheets, picked by the "tableName"
 * extra ("payment" or "payee"). onCreate builds the views and a PurchaseSearch query (10 per page,
 * sorted by SDAY then SNUM descending, owner fields from the saved account), then calls
 * loadSheets. loadSheets runs a PaymentLoadTask on a new thread and, on the first load or during a
 * search, posts message 1 to PaymentHistoryHandler. showRecords binds displayRows to the ListView
 * and adds or removes the loading footer. A deletion reported by a child screen is removed from
 * the filtered list and displayRows at the same index, and from the raw list by SID.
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
import android.view.KeyEvent;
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
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentHistory extends Activity implements View.OnClickListener {
	/**
	 * Either "payment" or "payee"; onCreate and onActivityResult branch on these two values, so
	 * any other value leaves the title as laid out and ignores returned deletions.
	 */
	String tableName;
	/**
	 * Read from the "costma" extra, -1 when the extra is absent.
	 */
	int costMode = -1;

	SimpleAdapter adapter;

	AutoCompleteTextView searchInput;
	ListView listView;
	protected LinearLayout progressLayout;
	protected LinearLayout footerView;

	/**
	 * True until showRecords first runs; that call creates the adapter and later calls only notify
	 * it.
	 */
	boolean firstLoad = true;
	/**
	 * Starts at 1, the value onCreate copies into search.PageIndex; a search copies it into
	 * savedPage.
	 */
	int pageIndex = 1;
	/**
	 * Set by the search button; while true, showRecords keeps the footer off the list and
	 * loadSheets posts the progress message.
	 */
	boolean searching = false;
	private final int deleteResultCode = 2;
	private LinearLayout.LayoutParams footerParams;

	/**
	 * Raw sheets and their filtered subset; each filtered list is indexed like displayRows, which
	 * is why deletions remove the same position from both.
	 */
	List<MFPaySheet> paySheets, filteredPaySheets;
	List<MFReceiptSheet> receiptSheets, filteredReceiptSheets;

	/**
	 * One map per row, keyed by the five names passed to the SimpleAdapter in showRecords.
	 */
	List<HashMap<String, String>> displayRows;

	/**
	 * Static, so it is shared by all instances and survives this activity; showRecords compares it
	 * with the row count to drop the footer.
	 */
	public static int totalRecords;
	/**
	 * Index of the row that an incoming activity result refers to.
	 */
	int selectedPosition;
	int savedPage;

	PurchaseSearch search;

	private Button searchButton;
	boolean hasFooter = false, pendingLoad = false, showProgress = true,
			dataChanged = false;

	/**
	 * An empty keyword means a plain page load, as in onCreate. Message 1 is sent after 1 ms and
	 * only on the first load or during a search. Each call starts a new thread, and nothing here
	 * stops two loads from overlapping.
	 */
	final void loadSheets(String keyword) {
		if (showProgress || searching) {
			handler.sendEmptyMessageDelayed(1, 1);
		}
		new Thread(new PaymentLoadTask(this, keyword)).start();
	}

	void hideLoading() {
		progressLayout.setVisibility(View.GONE);
	}

	/* 将加载的数据显示到列表，并根据搜索状态添加或移除底部加载视图 */
	void showRecords() {
		if (firstLoad) {
			showProgress = false;
			// The footer is added before setAdapter, the order older ListView versions require for
			// footers to show.
			adapter = new SimpleAdapter(this, displayRows,
					R.layout.payment_record_item, new String[] { "itemNum",
							"customer", "amount", "Numtitle", "amountTitle" },
					new int[] { R.id.item_num, R.id.item_customer,
							R.id.item_amount, R.id.num_title,
							R.id.amount_title });
			if (!searching) {
				if (!hasFooter) {
					System.out.println("hasFoot2--" + hasFooter);
					listView.addFooterView(footerView);
					hasFooter = true;
				}
			} else if (hasFooter) {
				System.out.println("hasFoot3--" + hasFooter);
				listView.removeFooterView(footerView);
				hasFooter = false;
			}
			listView.setAdapter(adapter);
			firstLoad = false;
			// Once every record is shown, for example totalRecords 7 and 7 rows, the loading
			// footer is taken off.
			if (totalRecords == adapter.getCount()) {
				listView.removeFooterView(footerView);
			}
		} else {
			if (!searching) {
				if (!hasFooter) {
					System.out.println("hasFoot4--" + hasFooter);
					listView.addFooterView(footerView);
					hasFooter = true;
				}
			} else if (hasFooter) {
				System.out.println("hasFoot5--" + hasFooter);
				listView.removeFooterView(footerView);
				hasFooter = false;
			}
			// The adapter already wraps displayRows, so notifying it is enough to show the rows
			// the loader put there.
			adapter.notifyDataSetChanged();
			if (totalRecords == adapter.getCount()) {
				listView.removeFooterView(footerView);
			}
		}
	}

	void showLoading() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void onDataReset() {
		dataChanged = false;
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only result code 2 is handled, and it lowers totalRecords whatever the extras hold.
		switch (resultCode) {
		case deleteResultCode:
			totalRecords--;
			if (data != null) {
				if (tableName.equals("payment")) {
					long sid;
					boolean deleted = data.getBooleanExtra("is_delete", false);
					if (deleted) {
						// The SID is read before the filtered row is removed, because after the
						// removal selectedPosition points at a different sheet.
						sid = filteredPaySheets.get(selectedPosition).getSID();
						List<MFPaySheet> deletePaySheets = new ArrayList<MFPaySheet>();
						// Matching raw sheets are collected first and removed with removeAll;
						// removing them inside the for-each loop would throw
						// ConcurrentModificationException.
						for (MFPaySheet mfPaySheet : paySheets) {
							if (mfPaySheet.getSID() == sid) {
								deletePaySheets.add(mfPaySheet);
							}
						}
						// After a deletion both paging counters drop to 0 and dataChanged is
						// raised. onDataReset clears the flag.
						pageIndex = 0;
						savedPage = 0;
						dataChanged = true;
						paySheets.removeAll(deletePaySheets);
						filteredPaySheets.remove(selectedPosition);
						displayRows.remove(selectedPosition);
						adapter.notifyDataSetChanged();
					}
				} else if (tableName.equals("payee")) {
					long sid;
					boolean deleted = data.getBooleanExtra("is_delete", false);
					if (deleted) {
						sid = filteredReceiptSheets.get(selectedPosition)
								.getSID();
						List<MFReceiptSheet> deleteSheets = new ArrayList<MFReceiptSheet>();
						for (MFReceiptSheet mfReceiptSheet : receiptSheets) {
							if (mfReceiptSheet.getSID() == sid) {
								deleteSheets.add(mfReceiptSheet);
							}
						}
						pageIndex = 0;
						savedPage = 0;
						dataChanged = true;
						receiptSheets.removeAll(deleteSheets);
						filteredReceiptSheets.remove(selectedPosition);
						displayRows.remove(selectedPosition);
						adapter.notifyDataSetChanged();
					}
				}
				// The hint begins with the new count, for example 9 followed by the records and
				// search hint strings.
				searchInput.setHint(totalRecords + getString(R.string.records)
						+ getString(R.string.search_hint));
			}
			break;

		default:
			break;
		}
	}

	/* 条目点击事件监听器 */
	AdapterView.OnItemClickListener itemClickListener = new PaymentHistoryItemClickListener(this);
	/* 页面滚动事件监听器 */
	AbsListView.OnScrollListener scrollListener = new PaymentHistoryScrollListener(this);
	/* 搜索文本监听器 */
	TextWatcher textWatcher = new PaymentHistorySearchWatcher(this);

	/* 主线程消息处理 */
	Handler handler = new PaymentHistoryHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.btn_search:
			// Empty input only shows a toast; otherwise the current page is kept in savedPage
			// before the keyword search starts.
			if (!TextUtils.isEmpty(searchInput.getText().toString())) {
				searching = true;
				String keyword = searchInput.getText().toString();
				savedPage = pageIndex;
				loadSheets(keyword);
			} else {
				Toast.makeText(this, R.string.search_content_tips,
						Toast.LENGTH_LONG).show();
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
		// custom title bar is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.payment_record);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.left_title_bar_view);

		Intent dataData = this.getIntent();
		if (dataData != null) {
			this.tableName = dataData.getStringExtra("tableName");
			this.costMode = dataData.getIntExtra("costma", -1);
		}
		TextView titleText = (TextView) findViewById(R.id.title_content);

		if (tableName.equals("payment")) {
			titleText.setText(R.string.payment_history);
		} else if (tableName.equals("payee")) {
			titleText.setText(R.string.payee_history);
		}
		Button back = (Button) findViewById(R.id.back_button);
		Button extra = (Button) findViewById(R.id.extra_button);
		extra.setVisibility(View.GONE);
		extra.setOnClickListener(this);
		back.setOnClickListener(this);

		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

		searchInput = (AutoCompleteTextView) findViewById(R.id.auto_search_input);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setHint(R.string.payment_search_hint);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.payment_records_list);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		// A transparent cache color hint keeps the list background from turning solid while
		// scrolling.
		listView.setCacheColorHint(Color.parseColor("#00000000")); // 列表缓存背景色透明

		footerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(this);
		footerView = new LinearLayout(this);
		footerView.addView(progressBar, footerParams);
		footerView.setVisibility(View.GONE); // 加载动画
		footerView.setGravity(Gravity.CENTER);

		// The query is set up before the first loadSheets call, which runs with an empty keyword.
		search = new PurchaseSearch();
		search.PageIndex = pageIndex;
		search.PageSize = 10;
		search.SortBy = "SDAY,SNUM";
		search.Order = "desc,desc";

		new AccountUtils();
		// Without a saved account, MerchantID, CreatedBy and IsMerchant keep their default values.
		M2Account savedAccount = AccountUtils.loadSavedAccount(this);
		if (savedAccount != null) {
			search.MerchantID = savedAccount.getMerchantID();
			search.CreatedBy = savedAccount.getAccount();
			search.IsMerchant = savedAccount.getIsMerchant();
		}
		// All lists are created before loadSheets starts the background task.
		displayRows = new ArrayList<HashMap<String, String>>();
		paySheets = new ArrayList<MFPaySheet>();
		receiptSheets = new ArrayList<MFReceiptSheet>();
		filteredPaySheets = new ArrayList<MFPaySheet>();
		filteredReceiptSheets = new ArrayList<MFReceiptSheet>();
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
}
