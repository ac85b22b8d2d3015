/*
 * Manages one product category opened from another screen. The launching intent supplies the
 * category's name ("pcname"), the category object and a position, and the screen lists the loaded
 * categories in a ListView through CategoryListAdapter2. onResume starts LoadProductsTask on a new
 * thread unless operType is "-1". saveCategory takes a name from the parent field (index 0) or the
 * child field (index 1), rejects names already loaded and starts SaveCategoryTask. deleteCategory
 * runs DeleteCategoryTask only while the loaded list is empty.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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

public class ProductCategory2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener{

	private final int statusLoading = 1;
	private final int statusEmpty = 4;
	private LinearLayout.LayoutParams layoutParams;
	M2ProductCategory selectedCategory;
	M2Account account;
	boolean loadOnStart = true;
	Context context7;
	private final int msgLoad = 10;
	private final int msgRefresh = 11;
	private final int msgDone4 = 12;
	String operType = "1";
	private boolean canAddCategory = false;
	int startIndex = 1;
	List<M2ProductCategory> categories;
	ListView categoryList;
	CategoryListAdapter2 categoryListAdapter;
	protected LinearLayout loadingLayout; // 表示正在加载数据的布局对象
	int pendingPosition = -1;
	int requestedIndex;
	int requestedPosition = -1;
	String tableName;
	/**
	 * Replaced by the "pcname" extra in onCreate; when the extra is absent, getStringExtra returns
	 * null.
	 */
	String pcName = "";
	String purchaseType;
	private int position;
	/**
	 * -1 until saveCategory stores the index of the field the last name came from.
	 */
	int categoryDepth = -1;
	private TextView titleView;

	boolean isEditing = false;
	String newCategoryName;
	private boolean isReloading = false;

	// 创建适配器并显示分类列表
	static void showCategories(ProductCategory2 category) {
		// A new adapter over the current categories list replaces the old one on each call.
		category.categoryListAdapter = new CategoryListAdapter2(category, category, category.categories, "category");
		category.categoryList.setAdapter(category.categoryListAdapter);
	}

	// 保存分类：index 为 0 时取父分类名称，为 1 时取子分类名称；名称已存在时提示重新输入
	static void saveCategory(ProductCategory2 category, int index) {
		// The index is kept on the activity after this returns and is also passed to
		// SaveCategoryTask.
		category.categoryDepth = index;
		// Any index other than 0 or 1 leaves newCategoryName as set by the previous call, and that
		// name is what gets checked and saved.
		if (index == 0) {
			category.newCategoryName = category.parentNameInput.getText().toString().trim();
		} else if (index == 1) {
			category.newCategoryName = category.nameInput.getText().toString().trim();
		}
		String name = category.newCategoryName;
		boolean exists;
		// The labelled block sets exists: any trimmed match against a top-level or second-level
		// name sets it true and breaks past the final false. For categories [Snacks with child
		// Nuts], saving "Nuts" from either field shows the toast.
		check: {
			if (category.categories != null && category.categories.size() > 0) {
				for (int parentIndex = 0; parentIndex < category.categories.size(); parentIndex++) {
					M2ProductCategory parent = category.categories.get(parentIndex);
					if (parent.getName().toString().trim().equals(name)) {
						exists = true;
						break check;
					}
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
			if (category.categories != null && category.categories.size() > 0) {
				for (int parentIndex = 0; parentIndex < category.categories.size(); parentIndex++) {
					if (category.categories.get(parentIndex).getName().toString().trim().equals(name)) {
						exists = true;
						break check;
					}
				}
			}
			exists = false;
		}
		if (exists) {
			Toast.makeText(category.context7,
					"分类名【" + category.newCategoryName
					+ "】已经存在请重新输入.", Toast.LENGTH_SHORT).show();
		} else {
			// The index goes to the save task along with the activity.
			new Thread(new SaveCategoryTask(category, index)).start();
		}
	}

	final void loadData() {
		// No network check here; the load task runs on its own thread.
		new Thread(new LoadProductsTask(this)).start();
	}

	// 删除整个分类，存在子分类时不允许删除
	static void deleteCategory(ProductCategory2 category) {
		Log.i("forDeleteButton", "删除整个分类");
		// Any loaded category blocks deletion, with a toast saying the category has subcategories;
		// only an empty list lets deletion go ahead.
		if (category.categories != null && category.categories.size() != 0) {
			Toast.makeText(category.context7, "该分类下有子分类", Toast.LENGTH_SHORT).show();
		} else {
			// Message 10, the same value as msgLoad, is queued after 1 ms, before the delete
			// thread starts.
			category.handler.sendEmptyMessageDelayed(10, 1L);
			Log.i("deleteCategoryData  >> ", "first");
			new Thread(new DeleteCategoryTask(category)).start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The switch is on resultCode, not on request code 8; result 6 replaces operType, and a
		// returned "-1" or null makes onResume skip the next reload.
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
			// A new category is expected at the end: with 2 loaded categories, pendingPosition
			// becomes 2.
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
		// context7 is the context for the toasts in saveCategory and deleteCategory.
		context7 = this;
		SharedPreferences sp = this.getSharedPreferences("userAccont",
				MODE_PRIVATE);
		String account_json = sp.getString("M2Account", "");
		// The account is decoded only from non-empty stored JSON.
		if (account_json != null && account_json != ""
				&& account_json.length() > 0) {
			account = AccountUtils.decodeAccount(account_json);
		}
		Intent intent = getIntent();
		if (intent != null) {
			purchaseType = getIntent().getStringExtra("purchaseType");
			tableName = intent.getStringExtra("tableName");
			// "pcname" prefills the parent name field, "category" becomes selectedCategory, and
			// "postion" gives position, with 0 when the extra is absent.
			pcName = intent.getStringExtra("pcname");
			selectedCategory = (M2ProductCategory) intent.getSerializableExtra("category");
			position = intent.getIntExtra("postion",0);
		}
		TextView title = (TextView) findViewById(R.id.title);
		Button titleAddButton = ((Button) findViewById(R.id.buttonadd));
		Button backBtn = (Button) findViewById(R.id.buttonback);
		// The title-bar add button stays hidden on every path.
		titleAddButton.setVisibility(View.GONE);
		titleAddButton.setText(R.string.producttype1);
		titleAddButton.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		title.setText("商品分类");

		categories = new ArrayList<M2ProductCategory>();
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar loadingProgressBar = new ProgressBar(this);
		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(loadingProgressBar, layoutParams);
		loadingLayout.setGravity(Gravity.CENTER);
		
		//新建分类
		headerLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		addButton = (Button) findViewById(R.id.buttondelete);
		deleteButton = (Button) findViewById(R.id.buttondelete1);		
		parentNameInput = (EditText) findViewById(R.id.edittext_parentcategory);
		// The parent field starts out holding pcName, so saving with index 0 checks that name
		// unless the user edits it.
		parentNameInput.setText(pcName);
		titleView = (TextView) findViewById(R.id.newCategoryText);
		titleView.setText("新建子分类...");
		
		addLayout = (LinearLayout) findViewById(R.id.linearlayout1);
		addBar = (RelativeLayout) findViewById(R.id.relativeLayout3);
		saveButton = (Button) findViewById(R.id.buttonsave);
		nameInput = (EditText) findViewById(R.id.edittext1);

		// The button bound from buttondelete runs AddTopCategoryClickListener, buttondelete1 runs
		// DeleteCategoryClickListener, buttonsave runs AddSubCategoryClickListener, and tapping
		// linearlayout1 runs ToggleVisibilityClickListener.
		addButton.setOnClickListener(new AddTopCategoryClickListener(this));
		deleteButton.setOnClickListener(new DeleteCategoryClickListener(this));
		saveButton.setOnClickListener(new AddSubCategoryClickListener(this));
		addLayout.setOnClickListener(new ToggleVisibilityClickListener(this));			

		categoryList = (ListView) findViewById(R.id.listView1);
		categoryList.setOnItemClickListener(new ProductCategoryItemClickListener(this));		
	
	}		

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
			// Each resume reloads unless operType is "-1" or null; there is no network check or
			// soft-input setting here.
			if (operType != null && !operType.equals("-1")) {
				loadData();
			}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Field initializers run at construction, before onCreate, so the handler and these listeners
	 * each receive this activity before views are bound.
	 */
	Handler handler = new ProductCategory2Handler(this);
	ExpandableListView.OnGroupClickListener groupClickListener = new ProductCategoryGroupClickListener2(this);
	ExpandableListView.OnChildClickListener childClickListener = new ProductCategoryChildClickListener2(this);
	AbsListView.OnScrollListener scrollListener = new CategoryScrollListener(this);
	private LinearLayout headerLayout;
	EditText nameInput; //子分类名称
	private LinearLayout addLayout;
	RelativeLayout addBar;
	private Button saveButton, deleteButton, addButton;
	EditText parentNameInput;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves long presses unconsumed; only an item click listener is attached
		// to the list in onCreate.
		return false;
	}

}
