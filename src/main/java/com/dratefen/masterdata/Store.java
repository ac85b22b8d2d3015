/*
 * Lists stores for the signed-in account and lets a merchant create new ones. onCreate reads the
 * account, hides the new button for non-merchants and loads the first page; loadStores posts code
 * 1 to StoreHandler and fetches on a StoreLoader thread, while bindStores and the loading helpers
 * take the Store instance so other classes can update its views. Child screens report back by
 * result code, and the back key returns operType to this screen's caller with result 6.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.search.StoreSearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class Store extends Activity implements View.OnClickListener {
	public  static int dataVersion =0;
	List<M2Store> stores; 
	ListView storeList;
	Context context ;  
	M2Account account;
	TextView countText ; 
	StoreListAdapter storeAdapter;  
	protected LinearLayout progressContainer;
	 
	StoreSearch storeSearch ; 
	private AutoCompleteTextView searchInput ;
	private Button backButton ,newButton,searchButton;  
	int pageIndex =1,pageSize = 100; 
	/**
	 * Holds "1" until a child returns result 6 with another value; StoreDetail's cancel sends
	 * "-1". The back key passes the current value on to this screen's caller.
	 */
	private String operType="1";
	  
	boolean canSearch;
	private boolean hasMore=false;  
	LinearLayout loadingLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.store_list_layout); 
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.head);
		
		context = this;   
		 
		//------- Get User Account. 
		SharedPreferences preferences = this.getSharedPreferences("userAccont",Context.MODE_PRIVATE);
		String userjson = preferences.getString("M2Account", "");
		if(userjson!=null && userjson!="" && userjson.length()>0){
		    account  = AccountUtils.decodeAccount(userjson);
		}   
		
		stores = new ArrayList<M2Store>();
		backButton = (Button) findViewById(R.id.back_button);
		newButton = (Button) findViewById(R.id.function_button);
		
		// 有效解决输入框自动获焦
		newButton.setFocusable(true);
		newButton.setFocusableInTouchMode(true);
		newButton.requestFocus();
		
		newButton.setText("新建");
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("门店维护");	
		
		backButton.setOnClickListener(this);
		newButton.setOnClickListener(this);
		if(!account.getIsMerchant()){
			newButton.setVisibility(View.GONE);
		}

		ProgressBar progress = new ProgressBar(this);
		progressContainer = new LinearLayout(this);  
		progressContainer.addView(progress);
        progressContainer.setGravity(Gravity.CENTER);
		
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this); 
        
		searchInput = (AutoCompleteTextView) findViewById(R.id.search_input); 
		searchInput.addTextChangedListener(searchWatcher);

		countText =(TextView) findViewById(R.id.store_count_text); 
		loadingLayout =  (LinearLayout) findViewById(R.id.loading_layout);
		storeList=(ListView) this.findViewById(R.id.store_list_listview); 
		// A transparent cache color hint keeps the list from drawing a solid background behind its
		// rows while scrolling.
		storeList.setCacheColorHint(Color.parseColor("#00000000"));
		storeList.setOnItemClickListener(new StoreItemClickListener(this)); 
		// selectMode follows the pro_select extra and is false when the extra is absent.
		if(getIntent().getBooleanExtra("pro_select", false)){
			selectMode = true ;
		}else{
			selectMode = false ;
		}
		// operType is still its initial "1" during onCreate, so the first page always loads here.
		if(!operType.equals("-1")){
			pageIndex =1 ;  
			stores.clear(); 	
			 loadStores("");
		}
		 
	}
	
	private boolean selectMode = false ;
	/**
	 * Posts code 1 with a 1 ms delay before the loader thread starts; any exception while creating
	 * or starting the thread is dropped, leaving the list unchanged.
	 */
	final void loadStores(String keyword){
		try{
			handler.sendEmptyMessageDelayed(1, 1);
			Thread t = new Thread(new StoreLoader(this,keyword));
			t.start(); 
		}catch(Exception e){}
	}

	// Binds a freshly loaded store list to the list view.
	static void bindStores(Store store, List<M2Store> list){
		// A new adapter replaces any earlier one, so the list shows exactly the passed list rather
		// than appending to it.
		store.storeAdapter = new StoreListAdapter(store, list);
		store.storeList.setAdapter(store.storeAdapter);
		store.storeAdapter.notifyDataSetChanged();
	}

	static void showLoading(Store store){
		store.loadingLayout.setVisibility(View.VISIBLE);
	}

	static void hideLoading(Store store){
		store.loadingLayout.setVisibility(View.GONE);
	}
	 
	@Override
	protected void  onActivityResult(int requestcode, int resultcode,
			Intent intent) {
		super.onActivityResult(requestcode, resultcode, intent);
		// Codes 10 and 8 both restart from page 1 with an empty keyword, so any search text is not
		// reapplied; code 6 only records state.
		switch (resultcode) {
		case 10:  
			pageIndex =1 ;  
			this.storeSearch.PageIndex=pageIndex;
			stores.clear(); 	
			 loadStores("");
		break;  
		case 8:
			pageIndex =1;  
			storeSearch.PageIndex=pageIndex;
			stores.clear();
			loadStores("");
		break;
		case 6:
			if(intent !=null){
				String operTypeValue =intent.getStringExtra("operType");
				if(operTypeValue.equals("-1")){
					operType = "-1";
				}else if(operTypeValue.equals("1")){   
					// A "1" clears the cached rows and resets paging without loading; the next
					// load starts from page 1.
					stores.clear();
					operType = "1"; 
					pageIndex =1 ; 
				}
			}
			break;
		default:
			break;
		} 
	}

	@Override
	public void onClick(View v) {
		int _id= v.getId();
		switch(_id){
		case R.id.back_button:
			this.finish();
			break;
		case R.id.search_button:
			// canSearch gates the button; the adapter must already exist from bindStores because
			// notifyDataSetChanged is called on it.
			if(this.canSearch){
				this.stores.clear(); 
				this.storeAdapter.notifyDataSetChanged(); 
				this.pageIndex=1 ;  
				loadStores(this.searchInput.getText().toString());
				//hide keyboard
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
			} 
			break;
		case R.id.function_button:
			// The new store goes to StoreDetail as an empty M2Store with intentType "create",
			// which makes StoreDetail hide its delete button and set LStoreID to 0.
			Intent intent = new Intent();
			M2Store store = new M2Store();
			intent.putExtra("store", store);
			intent.putExtra("intentType", "create"); 
			intent.setClass(this,StoreDetail.class);
			this.startActivityForResult(intent, 1);
			break;
		}
	}
	
	/**
	 * Field initializers such as these listeners and the handler run during construction, before
	 * onCreate uses searchWatcher and loadStores uses handler.
	 */
	AbsListView.OnScrollListener scrollListener = new StoreScrollListener(this);
	 
	TextWatcher searchWatcher = new StoreSearchWatcher(this);

	Handler handler = new StoreHandler(this);
	
	List<M2Store> cachedStores = new ArrayList<M2Store>();  
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns result 6 with operType; the method returns false for every key, reporting
		// it as not consumed.
		if (keyCode == event.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			Intent intent = new Intent();
			intent.putExtra("operType", operType);
			setResult(6, intent);
			finish();
		}
		return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {  
		 
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) { 
		super.onNewIntent(intent); 
	}  

	@Override
	protected void onResume() { 
		super.onResume();
		 getWindow().setSoftInputMode(
		  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	} 	  

}
