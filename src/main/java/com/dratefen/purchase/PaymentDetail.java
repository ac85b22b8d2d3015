/*
 * Shows one payment or receipt sheet read-only, taken whole from the launching Intent rather than
 * from the database. onCreate reads "tableName" ("payment" or "payee") and the matching
 * Serializable extra, then fills the header fields. Each sheet item becomes a map of name, Amount
 * and ref_OrderNo, which a SimpleAdapter binds to the row layout. The list is sized to fit all
 * rows. Unless the sheet is in fee mode, a row tap opens PurchaseOrderDetail with the merchant ID
 * and the row's related number. The delete button's confirmation passes the choice to
 * PaymentDetailDeleteClickListener or CancelClickListener.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.data.MFReceiptSheetItem;
import com.dratefen.business.database.PayTypeDB;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentDetail extends Activity implements View.OnClickListener {
	private TextView headerView;
	private TextView dateView;
	private TextView numberView;
	private TextView partnerView;
	private TextView typeView;
	private TextView amountView;
	private TextView descriptionView;
	private TextView subtitleView;
	private EditText remarkField;
	private ListView itemListView;
	private Button deleteButton;
	private TextView titleView;

	LinearLayout loadingLayout;
	LinearLayout contentLayout;
	LinearLayout confirmLayout;
	TextView totalView;
	TextView noteView;
	String tableName;
	MFPaySheet paySheet;
	MFReceiptSheet receiptSheet;
	/**
	 * One map per sheet item. Positions match the list rows, so the click listener reads a row's
	 * map by its index.
	 */
	private List<HashMap<String, String>> itemList;
	SimpleAdapter adapter;

	/**
	 * 是否处于费用类型
	 */
	private boolean feeMode = false;
	
	boolean ready = false;
	/**
	 * Set from the saved account at the end of onCreate and sent with each row tap; it is 0 when
	 * no account is saved.
	 */
	long merchantId;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.corder_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitle);
		Intent i = getIntent();
		if (i != null) {
			this.tableName = i.getStringExtra("tableName");
			// The sheet comes as a Serializable stored under a key equal to tableName. A missing
			// extra leaves the sheet null and its section unfilled.
			if (tableName.equals("payment")) {
				paySheet = (MFPaySheet) i.getSerializableExtra("payment");
			} else if (tableName.equals("payee")) {
				receiptSheet = (MFReceiptSheet) i
						.getSerializableExtra("payee");
			}
		}
		TextView navbarTitle = (TextView) findViewById(R.id.navbar_title);
		if (tableName.equals("payment")) {
			navbarTitle.setText(R.string.dialog_payment);
		} else if (tableName.equals("payee")) {
			navbarTitle.setText(R.string.dialog_payee);
		}
		Button sendButton = (Button) findViewById(R.id.navbar_send);
		Button backButton = (Button) findViewById(R.id.navbar_back);

		// Hidden, and onClick has no case for its id, so the listener set on it has no effect.
		sendButton.setVisibility(Button.GONE);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		confirmLayout = (LinearLayout) findViewById(R.id.confirm_layout);

		headerView = (TextView) findViewById(R.id.basic_title);
		noteView = (TextView) findViewById(R.id.note);
		totalView = (TextView) findViewById(R.id.total_amount);
		dateView = (TextView) findViewById(R.id.fill_date);
		numberView = (TextView) findViewById(R.id.number);
		partnerView = (TextView) findViewById(R.id.partner);
		typeView = (TextView) findViewById(R.id.field_name);
		amountView = (TextView) findViewById(R.id.field_amount);
		descriptionView = (TextView) findViewById(R.id.description);
		subtitleView = (TextView) findViewById(R.id.sub_title);
		remarkField = (EditText) findViewById(R.id.remark);
		itemListView = (ListView) findViewById(R.id.item_list);
		deleteButton = (Button) findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(this);
		// titleView is bound to the same field_amount view as amountView, so both branches below
		// label that same field.
		titleView = (TextView) findViewById(R.id.field_amount);

		itemList = new ArrayList<HashMap<String, String>>();

		if (tableName.equals("payment")) {
			if (paySheet != null) {
				titleView.setText(R.string.field_paysheet_amount);
				if (!TextUtils.isEmpty(paySheet.getSDAY()))
					dateView.setText(paySheet.getSDAY());
				if (!TextUtils.isEmpty(paySheet.getSNUM()))
					numberView.setText(paySheet.getSNUM());
				if (!TextUtils.isEmpty(paySheet.getBPartnerName()))
					partnerView.setText(paySheet.getBPartnerName());
				if (!TextUtils.isEmpty(paySheet.getRemark()))
					remarkField.setText(paySheet.getRemark());
				typeView.setText(R.string.field_paytype);
				descriptionView.setText(R.string.field_pay_items);

				List<MFPaySheetItem> payitems = paySheet.getSheetItemViews();
				if (payitems != null) {
					for (MFPaySheetItem item : payitems) {

						HashMap<String, String> map = new HashMap<String, String>();

						// The branch depends only on the sheet's PType, so every item of one sheet
						// takes the same path. For "Z" the + "" turns a null pay type name into
						// the text "null".
						if ("Z".equals(paySheet.getPType())) {
							map.put("name", "费用项名称");
							feeMode = true;
							String paytype = PayTypeDB.getInstance(this)
									.getPayTypeName(item.getPayTypeID(),
											item.getLPayTypeID()) + "";
							map.put("ref_OrderNo", paytype);
						} else {
							// Items with an empty REFSNUM get only an Amount key; a tap on such a
							// row sends a null ref_order.
							if (!TextUtils.isEmpty(item
									.getREFSNUM())) {
								map.put("name", "关联单号");
								map.put("ref_OrderNo", item.getREFSNUM());
								feeMode = false;
							}
						}
						// Payment rows take AMTAcc, while receipt rows below take AMTAct.
						map.put("Amount", CommonUtils.roundTo2Decimals(item
								.getAMTAcc()));
						itemList.add(map);
					}
				}
			}
		} else if (tableName.equals("payee")) {
			if (receiptSheet != null) {
				if (!TextUtils.isEmpty(receiptSheet.getSDAY()))
					dateView.setText(receiptSheet.getSDAY());
				if (!TextUtils.isEmpty(receiptSheet.getSNUM()))
					numberView.setText(receiptSheet.getSNUM());
				if (!TextUtils.isEmpty(receiptSheet.getBPartnerName()))
					partnerView.setText(receiptSheet.getBPartnerName());
				if (!TextUtils.isEmpty(receiptSheet.getRemark()))
					remarkField.setText(receiptSheet.getRemark());
				typeView.setText(R.string.field_receipttype);
				amountView.setText(R.string.field_receipt_amount);
				List<MFReceiptSheetItem> receiptitems = receiptSheet
						.getSheetItemViews();
				if (receiptitems != null) {
					for (MFReceiptSheetItem item : receiptitems) {
						HashMap<String, String> map = new HashMap<String, String>();

						// Same row rules as the payment branch, keyed on the sheet's RType being
						// "R".
						if ("R".equals(receiptSheet.getRType())) {
							feeMode = true;
							map.put("name", "费用项名称");
							String paytype = PayTypeDB.getInstance(this)
									.getPayTypeName(item.getPayTypeID(),
											item.getLPayTypeID()) + "";
							map.put("ref_OrderNo", paytype);
						} else {
							if (!TextUtils.isEmpty(item
									.getREFSNUM())) {
								map.put("name", "关联单号");
								map.put("ref_OrderNo", item.getREFSNUM());
								feeMode = false;
							}
						}
						map.put("Amount", CommonUtils.roundTo2Decimals(item
								.getAMTAct()));
						System.out.println("amount--"+item.AMTAct+"-amtacc-"+item.AMTAcc+"--"+receiptSheet.getPrice());
						itemList.add(map);
					}
				}
			}
		}

		// Keys and view ids pair by index: name to item_name, Amount to item_amount, ref_OrderNo
		// to ref_OrderNo.
		adapter = new SimpleAdapter(this, itemList,
				R.layout.item_list, new String[] { "name", "Amount",
						"ref_OrderNo" }, new int[] { R.id.item_name,
						R.id.item_amount, R.id.ref_OrderNo });
		itemListView.setAdapter(adapter);

		// feeMode is true only after the fee branch ran for at least one item. Those rows carry a
		// pay type name, not an order number, so they are not clickable.
		if (!feeMode)
			itemListView.setOnItemClickListener(itemClickListener);
		
		// Must follow setAdapter, since the height is computed from the adapter's rows.
		fitListViewHeight(itemListView);
		
		this.contentLayout.setVisibility(View.VISIBLE);
		this.confirmLayout.setVisibility(View.GONE);

		AccountUtils au = new AccountUtils();
		M2Account savedAccount = au.loadSavedAccount(this);

		if(savedAccount!=null){
			this.merchantId = savedAccount.getMerchantID();
		}
	}

	// 显示加载进度
	void showLoading() {
		// Requires onCreate to have bound loadingLayout.
		loadingLayout.setVisibility(View.VISIBLE);
	}

	// 隐藏加载进度
	void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 根据ListView实现的adapter的项显示数量，设置ListView的高度
	 */
	private static void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		if(adapter.getCount()==0){
			listView.setVisibility(View.GONE);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		int totalHeight = 0;
		// Each row is inflated and measured at its natural height. Example: 2 rows of 50 px with a
		// 1 px divider give 100 + 1 = 101 px. An empty adapter hides the list instead.
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();

		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));

		//参数值将用于setMargins时使用
		ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams)params;
		// The cast needs margin-capable params from the parent layout, otherwise it throws
		// ClassCastException. The margins are 10 raw pixels on each side.
		mParams.setMargins(10, 10, 10, 10);
		
		listView.setLayoutParams(params);
	}
	@Override
	public void onClick(View v) {
		// Back returns from the confirm layout if it is showing, otherwise it finishes.
		// confirmLayout is hidden in onCreate.
		switch (v.getId()) {
		case R.id.navbar_back:
			if (confirmLayout.getVisibility() == View.VISIBLE) {
				contentLayout.setVisibility(View.VISIBLE);
				confirmLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		case R.id.delete_button:
			// 弹出确认对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.title_deletecfm);
			builder.setMessage(R.string.msg_deletecfm);
			// Both listeners are given this activity; the dialog closes on its own after either
			// button is pressed.
			builder.setPositiveButton(R.string.ok, new PaymentDetailDeleteClickListener(this))
					.setNegativeButton(R.string.cancel, new CancelClickListener(this))
					.create().show();
			break;
		}
	}
	
	/**
	 * 响应主界面点击ITEM事件的监听器
	 */
	private class PaymentDetailItemClickListener implements AdapterView.OnItemClickListener {
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The dialog is cancelable. startActivity only queues the launch, so the dialog is
			// dismissed right after it within this same call.
			ProgressDialog dialog = ProgressDialog.show(PaymentDetail.this, "", "正在加载XX中", true,
					true);
			
			
			HashMap<String, String> o = itemList.get(position);
			// 加载采购单详情
			Intent it = new Intent(PaymentDetail.this, PurchaseOrderDetail.class);
			it.putExtra("tableName", "sheet");
			// PurchaseOrderDetail gets the merchant ID and the row's ref_OrderNo under
			// "ref_order", while tableName is "sheet".
			it.putExtra("merchantID", merchantId);
			it.putExtra("ref_order", o.get("ref_OrderNo"));
			startActivity(it);
			dialog.dismiss();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls finish() here, and the event still goes on to super.onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Built at construction, before onCreate, and attached only when feeMode is false.
	 */
	AdapterView.OnItemClickListener itemClickListener = 
		new PaymentDetailItemClickListener();
	
	Handler handler = new PaymentDetailHandler(this);
}
