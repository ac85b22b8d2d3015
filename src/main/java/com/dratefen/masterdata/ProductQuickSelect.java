/*
 * Offers a quick product lookup by name or by code against the local product database. onCreate
 * resolves the account, binds views, attaches the watchers and click listener, and builds one
 * ProductSearch whose merchant, store and sort settings every later search reuses. searchByName
 * and searchByCode each reset paging, refill the shared products list through loadProducts and
 * give the result list a fresh adapter. A result arriving with result code 101 has its RESULT text
 * placed in the code input.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.search.ProductSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductQuickSelect extends Activity  {
	/**
	 * Last text received with result code 101, or empty after a failed read.
	 */
	String scanResult ;  
	private AutoCompleteTextView nameInput, codeInput;
	private ListView resultList;
	ListView selectedList ;
	private Button nameSearchButton;
	Button codeSearchButton,addButton;
	M2Account account;
	List<SalesIncomeItem> items =new  ArrayList<SalesIncomeItem>() ;
	/**
	 * Each search resets this to 1, so every query asks for page 1 with a page size of 10.
	 */
	private int pageIndex = 1 ;
	private int pageSize = 10 ;
	private ProductSearch search ;
	M2Product product;
	List<M2Product> products;
	ProductListAdapter2 adapter;
	/**
	 * Appends the query result to products without clearing it, so callers clear first. A null or
	 * empty result leaves the list as it was and shows a toast instead. Needs context, which is
	 * set in onCreate.
	 */
	private void loadProducts(ProductSearch search) {
		List<M2Product> _ps = ProductDB.getInstance(context).GetProductsByUmerchantNew(search,false);
		if(_ps != null && _ps.size()> 0){
			for(M2Product _p : _ps){
				products.add(_p);
			}
		}else{
			Toast.makeText(context, "未查到此商品！", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Copies the name text into the shared search, resets paging and sort, and forces CategoryID
	 * to 0, then rebuilds the adapter so the list shows only this query's rows.
	 */
	public final void searchByName(){
		this.pageIndex =1;
		this.products.clear();
		String keyword = this.nameInput.getText().toString() ;
		search.KeyWord=keyword ;
		search.PageIndex=this.pageIndex ;
		search.PageSize=this.pageSize ;
		search.Order="DESC,ASC";
		search.SortBy="CreatedOn,Name";
		search.MerchantID=account.getMerchantID();
		search.CategoryID = 0;
		loadProducts(search);
		this.adapter = new ProductListAdapter2(this,this.products);
		this.resultList.setAdapter(adapter);
	}
	/**
	 * Same steps as searchByName, with the code input as the keyword source.
	 */
	public final void searchByCode(){
		this.pageIndex =1;
		this.products.clear();
		
		String keyword = this.codeInput.getText().toString() ;
		search.KeyWord=keyword ;
		search.PageIndex=this.pageIndex ;
		search.PageSize=this.pageSize ;
		search.Order="DESC,ASC";
		search.SortBy="CreatedOn,Name";
		search.MerchantID=account.getMerchantID();
		search.CategoryID = 0;
		loadProducts(search);
		this.adapter = new ProductListAdapter2(this,this.products);
		this.resultList.setAdapter(adapter);
	}
	protected  void onActivityResult(int requestcode, int resultcode,
			Intent intent) {
		super.onActivityResult(requestcode, resultcode, intent);
		// Switches on the result code, not the request code, so any child that returns 101 has its
		// RESULT extra treated as a product code.
		switch (resultcode) {
		case 101:
			try {
				scanResult = intent.getStringExtra("RESULT");
				if(!TextUtils.isEmpty(scanResult)){
					// Focus moves to the code input with its text left unselected, so the received
					// value can be edited or searched directly.
					this.codeInput.setText(scanResult); 
					this.codeInput.setFocusable(true); 
					this.codeInput.requestFocus();
					this.codeInput.setSelectAllOnFocus(false);
				}
				break;
			} catch (Exception e) {
				scanResult = "";
				Toast.makeText(context, R.string.unrecognized, Toast.LENGTH_LONG)
						.show();
			}
		default:
		break;
		} 
	}
	Context context ;
	/**
	 * Field initializers run in declaration order during construction, so this watcher and
	 * codeWatcher, clickListener and handler below all exist before onCreate attaches them.
	 */
	TextWatcher nameWatcher = new ProductQuickSearchWatcher(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_quick_select);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.head);

		SharedPreferences preferences = getSharedPreferences("userAccont",
				Context.MODE_PRIVATE);
		String userjson = preferences.getString("M2Account", "");
		// An empty saved account falls back to the account text in mcs/account.txt on external
		// storage, read only when storage is mounted and the file exists.
		if (userjson == null || userjson == ""
				|| userjson.length() <= 0) {
			//获取账户信息
			if (StorageUtils.isExternalStorageMounted()){
				String rootPath = Environment.getExternalStorageDirectory() + "/mcs/account.txt";
				File file = new File(rootPath);
				 if (file.exists()){
					 String accountStr = StorageUtils.readFile(file);
					 if (!TextUtils.isEmpty(accountStr)){
						 account = AccountUtils.decodeAccount(accountStr);
					 }
				 }
			}
		}else{
			account = AccountUtils.decodeAccount(userjson);
		}
		context = this;  
		
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("快捷查商品");
		Button funcButton = (Button) findViewById(R.id.function_button); 
		Button backButton = (Button) findViewById(R.id.back_button);
		funcButton.setVisibility(View.GONE);
		backButton.setOnClickListener(clickListener);

		nameInput = (AutoCompleteTextView) findViewById(R.id.name_edittext);
		codeInput = (AutoCompleteTextView) findViewById(R.id.code_edittext);
		resultList =  (ListView) findViewById(R.id.result_listview);
		 
		nameSearchButton = (Button) findViewById(R.id.scan_qcode);
		codeSearchButton = (Button) findViewById(R.id.sales_record);
		addButton = (Button) findViewById(R.id.sales_list);
		
		selectedList =  (ListView) findViewById(R.id.selected_listview);
		
		nameSearchButton.setOnClickListener(clickListener);
		codeSearchButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);

		nameInput.addTextChangedListener(nameWatcher); 
		codeInput.addTextChangedListener(codeWatcher);
		
		resultList.setOnItemClickListener(new ProductItemClickListener2(this));
		products = new ArrayList<M2Product>() ;
		product = new M2Product();

		// StoreID and IsMerchant are set only here; searchByName and searchByCode overwrite
		// keyword, paging, sort, merchant and category but keep these two.
		search = new ProductSearch();
		search.KeyWord="";
		search.PageIndex=pageIndex ;
		search.PageSize=pageSize ;
		search.StoreID="";
		search.Order="DESC,ASC";
		search.SortBy="CreatedOn,Name";
		search.MerchantID = account.getMerchantID();
		search.IsMerchant = account.getIsMerchant();
	}
	TextWatcher codeWatcher = new ProductQuickFilterWatcher(this);
	
	View.OnClickListener clickListener = new ProductQuickSelectClickListener(this);
	
	Handler handler = new QuickSelectHandler(this);
	 
}
