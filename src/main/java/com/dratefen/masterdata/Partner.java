/*
 * Shows a paged, searchable list of M2BPartner records, split into a customer tab ("C") and a
 * supplier tab ("S"). loadData posts message 1 to PartnerHandler and starts PartnerSearchTask on a
 * new thread. Fetched pages are added to the shared partners list through appendItems, and
 * PartnerListAdapter shows that list once setContactAdapter binds it. reload resets the page index
 * and every cached list before loading page 1 again; tab switches, searches and returning child
 * activities all reload this way. The "更多" button opens a bottom dialog whose three buttons get
 * their own listeners.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.database.M2BPartnerDB;
import com.dratefen.business.search.PartnerSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Partner extends Activity implements View.OnClickListener {
	
	protected LinearLayout footerLayout;
	private Button customerTab;
	private Button supplierTab;
	private List<M2BPartner> customerItems;
	private List<M2BPartner> supplierItems;
	private List<HashMap<String, String>> customerRows;
	private List<HashMap<String, String>> supplierRows;
	private List<HashMap<String, String>> allRows;
	private LinearLayout.LayoutParams footerParams;
	/**
	 * Static, so the last selected tab outlives this activity instance and is reused by onCreate
	 * when no quickType extra is given.
	 */
	static String partnerType = "C";
	LinearLayout progressLayout;// 加载数据的进度条
	Handler handler = new PartnerHandler(this);
	/**
	 * Kept in step with partnerType; a tab click reloads only when it flips this flag, so tapping
	 * the current tab just resets the title.
	 */
	private boolean customerMode = true; // 此变量为了记录当前的视图模式
	Context context;
	private Button searchButton;
	private AutoCompleteTextView searchInput;
	/**
	 * Starts at 1 and is advanced only by appendItems when a non-empty page arrives, so an empty
	 * page leaves the next load on the same page.
	 */
	int pageIndex = 1;
	int pageSize = 50;
	String keyword = "";
	ListView listView;
	boolean firstLoad = true;
	private String operType="1";
	private M2Account account;	
	
	/**
	 * Consulted only for non-merchant or missing accounts; merchants keep the "更多" button as the
	 * layout defines it.
	 */
	private boolean hasPermission = false;
	//设置客户，供应商视图之间的切换

	private void switchMode(String partnertype) {
		// Any value other than "C" or "S" changes neither the title, the tabs nor the mode.
		if (partnertype.equals("C")) {
			partnerType = "C";
			String title = getString(R.string.supplier_manager)+ "->" + getString(R.string.customer);
			((TextView) findViewById(R.id.txtMainTitle)).setText(title);
			customerTab.setBackgroundResource(R.drawable.quick_purchase_selected);
			supplierTab.setBackgroundResource(R.drawable.quick_sell);
			customerMode = true;
		} else if (partnertype.equals("S")) {
			partnerType = "S";
			String title = getString(R.string.supplier_manager)+ "->" + getString(R.string.supplier);
			((TextView) findViewById(R.id.txtMainTitle)).setText(title);
			supplierTab.setBackgroundResource(R.drawable.quick_purchase_selected);
			customerTab.setBackgroundResource(R.drawable.quick_sell);
			customerMode = false;
		}
	}
	private TextWatcher textWatcher = new PartnerSearchWatcher(this);

	
	//加载更多的方法
	final synchronized void loadData(String partnerType,String keyword) {
		handler.sendEmptyMessageDelayed(1, 1);
		new Thread(new PartnerSearchTask(this,keyword,partnerType)).start();
	}
     
	PartnerListAdapter adapter;
	

	//添加更多的视图的方法
	synchronized void appendItems(List<M2BPartner> partners){
		// For example, with 50 items loaded and pageIndex 2, a page of 50 brings the list to 100
		// and pageIndex to 3; a null or empty page adds nothing and leaves pageIndex at 2.
		if (null != partners && partners.size() > 0) {
			for (M2BPartner partner : partners) {
				this.partners.add(partner);
			}
			pageIndex++;
		}
		Log.d("totaldata", String.valueOf(this.partners.size()));
	}
	
	// 显示/隐藏加载进度
	void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}
	
	//清空数据的方法
	final synchronized void clearItems(){
		partners.clear();
		// The adapter is notified only after setContactAdapter has created one; before the first
		// bind there is nothing to refresh.
		if (null != adapter)
			adapter.notifyDataSetChanged();
	}
	
	//重新载入的方法
	final void reload(String uType, String keyword){
		// The page index is reset before the load starts, and every cache list is emptied, so the
		// new search begins from page 1 with no leftover rows from either tab.
		pageIndex = 1;
		clearItems();
		customerItems.clear();
		supplierItems.clear();
		supplierRows.clear();		
		customerRows.clear();
		allRows.clear();
		loadData(uType,keyword);
	}

	List<M2BPartner> partners;
	PartnerSearch searchParams;
	
	/**
	 * Stores the matching row count in the static totalCount. The keyword argument only decides
	 * which branch runs; the keyword-filtered condition itself takes its keyword and merchant from
	 * searchParams.
	 */
	protected final void countPartners(long merchantID, String uType, String keyword) {
		SearchType summary = new SearchType("M2BPartner");
		// For example, a keyword a'b becomes a''b inside '%...%', and the same value is matched
		// against name, contact and mobile.
		if (!TextUtils.isEmpty(keyword)) {	
			// 单引号转义，避免关键字破坏SQL语句
			String escapedKeyword = searchParams.KeyWord == null ? null : searchParams.KeyWord.replace("'", "''");
			// The customer tab counts UType 'C' and 'A', and every other type counts 'S' and 'A',
			// so 'A' partners appear under both tabs.
			if (uType.equals("C")) {
				summary.Condition=CommonUtils.formatTemplate("AND MerchantID={0} AND UType IN ('C','A') AND Status='Y' and IsValid='Y'  and (name like '%{1}%' or contact like '%{1}%' or mobile like '%{1}%')",
						searchParams.MerchantID,escapedKeyword);
			}else{
				summary.Condition=CommonUtils.formatTemplate("AND MerchantID={0} AND UType IN ('S','A') AND Status='Y' and IsValid='Y'  and (name like '%{1}%' or contact like '%{1}%' or mobile like '%{1}%')",
						searchParams.MerchantID,escapedKeyword);
			}
			
		} else {
			if (uType.equals("C")) {
				summary.Condition=CommonUtils.formatTemplate("AND MerchantID={0} AND UType IN ('C','A') AND Status='Y' and IsValid='Y' ",merchantID);
			}else{
				summary.Condition=CommonUtils.formatTemplate("AND MerchantID={0} AND UType IN ('S','A') AND Status='Y' and IsValid='Y' ",merchantID);
			}
		}
		Log.d("Partner", summary.GetCountSQL());	
		totalCount = M2BPartnerDB.getInstance(this).Count(summary);	
	}
	
	/**
	 * Static, so the values are shared by all instances and survive the activity being recreated.
	 */
	public static int currentPage=0;
	public static int totalCount=0;
	
	AbsListView.OnScrollListener scrollListener = new PartnerScrollListener(this);
	AdapterView.OnItemClickListener itemClickListener = new PartnerItemClickListener(this);
	
	/**
	 * Marks the first load done and posts message 2 to handler a millisecond later, once the list
	 * has its adapter.
	 */
	void setContactAdapter() {
		adapter = new PartnerListAdapter(this, partners);
		listView.setAdapter(adapter);
		firstLoad = false;
		handler.sendEmptyMessageDelayed(2, 1);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 标题栏只显示自定义部分(android:label)，不显示系统提供的部分(icon,title)
		setContentView(R.layout.activity_partner); // 设定来显示的View
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.top_title); // 设置使用我们自己定义的Title

		//读取缓存中的用户数据
		context = this;
		SharedPreferences sp = context.getSharedPreferences("userAccont",Context.MODE_PRIVATE);
		String user = sp.getString("M2Account", "");
		if(user!=null && user!="" && user.length()>0){
			account = AccountUtils.decodeAccount(user);
		}	
		
		//初始化各种组，数组
		this.customerItems = new ArrayList<M2BPartner>();
		this.supplierItems = new ArrayList<M2BPartner>();
		this.partners = new ArrayList<M2BPartner>();
		this.customerRows = new ArrayList<HashMap<String, String>>();
		this.supplierRows = new ArrayList<HashMap<String, String>>();
		this.allRows = new ArrayList<HashMap<String, String>>();
		// Builds a centered progress-bar footer for the list; it starts hidden.
		footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar footerProgressBar = new ProgressBar(this);
		footerLayout = new LinearLayout(this);
		footerLayout.addView(footerProgressBar, footerParams);
		footerLayout.setGravity(Gravity.CENTER);
		
		//自定义控件赋值
        TextView titleText = (TextView) findViewById(R.id.txtMainTitle);
        titleText.setText(getString(R.string.supplier_manager));
        Button btnEdit = (Button) findViewById(R.id.btnEdit);
        Button btnBack = (Button) findViewById(R.id.btnBack);
		btnEdit.setText("更多");
        btnEdit.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
		// Merchant accounts skip the module check and keep the button; everyone else needs the CRM
		// setting module for it to show.
		if (account == null || !account.getIsMerchant()){
			hasPermission = AccountUtils.hasModule(context,this.getString(R.string.module_crm_setting));
	        if (!hasPermission) //如果没有权限，隐藏“更多”按钮
	        {
	        	btnEdit.setVisibility(View.GONE);
	        }
	        else
	        {
	        	btnEdit.setVisibility(View.VISIBLE);
	        }
		}
        //搜索功能相关的组件
        searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(this);
		searchInput = (AutoCompleteTextView) findViewById(R.id.edtSearch);
		searchInput.addTextChangedListener(textWatcher);
        
		listView = (ListView) findViewById(R.id.lstMatrix);
		// A transparent cache hint keeps the list background from flashing while scrolling.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		customerTab = (Button) findViewById(R.id.btnSelect1);
		supplierTab = (Button) findViewById(R.id.btnSelect2);
		customerTab.setOnClickListener(this);
		supplierTab.setOnClickListener(this);
		//为列表中的item设置监听器
		listView.setOnItemClickListener(itemClickListener);
		// The footer is added here, before setContactAdapter sets the adapter, which older Android
		// versions require.
		listView.addFooterView(footerLayout);
		listView.setOnScrollListener(scrollListener);
		progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
		footerLayout.setVisibility(View.GONE);
		
		hintView = (TextView)  findViewById(R.id.txtNoData);
		Intent topic = getIntent();
		// "sell" opens the customer tab and "purchase" the supplier tab; any other non-null value
		// leaves the mode untouched, while a missing extra reuses the static partnerType.
		String quickType = topic.getStringExtra("quickType");
		if(quickType != null) {
			if (quickType.equals("sell")){
				switchMode("C");
			} else if (quickType.equals("purchase")){
				switchMode("S");
			}
		} else {
			switchMode(partnerType);
		}
		
		// When operType is "-1" the initial reload is skipped, so the list stays empty.
		if (operType.equals("-1"))
			return;
		reload(partnerType,keyword);
	}
	TextView hintView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				//返回
				this.finish();
				break;
			case R.id.btnEdit:
				//点击“更多”选项按钮
				View layout = getLayoutInflater().inflate(R.layout.popup_menu_bot, null);
				Button btnDrafte = (Button) layout.findViewById(R.id.popup_draft);
				Button btnAuto = (Button) layout.findViewById(R.id.popup_auto);
				Button btnCancel = (Button) layout.findViewById(R.id.popup_cancel);
				final Dialog dialog = new Dialog(Partner.this,R.style.MyDialogStyleBottom);//获得dialog
				dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));//使用android获取activity窗口宽度
				Window window = dialog.getWindow();
				window.setWindowAnimations(R.style.main_menu_animstyle);//添加动画
			    DisplayMetrics dm = new DisplayMetrics();   
			    getWindowManager().getDefaultDisplay().getMetrics(dm);  
				WindowManager.LayoutParams lp = window.getAttributes();//获得window窗口的属性
				lp.x = 0;//设置x坐标
				// y is set to the full screen height in pixels, and together with the bottom
				// dialog style this places the popup at the screen's bottom edge.
				lp.y = dm.heightPixels;//设置y坐标
				lp.width = WindowManager.LayoutParams.FILL_PARENT;//设置窗口宽度
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度
				dialog.onWindowAttributesChanged(lp);
				dialog.setCanceledOnTouchOutside(false);//设置点击Dialog外部区域不关闭Dialog
				dialog.setCancelable(true);//设置是否可以通过点击Back键取消
				dialog.show();//显示对话框
				btnDrafte.setOnClickListener(new NewPartnerClickListener(this, dialog));
				btnAuto.setOnClickListener(new ContactInfoClickListener(this, dialog));
				btnCancel.setOnClickListener(new DismissDialogListener(this, dialog));
				break;
			case R.id.btnSelect1:
				String title = this.getString(R.string.supplier_manager)+ "->" + this.getString(R.string.customer);
				((TextView) findViewById(R.id.txtMainTitle)).setText(title);
				// Switching to customers clears only the customer caches and the shared rows;
				// supplier caches are cleared by reload or by the supplier tab.
				if (!customerMode) {
					customerTab.setBackgroundResource(R.drawable.quick_purchase_selected);
					supplierTab.setBackgroundResource(R.drawable.quick_sell);
					customerMode = true;
					partnerType = "C";
					pageIndex = 1;
					clearItems();
					customerItems.clear();
					customerRows.clear();
					allRows.clear();
					loadData(partnerType,keyword);					
				}
				break;
			case R.id.btnSelect2:
				String title2 = this.getString(R.string.supplier_manager)+ "->" + this.getString(R.string.supplier);
				((TextView) findViewById(R.id.txtMainTitle)).setText(title2);
				if (customerMode) {
					supplierTab.setBackgroundResource(R.drawable.quick_purchase_selected);
					customerTab.setBackgroundResource(R.drawable.quick_sell);
					customerMode = false;
					partnerType = "S";
					pageIndex = 1;
					clearItems();
					supplierItems.clear();
					supplierRows.clear();
					allRows.clear();
					loadData(partnerType,keyword);
				}
				break;
			case R.id.btnSearch:
				// Search runs only while searchEnabled is true. The trimmed keyword is kept in the
				// field, so later tab switches and reloads reuse it.
				if (searchEnabled){
					//集合清空
					clearItems();
					pageIndex = 1;
					keyword = searchInput.getText().toString().trim();
					reload(partnerType,keyword);
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘
				}
				break;
		}
	}
	
	boolean searchEnabled;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("202+++++++++++", "202");
	    // Code 6 reloads only when result data is present, code 10 always reloads, and every other
	    // code returns without touching the list.
	    switch(resultCode) { 
        case 6 : 
             if (data == null) { 
               return; 
             } 
             break; 
        case 10 : 
        	break; 
        default:
        	return;
	    } 
	    pageIndex = 1;
	    // searchParams is reset to page 1 together with pageIndex before the reload.
	    searchParams.PageIndex = pageIndex;
	    clearItems();
	    reload(partnerType,keyword);
	}
}
