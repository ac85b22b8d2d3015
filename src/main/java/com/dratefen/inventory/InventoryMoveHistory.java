/*
 * Shows the saved account's stock transfer sheets in pages of 10, newest first, with a keyword
 * search. search queues progress and runs MoveHistoryLoader on a thread; results come back through
 * MoveHistoryHandler, showSheets posts message 6 with displayedSheets, and refreshList builds or
 * refreshes the adapter and the footer spinner. Scrolling to the bottom raises pageIndex and
 * searches again, and clearing the search text resets paging and reloads. Tapping a row opens
 * OrderDetails, and a delete result removes that row here and lowers the static totalCount.
 */
package com.dratefen.inventory;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.act.OrderDetails;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MStockTransferSheet;
import com.dratefen.business.search.InventorySearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryMoveHistory extends Activity implements OnClickListener{
	AutoCompleteTextView searchInput;
	ListView listView;
	InventorySearch searchRequest;
	/**
	 * Backs row clicks and deletes by position, so it must stay in the same order as rows.
	 */
	List<MStockTransferSheet> displayedSheets;
	/**
	 * Holds the sheets gathered across pages; a delete removes matching sheets from it by SID.
	 */
	List<MStockTransferSheet> loadedSheets;
	List<MStockTransferSheet> sheetCache;
	/**
	 * Feeds the SimpleAdapter, so its indexes must line up with displayedSheets.
	 */
	List<HashMap<String,String>> rows;
	SimpleAdapter adapter;
	LinearLayout progressLayout;
	boolean firstLoad=true;
	/**
	 * Starts at 1 in the request and is reset to 0 by a delete and by clearing the search text.
	 */
	int pageIndex=1;
	protected LinearLayout.LayoutParams footerParams;
	protected LinearLayout footerView;
	private final int deleteRequestCode=2;
	boolean isSearching=false;
	private Button searchButton;
	/**
	 * Blocks another scroll-triggered load while one is pending; refreshList clears it.
	 */
	private boolean autoLoad=true;
	boolean footerShown=false;
	boolean hasMore=true;
	/**
	 * Static, so the value is shared by every instance and is used both for the hint and to decide
	 * when to drop the footer.
	 */
	public static int totalCount=0;
	boolean reloading=false;
	boolean hasDeleted=false;
	int selectedPosition;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code OrderDetails sends back, compared with deleteRequestCode.
		switch (resultCode) {
		case deleteRequestCode:
			if (data!=null) {
				boolean isDelete=data.getBooleanExtra("is_delete", false);
				if (isDelete) {
					// Reads the SID before the row is removed, then drops every loaded sheet with
					// that SID, duplicates included.
					long sheetId=displayedSheets.get(selectedPosition).getSID();
					List<MStockTransferSheet> deleteList=new ArrayList<MStockTransferSheet>();
					for (MStockTransferSheet sheet : loadedSheets) {
						if (sheet.getSID()==sheetId) {
							deleteList.add(sheet);
						}
					}
					pageIndex=0;
					// Stays true until clearDeletedFlag is called.
					hasDeleted=true;
					loadedSheets.removeAll(deleteList);
					displayedSheets.remove(selectedPosition);
					rows.remove(selectedPosition);
					adapter.notifyDataSetChanged();
					// For example, a total of 12 becomes 11, and the search hint shows the new
					// count.
					totalCount=totalCount-1;
					searchInput.setHint(totalCount+getString(R.string.orders)+getString(R.string.total));
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Outside a search it flips the footer on or off; during a search it only removes it.
	 * footerShown must always match whether the footer is attached.
	 */
	final void toggleFooter() {
		if (!isSearching) {
			if (!footerShown) {
				listView.addFooterView(footerView);
				footerShown=true;
			}else {
				listView.removeFooterView(footerView);
				footerShown=false;
			}
		}else {
			if (footerShown) {
				listView.removeFooterView(footerView);
				footerShown=false;
			}
		}
		
    }

	// Replaces the displayed sheets and notifies the handler with message 6
	void showSheets(List<MStockTransferSheet> sheets) {
		// Copies into the existing list so the same instance stays shared with the handler
		// message.
		displayedSheets.clear();
		for (MStockTransferSheet sheet : sheets) {
			displayedSheets.add(sheet);
		}
		Message message=new Message();
		message.what=6;
		message.obj=displayedSheets;
		handler.sendMessage(message);
	}
	
	final void search(String keyWord) {
        // Progress is shown only when more pages are expected or a search is running, but the
        // loader thread starts in every case.
        if (hasMore||isSearching) {
        	handler.sendEmptyMessageDelayed(1, 1);
        }
		MoveHistoryLoader loader=new MoveHistoryLoader(this,keyWord);
		new Thread(loader).start();
    }

	void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	// Creates the adapter on first load, otherwise refreshes it and updates the footer
	void refreshList() {
		// Ends the pending load, so scrolling can request another page.
		autoLoad=false;
		if (firstLoad) {
			hasMore=false;
			adapter = new SimpleAdapter(this, rows,
					R.layout.move_history_item,
					new String[] { "status","product","day","quantity" },
					new int[] { R.id.tv_item_status,R.id.tv_item_product,R.id.tv_item_day,R.id.tv_item_quantity });
			// The footer must be added before setAdapter on the first load.
			toggleFooter();
			listView.setAdapter(adapter);
			firstLoad=false;
			// getCount equals the number of rows; with, say, 10 sheets in total and 10 rows, there
			// is nothing more to load, so the spinner footer is removed.
			if (totalCount==adapter.getCount()) {
				listView.removeFooterView(footerView);
				footerShown=false;
			}
		}else {
			if (!isSearching) {
				if (!footerShown) {
					listView.addFooterView(footerView);
					footerShown=true;
				}
			}else if (footerShown) {
				listView.removeFooterView(footerView);
				footerShown=false;
			}
			adapter.notifyDataSetChanged();
			if (totalCount==adapter.getCount()) {
				listView.removeFooterView(footerView);
				footerShown=false;
			}
		}
	}

	void startHistoryTask() {
		// Runs MoveHistoryPreloader off the UI thread.
		new Thread(new MoveHistoryPreloader(this)).start();
	}

	void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void clearDeletedFlag() {
		hasDeleted=false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_search:
			// An empty keyword is rejected here; clearing the field is handled by searchWatcher
			// instead.
			if (!TextUtils.isEmpty(searchInput.getText().toString())) {
				isSearching=true;
				search(searchInput.getText().toString());
			}else {
				Toast.makeText(this, R.string.please_input_something, Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.inventory_order);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.top_bar);
		
		displayedSheets=new ArrayList<MStockTransferSheet>();
		loadedSheets=new ArrayList<MStockTransferSheet>();
		sheetCache=new ArrayList<MStockTransferSheet>();
		rows=new ArrayList<HashMap<String,String>>();
		
		TextView title = (TextView) findViewById(R.id.title_area);
		title.setText(R.string.move_history);
		Button submitButton;
		Button backButton;
		submitButton = (Button) findViewById(R.id.btn_submit);
		backButton = (Button) findViewById(R.id.btn_back);
		submitButton.setVisibility(View.GONE);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// Requests 10 sheets per page, sorted by SDAY and then SNUM, both descending.
		searchRequest=new InventorySearch();
        searchRequest.PageIndex=pageIndex;
        searchRequest.PageSize=10;
        searchRequest.SortBy="SDAY,SNUM";
        searchRequest.Order="desc,desc";
        
        AccountUtils au=new AccountUtils();
    	M2Account account=au.loadSavedAccount(this);
    	if (account!=null) {
    		searchRequest.MerchantID=account.getMerchantID();
    		searchRequest.setCreatedBy(account.getAccount());
    		searchRequest.IsMerchant=account.getIsMerchant();
    	}
		
		progressLayout=(LinearLayout)findViewById(R.id.linearLayout);
		searchInput=(AutoCompleteTextView)findViewById(R.id.et_search);
		// Both watchers see every text change; searchWatcher acts only when the text becomes
		// empty.
		searchInput.addTextChangedListener(searchWatcher);
		searchInput.addTextChangedListener(new MoveHistorySearchWatcher(this));
		searchButton=(Button)findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		listView=(ListView)findViewById(R.id.listview);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		
		footerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		 // The footer is a centered progress spinner, shown while the next page loads.
		 ProgressBar progressbar = new ProgressBar(this);
		 footerView=new LinearLayout(this);
		 footerView.addView(progressbar, footerParams);
		 footerView.setGravity(Gravity.CENTER);
		 
		// The first load uses an empty keyword.
		search("");
	}
	
	TextWatcher searchWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Clearing the field resets paging, empties the loaded sheets and rows, and reloads
			// with no keyword.
			if (TextUtils.isEmpty(s.toString())) {
				String searchContent=s.toString();
				pageIndex=0;
				hasMore=true;
				autoLoad=false;
				loadedSheets.clear();
				rows.clear();
				search(searchContent);
			}
		}
	};
	
	OnScrollListener scrollListener=new OnScrollListener() {
		// Set by onScroll; for example, first visible 5 with 6 visible out of 11 rows gives 5 + 6
		// = 11, so it is true.
		boolean isLastRow=false;
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page only when the list stops at the last row, no load is pending,
            // and more sheets are expected.
            if (isLastRow && !autoLoad) {
            	if (hasMore) {
            		pageIndex++;
            		autoLoad=true;
            		toggleFooter();
            		search(searchInput.getText().toString());
				}
            }
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			isLastRow=firstVisibleItem+visibleItemCount==totalItemCount;
		}
	};
	OnItemClickListener itemClickListener=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rejects the footer row, whose position equals displayedSheets.size().
			if (position<displayedSheets.size()) {
				selectedPosition=position;
				MStockTransferSheet tranfSheet = displayedSheets.get(position);
				if (tranfSheet != null) {
					Intent intent = new Intent(
							InventoryMoveHistory.this,
							OrderDetails.class);
					intent.putExtra("intentType", "stock_move");
					intent.putExtra("stock_move", tranfSheet);
					intent.putExtra("select_from", "inventory_move_history");
					// The request code is deleteRequestCode, and onActivityResult checks the
					// returned code against it.
					startActivityForResult(intent, deleteRequestCode);
				}
			}
			
		}
	};
	/**
	 * Created on the UI thread, so the handler's messages can update the views.
	 */
	Handler handler=new MoveHistoryHandler(this);
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and is still passed on to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
