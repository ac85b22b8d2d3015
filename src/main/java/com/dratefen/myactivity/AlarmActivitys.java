/*
 * Shows a read-only paged list of inventory rows from ProductDB for the saved account's merchant,
 * filtered by the "call_the_alarm" threshold, with no search panel. A worker thread fetches a page
 * and posts it to handler, which appends the rows to myArrayList. A SimpleAdapter then shows them,
 * and load-more pages are added to the end. Queries synchronize on the activity, so the page
 * counter is raised inside the same lock that guards each query. Any click on a registered view
 * closes the activity.
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.database.ProductDB;
import com.dratefen.mylist.MyListView;
import com.dratefen.mylist.MyListView.IXListViewListener;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlarmActivitys extends Activity implements OnClickListener, IXListViewListener {

	protected LinearLayout wh_warehouseLl;
	private Button help_btn;

	double num; // 报警库存数目
	MyListView whs_lv;
	protected LinearLayout wms_searchCondition_Ll;
	/**
	 * Backing list of the SimpleAdapter; pages are appended and never cleared.
	 */
	List<HashMap<String, String>> myArrayList = new ArrayList<HashMap<String, String>>();
	List<M2InventoryView> inventorylist = new ArrayList<M2InventoryView>();
	int page = 1;
	SimpleAdapter myAdapter;
	protected LinearLayout wms_listview_Ll;
	protected LinearLayout wh_productLl;
	protected LinearLayout wh_productTypeLl;
	private Button wh_cleanSearchBtn;
	private SharedPreferences preferences;
	long mid;

	
	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Holding the activity's lock means only one of the initial and load-more queries
				// runs at a time, and the ++page in onLoadMore happens inside that lock.
				synchronized (AlarmActivitys.this) {
					List<M2InventoryView> list = ProductDB.getInstance(AlarmActivitys.this)
							.getM2InventoryView(mid, num, page);
					if (list == null || list.size() == 0) {
						handler.sendEmptyMessage(1);
						return;
					}
					// The page travels in msg.obj, and handler assigns inventorylist on the UI
					// thread.
					handler.obtainMessage(2, list).sendToTarget();
				}
			}
		}).start();

	}

	final void getMyArrayList() {

		if (inventorylist == null || inventorylist.size() <= 0) {
			return;
		}

		for (M2InventoryView inventoryView : inventorylist) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("stockName", inventoryView.getStoreName());
			item.put("productID",
					String.valueOf(inventoryView.getProductID()));
			item.put("productName", inventoryView.getName());

			item.put("quantity",
					CommonUtils.roundTo2Decimals(inventoryView
							.getQty()));
			item.put("stockPrice",
					CommonUtils
							.roundTo2Decimals(inventoryView.getPriceCost()));
			item.put("stockAmount",
					CommonUtils.roundTo2Decimals(inventoryView.getPrice()));
			myArrayList.add(item);
		}
	}

	/**
	 * 初始化页面上部的标题区域
	 */
	private void initTitle() {

		// 初始化标题文字
		TextView titleText = (TextView) this.findViewById(R.id.app_title_text);
		titleText.setText("报警库存");
		
		help_btn = (Button) this.findViewById(R.id.right_button);
		help_btn.setVisibility(View.GONE);
		
		// 初始化左边上方的按钮
		Button back_btn = (Button) this.findViewById(R.id.left_button);
		back_btn.setOnClickListener(this);
	}

	private void initView() {
		whs_lv = (MyListView) findViewById(R.id.listview);
		whs_lv.setXListViewListener(this);
		whs_lv.setPullLoadEnable(true);
		
		wms_searchCondition_Ll = (LinearLayout) this
				.findViewById(R.id.wms_searchCondition_Ll);

		wh_productLl = (LinearLayout) this
				.findViewById(R.id.wh_product_Ll);
		wh_productTypeLl = (LinearLayout) this
				.findViewById(R.id.wh_productType_Ll);
		wh_warehouseLl = (LinearLayout) this
				.findViewById(R.id.wh_warehouse_Ll);
		
		wms_listview_Ll = (LinearLayout) this
				.findViewById(R.id.wms_listview_Ll);

		wh_cleanSearchBtn = (Button) this
				.findViewById(R.id.wh_cleanSearch_Btn);
		wh_cleanSearchBtn.setOnClickListener(this);

		wh_productLl.setOnClickListener(this);
		wh_productTypeLl.setOnClickListener(this);
		wh_warehouseLl.setOnClickListener(this);
	}

	/**
	 * Keys and view ids pair up by position, so stockName goes to productTextValue, productID to
	 * amountTextValue, and so on.
	 */
	final void initlv() {
		myAdapter = new SimpleAdapter(AlarmActivitys.this,
				myArrayList, R.layout.show_stackview_simple, new String[] {
						"stockName", "productID", "productName", "quantity",
						"stockPrice", "stockAmount" }, new int[] {
						R.id.productTextValue, R.id.amountTextValue,
						R.id.priceTextValue, R.id.qtyTextValue,
						R.id.itemIDTextValue, R.id.whs_amountValue });
		 whs_lv.setAdapter(myAdapter);
	}

	public static double TotalQty = 0; // 数量总合计
	public static double TotalPrice = 0; // 总金额合计
	public static int totalCount = 0;

	@Override
	public void onClick(View v) {
		// 任何点击都关闭页面
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wms_searchmain1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitlebar);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		
		// The default is "5", and Integer.parseInt throws on empty or non-integer text.
		num = Integer.parseInt(preferences.getString("call_the_alarm", "5"));

		new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this);
		if (account != null) {
			mid = account.getMerchantID();
		}

		this.initTitle();
		this.initView();
		
		getData();
	}
	
		
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 1 means the first query is empty, 2 is the first page, 3 is a load-more page, and 4
			// means a load-more query found nothing.
			switch (msg.what) {
				case 1:
					Toast.makeText(AlarmActivitys.this, "暂无数据...",
							Toast.LENGTH_LONG).show();
					break;
				case 2:
					inventorylist = (List<M2InventoryView>) msg.obj;
					getMyArrayList();
					initlv();
					break;
				case 3:
					inventorylist = (List<M2InventoryView>) msg.obj;
					getMyArrayList();
					// The adapter is still null when the first query found no rows, so the first
					// load-more page creates it.
					if (myAdapter == null) {
						initlv();
					} else {
						myAdapter.notifyDataSetChanged();
					}
					whs_lv.stopLoadMore();
					break;
				case 4:
					whs_lv.stopLoadMore();
					Log.i("qqqqqqqqqqqqqqqqqqqq", myArrayList.size()+ "");
					Toast.makeText(AlarmActivitys.this, "数据加载完毕!", Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			finish(); // 返回按钮
			break;
		}
		// Back finishes the activity first, then the event still goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		whs_lv.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		//加数据
			new Thread() {
				@Override
				public void run() {
					try {
						synchronized (AlarmActivitys.this) {
							List<M2InventoryView> list = ProductDB.getInstance(AlarmActivitys.this)
									.getM2InventoryView(mid, num, ++page);
							if (list != null && list.size() != 0) {
								handler.obtainMessage(3, list).sendToTarget();
							} else {
								handler.sendEmptyMessage(4);
							}
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		
		
	}
}
