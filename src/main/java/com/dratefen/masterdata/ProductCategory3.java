/*
 * Runs a product-category editing screen. onCreate restores the saved account and the intent
 * extras, prefills the top-level name box with pcname, and gives each button its own click class
 * built with this activity. Saving reads one of two name boxes. A name already among the loaded
 * categories or their sub-categories gets a toast; any other name starts SaveCategory3Task on a
 * new thread. Deleting posts a progress message to the handler, then starts
 * ProductCategory3DeleteTask on a thread, and the package-private fields are the state these
 * helpers share with the activity.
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

public class ProductCategory3 extends BaseActivity implements
		AdapterView.OnItemLongClickListener, View.OnClickListener {
	private LinearLayout buttonBar;
	private Button addButton;
	private Button deleteButton;
	private Button confirmButton;
	private TextView titleView;
	EditText categoryNameInput;
	EditText subCategoryNameInput;
	protected LinearLayout loadingLayout;

	RelativeLayout rootLayout;
	private LinearLayout subCategoryLayout;

	/**
	 * Created empty in onCreate; isCategoryNameExists walks it and each item's secCategory, and
	 * onClick calls size() on it.
	 */
	List<M2ProductCategory> categories;
	M2ProductCategory category;

	int mode;
	M2Account account;
	int pageIndex = 1;
	private final int startPage = 1;
	private final int pageSize = 4;
	private boolean hasMore = true;
	ProgressDialog progressDialog5;

	private final int msgShowProgress = 10;
	private final int msgHideProgress = 11;
	private final int msgRefresh = 12;
	String tableName;

	private LinearLayout.LayoutParams layoutParams;

	ProductCategory3Adapter adapter;
	Context context8;
	String purchaseType;
	/**
	 * Stays -1 until the add button is pressed, then takes the list size, the index an entry
	 * appended at the end would get, e.g. 3 when three categories are loaded.
	 */
	int newCategoryPosition = -1;
	/**
	 * Starts as "1"; a result with code 6 replaces it with the returned operType extra, which is
	 * null if that extra is absent.
	 */
	private String operType = "1";
	private boolean isSubCategory = false;
	String subCategoriesName = "";
	String categoryName;
	String pcname = "";
	boolean isSearching = false;
	private boolean isEditMode = false;
	int searchType = -1;

	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so each
	 * helper receives this activity before any view has been looked up.
	 */
	Handler handler = new ProductCategory3Handler(this);
	ExpandableListView.OnGroupClickListener groupClickListener = new ProductCategory3GroupClick(this);
	ExpandableListView.OnChildClickListener childClickListener = new ProductCategory3ChildClick(this);
	AbsListView.OnScrollListener scrollListener = new ProductCategory3ScrollListener(this);

	/**
	 * 检查分类名是否已存在，存在则提示，否则开始保存
	 * @param type 0：一级分类输入框，1：子分类输入框
	 */
	void saveCategory(int type) {
		// Recorded before the duplicate check, so it changes even when the save is then refused.
		searchType = type;
		if (type == 0) {
			categoryName = categoryNameInput.getText().toString().trim();
		} else if (type == 1) {
			categoryName = subCategoryNameInput.getText().toString().trim();
		}
		// Any other type leaves categoryName as the previous call set it, or null on the first
		// call; a null name matches nothing, so the task is started.
		if (isCategoryNameExists(categoryName)) {
			Toast.makeText(context8, "分类名【" + categoryName + "】已经存在请重新输入.",
					Toast.LENGTH_SHORT).show();
		} else {
			new Thread(new SaveCategory3Task(this, type)).start();
		}
	}

	// 在一级分类及其子分类中查找同名分类
	private boolean isCategoryNameExists(String name) {
		// Matching is exact and case-sensitive after trimming the stored name; the input is
		// already trimmed, so " Tea" typed in matches a stored "Tea ".
		if (categories != null && categories.size() > 0) {
			for (int i = 0; i < categories.size(); i++) {
				M2ProductCategory item = categories.get(i);
				if (item.getName().toString().trim().equals(name)) {
					return true;
				}
				// Only one level of sub-categories is searched.
				List<M2ProductCategory> secCategory = item.getSecCategory();
				if (secCategory != null && secCategory.size() > 0) {
					for (int j = 0; j < secCategory.size(); j++) {
						if (secCategory.get(j).getName().toString().trim().equals(name)) {
							return true;
						}
					}
				}
			}
		}
		if (categories != null && categories.size() > 0) {
			for (int i = 0; i < categories.size(); i++) {
				if (categories.get(i).getName().toString().trim().equals(name)) {
					return true;
				}
			}
		}
		// Also reached when categories is null or empty, so every name passes the check then.
		return false;
	}

	void deleteCategoryData() {
		Log.i("forDeleteButton", "删除整个分类");
		// The progress message is queued on the handler before the delete thread is started.
		handler.sendEmptyMessageDelayed(msgShowProgress, 1);
		Log.i("deleteCategoryData  >> ", "first");
		new Thread(new ProductCategory3DeleteTask(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode, so any launched screen returning 6 or 9 is
		// handled the same way.
		switch (resultCode) {
		case 6:
			if (data != null) {
				operType = data.getStringExtra("operType");
			}
			break;
		case 9:
			category = (M2ProductCategory) data
					.getSerializableExtra("category");
			break;
		}
	}

	public void onClick(View v) {
		int ID = v.getId();
		switch (ID) {
		case R.id.addButton:

			newCategoryPosition = categories.size();
			Intent intent = new Intent(this, CategoryEdit.class);
			intent.putExtra("categoryType", "new_category");
			// A blank M2ProductCategory goes to CategoryEdit; request code 8 is never examined,
			// since onActivityResult switches on the result code.
			intent.putExtra("category", new M2ProductCategory());
			startActivityForResult(intent, 8);

			break;
		case R.id.categoryCloseButton:
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.category_list_new2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header_close);
		context8 = this;
		SharedPreferences settings = this.getSharedPreferences("userAccont",
				Context.MODE_PRIVATE);
		String accountString = settings.getString("M2Account", "");
		// The != "" test compares references; the length check is what excludes the empty default,
		// leaving account null when nothing is stored.
		if (accountString != null && accountString != ""
				&& accountString.length() > 0) {
			account = AccountUtils.decodeAccount(accountString);
		}
		Intent intent = getIntent();
		if (intent != null) {
			purchaseType = intent.getStringExtra("purchaseType");
			tableName = this.getIntent().getStringExtra("tableName");
			subCategoriesName = intent.getStringExtra("SubCategoriesName");
			category = (M2ProductCategory) intent
					.getSerializableExtra("category");
			pcname = intent.getStringExtra("pcname");
		}
		TextView title = (TextView) findViewById(R.id.header_title);
		Button saveButton = (Button) findViewById(R.id.addButton);
		Button closeButton = (Button) findViewById(R.id.categoryCloseButton);
		// Hidden, but still labeled and wired to onClick; its add branch runs only once the button
		// is visible.
		saveButton.setVisibility(View.GONE);
		saveButton.setText(R.string.product_create_new_subcategory);
		saveButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		title.setText("商品分类");

		categories = new ArrayList<M2ProductCategory>();
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(this);
		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(progressBar, layoutParams);
		loadingLayout.setGravity(Gravity.CENTER);
		buttonBar = (LinearLayout) findViewById(R.id.buttonBar2);
		addButton = (Button) findViewById(R.id.addButton2);
		deleteButton = (Button) findViewById(R.id.deleteButton8);
		categoryNameInput = (EditText) findViewById(R.id.categoryNameInput);
		categoryNameInput.setText(pcname);
		subCategoryLayout = (LinearLayout) findViewById(R.id.subcategorytext_layout);
		subCategoryLayout.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.subcategory_text);
		titleView.setText("新建子分类...");
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		subCategoryNameInput = (EditText) findViewById(R.id.subcategory_edit);
		// These three buttons and the sub-category row use their own click classes instead of
		// onClick.
		addButton.setOnClickListener(new ProductCategory3SaveNameClick(this));

		deleteButton.setOnClickListener(new ProductCategory3RefreshClick(this));

		confirmButton.setOnClickListener(new ProductCategory3SaveNameSecondClick(this));

		subCategoryLayout.setOnClickListener(new ProductCategory3ToggleClick(this));
		
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean result = false;
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on every resume so the soft keyboard stays hidden when the screen comes back
		// to the front.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

}
