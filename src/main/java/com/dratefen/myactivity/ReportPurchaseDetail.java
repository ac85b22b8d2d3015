/*
 * Lists purchase-return lines for a merchant and date and opens PurchaseDetail for a tapped row.
 * onCreate reads the date and range extras and the merchant id, binds the views, then loads rows
 * from ProductDB on a background thread. The loader posts message 1 so the handler builds the
 * adapter on the UI thread. Tapping a row remembers it in map and starts PurchaseDetail with
 * request code 520. While the static resumeState is "2", onActivityResult and onResume remove that
 * row and post message 2 to rebuild the list; the top button and any key press reset it to "1".
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.business.database.ProductDB;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Title 购货单据明细
 */
public class ReportPurchaseDetail extends Activity implements OnClickListener,
		OnItemClickListener {
	/**
	 * Merchant id, used both for the DB query and in the image path.
	 */
	long mid;
	String date;
	ListView listview;
	private String fromdate, todate;
	private TextView start_time_text, end_time_text;
	MyNewAdapter adapter;
	/** 判断明细的标识符 **/
	public static String resumeState = "1";
	/** 显示退货界面的表头 **/
	private LinearLayout filterLayout;
	private boolean filterShown = true;
	/** 判断是否退货明细显示下方的 **/
	private ImageView expandedImg;
	/**
	 * Each row maps column names to text; the code reads the SNUM, ProductName, AmountAcc and
	 * ProductID keys.
	 */
	List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Row last opened, kept so it can be removed from list after PurchaseDetail returns.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * Message 1 is the first load, message 2 a rebuild after a removal; both wrap the current list
	 * in a new adapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				/** 加载数据 **/
				adapter = new MyNewAdapter(ReportPurchaseDetail.this, list);
				listview.setAdapter(adapter);
				break;
			case 2:
				adapter = new MyNewAdapter(ReportPurchaseDetail.this, list);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};

	/**
	 * title动作
	 */
	private void initTitle() {

		TextView title = (TextView) findViewById(R.id.txw_title);
		title.setText("采购退货--明细");

		Button btnArea2 = (Button) findViewById(R.id.btn_area2);
		Button btnAreaTop = (Button) findViewById(R.id.btn_top);
		btnArea2.setVisibility(View.GONE);
		btnArea2.setOnClickListener(this);
		btnAreaTop.setOnClickListener(this);
	}

	/**
	 * 初始化人视图
	 */
	private void initView() {
		expandedImg = (ImageView) findViewById(R.id.filter_expanded);
		filterLayout = (LinearLayout) findViewById(R.id.r_title);
		listview = (ListView) findViewById(R.id.sales_ListView);
		start_time_text = (TextView) findViewById(R.id.start_time_text);
		end_time_text = (TextView) findViewById(R.id.end_time_text);
		expandedImg.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		// The extras are read in onCreate before initView runs, so the range texts show the passed
		// values.
		start_time_text.setText(fromdate);
		end_time_text.setText(todate);

	}

	/**
	 * 回执数据后刷新当前listView
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resumeState is static and stays "2" until the top button or a key press resets it. The row is
		// found by HashMap equality, so any row with the same keys and values matches.
		if (resumeState.equals("2") && list.size() != 0) {
			list.remove(map);
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top:
			// Reset before finishing so a later instance does not start with a stale "2".
			resumeState = "1";
			finish();
			break;
		case R.id.filter_expanded:
			// Each tap flips the header between GONE and VISIBLE.
			if (filterShown == true) {
				filterLayout.setVisibility(View.GONE);
				filterShown = false;
			} else {
				filterLayout.setVisibility(View.VISIBLE);
				filterShown = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.report_purchase_detail3);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_report_purchase_detail);
		/** 获取商店id值 **/
		AccountUtils auAccount = new AccountUtils();
		// Merchant id must be set before the loader thread queries by it.
		mid = auAccount.loadSavedAccount(ReportPurchaseDetail.this).getMerchantID();

		Intent intent = getIntent();
		if (intent != null) {
			date = intent.getStringExtra("date");// 日期
			fromdate = intent.getStringExtra("fromdate");// 开始时间
			todate = intent.getStringExtra("todate");// 结束时间
		}

		initTitle();
		initView();

		/** 加载数据 **/
		new Thread(new Runnable() {
			public void run() {
				list = ProductDB.getInstance(ReportPurchaseDetail.this)
						.getReturnShee3(mid, date);
				Log.i("ReportPurchaseDetail+++++++++", list.toString());
				// Both branches post message 1, so an empty result still builds an adapter and
				// shows an empty list.
				if (list != null && list.size() != 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Intent intent = new Intent(ReportPurchaseDetail.this,PurchaseDetail.class);
			intent.putExtra("date", date);
			// PurchaseDetail receives the same date plus this row's sheet number.
			intent.putExtra("snum", list.get(position).get("SNUM"));
			// map is saved before the activity starts, so the return callbacks remove the row that
			// was opened.
			map = list.get(position);
			startActivityForResult(intent, 520);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press, not only back, resets resumeState.
		resumeState = "1";
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on first start. There list is still empty or resumeState is "1", so nothing
		// is removed.
		if (resumeState.equals("2") && list.size() != 0) {
			list.remove(map);
			handler.sendEmptyMessage(2);
		}
	}

	class MyNewAdapter extends BaseAdapter {
		private List<HashMap<String, String>> list;
		private ImageLoader mImageLoader;
		private boolean mBusy = false;
		/**判断是否选中**/
		private SharedPreferences preferences;
		private String  showImage;
		/**
		 * The image setting is read once with default "1", so every row of this adapter follows
		 * the same choice.
		 */
		MyNewAdapter(Context context, List items) {
			mImageLoader = new ImageLoader(context);
			/**判断是否选中**/
			preferences = PreferenceManager.getDefaultSharedPreferences(ReportPurchaseDetail.this);
		    showImage=preferences.getString("is_show_image", "1");
			this.list = items;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHold vh;
			if (convertView == null) {
				vh = new ViewHold();
				convertView = getLayoutInflater()
						.inflate(R.layout.report_purchase_detail_head3, null);
				vh.name_text = (TextView) convertView
						.findViewById(R.id.purchase_date_textValue3);// 商品名称
				vh.num_text = (TextView) convertView
						.findViewById(R.id.purchase_review_textValue3);// 金额
				vh.iv_image = (ImageView) convertView
						.findViewById(R.id.iv_view);

				if("1".equals(showImage)){
					vh.iv_image.setVisibility(View.VISIBLE);
				}else{
					vh.iv_image.setVisibility(View.GONE);
				}
				
				convertView.setTag(vh);
			} else {
				vh = (ViewHold) convertView.getTag();
			}

			HashMap<String, String> map = list.get(position);// map将list中position对应数据取出赋给map
			// The placeholder is set first so a recycled row does not show the previous product's
			// picture.
			vh.iv_image.setImageResource(R.drawable.photo_product);
			vh.name_text.setText(map.get("ProductName"));// 商品名称
			// The amount column is filled from the AmountAcc value as text.
			vh.num_text.setText(map.get("AmountAcc"));// 金额

			if("1".equals(showImage)){
				String urlHead = "http://upload.storefront.example/";
				String separator = "/";
				String suffix = ".jpg";
				// Same path pattern as the return sheet list: merchant id, product id, product id
				// with ".jpg".
				String url = urlHead + mid + separator + map.get("ProductID") + separator
						+ map.get("ProductID") + suffix;
				if (!mBusy) {
					mImageLoader.DisplayImage(url, vh.iv_image, false);
				} else {
					mImageLoader.DisplayImage(url, vh.iv_image, true);
				}
			}

			return convertView;
		}

		class ViewHold {
			ImageView iv_image;
			TextView name_text;
			TextView num_text;
		}
	}
}
