/*
 * Activity listing product categories in an expandable list, used either as a product catalog
 * (tableName "Product") or for category management. onCreate decodes the stored account, reads the
 * intent extras, configures the title-bar buttons and wires the list listeners. onResume starts
 * loading unless operType is "-1". loadData runs CategoryLoadTask on a new thread, optionally
 * posting a load message to the handler first. bindAdapter installs a CategoryListAdapter over the
 * categories list. Results from started activities update the selected category or operType.
 */
package com.dratefen.masterdata;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.adapter.CategoryListAdapter;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class Category extends Activity implements View.OnClickListener {

	protected LinearLayout loadingLayout;
	private M2ProductCategory selectedCategory;
	private M2Account account;
	CategoryListAdapter categoryAdapter;
	List<M2ProductCategory> categories;
	private LinearLayout.LayoutParams layoutParams;
	Context context;
	ExpandableListView categoryList;

	String purchaseType;
	String tableName;
	int page = 1;
	private final int stateInitial = 1;
	private final int stateLoading = 4;
	/**
	 * When true, loadData also posts messageLoad (10) to the handler before the load thread
	 * starts.
	 */
	boolean autoLoad = true;
	ProgressDialog progressDialog;
	private final int messageLoad = 10;
	private final int messageShow = 11;
	private final int messageError = 12;
	int lastSelectedGroup;
	/**
	 * -1 means no group is selected. The new button sets it to categories.size(), the index a new
	 * category takes once it is appended.
	 */
	int selectedGroupIndex = -1;
	/**
	 * Defaults to "1" so that the first onResume loads; a result with code 6 can replace it, and
	 * "-1" stops reloading.
	 */
	private String operType = "1";
	/**
	 * Set only for non-merchant accounts, from the manage-categories module check.
	 */
	private boolean merchantAllowed = false;

	Handler handler = new CategoryHandler(this);

	ExpandableListView.OnGroupClickListener groupClickListener = new CategoryGroupClickListener(
			this);

	ExpandableListView.OnChildClickListener childClickListener = new CategoryChildClickListener(
			this);

	AbsListView.OnScrollListener scrollListener = new CategoryScrollListener2(
			this);

	public Category() {
	}

	final void loadData() {
		if (autoLoad) {
			handler.sendEmptyMessageDelayed(messageLoad, 1L);
		}
		// A new thread is started on every call, so each resume with a valid operType starts
		// another load.
		new Thread(new CategoryLoadTask(this)).start();
	}

	// builds the adapter for the current table and expands the category groups
	static void bindAdapter(Category category) {
		// The Product table uses the product layout; otherwise ProductCategory or a
		// category_select purchaseType selects the category layout. If neither applies, the
		// adapter field keeps its previous value.
		if (category.tableName.equals("Product")) {
			category.categoryAdapter = new CategoryListAdapter(category,
					category.categories, "product");
		} else if (category.tableName.equals("ProductCategory")
				|| category.purchaseType.equals("category_select")) {
			category.categoryAdapter = new CategoryListAdapter(category,
					category.categories, "category");
		}
		category.categoryList.setAdapter(category.categoryAdapter);
		if (category.tableName.equals("ProductCategory")
				|| category.purchaseType.equals("category_select")) {
			// Groups are expanded from index 1 onward, so group 0 stays collapsed.
			for (int i = 1; i < category.categoryAdapter.getGroupCount(); i++) {
				category.categoryList.expandGroup(i);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		M2ProductCategory category;
		// Switches on resultCode rather than requestCode. Code 9 carries a chosen category and
		// code 6 an operType that decides whether onResume reloads.
		switch (resultCode) {
		case 9:
			category = (M2ProductCategory) data.getSerializableExtra("category");
			selectedCategory = category;
			break;

		case 6:
			if (data != null)
				operType = data.getStringExtra("operType");
			break;

		}
	}

	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_back:
			Category.this.finish();
			break;

		case R.id.btn_new:
			M2ProductCategory newCat = new M2ProductCategory();
			selectedGroupIndex = categories.size();

			Intent i = new Intent(this, CategoryEdit.class);
			i.putExtra("categoryType", "new_category");
			i.putExtra("category", newCat);
			// CategoryEdit is started with request code 8, with an empty category and categoryType
			// "new_category".
			startActivityForResult(i, 8);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.master_category_list);
		int customTitleId = R.layout.title_category;
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, customTitleId);

		context = this;

		// The account is stored as an encoded string under "M2Account" in the "userAccont"
		// preferences, and AccountUtils decodes it.
		SharedPreferences preferences = getSharedPreferences("userAccont",
				Activity.MODE_PRIVATE);
		String userAccont = preferences.getString("M2Account", "");

		if (userAccont != null && userAccont != ""
				&& userAccont.length() > 0) {
			account = AccountUtils.decodeAccount(userAccont);
		}

		Intent intent = getIntent();
		if (intent != null) {
			purchaseType = intent.getStringExtra("purchaseType");
			tableName = getIntent().getStringExtra("tableName");
		}

		TextView titleTxt = (TextView) findViewById(R.id.tv_title);
		Button addbtn = (Button) findViewById(R.id.btn_new);
		Button backBtn = (Button) findViewById(R.id.btn_back);

		addbtn.setText(R.string.add_stock_move);
		addbtn.setVisibility(View.VISIBLE);
		addbtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		// Catalog mode shows the catalog title and hides the add button.
		if (tableName.equals("Product")) {
			titleTxt.setText(getString(R.string.mdata_catalog));
			addbtn.setVisibility(View.GONE);
		} else {
			titleTxt.setText(R.string.teller_category);
		}

		// A non-merchant account keeps the add button only when it holds the manage-categories
		// module.
		if (!account.getIsMerchant()) {
			merchantAllowed = AccountUtils.hasModule(context,
					getString(R.string.mdata_manage_categories));
			if (!merchantAllowed) {
				addbtn.setVisibility(View.GONE);
			}
		}

		categories = new ArrayList<M2ProductCategory>();

		// set up the view list
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A centred progress bar wrapped in loadingLayout.
		ProgressBar loadingBar = new ProgressBar(this);
		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(loadingBar, layoutParams);
		loadingLayout.setGravity(Gravity.CENTER);

		categoryList = (ExpandableListView) findViewById(R.id.lv_list);
		categoryList.setGroupIndicator(getResources().getDrawable(
				R.drawable.mbl_list_groupindicator_selector));
		// A transparent cache colour hint lets the list background show through while scrolling.
		categoryList.setCacheColorHint(Color.parseColor("#00000000"));
		categoryList.setOnScrollListener(scrollListener);
		categoryList
				.setOnItemLongClickListener(new CategoryItemLongClickListener(
						this));
		if (!tableName.equals("ProductCategory")) {
			purchaseType.equals("category_select");
		}
		categoryList.setOnChildClickListener(childClickListener);
		categoryList.setOnGroupClickListener(groupClickListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// A null or "-1" operType skips the reload, e.g. after a code 6 result that returned "-1".
		if (operType != null && !operType.equals("-1")) {
			loadData();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
