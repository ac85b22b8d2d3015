/*
 * Lets the user pick a product category and hands the choice back to the caller. onCreate restores
 * the account, reads purchaseType, and grants edit mode to non-merchant accounts that hold the
 * purchase module. It then attaches the helper listeners to the expandable list. onResume calls
 * loadCategories, which queues a refresh message while hasMore is set and starts
 * ProductCategorySelectLoadTask on a new thread; setCategoryAdapter rebuilds the adapter from
 * categories. The header button returns categoryId, category and selectName with result code 6.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratefen.act.BaseActivity;
import com.dratefen.adapter.CategoryListAdapter;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCategorySelect extends BaseActivity implements AdapterView.OnItemLongClickListener, View.OnClickListener{

	private AutoCompleteTextView searchInput;

	protected LinearLayout loadingLayout;

	/**
	 * This is the value returned on confirm; a result with code 9 fills selectedCategory, not this
	 * field.
	 */
	M2ProductCategory category;

	List<M2ProductCategory> categories;
	int mode;
	private M2Account account;
	int pageIndex = 1;
	 ExpandableListView listView;
	String purchaseType;
	private final int msgShowProgress = 1;
	private final int msgHideProgress = 4;
	boolean hasMore = true;
	private final int msgRefresh = 10;
	private final int msgError2 = 11;
	private final int msgDone5 = 12;

	private LinearLayout.LayoutParams layoutParams;
	private Button confirmButton;
	private M2ProductCategory selectedCategory;

	CategoryListAdapter adapter;

	int searchType = -1;

	ProgressDialog progressDialog6;
	Context context9;

	private String operType = "1";
	private boolean isEditMode = false;
	/**
	 * Sent under the extra key "categorID"; it stays 0 if nothing assigns it.
	 */
	int categoryId;
	String selectName;

	/**
	 * Builds a fresh adapter over categories on each call and expands groups from index 1 up, so
	 * group 0 stays collapsed; with 4 groups, groups 1, 2 and 3 open.
	 */
	void setCategoryAdapter() {
		adapter = new CategoryListAdapter(this, categories, "category");
		listView.setAdapter(adapter);
		for (int i = 1; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode; onActivityResult runs before onResume, so a code-6 result
		// carrying operType "-1" stops the reload onResume would start.
		switch (resultCode) {
		case 9:
			selectedCategory = (M2ProductCategory) data
					.getSerializableExtra("category");
			break;
		case 6:
			if (data != null) {
				operType = data.getStringExtra("operType");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int ID = v.getId();
		switch (ID) {
		case R.id.categoryCloseButton:
			finish();
			break;
		case R.id.addButton:
			// The extras go back with result code 6; categoryId and category are sent as they
			// stand even if no choice was made.
			Intent it = new Intent();
			it.putExtra("categorID", categoryId);
			it.putExtra("category", category);
			it.putExtra("FromPC", "FromPC");


			it.putExtra("selectName", selectName);
			System.out.println("----AAA------------" + selectName);
			setResult(6, it);
			finish();
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.select_product);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header_close);
		context9 = this;
		SharedPreferences settings = this.getSharedPreferences("userAccont",
				Context.MODE_PRIVATE);
		String accountString = settings.getString("M2Account", "");
		if (accountString != null && accountString != ""
				&& accountString.length() > 0) {
			account = AccountUtils.decodeAccount(accountString);
		}
		Intent intent = getIntent();
		if (intent != null) {
			purchaseType = intent.getStringExtra("purchaseType");
		}
		TextView title = (TextView) findViewById(R.id.header_title);
		// This header addButton is the confirm action; the confirmButton field set below holds a
		// different view, R.id.confirmButton, which gets no listener here.
		Button confirmButton = (Button) findViewById(R.id.addButton);
		Button closeButton = (Button) findViewById(R.id.categoryCloseButton);

		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		title.setText("筛选商品");
		// A null account or a merchant account leaves isEditMode false.
		if (account != null && !account.getIsMerchant()) {

			isEditMode = AccountUtils.hasModule(context9,
					getString(R.string.modPurchase));
		}

		categories = new ArrayList<M2ProductCategory>();
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(this);
		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(progressBar, layoutParams);
		loadingLayout.setGravity(Gravity.CENTER);

		searchInput = (AutoCompleteTextView) findViewById(R.id.search_input2);

		this.confirmButton = (Button) findViewById(R.id.confirmButton);
		listView = (ExpandableListView) findViewById(R.id.categoryExpandableList);

		listView.setGroupIndicator(getResources().getDrawable(
				R.drawable.category_list_indicator));
		// These listeners are field initializers declared further down, but every field
		// initializer runs at construction, before onCreate, so none is null here.
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemLongClickListener(new ProductCategorySelectLongClick(this));
		listView.setOnChildClickListener(childClickListener);
		listView.setOnGroupClickListener(groupClickListener);
	}

	Handler handler = new ProductCategorySelectHandler(this);
	
	final void loadCategories() {
		// The refresh message is queued only while hasMore is true, but the load thread starts
		// either way.
		if (hasMore) {
			handler.sendEmptyMessageDelayed(msgRefresh, 1);
		}
		new Thread(new ProductCategorySelectLoadTask(this)).start();
	}
	
	ExpandableListView.OnGroupClickListener groupClickListener = new ProductCategorySelectGroupClick(this);
	
	ExpandableListView.OnChildClickListener childClickListener = new ProductCategorySelectChildClick(this);
	
	AbsListView.OnScrollListener scrollListener = new ProductCategorySelectScrollListener(this);
	
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		boolean result = false;
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Loads on every resume, including the first after onCreate, unless operType is null or
		// "-1".
		if (operType == null || operType.equals("-1")) {

		} else {

			loadCategories();

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
