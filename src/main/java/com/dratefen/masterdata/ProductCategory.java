/*
 * Shows product categories in an expandable list, or product groups when the launching intent's
 * tableName is "Product". onCreate reads the stored account and the tableName and purchaseType
 * extras, sets up the title bar and attaches the list listeners. onResume calls loadData while the
 * network is up and operType is not "-1". loadData posts msgLoad to the handler and runs
 * ProductCategoryLoadTask on a new thread, and showCategories builds the adapter over the
 * categories list. Results from CategoryEdit arrive in onActivityResult, where a returned operType
 * decides whether the next resume reloads.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.act.BaseActivity;
import com.dratefen.adapter.CategoryListAdapter;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCategory extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener{

	private final int statusLoading = 1;
	private final int statusEmpty = 4;
	private LinearLayout.LayoutParams layoutParams;
	private M2ProductCategory selectedCategory;
	private M2Account account;
	boolean loadOnStart = true;
	Context context;
	private final int msgLoad = 10;
	private final int msgRefresh = 11;
	private final int msgDone2 = 12;
	private String operType = "1";
	private boolean canAddCategory = false;
	int startIndex = 1;
	List<M2ProductCategory> categories;
	ExpandableListView categoryListView;
	CategoryListAdapter categoryListAdapter;
	protected LinearLayout loadingLayout;// 表示正在加载数据的布局对象
	ProgressDialog progressDialog;
	int pendingPosition = -1;
	int selectedIndex;
	String tableName;
	String purchaseType;

	/**
	 * Field initializers run when the activity is constructed, so the handler and these listeners
	 * each receive this activity before onCreate has bound any views.
	 */
	Handler handler = new ProductCategoryHandler(this);
	ExpandableListView.OnGroupClickListener groupClickListener = new ProductCategoryGroupClickListener(this);
	ExpandableListView.OnChildClickListener childClickListener = new ProductCategoryChildClickListener(this);
	AbsListView.OnScrollListener scrollListener = new ProductCategoryScrollListener(this);

	// 根据表名创建适配器并显示分类列表
	static void showCategories(ProductCategory category) {
		// The adapter mode comes from tableName: "Product" gives the "product" mode, and
		// "ProductCategory" or a "category_select" purchaseType gives "category"; with none of
		// these the field keeps whatever adapter it held before. purchaseType is read only when
		// tableName is not "ProductCategory", and it must be non-null then.
		if (category.tableName.equals("Product")) {
			category.categoryListAdapter = new CategoryListAdapter(category, category.categories, "product");
		} else if (category.tableName.equals("ProductCategory") || category.purchaseType.equals("category_select")) {
			category.categoryListAdapter = new CategoryListAdapter(category, category.categories, "category");
		}
		category.categoryListView.setAdapter(category.categoryListAdapter);
		if (category.tableName.equals("ProductCategory") || category.purchaseType.equals("category_select")) {
			// Expansion starts at group 1, so with 4 groups, groups 1 to 3 open and group 0 stays
			// collapsed until tapped.
			for (int i = 1; i < category.categoryListAdapter.getGroupCount(); i++) {
				category.categoryListView.expandGroup(i);
			}
		}
	}

	final void loadData() {
		// With loadOnStart set, msgLoad (10) is queued on the UI thread's handler after 1 ms,
		// while the load task runs on its own thread away from the UI thread.
		if (loadOnStart) {
			handler.sendEmptyMessageDelayed(msgLoad, 1);
		}
		new Thread(new ProductCategoryLoadTask(this)).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The switch is on resultCode, not on request code 8 used for CategoryEdit. Result 6
		// replaces operType, which onResume checks: a returned "-1", or a missing extra that
		// yields null, skips the next reload.
		switch (resultCode) {
		case 6:
			if (data != null) {
				operType = data.getStringExtra("operType");	
			}
			break;
			
		case 9:
			// Result 9 stores the returned "category" extra as the selected category.
			selectedCategory = (M2ProductCategory) data.getSerializableExtra("category");
			break;
		}
	}	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonback:
			finish();
			break;
		case R.id.buttonadd:
			// A new category is expected at the end of the list: with 3 loaded categories,
			// pendingPosition becomes 3.
			pendingPosition = categories.size();
			Intent intent = new Intent(this, CategoryEdit.class);
			intent.putExtra("categoryType", "new_category");
			intent.putExtra("category", new M2ProductCategory());
			startActivityForResult(intent, 8);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_with_title);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		context = this;
		SharedPreferences sp = this.getSharedPreferences("userAccont",
				MODE_PRIVATE);
		String account_json = sp.getString("M2Account", "");
		// The account is decoded only from non-empty stored JSON; getIsMerchant is called on it
		// later in onCreate, so a stored account is required.
		if (account_json != null && account_json != ""
				&& account_json.length() > 0) {
			account = AccountUtils.decodeAccount(account_json);
		}
		Intent intent = getIntent();
		if (intent != null) {
			purchaseType = getIntent().getStringExtra("purchaseType");
			tableName = getIntent().getStringExtra("tableName");
		}
		TextView title = (TextView) findViewById(R.id.title);
		Button addButton = ((Button) findViewById(R.id.buttonadd));
		Button backBtn = (Button) findViewById(R.id.buttonback);
		addButton.setText(R.string.producttype1);
		addButton.setVisibility(View.GONE);
		addButton.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		// tableName is dereferenced here, so the launching intent must carry a "tableName" extra.
		if (tableName.equals("Product"))
		{
			title.setText(getString(R.string.productgroup));
			addButton.setVisibility(View.GONE);
		}
		else
		{
			title.setText(R.string.productCategory);
		}
		// Merchant accounts keep the add button hidden by the earlier GONE setting; other accounts
		// see it only when they hold the manage-product-category module.
		if (!account.getIsMerchant()) {
			canAddCategory = AccountUtils.hasModule(
					context, getString(R.string.manage_product_category));
			if (canAddCategory)
				addButton.setVisibility(View.VISIBLE);
			else
				addButton.setVisibility(View.GONE);
		}
		// Starts empty, so pendingPosition from the add button is 0 until the list is filled.
		categories = new ArrayList<M2ProductCategory>();

		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar loadingProgressBar = new ProgressBar(this);
		// A centred progress bar built in code and held for a loading state.
		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(loadingProgressBar, layoutParams);
		loadingLayout.setGravity(Gravity.CENTER);

		categoryListView = (ExpandableListView) findViewById(R.id.lvcategoies);
		categoryListView.setGroupIndicator(getResources().getDrawable(R.drawable.lb_collection_indicator));
		// A transparent cache colour hint stops scrolling rows from being drawn over a solid
		// background.
		categoryListView.setCacheColorHint(Color.parseColor("#00000000"));
		categoryListView.setOnScrollListener(scrollListener);
		categoryListView.setOnItemLongClickListener(new ProductCategoryItemLongClickListener(this));

		if (!tableName.equals("ProductCategory")) {
			purchaseType.equals("category_select");
		}

		categoryListView.setOnChildClickListener(childClickListener);
		categoryListView.setOnGroupClickListener(groupClickListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Every resume reloads, including a return from CategoryEdit, so edits made there show up;
		// without a network only a toast appears and the list stays as it is.
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (operType != null && !operType.equals("-1")) {
				loadData();
			}
		} else {
			Toast.makeText(context, "网络不可用", 1000).show();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves long presses unconsumed; the list's long clicks go to
		// ProductCategoryItemLongClickListener, set in onCreate, not to this method.
		return false;
	}

}
