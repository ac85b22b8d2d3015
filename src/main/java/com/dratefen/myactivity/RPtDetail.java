/*
 * Shows rows loaded from ProductDB for the date passed in the launching Intent, under a
 * collapsible filter area that displays the from/to dates. onCreate reads the Intent extras and
 * the saved account's merchant ID, wires the views, then queries on a background thread. The query
 * result goes into the shared list field, and a handler message makes the main thread build a
 * MyNewAdapter over it. Tapping a row opens RPtDetail2 for that row's SNUM. Returning from it, or
 * resuming while the static detail flag is "2", repeats the load the same way.
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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

public class RPtDetail extends Activity implements OnClickListener,OnItemClickListener{
	String date;
	private LinearLayout filterLayout;
	private ImageView expandedImg;
	/**
	 * Tracks whether filterLayout is currently visible; onClick flips this flag and the layout's
	 * visibility together.
	 */
	private boolean filterShown=true;
	ListView listview;
	/**
	 * Static, so the value outlives each instance; onResume reloads only when it equals "2", and
	 * the back button and key handler reset it to "1".
	 */
	public static String detail = "1";
	private TextView start_time_text;
	private TextView end_time_text;
	private String fromdate;
	private String todate;
	MyNewAdapter adapter;
	long mid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rptdetail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_rpt_detail);
		Intent intent = this.getIntent();
		if (intent != null) {
			date = intent.getStringExtra("date");
			fromdate = intent.getStringExtra("fromdate");
			todate = intent.getStringExtra("todate");	
		}
		new AccountUtils();
		// Merchant ID of the saved account, used later as the first path segment of each row's
		// image address in getView.
		mid = AccountUtils.loadSavedAccount(this).MerchantID;
		initTitle();
		initView();
		new Thread(new Runnable(){

			@Override
			public void run() {
				// The query runs off the main thread; message 1 is sent whatever the result, so an
				// empty list still gets an adapter with no rows.
				list=ProductDB.getInstance(RPtDetail.this).getPurchaseReturn4(date);
				if (list!=null&&list.size()!=0) {
					handler.sendEmptyMessage(1);
				}else {
					handler.sendEmptyMessage(1);
	                
				}
			}
			
		}).start();
	}
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after any child activity returns, regardless of request or result code, and uses
		// message 2 so the handler also calls notifyDataSetChanged.
		new Thread(new Runnable(){

			@Override
			public void run() {
				list=ProductDB.getInstance(RPtDetail.this).getPurchaseReturn4(date);
				if (list!=null&&list.size()!=0) {
					handler.sendEmptyMessage(2);
				}else {
					handler.sendEmptyMessage(2);

				}
			}

		}).start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn_detail:
			// Resetting the flag before finishing keeps a later onResume from starting another
			// reload.
			detail = "1";
			finish();
			break;
		// Each tap flips the filter area between visible and gone.
		case R.id.expanded:
			if (filterShown) {
			filterLayout.setVisibility(View.GONE);
			filterShown=false;
				} else {
					filterLayout.setVisibility(View.VISIBLE);
					filterShown=true;
				}
			break;
		}

	}
	private void initTitle(){
		TextView title = (TextView) findViewById(R.id.body_title);
		title.setText("销售退货--明细"); 
		Button btn = (Button) findViewById(R.id.opbtn);
		Button back_detail=(Button) findViewById(R.id.backbtn_detail);
		btn.setVisibility(View.GONE);
		btn.setOnClickListener(this);
		back_detail.setOnClickListener(this);
		}
	/**
	 * Must run after setContentView, and after the Intent extras are read so the from/to texts are
	 * filled.
	 */
	private void initView(){
		expandedImg = (ImageView) findViewById(R.id.expanded);
		filterLayout = (LinearLayout) findViewById(R.id.daylayout);
		listview=(ListView) findViewById(R.id.listview);
		start_time_text = (TextView) findViewById(R.id.start_time);
		end_time_text = (TextView) findViewById(R.id.end_time);
		expandedImg.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		start_time_text.setText(fromdate);
		end_time_text.setText(todate);
	}
	/**
	 * Written by the loader threads and read by the handler on the main thread; each load replaces
	 * the whole reference rather than changing the list's contents.
	 */
	List<HashMap<String, String>> list=new ArrayList();
	static class MyNewAdapter extends BaseAdapter {
		private List<HashMap<String, String>> list;
		final RPtDetail activity;
		private ImageLoader mImageLoader;                                        
		private SharedPreferences preferences;
		private String showImage;//是否显示图片标识位                                                        
		private boolean mBusy = false;
		/**
		 * The is_show_image preference is read once here, defaulting to "1"; because the handler
		 * builds a new adapter on every load, a changed preference takes effect at the next
		 * reload.
		 */
		MyNewAdapter(RPtDetail ac,List list) {
			activity=ac;
			mImageLoader = new ImageLoader(ac);
			preferences = PreferenceManager.getDefaultSharedPreferences(ac);
			showImage = preferences.getString("is_show_image", "1");
			this.list=list;
		}
		static class ViewHold {
			TextView name_text;
			TextView num_text;
			TextView receipt_text;
			TextView receipt_text1;
			TextView receipt_text2;
			ImageView iv_image;
			final MyNewAdapter adapter;

			ViewHold(MyNewAdapter adapter) {
				this.adapter = adapter;
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position){
			return list.get(position);
		}

		@Override
		public long getItemId(int position){
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold h;
			// Views are inflated only when convertView is null and are otherwise reused through
			// the ViewHold tag, so image visibility is set only at inflation, which works because
			// showImage is fixed for the adapter's lifetime.
			if (convertView == null) {
				h = new ViewHold(this);
				convertView = activity.getLayoutInflater().inflate(R.layout.purchase_salereturn_item, null);
				h.name_text = (TextView)convertView.findViewById(R.id.mp_item_text_s);
				h.num_text = (TextView) convertView.findViewById(R.id.received_text);
				h.receipt_text = (TextView)convertView.findViewById(R.id.need_receipt_text);
				h.receipt_text1 = (TextView)convertView.findViewById(R.id.receipt_text1);
				h.receipt_text2 = (TextView)convertView.findViewById(R.id.receipt_text2);
				h.iv_image = (ImageView)convertView.findViewById(R.id.iv_image_mpitem);
				if ("1".equals(showImage)) {
					h.iv_image.setVisibility(View.VISIBLE);
				} else {
					h.iv_image.setVisibility(View.GONE);
				}
				convertView.setTag(h);
			} else {
				h = (ViewHold) convertView.getTag();
			}
			HashMap<String, String> map = list.get(position);
			// The default icon is set first so that a recycled row does not keep the previous
			// row's picture while its own image loads.
			h.iv_image.setImageResource(R.drawable.g_icon);
			h.name_text.setText(map.get("ProductName"));
			h.num_text.setText(map.get("Quantity"));
			h.receipt_text.setText(map.get("AmountAcc"));
			h.receipt_text1.setText(map.get("PriceCost"));
			h.receipt_text2.setText(map.get("Profit"));
			if ("1".equals(showImage)) {
				// The address combines the account's merchant ID with the row's MerchantID value,
				// which is used for both the folder and the file name.
				String imgurl = "http://upload.shop-images.example/"
						+ activity.mid + "/" + map.get("MerchantID") + "/"
						+ map.get("MerchantID") + ".jpg";
				if (!mBusy) {
					mImageLoader.DisplayImage(imgurl, h.iv_image, false);
				} else {
					mImageLoader.DisplayImage(imgurl, h.iv_image, true);
				}
			}
			return convertView;
		}
	}

	/**
	 * Created during field initialization in the activity, on the main thread, so handleMessage
	 * runs there and can touch listview.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				adapter=new MyNewAdapter(RPtDetail.this, list);
				listview.setAdapter(adapter);
				
				break;
			case 2:
				adapter=new MyNewAdapter(RPtDetail.this, list);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(RPtDetail.this, RPtDetail2.class);
		intent.putExtra("date", date);
		// Passes the clicked row's SNUM value; when RPtDetail2 finishes, request code 520 leads to
		// onActivityResult, which reloads the list.
		intent.putExtra("snum", ((HashMap<String, String>) parent.getItemAtPosition(position)).get("SNUM"));
		startActivityForResult(intent, 520);
		
	}
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Every key event, not only Back, resets the flag before default handling runs.
		detail = "1";
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// detail starts as "1" and is only ever assigned literals here, so calling equals on it
		// does not hit null.
		if (detail.equals("2")) {
			new Thread(new Runnable(){

				@Override
				public void run() {
					list=ProductDB.getInstance(RPtDetail.this).getPurchaseReturn4(date);
					if (list!=null&&list.size()!=0) {
						handler.sendEmptyMessage(2);
					}else {
						handler.sendEmptyMessage(2);

					}
				}

			}).start();
		}
	}
}
