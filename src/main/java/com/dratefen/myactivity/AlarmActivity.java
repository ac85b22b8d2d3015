/*
 * Shows a paged list of inventory rows from the local product database for the saved account's
 * merchant, filtered by an alarm quantity threshold read from preferences. Worker threads query
 * ProductDB and post messages to handler. On the UI thread, handler turns each M2InventoryView
 * into a string map in myArrayList, and MyNewAdapter binds those maps to rows. The title's right
 * button switches between the result list and a search panel, where product and store pickers
 * return values that onActivityResult turns into SQL LIKE fragments. Going back to the list starts
 * a new filtered search from page 1 and bumps loadGen so that load-more results for the earlier
 * list are dropped.
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.database.ProductDB;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.Store;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.mylist.MyListView;
import com.dratefen.mylist.MyListView.IXListViewListener;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlarmActivity extends Activity implements OnClickListener, IXListViewListener {

	protected LinearLayout wh_warehouseLl;
	private M2Store store;
	private TextView wh_warehouseTv;
	protected LinearLayout wh_productLl;
	private M2Product product;
	private TextView wh_productTv;
	private Button wh_cleanSearchBtn;
	private Button help_btn;

	/**
	 * Set in onCreate from the "call_the_alarm" preference, and passed to every ProductDB query as
	 * the threshold.
	 */
	double num; // 报警库存数目
	MyListView whs_lv;
	protected LinearLayout wms_searchCondition_Ll;
	/**
	 * Backing list read directly by MyNewAdapter; getMyArrayList appends to it, and only
	 * forTitRightBtn clears it.
	 */
	List<HashMap<String, String>> myArrayList = new ArrayList<HashMap<String, String>>();
	/**
	 * Latest page fetched; getData's worker thread writes it before posting message 2, and handler
	 * case 3 sets it from the message.
	 */
	List<M2InventoryView> inventorylist = new ArrayList<M2InventoryView>();
	/**
	 * 1-based page number passed to ProductDB; onLoadMore raises it before each request and
	 * forTitRightBtn resets it to 1.
	 */
	int page = 1;
	// Bumped when a search starts, so load-more results from the earlier list are dropped.
	private int loadGen = 0;
	MyNewAdapter myAdapter;
	protected LinearLayout wms_listview_Ll;

	/**
	 * "1" selects the unfiltered getM2InventoryView query and "2" selects getM2InventoryView2 with
	 * condtion; it is set to "2" only in forTitRightBtn.
	 */
	String flag = "1";
	
	private String name = "";
	private String store_Name = "";
	String condtion = "";
	/**
	 * "1" while the result list shows and "2" while the search panel shows; Back and the left
	 * button use it to choose between closing and returning to the list.
	 */
	private String panelMode = "1";
	
	private SharedPreferences preferences;
	long mid;

	/**
	 * The button's current text is the state: search text opens the panel, back text runs the
	 * search.
	 */
	private void forTitRightBtn() {
		String helpBtnType = help_btn.getText().toString();
		if (helpBtnType.equals(getString(R.string.search_text))) {
			panelMode ="2";
			// 切换到搜索区域
			help_btn.setText(R.string.wms_back_text);
			wms_listview_Ll.setVisibility(View.GONE);
			wms_searchCondition_Ll.setVisibility(View.VISIBLE);
		} else if (helpBtnType.equals(getString(R.string.wms_back_text))) {
			// 切换到查询结果
			help_btn.setText(R.string.search_text);
			wms_searchCondition_Ll.setVisibility(View.GONE);
			wms_listview_Ll.setVisibility(View.VISIBLE);
			// A new search restarts at page 1 with the condition query, so rows from the old list
			// must go before getData appends the new ones.
			page=1;
			flag="2";
			panelMode="1";
			loadGen++;
			// The adapter is told about the emptied list right away, so it never shows rows that
			// have been removed.
			myArrayList.clear();
			if (myAdapter != null) {
				myAdapter.notifyDataSetChanged();
			}
			// With both pickers used, this gives " AND Name like '%a%'  AND StoreName like '%b%'
			// "; with neither it is empty.
			condtion = name+store_Name;
			getData();
		}
	}
	
	/**
	 * Runs the query for the current page off the UI thread, then posts 1 when there are no rows
	 * and 2 otherwise; case 2 reads inventorylist as set here.
	 */
	private void getData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if("1".equals(flag)){
					inventorylist = ProductDB.getInstance(AlarmActivity.this)
							.getM2InventoryView(mid, num, page);
				} else {
					inventorylist = ProductDB.getInstance(AlarmActivity.this)
							.getM2InventoryView2(mid, num,condtion,page);
				}

				if (inventorylist == null || inventorylist.size() == 0) {
					handler.sendEmptyMessage(1);
					return;
				}
				handler.sendEmptyMessage(2);
			}
		}).start();

	}

	/**
	 * Appends rather than replaces, so each fetched page adds to the rows already shown; the keys
	 * match those read in getView.
	 */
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
		titleText.setText("库存报警");

		// 初始化右边上方的按钮
		help_btn = (Button) this.findViewById(R.id.right_button);
		help_btn.setText(R.string.search_text);
		help_btn.setOnClickListener(this);

		// 初始化左边上方的按钮
		Button back_btn = (Button) this.findViewById(R.id.left_button);
		back_btn.setOnClickListener(this);
	}

	private void initView() {
		whs_lv = (MyListView) findViewById(R.id.listview);
		whs_lv.setXListViewListener(this);
		whs_lv.setPullLoadEnable(true);
		wms_listview_Ll = (LinearLayout) this
				.findViewById(R.id.wms_listview_Ll);

		wms_searchCondition_Ll = (LinearLayout) this
				.findViewById(R.id.wms_searchCondition_Ll);

		wh_productLl = (LinearLayout) this
				.findViewById(R.id.wh_product_Ll);
		wh_productLl.setOnClickListener(this);

		wh_warehouseLl = (LinearLayout) this
				.findViewById(R.id.wh_warehouse_Ll);
		wh_warehouseLl.setOnClickListener(this);

		wh_productTv = (TextView) this.findViewById(R.id.wh_product_Tv);
		wh_warehouseTv = (TextView) this.findViewById(R.id.wh_warehouse_Tv);

		wh_cleanSearchBtn = (Button) this
				.findViewById(R.id.wh_cleanSearch_Btn);
		wh_cleanSearchBtn.setOnClickListener(this);
	}

	/**
	 * showImage holds the "is_show_image" setting, read once when
	 * the adapter is built.
	 */
	final class MyNewAdapter extends BaseAdapter {
		private boolean mBusy = false;
		/**
		 * Its cache is cleared in onDestroy through getImageLoader.
		 */
		private ImageLoader mImageLoader;
		private SharedPreferences preferences;
		private String showImage ;
		
		/**
		 * Rows are read straight from the activity's myArrayList, so appended rows appear after
		 * notifyDataSetChanged.
		 */
		AlarmActivity alarmActivity;

		MyNewAdapter(AlarmActivity alarmActivity) {
			this.alarmActivity = alarmActivity;
			mImageLoader = new ImageLoader(alarmActivity);
			preferences = PreferenceManager
					.getDefaultSharedPreferences(alarmActivity);
			showImage = preferences.getString("is_show_image", "1");
		}

		@Override
		public int getCount() {
			return alarmActivity.myArrayList.size();
		}

		public ImageLoader getImageLoader() {
			return mImageLoader;
		}

		@Override
		public Object getItem(int position) {
			return alarmActivity.myArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHold viewHold;
			// A new row view is inflated only when there is none to recycle; its views are looked
			// up once and kept in the tag.
			if (convertView == null) {
				convertView = alarmActivity.getLayoutInflater().inflate(R.layout.show_stackview,
						null);
				viewHold = new ViewHold();
				viewHold.productTextValue = (TextView) convertView
						.findViewById(R.id.productTextValue);
				viewHold.amountTextValue = (TextView) convertView
						.findViewById(R.id.amountTextValue);
				viewHold.priceTextValue = (TextView) convertView
						.findViewById(R.id.priceTextValue);
				viewHold.qtyTextValue = (TextView) convertView
						.findViewById(R.id.qtyTextValue);
				viewHold.itemIDTextValue = (TextView) convertView
						.findViewById(R.id.itemIDTextValue);
				viewHold.whs_amountValue = (TextView) convertView
						.findViewById(R.id.whs_amountValue);
				viewHold.iv_image = (ImageView) convertView
						.findViewById(R.id.show_stackview_iv_image);
				// Visibility is set only on inflate, which holds because showImage never changes for
				// this adapter's life.
				if("1".equals(showImage)){
					viewHold.iv_image.setVisibility(View.VISIBLE);
				} else {
					viewHold.iv_image.setVisibility(View.GONE);
				}
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}

			HashMap<String, String> hashMap = alarmActivity.myArrayList.get(position);

			// The placeholder is set first so that a recycled row does not keep the previous
			// product's picture while the new one loads.
			viewHold.iv_image.setImageResource(R.drawable.icon_timeline_picture_default);
			if("1".equals(showImage)){
				// The path puts the merchant id, then the product id, then the product id again as
				// the file name: mid 12 and product 34 end in "12/34/34.jpg".
				String imageUrl = "http://upload.storeimages.example/"
						+ alarmActivity.mid + "/"
						+ hashMap.get("productID") + "/"
						+ hashMap.get("productID") + ".jpg";
				if (!this.mBusy) {
					mImageLoader.DisplayImage(imageUrl, viewHold.iv_image,
							false);
				} else {
					mImageLoader.DisplayImage(imageUrl, viewHold.iv_image,
							true);
				}
			}
			viewHold.productTextValue.setText((hashMap
					.get("stockName")));
			viewHold.amountTextValue.setText((hashMap
					.get("productID")));
			viewHold.priceTextValue.setText((hashMap
					.get("productName")));
			viewHold.qtyTextValue.setText((hashMap.get("quantity")));
			viewHold.itemIDTextValue.setText((hashMap
					.get("stockPrice")));
			viewHold.whs_amountValue.setText((hashMap.get("stockAmount")));

			return convertView;
		}

		class ViewHold {
			TextView productTextValue;
			TextView amountTextValue;
			TextView priceTextValue;
			TextView qtyTextValue;
			TextView itemIDTextValue;
			TextView whs_amountValue;
			ImageView iv_image;
		}
	}

	/**
	 * Each call builds a new adapter with its own ImageLoader, so handler case 2 replaces any
	 * earlier adapter.
	 */
	final void initlv() {
		myAdapter = new MyNewAdapter(this);
		whs_lv.setAdapter(myAdapter);
	}

	// 把单引号加倍，使值留在 SQL 字符串字面量之内
	private static String escapeSql(String value) {
		// Used to build LIKE fragments; for example O'Neil becomes O''Neil, and null is returned
		// unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers start with request code 1, so the picker's result code tells them apart: 5
		// is a product and 3 is a store; any other code changes nothing.
		switch(resultCode)
		{
		case 5:
			//商品名称
			product = (M2Product)data.getSerializableExtra("product");
			wh_productTv.setText(product.getName());
			// A product named Tea gives " AND Name like '%Tea%' ", which forTitRightBtn later
			// joins into condtion.
			name = " AND " + "Name like '%" + escapeSql(product.getName()) + "%' ";
			break;
		case 3:
			// 仓库
			store = (M2Store)data.getSerializableExtra("store");
			wh_warehouseTv.setText(store.Name);
			store_Name=" AND " + "StoreName like '%" + escapeSql(store.Name) + "%' ";
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button: // 返回按钮
			// On the search panel this returns to the list without reloading it, unlike the right
			// button.
			if(panelMode.equals("1")){
				finish();
			}else {
				help_btn.setText(R.string.search_text);
				wms_searchCondition_Ll.setVisibility(View.GONE);
				wms_listview_Ll.setVisibility(View.VISIBLE);
				panelMode ="1";
			}
			break;
		case R.id.right_button: // 搜索按钮
			forTitRightBtn();
			break;
		case R.id.wh_cleanSearch_Btn: // 清理查询条件
			// Only the conditions are cleared; the list is reloaded only when the right button
			// next runs a search.
			wh_productTv.setText("");
			wh_warehouseTv.setText("");
			name = "";
			store_Name = "";
			condtion = "";
			break;
		case R.id.wh_product_Ll:
			// 商品名称
			Intent selectIntent = new Intent(AlarmActivity.this, Product.class);
			selectIntent.putExtra("pro_select", true);
			startActivityForResult(selectIntent, 1);
			break;
		case R.id.wh_warehouse_Ll:
			// 仓库
			Intent selectIntent2 = new Intent(AlarmActivity.this, Store.class);
			selectIntent2.putExtra("store_select", true);
			startActivityForResult(selectIntent2, 1);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wms_searchmain1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitlebar);
		
		preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		
		// An empty value gives 0; any other text goes through Integer.parseInt, which throws on
		// non-integer text.
		String alarmCount = preferences.getString("call_the_alarm", "0");
		if("".equals(alarmCount)){
		num = 0;
		} else {
		num = Integer.parseInt(alarmCount);
		}
		
		new AccountUtils();
		// With no saved account, mid keeps its default 0.
		M2Account account = AccountUtils.loadSavedAccount(this);
		if (account != null) {
			mid = account.getMerchantID();
		}

		initTitle();
		this.initView();

		// The first load uses flag "1" and page 1.
		getData();

	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 1 means the first query found no rows, 2 means a first page is ready, 3 carries a
			// load-more page with its generation in arg1, and 4 means the load-more query found no
			// rows.
			switch (msg.what) {
				case 1:
					Toast.makeText(AlarmActivity.this, "暂无数据...",
							Toast.LENGTH_LONG).show();
					break;
				case 2:
					// The rows are appended before the adapter is created, so the new list shows
					// them at once.
					getMyArrayList();
					initlv();
					break;
				case 3:
					// A page from an earlier generation is dropped, but stopLoadMore still runs so
					// the list's loading state ends.
					if (msg.arg1 == loadGen) {
						inventorylist = (List<M2InventoryView>) msg.obj;
						getMyArrayList();
						if (myAdapter == null) {
							initlv();
						} else {
							myAdapter.notifyDataSetChanged();
						}
					}
					whs_lv.stopLoadMore();
					break;
				case 4:
					whs_lv.stopLoadMore();
					Log.i("qqqqqqqqqqqqqqqqqqqq", myArrayList.size()+ "");
					Toast.makeText(AlarmActivity.this, "数据加载完毕!", Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myAdapter != null) {
			ImageLoader imageLoader=myAdapter.getImageLoader();
			if (imageLoader!=null) {
				imageLoader.clearCache();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(panelMode.equals("1")){
				finish();
			}else {
				help_btn.setText(R.string.search_text);
				wms_searchCondition_Ll.setVisibility(View.GONE);
				wms_listview_Ll.setVisibility(View.VISIBLE);
				panelMode ="1";
			}
			break;
		}

		// Returns false without calling super, so only the code above handles Back.
		return false;
	}

	@Override
	public void onRefresh() {
		whs_lv.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		//加数据
		final int gen = loadGen;
		final int nextPage = ++page;
		new Thread() {
			@Override
			public void run() {
				try {
					List<M2InventoryView> list;
					if("1".equals(flag)){
					list = ProductDB.getInstance(AlarmActivity.this)
							.getM2InventoryView(mid, num, nextPage);
					} else {
						list = ProductDB.getInstance(AlarmActivity.this)
								.getM2InventoryView2(mid, num,condtion,nextPage);
					}
					if (list != null && list.size() != 0) {
						// The generation goes in arg1 so handler case 3 can compare it with
						// loadGen.
						handler.obtainMessage(3, gen, 0, list).sendToTarget();
					} else {
						handler.obtainMessage(4, gen, 0).sendToTarget();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
