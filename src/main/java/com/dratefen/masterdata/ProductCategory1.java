/*
 * Lists top-level product categories in a plain ListView and lets the user create a new top-level
 * category from an inline name field. onCreate reads the stored account and the tableName and
 * purchaseType extras, then binds the list, the name input and its save button. onResume calls
 * loadData unless operType is "-1", and loadData runs ProductCategory1LoadTask on a new thread.
 * showCategories builds a CategoryListAdapter over the categories list. saveCategory checks the
 * typed name against every loaded category and subcategory before starting
 * ProductCategory1CreateTask.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.act.BaseActivity;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCategory1 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener{

	private final int statusLoading = 1;
	private final int statusEmpty = 4;
	private LinearLayout.LayoutParams layoutParams;
	private M2ProductCategory selectedCategory;
	private M2Account account;
	boolean loadOnStart = true;
	Context context6;
	private final int msgLoad = 10;
	private final int msgRefresh = 11;
	private final int msgDone3 = 12;
	String operType = "1";
	private boolean canAddCategory = false;
	int startIndex = 1;
	List<M2ProductCategory> categories;
	ListView categoryList;
	CategoryListAdapter categoryListAdapter;
	protected LinearLayout loadingLayout;// 表示正在加载数据的布局对象
	ProgressDialog requestDialog;
	int pendingPosition = -1;
	int selectedIndex;
	String tableName;
	String purchaseType;

	// 创建适配器并显示分类列表
	static void showCategories(ProductCategory1 category) {
		System.out.println("------A-------");
		// The adapter is rebuilt on each call over the current categories list, so a reload
		// replaces it rather than updating the old one.
		category.categoryListAdapter = new CategoryListAdapter(category, category, category.categories, "category");
		category.categoryList.setAdapter(category.categoryListAdapter);
		category.categoryListAdapter.notifyDataSetChanged();
		if (category.tableName.equals("ProductCategory") || category.purchaseType.equals("category_select")) {
			for (int i = 1; i < category.categoryListAdapter.getCount(); i++) {
			}
		}
	}

	final void loadData() {
		// No network check and no loading message here; the load task just starts on its own
		// thread.
		new Thread(new ProductCategory1LoadTask(this)).start();
	}

	// 新建一级分类，名称已存在于一级或二级分类时提示重新输入
	static void saveCategory(ProductCategory1 category) {
		Log.i("save >>", "新建一级分类 ");
		// The typed name is trimmed and compared with trimmed stored names, so typing " Tea "
		// matches a stored "Tea".
		String name = category.nameInput.getText().toString().trim();
		boolean exists;
		// The labelled block decides exists: any match sets it true and breaks past the final
		// assignment, so exists is false only when no loop matched. For categories [Drinks with
		// child Tea], typing "Tea" matches the child and leaves with true.
		check: {
			if (category.categories != null && category.categories.size() > 0) {
				for (int index = 0; index < category.categories.size(); index++) {
					M2ProductCategory parent = category.categories.get(index);
					if (parent.getName().toString().trim().equals(name)) {
						exists = true;
						break check;
					}
					// Second-level names are searched too, so a new top-level name cannot repeat
					// any subcategory name.
					List<M2ProductCategory> secCategory = parent.getSecCategory();
					if (secCategory != null && secCategory.size() > 0) {
						for (int childIndex = 0; childIndex < secCategory.size(); childIndex++) {
							if (secCategory.get(childIndex).getName().toString().trim().equals(name)) {
								exists = true;
								break check;
							}
						}
					}
				}
			}
			// A pass over the top-level names alone, reached only when the nested pass found no
			// match.
			if (category.categories != null && category.categories.size() > 0) {
				for (int index = 0; index < category.categories.size(); index++) {
					if (category.categories.get(index).getName().toString().trim().equals(name)) {
						exists = true;
						break check;
					}
				}
			}
			exists = false;
		}
		// A duplicate only shows a toast asking for another name and keeps the input as typed;
		// otherwise the create task runs on a new thread with the trimmed name.
		if (exists) {
			Toast.makeText(category.context6,
					"分类名【" + name + "】已经存在请重新输入.", Toast.LENGTH_SHORT)
					.show();
		} else {
			new Thread(new ProductCategory1CreateTask(category, name)).start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The switch is on resultCode, not on request code 8 used for CategoryEdit; result 6
		// replaces operType, and a returned "-1" or a missing extra, which gives null, makes
		// onResume skip the next reload.
		switch (resultCode) {
		case 6:
			if (data != null) {
				operType = data.getStringExtra("operType");	
			}
			break;
			
		case 9:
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
			// A new category is expected at the end of the list: with 5 loaded categories,
			// pendingPosition becomes 5.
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
		setContentView(R.layout.product_category1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		// context6 is the context that saveCategory uses for its duplicate-name toast.
		context6 = this;
		SharedPreferences sp = this.getSharedPreferences("userAccont",
				MODE_PRIVATE);
		String account_json = sp.getString("M2Account", "");
		// The account is decoded only from non-empty stored JSON, and getIsMerchant is called on
		// it later in onCreate, so a stored account is required.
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
		addButton.setVisibility(View.GONE);
		addButton.setText(R.string.producttype1);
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
		
		// On every path the add button ends up GONE; for non-merchant accounts canAddCategory is
		// still set from the manage-product-category module check.
		if (!account.getIsMerchant()) {
			addButton.setVisibility(View.GONE);
			canAddCategory = AccountUtils.hasModule(
					context6, getString(R.string.manage_product_category));
		}
		categories = new ArrayList<M2ProductCategory>();

		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar loadingProgressBar = new ProgressBar(this);
		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(loadingProgressBar, layoutParams);
		loadingLayout.setGravity(Gravity.CENTER);
		
		// The layout bound from linearLayout2 starts hidden.
		emptyLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		emptyLayout.setVisibility(View.GONE);
		searchLayout = (LinearLayout) findViewById(R.id.linearlayout1);
		searchBar = (RelativeLayout) findViewById(R.id.relativeLayout3);
		searchButton = (Button) findViewById(R.id.buttonsave);
		nameInput = (EditText) findViewById(R.id.edittext1);
		// Both listeners receive this activity: the save button runs
		// ProductCategory1SaveClickListener, and tapping linearlayout1 runs
		// ProductCategory1SearchToggleListener.
		searchButton.setOnClickListener(new ProductCategory1SaveClickListener(this));		
		searchLayout.setOnClickListener(new ProductCategory1SearchToggleListener(this));			

		categoryList = (ListView) findViewById(R.id.listView1);
		// Only an item click listener is attached to the list, so long presses are not routed to
		// onItemLongClick.
		categoryList.setOnItemClickListener(new ProductCategory1ItemClickListener(this));

		if (!tableName.equals("ProductCategory")) {
			purchaseType.equals("category_select");
		}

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

			// Each resume reloads unless the last result set operType to "-1" or null; no network
			// check is made first.
			if (operType != null && !operType.equals("-1")) {
				loadData();
			}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Field initializers run during construction, before onCreate, so each of these objects
	 * receives this activity before any views are bound.
	 */
	Handler categoryHandler = new ProductCategory1Handler(this);
	ExpandableListView.OnGroupClickListener groupClickListener = new ProductCategory1GroupClickListener(this);
	ExpandableListView.OnChildClickListener childClickListener = new ProductCategory1ChildClickListener(this);
	AbsListView.OnScrollListener scrollListener = new ProductCategory1ScrollListener(this);
	private LinearLayout emptyLayout;
	private LinearLayout searchLayout;
	RelativeLayout searchBar;
	private Button searchButton;
	EditText nameInput;
	/**
	 * searchActive starts false.
	 */
	boolean searchActive = false;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

}
