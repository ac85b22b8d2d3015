/*
 * Shows one return sheet, looked up by the "snum" extra, and lets the user delete it. onCreate
 * reads the extras and the merchant id and binds the views. It then loads the sheet rows from
 * ProductDB on a background thread and sums their AMTAcc and AMTAct. The loader posts message 1 so
 * the handler fills the header and list on the UI thread, or message 2 for a toast when nothing
 * came back. Tapping a row swaps the list pane for a pane with that row's first item, and the top
 * button swaps back. Deleting the sheet or pressing any key sets static flags in RPtDetail and
 * ReportSales to "2".
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.ProductDB;
import com.dratefen.bussiness.api.SaleReturnApi;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.report.ReportSales;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title 退货单据明细
 */
public class RPtDetail2 extends Activity implements OnClickListener,
		OnItemClickListener {
	/**
	 * date and snum come from the intent; sids is rebuilt with a single SID for each row during
	 * delete.
	 */
	String date, snum, sids[];
	/**
	 * The loader thread replaces this reference wholesale, and the handler reads it only after
	 * message 1. Every use reads each entry's SheetItemViews at index 0 only.
	 */
	List<MSReturnSheet> list = new ArrayList<MSReturnSheet>();
	/**
	 * Both totals start at 0 and are added to only by the loader loop in onCreate, so they cover
	 * every row of the sheet.
	 */
	double accAmountTotal = 0, actAmountTotal = 0;
	ListView listview;
	TextView sales_change_dateTxw, sales_change_OrderNoTxw,
			sales_change_bpartnerTxw, sales_change_contactTxw,
			sales_change_commentValue, sales_change_OrderReceivedTxw,
			sales_change_discountTxw;

	/**
	 * Item detail pane, made visible by onItemClick and hidden again by the top button.
	 */
	private ScrollView sales_change_scrollview;
	/**
	 * List pane, the reverse of sales_change_scrollview; exactly one of the two is visible after
	 * any click.
	 */
	private ScrollView sales_change_scrollviews;
	private TextView sales_change_warehouseTxw, sales_change_barcodeTxw,
			sales_change_productTxw, sales_change_qtyTxw,
			sales_change_netPriceTxw, sales_change_AmountTxw;

	private Button sales_change_orderHeaderDeleteBtn;
	/**
	 * Merchant id from the saved account, read in onCreate before the loader starts; used both by
	 * the delete call and in the image path.
	 */
	long mid;
	/**
	 * True while the list pane is the one showing.
	 */
	private boolean listShown = true;
	MyNewAdapter adapter;

	/**
	 * Built during construction on the main thread, so handleMessage runs on the UI thread where
	 * views may be touched.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 加载数据
				sales_change_dateTxw.setText(date);
				sales_change_OrderNoTxw.setText(snum);
				// Header fields come from the first sheet only; message 1 is posted only for a
				// non-empty list, so get(0) exists here.
				sales_change_bpartnerTxw.setText(list.get(0).BPartnerName);

				if (list.get(0).BUContact == null) {
					sales_change_contactTxw.setText("");
				} else {
					sales_change_contactTxw
							.setText(list.get(0).BUContact + "");
				}

				// getNum rounds for display, e.g. a total of 12.345 shows as 12.35, and 12.3 shows
				// as 12.3, not 12.30.
				sales_change_discountTxw.setText(getNum(accAmountTotal) + "");// 优惠金额
				sales_change_OrderReceivedTxw.setText(getNum(actAmountTotal)
						+ "");// 购货总款
				sales_change_commentValue.setText(list.get(0).Remark);
				// The adapter shares this list reference, so onItemClick positions index the same
				// rows the adapter shows.
				adapter = new MyNewAdapter(RPtDetail2.this, list);
				listview.setAdapter(adapter);
				break;

			case 2:
				// 提示无数据
				Toast.makeText(RPtDetail2.this, "没有数据", Toast.LENGTH_LONG)
						.show();
				break;
			}
		};
	};
	/**
	 * 删除退货单据
	 */
	HttpResultObject httpobj;

	/**
	 * title动作
	 */
	private void initTitle() {

		TextView title = (TextView) findViewById(R.id.txw_title);
		title.setText("退货单据");

		Button btnArea2 = (Button) findViewById(R.id.btn_area2);
		Button btnAreaTop = (Button) findViewById(R.id.btn_top);

		// The second title button is hidden but still wired, so onClick ignores its id through the
		// default branch.
		btnArea2.setVisibility(View.GONE);
		btnArea2.setOnClickListener(this);
		btnAreaTop.setOnClickListener(this);
	}

	/**
	 * 初始化人视图
	 */
	private void initView() {

		sales_change_dateTxw = (TextView) findViewById(R.id.sales_change_dateTxw);
		sales_change_OrderNoTxw = (TextView) findViewById(R.id.sales_change_OrderNoTxw);
		sales_change_bpartnerTxw = (TextView) findViewById(R.id.sales_change_bpartnerTxw);
		sales_change_contactTxw = (TextView) findViewById(R.id.sales_change_contactTxw);
		sales_change_discountTxw = (TextView) findViewById(R.id.sales_change_discountTxw);
		sales_change_OrderReceivedTxw = (TextView) findViewById(R.id.sales_change_OrderReceivedTxw);

		sales_change_scrollview = (ScrollView) findViewById(R.id.sales_change_scrollview);
		sales_change_scrollviews = (ScrollView) findViewById(R.id.sales_change_scrollviews);

		sales_change_commentValue = (TextView) findViewById(R.id.sales_change_commentValue);

		sales_change_warehouseTxw = (TextView) findViewById(R.id.sales_change_warehouseTxw);
		sales_change_barcodeTxw = (TextView) findViewById(R.id.sales_change_barcodeTxw);
		sales_change_productTxw = (TextView) findViewById(R.id.sales_change_productTxw);
		sales_change_qtyTxw = (TextView) findViewById(R.id.sales_change_qtyTxw);
		sales_change_netPriceTxw = (TextView) findViewById(R.id.sales_change_netPriceTxw);
		sales_change_AmountTxw = (TextView) findViewById(R.id.sales_change_AmountTxw);
		listview = (ListView) findViewById(R.id.ListView01);
		sales_change_orderHeaderDeleteBtn = (Button) findViewById(R.id.sales_change_orderHeaderDeleteBtn);

		// Row taps open the detail pane; the delete button asks for confirmation before deleting.
		listview.setOnItemClickListener(this);
		sales_change_orderHeaderDeleteBtn.setOnClickListener(this);

	}

	/**
	 * 四舍五入保留两位小数
	 * 
	 * @param converValue
	 * @return
	 */
	final synchronized double getNum(double converValue) {
		// BigDecimal.valueOf(double) uses the shortest decimal text of the value, so 1.005
		// becomes 1.01.
		BigDecimal bd = BigDecimal.valueOf(converValue);
		// 设置四舍五入法
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		// doubleValue returns the nearest double, so trailing zeros from setScale are not kept in
		// the text.
		return bd.doubleValue();
	}

	/**
	 * 显示对话框
	 */
	private void showDeleteDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("删除");
		dialog.setMessage("你真的要删除这条记录吗?");
		// Confirming sets the flags, starts the background delete, and finishes at once; the
		// delete thread keeps running after the activity closes.
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Same flag values that onKeyDown sets, so the caller sees "2" whether the user
				// deletes or leaves by a key.
				RPtDetail.detail = "2";
				ReportSales.resumeState = "2";
				// 删除数据动作
				delete();
				finish();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 删除单据动作
	 */
	final void delete() {
		new Thread(new Runnable() {
			public void run() {
				// One request per row, each carrying that row's SID and the merchant id. The local
				// updateORdelete runs for every row whether or not the network call was made.
				for (int i = 0; i < list.size(); i++) {
					if (NetworkUtils.isNetworkAvailable(RPtDetail2.this)) {
						sids = new String[] { list.get(i).SID + "" };
						httpobj = SaleReturnApi.Api(RPtDetail2.this)
								.deleteSale(sids, mid);
					}
					MPurchaseSheetDB.getInstance(RPtDetail2.this)
							.updateORdelete(list.get(i), httpobj);

				}
			}
		}).start();
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		// Both title buttons and the delete button share this listener and are told apart by view
		// id.
		switch (v.getId()) {
		case R.id.btn_top:
			// With the item pane open (listShown false), the top button only goes back to the sheet
			// list; it finishes only from the list.
			if (listShown == true) {
				finish();
			} else {
				sales_change_scrollview.setVisibility(View.GONE);
				sales_change_scrollviews.setVisibility(View.VISIBLE);
				listShown = true;
			}
			break;
		case R.id.sales_change_orderHeaderDeleteBtn:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout set with
		// setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.purchase_sheet_detail_show);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_report_purchase_detail);
		Intent intent = getIntent();
		if (intent != null) {
			date = intent.getStringExtra("date");// 日期
			snum = intent.getStringExtra("snum");// 单号
		}
		/** 获取商店id值 **/
		AccountUtils auAccount = new AccountUtils();
		// mid must be set before the loader thread and any delete, which both read it.
		mid = auAccount.loadSavedAccount(RPtDetail2.this).MerchantID;

		initTitle();
		initView();

		/** 加载数据 **/
		new Thread(new Runnable() {
			public void run() {
				// The DB is queried off the UI thread; only handler messages touch views.
				list = ProductDB.getInstance(RPtDetail2.this)
						.getPurchaseReturn5(snum);
				// Null and empty results both take the message 2 path, so the header is never
				// filled from an empty list.
				if (list != null && list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						// e.g. rows with AMTAcc 1.5 and 2.25 give accAmountTotal 3.75.
						accAmountTotal += list.get(i).AMTAcc;// 优惠金额
						actAmountTotal += list.get(i).AMTAct;// 购货总款
					}
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter stays null when the load found no rows or never finished, so the cache is
		// cleared only if a list was shown.
		if (adapter != null) {
			adapter.getImageLoader().clearCache();// 清除内存中的缓存
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		sales_change_scrollview.setVisibility(View.VISIBLE);
		sales_change_scrollviews.setVisibility(View.GONE);
		// listShown false makes the top button return to the list instead of closing.
		listShown = false;

		// Every field shows the tapped sheet's first item only, even if SheetItemViews holds more.
		sales_change_warehouseTxw
				.setText(list.get(position).SheetItemViews.get(0).StoreName);// 仓库

		sales_change_barcodeTxw
				.setText(list.get(position).SheetItemViews.get(0).Barcode);// 条码
		sales_change_productTxw
				.setText(list.get(position).SheetItemViews.get(0).ProductName);// 商品名称

		sales_change_qtyTxw.setText(list.get(position).SheetItemViews.get(0).Quantity
				+ "");// 数量

		sales_change_netPriceTxw
				.setText(list.get(position).SheetItemViews.get(0).PriceSale
						+ "");// 售价
		sales_change_AmountTxw
				.setText(list.get(position).SheetItemViews.get(0).Amount
						+ "");// 金额

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for any key, not only back, before the default handling.
		RPtDetail.detail = "2";
		ReportSales.resumeState = "2";
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One list row for each sheet, showing that sheet's first item with an optional product image.
	 */
	class MyNewAdapter extends BaseAdapter {
		private List<MSReturnSheet> list;
		private ImageLoader mImageLoader;
		/** 判断是否选中 **/
		private SharedPreferences preferences;
		private String showImage;

		/**
		 * The image setting is read once here with default "1", so a change in preferences takes
		 * effect only with a new adapter.
		 */
		MyNewAdapter(Context context, List items) {
			mImageLoader = new ImageLoader(context);
			/** 判断是否选中 **/
			preferences = PreferenceManager
					.getDefaultSharedPreferences(RPtDetail2.this);
			showImage = preferences.getString("is_show_image", "1");
			this.list = items;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		public ImageLoader getImageLoader() {
			return mImageLoader;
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
				// Inflated without a parent, so the row layout's own layout params are not applied
				// from the ListView.
				convertView = getLayoutInflater().inflate(
						R.layout.purchase_sheet_detail_head, null);
				vh = new ViewHold();
				vh.productTextValue = (TextView) convertView
						.findViewById(R.id.sales_name_textValue);// 商品
				vh.amountTextValue = (TextView) convertView
						.findViewById(R.id.sales_amount_textValue);// 金额
				vh.priceTextValue = (TextView) convertView
						.findViewById(R.id.sales_po_textValue);// 售价
				vh.qtyTextValue = (TextView) convertView
						.findViewById(R.id.sales_qty_textValue);// 销售数量
				vh.iv_image = (ImageView) convertView.findViewById(R.id.iv_view);
				// Visibility is set only on inflation. showImage is fixed for the adapter, so recycled
				// rows still match.
				if ("1".equals(showImage)) {
					vh.iv_image.setVisibility(View.VISIBLE);
				} else {
					vh.iv_image.setVisibility(View.GONE);
				}
				convertView.setTag(vh);
			} else {
				vh = (ViewHold) convertView.getTag();
			}

			MSReturnSheetItem item = list.get(position).SheetItemViews.get(0);// item将list中position对应数据取出赋给item
			// Resetting to the placeholder first keeps a recycled row from showing the previous
			// product's picture while the new one loads.
			vh.iv_image.setImageResource(R.drawable.photo_product);
			if ("1".equals(showImage)) {

				String urlHead = "http://upload.storefront.example/";
				String separator = "/";
				String suffix = ".jpg";
				// Path is merchant id, then product id, then product id with ".jpg", e.g. mid 7
				// and ProductID 42 give <base>7/42/42.jpg.
				String url = urlHead + mid + separator + item.ProductID + separator + item.ProductID + suffix;
				mImageLoader.DisplayImage(url, vh.iv_image, false);
			}
			vh.productTextValue.setText(item.ProductName);// 商品名字
			vh.qtyTextValue.setText(item.Quantity + "");// 数量
			// Price here, not the PriceSale shown in the detail pane.
			vh.priceTextValue.setText(item.Price + "");// 价格
			vh.amountTextValue.setText(item.Amount + "");// 金额

			return convertView;
		}

		class ViewHold {
			TextView productTextValue;
			TextView qtyTextValue;
			TextView priceTextValue;
			TextView amountTextValue;
			ImageView iv_image;

		}
	}
}
