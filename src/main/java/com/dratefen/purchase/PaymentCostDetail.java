/*
 * Shows one payment or receipt sheet read-only. It finds the sheet in the local database by the
 * number passed in the launching Intent. onCreate reads the "tableName" extra ("payment" or
 * "payee") and the "str" number, then looks the sheet up and fills the header fields. Each sheet
 * item becomes a map of name, Amount and ref_OrderNo in itemList. The list is then sized to show
 * every row without scrolling. Unless the sheet is in fee mode, tapping a row opens
 * PurchaseOrderDetail for that row's related number. The delete button asks for confirmation and
 * hands a positive answer to CostDetailDeleteListener.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.data.MFReceiptSheetItem;
import com.dratefen.business.database.MFPaySheetDB;
import com.dratefen.business.database.MFReceiptSheetDB;
import com.dratefen.business.database.PayTypeDB;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentCostDetail extends Activity implements View.OnClickListener {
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
	 * One map per sheet item, keyed "name", "Amount" and "ref_OrderNo". It is filled once in
	 * onCreate, and the row click listener reads it by position, so list indices must match row
	 * positions.
	 */
	List<HashMap<String, String>> itemList;
	CostDetailAdapter adapter;

	/**
	 * 是否处于费用类型
	 */
	private boolean feeMode = false;
	
	boolean ready = false;
	/**
	 * Read from the saved account at the end of onCreate; it stays 0 when no account is saved.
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
			// Only "payment" and "payee" are handled. Any other value leaves both sheets null, the
			// title unset and the item list empty.
			this.tableName = i.getStringExtra("tableName");
			Log.i("tableName>>>>>>>>>>>>>>>>>>>>>>>", tableName);

			// The sheet number to look for; when it is absent nothing is loaded and the fields
			// keep their layout defaults.
			String id = i.getStringExtra("str");
			if (tableName.equals("payment")) {
				if (id != null) {
					/**
					 * 重新获取变量，查询条件,并查询
					 */
					PurchaseSearch searchData = new PurchaseSearch();
					// Only page 1 with page size 10 is requested, so the sheet is found only if
					// the query returns it in that page.
					searchData.PageIndex = 1;
					searchData.PageSize = 10;

					searchData.SortBy = "";
					searchData.Order = "desc,desc";

					AccountUtils au = new AccountUtils();
					M2Account savedAccount = au.loadSavedAccount(this);

					// Without a saved account, MerchantID and IsMerchant keep whatever
					// PurchaseSearch starts with.
					if (savedAccount != null) {
						searchData.MerchantID = savedAccount.getMerchantID();
						searchData.CreatedBy = savedAccount.getAccount();
						searchData.IsMerchant = savedAccount.getIsMerchant();
					}
					
					MFPaySheetDB db = MFPaySheetDB
					.getInstance(PaymentCostDetail.this);
					List<MFPaySheet> pays;
					
					// Merchant ID, merchant flag and paging come from searchData; the leading 1
					// and the empty string are passed as they stand. Unlike the receipt lookup,
					// the number is not part of this query, so matching happens only in the loop
					// below.
					pays = db.GetPaysByUmerchant(1, searchData.MerchantID, "",
						searchData.IsMerchant, searchData.PageIndex, searchData.PageSize);

					Log.e("------>",
							pays.size() + "?   11111");
					if (pays != null) {
						// The first sheet whose SNUM equals the requested number wins. With no
						// match, paySheet stays null and the payment section below is skipped.
						for (int n = 0; n < pays.size(); n++) {
							if (pays.get(n).getSNUM() != null
									&& id.equals(pays.get(n)
											.getSNUM())) {
								paySheet = pays.get(n);
								break;
							}
						}
					}
				}
			} else if (tableName.equals("payee")) {
				if (id != null){
					// Delegated to findReceiptSheetBySnum, which returns null when nothing
					// matches, leaving the payee section unfilled.
					receiptSheet = findReceiptSheetBySnum(id);
				}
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

		// The send button is hidden but still gets this listener; onClick has no case for its id,
		// so a click on it would do nothing.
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
		// titleView is bound to the same field_amount view as amountView. The payment branch sets
		// that label through titleView and the payee branch through amountView.
		titleView = (TextView) findViewById(R.id.field_amount);

		// Created empty before the branches, so the adapter and the height fitting see zero rows
		// when no sheet was found.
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

						// The branch is chosen per item but depends only on the sheet's PType, so
						// every item of one sheet takes the same path. For "Z" the row shows the
						// pay type name, and the + "" makes it a String, turning a null name into
						// the text "null".
						if ("Z".equals(paySheet.getPType())) {
							map.put("name", "费用项名称");
							feeMode = true;
							String paytype = PayTypeDB.getInstance(this)
									.getPayTypeName(item.getPayTypeID(),
											item.getLPayTypeID()) + "";
							map.put("ref_OrderNo", paytype);
						} else {
							// Items with an empty REFSNUM get neither a name nor a ref_OrderNo
							// key, only Amount. Tapping such a row passes a null number on.
							if (!TextUtils.isEmpty(item
									.getREFSNUM())) {
								map.put("name", "关联单号");
								map.put("ref_OrderNo", item.getREFSNUM());
								feeMode = false;
							}
						}
						// Payment rows take the item's AMTAcc; receipt rows below take AMTAct.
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
						itemList.add(map);
					}
				}
			}
		}

		adapter = new CostDetailAdapter(this);
		itemListView.setAdapter(adapter);

		// feeMode ends true only when the sheet took the fee branch with at least one item. In
		// that case rows hold a pay type name rather than an order number, so they get no click
		// listener.
		if (!feeMode)
			itemListView.setOnItemClickListener(itemClickListener);
		
		// Must run after setAdapter, because the height is computed from the adapter's rows.
		fitListViewHeight(itemListView);
		
		this.contentLayout.setVisibility(View.VISIBLE);
		this.confirmLayout.setVisibility(View.GONE);

		// The saved account is loaded again here just to keep merchantId for later use.
		AccountUtils au = new AccountUtils();
		M2Account savedAccount = au.loadSavedAccount(this);

		if(savedAccount!=null){
			this.merchantId = savedAccount.getMerchantID();
		}
	}

	/**
	 * 收款单，根据编号在数据库中查找完整收款单对象
	 */
	private MFReceiptSheet findReceiptSheetBySnum(String snum) {
		// Builds the same criteria as the payment lookup in onCreate.
		PurchaseSearch searchData = new PurchaseSearch();
		searchData.PageIndex = 1;
		searchData.PageSize = 10;
		searchData.SortBy = "";
		searchData.Order = "desc,desc";
		AccountUtils au = new AccountUtils();
		M2Account savedAccount = au.loadSavedAccount(this);
		if (savedAccount != null) {
			searchData.MerchantID = savedAccount.getMerchantID();
			searchData.CreatedBy = savedAccount.getAccount();
			searchData.IsMerchant = savedAccount.getIsMerchant();
		}
		// Only the merchant ID, merchant flag, page index, page size and number reach this query.
		// CreatedBy, SortBy and Order are set but never passed.
		MFReceiptSheetDB db = MFReceiptSheetDB.getInstance(this);
		List<MFReceiptSheet> receipts;
		receipts = db.GetMFRecesBySNUM(1,
				searchData.MerchantID, searchData.IsMerchant, searchData.PageIndex,
				searchData.PageSize, snum);
			
		Log.e("------>",
				receipts.size() + "?   11111");
		// Results are still matched by number, and the first equal SNUM is returned. Null comes
		// back when none matches.
		if (receipts != null) {
			for (int n = 0; n < receipts.size(); n++) {
				if (receipts.get(n).getSNUM() != null
						&& snum.equals(receipts.get(n)
								.getSNUM())) {
					return receipts.get(n);
				}
			}
		}
		return null;
	}

	// 显示加载进度
	static void showLoading(PaymentCostDetail detail) {
		// onCreate must have bound loadingLayout first; before that the field is null.
		detail.loadingLayout.setVisibility(View.VISIBLE);
	}

	// 隐藏加载进度
	static void hideLoading(PaymentCostDetail detail) {
		detail.loadingLayout.setVisibility(View.GONE);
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
		// Each row is inflated fresh and measured with measure(0, 0), which passes UNSPECIFIED
		// specs so each row reports its natural height. Example: 3 rows of 40 px with a 2 px
		// divider give 120 + 2 × 2 = 124 px. An empty adapter hides the list instead.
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
		// The cast needs the parent layout to supply margin-capable params, otherwise it throws
		// ClassCastException. The margins are 10 raw pixels on every side and take effect with
		// setLayoutParams below.
		mParams.setMargins(10, 10, 10, 10);
		
		listView.setLayoutParams(params);
	}
	@Override
	public void onClick(View v) {
		// Handles both the title-bar back button and the delete button. confirmLayout is hidden in
		// onCreate, so back normally finishes the activity.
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
			// The negative NoOpListener does nothing. The dialog closes on its own when either
			// button is pressed.
			builder.setPositiveButton(R.string.ok, new CostDetailDeleteListener(this))
					.setNegativeButton(R.string.cancel, new NoOpListener())
					.create().show();
			break;
		}
	}
	
	  private class DeleteListener implements DialogInterface.OnClickListener{
		  public void onClick(DialogInterface dialog, int which) {
		  	  
	  	  }
	  }
	  
	  /**
	   * 点击取消按钮后关闭确认对话框
	   */
	  private class NoOpListener implements DialogInterface.OnClickListener{
		  public void onClick(DialogInterface dialog, int which) {
	
	  	  }
	  }
	
	/**
	 * 响应主界面点击ITEM事件的监听器
	 */
	private class CostDetailItemClickListener implements AdapterView.OnItemClickListener {
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 加载采购单详情
			Intent it = new Intent(PaymentCostDetail.this, PurchaseOrderDetail.class);
			// PurchaseOrderDetail receives "sheet" as tableName and the row's related number under
			// the "name" extra.
			it.putExtra("tableName", "sheet");
			HashMap<String,String> itm = itemList.get(position);
			it.putExtra("name", itm.get("ref_OrderNo"));
			startActivity(it);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls finish() here, and the event is still passed on to super.onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Created when the activity is constructed, before onCreate, and attached in onCreate only
	 * when feeMode is false.
	 */
	AdapterView.OnItemClickListener itemClickListener = 
		new CostDetailItemClickListener();
	
	Handler handler = new CostDetailHandler(this);
}
