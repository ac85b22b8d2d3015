/*
 * Shows product categories in one list and their sub-categories in a second. onCreate reads the
 * fromClass extra, measures the screen width and passes it, with two layouts, to the category
 * click class. It gives the sub-category list its own click class and starts loadCategories.
 * Loading queues a refresh message while hasMore is set and runs ProductCategorySelect22LoadTask
 * on a new thread.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratefen.act.BaseActivity;
import com.dratefen.business.data.M2ProductCategory;

import java.util.ArrayList;
import java.util.List;

public class ProductCategorySelect22 extends BaseActivity{

	ListView categoryListView;
	ListView subCategoryListView;

	List<M2ProductCategory> categories;

	ProductCategoryAdapter categoryAdapter;
	SubCategoryAdapter subCategoryAdapter;


	int searchType;

	ProgressDialog progressDialog7;
	Context context10;

	String fromClass;

	/**
	 * Replaces the sub-category adapter with a new one on each call.
	 */
	void setSubCategoryAdapter() {
		subCategoryAdapter = new SubCategoryAdapter(this);
		subCategoryListView.setAdapter(subCategoryAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_category_promote_x);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header_close);
		context10 = this;

		Intent intent = getIntent();
		// Null when the launching intent has no fromClass extra.
		fromClass = intent.getStringExtra("fromClass");


		TextView title = (TextView) findViewById(R.id.header_title);
		Button saveButton = (Button) findViewById(R.id.addButton);
		Button closeButton = (Button) findViewById(R.id.categoryCloseButton);
		saveButton.setVisibility(View.GONE);

		closeButton.setOnClickListener(new ProductCategorySelect22CloseClick(this));

		title.setText("商品分类");
		getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels, handed to the category click class together with both layouts.
		int screenWeight = dm.widthPixels;
		categories = new ArrayList<M2ProductCategory>();

		categoryListView = (ListView) findViewById(R.id.categoryList);
		subCategoryListView = (ListView) findViewById(R.id.subCategoryList);
		 TranslateAnimation translateAnimation = new TranslateAnimation(0, -200,0, 0);
		 TranslateAnimation translateAnimation2 = new TranslateAnimation(0, -400,0, 0);
		 translateAnimation.setDuration(1000);
		translateAnimation2.setDuration(1000);
		 RelativeLayout layout = (RelativeLayout) findViewById(R.id.scrollview);
		 RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.scrollview2);
		categoryListView.setOnItemClickListener(new ProductCategorySelect22ItemClick(this, layout, screenWeight, layout2));
		subCategoryListView.setOnItemClickListener(new ProductCategorySelect22SubItemClick(this));

		// operType is declared below but set to "1" at construction, before onCreate runs, so with
		// that value loading starts here.
		if (operType != null && !operType.equals("-1")) {

			loadCategories();

		}

	}
	/**
	 * Declared after onCreate, yet set before it runs, like every field initializer.
	 */
	private int pageIndex = 1;
	private String operType = "1";
	boolean hasMore = true;
	private final int msgShowProgress = 1;
	private final int msgHideProgress = 15;
	private final int msgRefresh = 10;
	private final int pageSize = 4;

	/**
	 * Created at construction, so it exists before loadCategories posts to it from onCreate.
	 */
	Handler handler = new ProductCategorySelect22Handler(this);
	
	private void loadCategories() {
		// The refresh message is queued only while hasMore is true; the load thread starts
		// regardless.
		if (hasMore) {
			handler.sendEmptyMessageDelayed(msgRefresh, 1);
		}
		new Thread(new ProductCategorySelect22LoadTask(this)).start();
	}

	AbsListView.OnScrollListener scrollListener = new ProductCategorySelect22ScrollListener(this);

}
