/*
 * Lists a merchant's products one page at a time, with keyword search, category filtering and a
 * way to create a product. Each load fills the shared productSearch criteria and runs
 * ProductSearchTask on a new thread; appendProducts adds each returned page and posts handler
 * messages, choosing msgFirstLoad or msgNextLoad by firstPage. initAdapter binds the list and
 * clears firstPage, so later loads skip the progress overlay. Results from the category picker and
 * the product detail screen arrive through onActivityResult, which resets paging and reloads. The
 * screen always finishes with result code 6 and the operType held in resultType.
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
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.search.ProductSearch;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Product extends Activity implements View.OnClickListener	{
	private Button backButton;
	private ImageView createButton;
	private ImageView categoryButton;
	private AutoCompleteTextView searchInput;
	private Button searchButton;
	ListView listView;
	ProductListAdapter productAdapter;
	LinearLayout progressLayout;
	/**
	 * Message codes posted to handler; appendProducts also posts code 13 when a page comes back
	 * empty.
	 */
	private final int msgShowProgress = 1;
	private final int msgHideProgress = 2; 
	private final int msgFirstLoad = 3;
	private final int msgNextLoad = 4;
	
	
	ProductSearch productSearch;
	
	java.util.List<M2Product> products;
	List<HashMap<String,String>> productRows;
	M2ProductCategory category;
	/**
	 * Static, so the latest count from updateCount is shared by every instance of this screen.
	 */
	public static int totalCount=0;
	private TextView titleText;
	TextView countText;
	boolean forCategory;
	
	private boolean restricted = false;
	 private boolean purchase = false;
	String selectType;
	boolean proSelect = false;
	long searchStoreId;
	long merchantId;
	M2Account account;
	SharedPreferences prefs;
	private String categoryName;
	int categoryId;
	int initialCategoryId;
	long storeId;
	/**
	 * Becomes true after the first page is appended and gates search(), so typing before the first
	 * load finishes starts no query.
	 */
	boolean ready;
	long lStoreId;
	private TextWatcher searchWatcher = new ProductSearchTextWatcher(this);
	Context context;
	String resultType;
	/**
	 * pageIndex is the next page to ask for; it starts at 1 and only grows when a non-empty page
	 * arrives.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	boolean firstPage = true;
	/**
	 * Starts a fresh keyword search from page 1 with the current categoryId. LCategoryID keeps
	 * whatever was last set, and firstPage is not reset, so the results come back through
	 * msgNextLoad.
	 */
	final void search() {
		
		if (ready) {
			
			pageIndex=1;
			products.clear();
			productRows.clear();
				String keyword = searchInput.getText().toString();
				productSearch.KeyWord=keyword;
				productSearch.PageIndex=pageIndex;
				productSearch.PageSize=pageSize;
				productSearch.MerchantID=account.getMerchantID();
				productSearch.CategoryID=categoryId;
				if(forCategory){
				productSearch.Order ="DESC";
				productSearch.SortBy ="Name";
				}
				
				titleText.setText("全部商品>>");				
				loadProducts(productSearch,0);				
				listView.setAdapter(productAdapter);

			}
	}

	/**
	 * The same ProductSearch object is passed on each call, so the task sees every field the
	 * caller just set. listMode is recorded before the thread starts so title logic can read it
	 * right away.
	 */
	synchronized final void loadProducts(final  ProductSearch ps, int mode) {
		listMode = mode;
		
		if(firstPage)
		handler.sendEmptyMessageDelayed(msgShowProgress,1);
		
		new Thread(new ProductSearchTask(this,ps)).start();

	}

	void loadFirstPage(ProductSearch ps) {
		loadProducts(ps, 0);
	}

	// Adds a loaded page to the product list and advances the page index
	void appendProducts(List<M2Product> list) {
		// Empty or null pages add nothing and leave pageIndex as it is, so a later request asks
		// for the same page again.
		if (list != null && list.size() > 0) {
			for (M2Product p : list) {
				products.add(p);
			}
			pageIndex++;
		} else {
			handler.sendEmptyMessageDelayed(13, 1);
		}
		if (firstPage) {
			handler.sendEmptyMessageDelayed(msgFirstLoad, 1);
		} else {
			handler.sendEmptyMessageDelayed(msgNextLoad, 1);
		}
		// Set after every load, empty or not, so search() is enabled again.
		ready = true;
		Log.d("prolist", String.valueOf(products.size()));
	}

	void resetPageIndex() {
		pageIndex = 1;
	}

	void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	// Shows the total number of matching products
	void updateCount() {
		// For these five sheet types the count is the loaded list size, not a database count.
		if (!selectType.equals("MSellSheet") && !selectType.equals("MSReturnSheet") && !selectType.equals("InventoryOut")
				&& !selectType.equals("InventoryMove") && !selectType.equals("InventoryCheck")) {
			String statusFilter;
			// A product selection shows only Status 'Y' products; otherwise every product not
			// marked 'D' counts.
			if (proSelect) {
				statusFilter = " and Status='Y' ";
			} else {
				statusFilter = " and Status<>'D' ";
			}
			SearchType type = new SearchType("M2ProductCategoryView");
			// A keyword takes priority over any category. Single quotes are doubled before the
			// keyword goes into the LIKE patterns, so "O'Neil" becomes "O''Neil".
			if (!TextUtils.isEmpty(productSearch.KeyWord)) {
				type.Condition = CommonUtils.formatTemplate("AND MerchantID={0} " + statusFilter
						+ " and (name like '%{1}%' or sku like '%{1}%' or barcode like '%{1}%' or categoryname like '%{1}%') ",
						Long.valueOf(productSearch.MerchantID), productSearch.KeyWord.replace("'", "''"));
			} else if (productSearch.CategoryID == 0 && productSearch.LCategoryID == 0) {
				// Both IDs 0 means all products, and CategoryID -1 means products with no
				// category. CategoryID above 0 with LCategoryID 0 filters by CategoryID alone.
				type.Condition = CommonUtils.formatTemplate("AND MerchantID={0} " + statusFilter + " ",
						Long.valueOf(productSearch.MerchantID));
			} else if (productSearch.CategoryID == 0 && productSearch.LCategoryID > 0) {
				type.Condition = CommonUtils.formatTemplate("AND MerchantID={0} " + statusFilter + " and LCategoryID={1}",
						Long.valueOf(productSearch.MerchantID), Integer.valueOf(productSearch.LCategoryID));
			} else if (productSearch.CategoryID > 0 && productSearch.LCategoryID == 0) {
				type.Condition = CommonUtils.formatTemplate("AND MerchantID={0} " + statusFilter + " and CategoryID={1}",
						Long.valueOf(productSearch.MerchantID), Integer.valueOf(productSearch.CategoryID));
			} else if (productSearch.CategoryID > 0 && productSearch.LCategoryID > 0) {
				// For example, CategoryID 5 with LCategoryID 2 adds " and (LCategoryID=2 or
				// CategoryID=5)". A CategoryID below -1 matches no branch and leaves Condition as
				// the SearchType default.
				type.Condition = CommonUtils.formatTemplate("AND MerchantID={0} " + statusFilter
						+ " and (LCategoryID={1} or CategoryID={2})",
						Long.valueOf(productSearch.MerchantID), Integer.valueOf(productSearch.LCategoryID),
						Integer.valueOf(productSearch.CategoryID));
			} else if (productSearch.CategoryID == -1) {
				type.Condition = CommonUtils.formatTemplate("AND MerchantID={0} " + statusFilter + " and categoryid is null",
						Long.valueOf(productSearch.MerchantID));
			}
			// The count is kept in the static totalCount as well as shown.
			int count = totalCount = ProductDB.getInstance(this).Count(type);
			countText.setText("共 " + String.valueOf(count) + " 条");
		} else {
			countText.setText("共 " + products.size() + " 条");
		}
	}

	void initAdapter() {
		// The adapter wraps the products list itself, so pages appended later go into the same
		// list it displays.
		productAdapter = new ProductListAdapter(this, products);
		listView.setAdapter(productAdapter);
		firstPage = false;
		handler.sendEmptyMessageDelayed(msgHideProgress, 1);
	}

	void clearReady() {
		ready = false;
	}
	
	 /**
	  * resultType is null, "edit_product" or another value set earlier, and tells the caller
	  * whether products changed.
	  */
	 private void finishWithResult(){
	    	Intent adIntent = new Intent();
	    	adIntent.putExtra("operType", resultType);
	    	this.setResult(6, adIntent);
	    	this.finish();		
		}
	 	@Override
	 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 		Log.i("resultCode >>>>",String.valueOf(resultCode));
	 		// Branches on resultCode rather than requestCode, so any launched screen that returns
	 		// 3, 6, 9 or 90 triggers the matching branch.
	 		switch (resultCode) {
			case 3:
				resultType = null;
				break;
			case 6:
				if(data != null){
			    	 categoryName = data.getStringExtra("selectName");
			    	M2ProductCategory selected=(M2ProductCategory) data.getSerializableExtra("category");
			    	// Code 6 carries the picked category under "category" and its label under
			    	// "selectName".
			    	categoryId=selected.CategoryID;
					this.productSearch.CategoryID = selected.CategoryID;
					if(selected.getName().equals("未分类商品")){
						Log.i("分类>>>>", "未分类");
						
						
					}
					this.productSearch.LCategoryID =(int) selected.LCategoryID;
					productSearch.KeyWord="";
					pageIndex=1;
					productSearch.PageIndex=pageIndex;
					productSearch.PageSize=pageSize;
					productSearch.CategoryName=categoryName;
					this.productRows.clear();
					this.products.clear();
					// Mode 1 marks a category listing; loadProducts sets listMode at once, so the
					// title check below takes the category branch.
					loadProducts(productSearch, 1);
				
					// CategoryID -1 is the uncategorized group, so its fixed label is shown
					// instead of the returned name.
					if(listMode == 0){
						titleText.setText("全部商品>>");
					}else if (listMode == 1){
						if(selected.CategoryID==-1){
							titleText.setText("未分类商品"+">>");
						}else{
						titleText.setText(categoryName+">>");}
					}
					
					
			     }
		
				break;
			// After a product edit, resultType is set so the caller learns of the change, and the
			// list reloads from page 1 with the current criteria.
			case 9:
				resultType = "edit_product";
					pageIndex=1;
					productSearch.PageIndex=pageIndex;
					
				this.productRows.clear();
				this.products.clear();
				loadProducts(productSearch, 0);
				break;
			// Reloads with the category from the launching intent; firstPage is set to true so the
			// progress overlay shows and the page is treated as a first load.
			case 90:
				pageIndex=1;
				productSearch.PageIndex=pageIndex;
					
				productRows.clear();
				products.clear();
				if(category!=null)
				productSearch.CategoryID = category.getCategoryID();
				this.firstPage = true;
				loadProducts(productSearch, 0);				
		 		break;
			default:
				break;
			}
	 	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finishWithResult();
			break;
		case R.id.btn_search:

			search();
				
			break;
		case R.id.btn_addfun:
			 // resultType is set before launching, so backing out later still reports
			 // "edit_product".
			 resultType = "edit_product";
			Intent proder=new Intent(this,ProductDetail.class);
			proder.putExtra("operType", "create_product");
			proder.putExtra("category", category);
			
			startActivityForResult(proder, 8);
			
			break;
		case R.id.action3:
			// The picker's answer comes back through onActivityResult under result code 6.
			Intent adIntent1 = new Intent(this,ProductCategorySelect22.class);
			adIntent1.putExtra("fromClass", "Product");
			startActivityForResult(adIntent1, 1);
			break;

		default:
			break;
		}
	}
	
	int listMode = -1;  // 0 for all Product, 1 for category products
	
	AbsListView.OnScrollListener scrollListener = new ProductListScrollListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener(this);
	
	Handler handler = new ProductHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_list);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_with_actions);
		
		//acount
		SharedPreferences sp = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		// This decoded account supplies the merchant ID and IsMerchant flag for productSearch.
		String aac = sp.getString("M2Account", "");

		if (aac != null && aac != "" && aac.length() > 0) {
			account = AccountUtils.decodeAccount(aac);
		}
		//account
				new AccountUtils();
				// merchantId is taken from the separately loaded saved account, not from the
				// account decoded above.
				M2Account ac =AccountUtils.loadSavedAccount(Product.this);
				merchantId=ac.getMerchantID();
		
		
		
		context = this;
		Intent intent = getIntent();
		
		if(intent!=null){
			category= (M2ProductCategory) intent.getSerializableExtra("category");
			
			selectType=intent.getStringExtra("select_type");
			// With no "select_type" extra the screen acts as plain product management.
			if(selectType==null)selectType="Product";
			lStoreId=intent.getLongExtra("LStoreID", 0);
			storeId=intent.getLongExtra("StoreID", 0);
			purchase = intent.getBooleanExtra("purchase", false);
			new AppDeclare();
			AppDeclare.setLoggedIn(purchase);
			this.initialCategoryId=intent.getIntExtra("categorID", 0);
		}
		
		productRows = new ArrayList<HashMap<String,String>>();
		products = new ArrayList<M2Product>();
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText("商品数据");
		this.backButton = (Button)this.findViewById(R.id.btn_back);
		this.createButton = (ImageView)this.findViewById(R.id.btn_addfun);
		// For these sell, return and stock-out selections no new product can be created here.
		if(selectType.equals("MSellSheet")||selectType.equals("InventoryOut")|| selectType.equals("MSReturnSheet")){createButton.setVisibility(View.GONE);}
		this.categoryButton = (ImageView)this.findViewById(R.id.action3);
		this.createButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.categoryButton.setOnClickListener(this);
		
		
		// The module check runs only for non-merchant accounts; otherwise restricted stays false.
		if (!account.getIsMerchant())
		restricted = AccountUtils.hasModule(context, getString(R.string.modleProduct));
		
		this.searchButton = (Button)this.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		// The search button stays hidden; searching is driven by searchWatcher on the text field.
		searchButton.setVisibility(View.GONE);
		
		this.searchInput = (AutoCompleteTextView)this.findViewById(R.id.ed_search);
		this.searchInput.addTextChangedListener(searchWatcher); 
		
		this.listView = (ListView)this.findViewById(R.id.product_list);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		// A fully transparent cache color hint stops the list from drawing a solid background
		// while scrolling.
		listView.setCacheColorHint(Color.parseColor("#00000000"));	
		
		titleText=(TextView)findViewById(R.id.text);
		this.countText=(TextView)this.findViewById(R.id.ttotal);
		titleText.setText("全部商品>>");
		this.progressLayout = (LinearLayout) this.findViewById(R.id.loading);
		proSelect=intent.getBooleanExtra("pro_select",false);
		Log.i("pro_select >>>>",String.valueOf(proSelect));
		forCategory=intent.getBooleanExtra("forcategory",false);
		// A product selection limits the search to the StoreID extra; otherwise 0 is used.
		if(proSelect)
		searchStoreId=intent.getLongExtra("StoreID", 0);
		else {
		account.getStoreIDs();
		searchStoreId=0;
		}
		
		System.out.println("fromStoreID---"+searchStoreId);
		
		
		productSearch =  new ProductSearch();
		productSearch.KeyWord="";
		productSearch.PageIndex=pageIndex;
		productSearch.PageSize=pageSize;
		productSearch.StoreID=String.valueOf(searchStoreId);
		// Order and SortBy are paired by position: CreatedOn descending, then Name ascending.
		// forCategory changes this to Name descending.
		productSearch.Order ="DESC,ASC";
		productSearch.SortBy ="CreatedOn,Name";
		productSearch.MerchantID=account.getMerchantID();
		productSearch.IsMerchant=account.getIsMerchant();
		if(forCategory){
			productSearch.Order ="DESC";
			productSearch.SortBy ="Name";
			}
		// The first load runs with firstPage true, so it shows the progress overlay.
		loadProducts(productSearch,0);	
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter exists only after the first page is bound, so the null check covers leaving
		// the screen before then.
		if (productAdapter != null) {
			ImageLoader imageLoader = productAdapter.getImageLoader(); 
			if (imageLoader != null) {
				imageLoader.clearCache();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The system back key takes the same exit as the back button, so the caller always gets
		// result code 6.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ","系统返回键");
			finishWithResult();
		}
		return false;
	}
	  @Override
  protected void onStop() {
  	super.onStop();
  	
  }

  @Override
  protected void onPause() {
  	super.onPause();
  	
  }
}
