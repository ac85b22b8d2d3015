package com.dratefen.purchase;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.bluetoothprint.BluetoothPrintService;
import com.dratefen.bluetoothprint.DeviceListActivity;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.data.SellSheetReportItem;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单据详情：显示单据表头和明细，可删除单据（返回结果8和delete_item），可用蓝牙打印。
 * "pst"是单据对象，"histype"是它的类型：历史记录传入表名（MPurchaseSheet、MPReturnSheet、MSellSheet、
 * MSReturnSheet、MStockInSheet、MStockOutSheet），报表传入ReportSales、ReportPurchase、ReportBusiness或
 * ReportInventory，这时单据是SellSheetReport。
 */
public class PurchaseDetail extends Activity implements View.OnClickListener {

	String historyType; // 单据类型
	long merchantId; // 商户ID

	MPurchaseSheet purchaseSheet;
	MPReturnSheet purchaseReturnSheet;
	MSellSheet sellSheet;
	MSReturnSheet sellReturnSheet;
	MStockInSheet stockInSheet;
	MStockOutSheet stockOutSheet;
	SellSheetReport reportSheet;

	/**
	 * One map per line, keyed like the report detail screen: "ProductID" holds the product name,
	 * "Product" the product id used for the image.
	 */
	List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

	private PurchaseItemAdapter2 itemAdapter;

	// 表头
	private TextView titleView;
	private TextView sheetNumberView;
	private TextView dateView;
	private TextView partnerView;
	private TextView contactView;
	private TextView accAmountView;
	private TextView actAmountView;
	private EditText remarkEdit;
	private Button backButton;
	private Button deleteButton;
	Button printButton; // 蓝牙打印
	TextView statusView; // 删除进度文字
	LinearLayout loadingLayout;
	LinearLayout sheetLayout; // 单据和明细列表
	LinearLayout itemLayout; // 单条明细
	ListView itemListView;

	// 单条明细
	TextView storeNameView;
	TextView itemIdView;
	TextView productIdView;
	TextView barcodeView;
	TextView quantityView;
	TextView priceView;
	TextView amountView;

	// 蓝牙打印
	/**
	 * Static, so a printer connection made on one detail screen is still there on the next one.
	 */
	static BluetoothPrintService bluetoothService = null;
	static String deviceAddress = ""; // 选中打印机的地址
	String selectedAddress; // 已连接打印机的名称
	BluetoothAdapter bluetoothAdapter = null;
	String receiptHeader;
	String receiptBody;
	String receiptFooter;

	/**
	 * Field initialisers run at construction, so the handler exists before onCreate and before any
	 * thread posts to it.
	 */
	Handler messageHandler = new Handler(new PurchaseDetailHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.header_item_detail_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header_title);

		Intent intent = getIntent();
		Object sheet = null;
		if (intent != null) {
			historyType = intent.getStringExtra("histype");
			sheet = intent.getSerializableExtra("pst");
		}

		M2Account account = AccountUtils.loadSavedAccount(this);
		if (account != null) {
			merchantId = account.getMerchantID();
		}

		titleView = (TextView) findViewById(R.id.title_text);
		backButton = (Button) findViewById(R.id.back_button);
		printButton = (Button) findViewById(R.id.logout_button);
		deleteButton = (Button) findViewById(R.id.action_button);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		statusView = (TextView) findViewById(R.id.item_detail_header_title);
		sheetLayout = (LinearLayout) findViewById(R.id.item_detail_layout);
		itemLayout = (LinearLayout) findViewById(R.id.item_list_layout);
		sheetNumberView = (TextView) findViewById(R.id.sheet_number_view);
		dateView = (TextView) findViewById(R.id.deal_date_view);
		partnerView = (TextView) findViewById(R.id.partner_view);
		contactView = (TextView) findViewById(R.id.contact_view);
		accAmountView = (TextView) findViewById(R.id.acconut_pay);
		actAmountView = (TextView) findViewById(R.id.actual_pay);
		remarkEdit = (EditText) findViewById(R.id.remark_edit);
		remarkEdit.setEnabled(false);
		itemListView = (ListView) findViewById(R.id.items_list);
		itemListView.setClickable(true);

		storeNameView = (TextView) findViewById(R.id.payment_status);
		itemIdView = (TextView) findViewById(R.id.memo_view);
		productIdView = (TextView) findViewById(R.id.email_view);
		barcodeView = (TextView) findViewById(R.id.department_view);
		quantityView = (TextView) findViewById(R.id.delivery_address_view);
		priceView = (TextView) findViewById(R.id.remain_pay_view);
		amountView = (TextView) findViewById(R.id.amount_total_view);

		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		printButton.setOnClickListener(this);
		itemListView.setOnItemClickListener(new PurchaseDetailItemClickListener(this));

		// 没有蓝牙的设备不能打印
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			printButton.setVisibility(View.GONE);
		} else {
			printButton.setText("打印");
		}

		// histype must be given; the sheet object must be of the type it names.
		if (historyType.equals("MPurchaseSheet")) {
			purchaseSheet = (MPurchaseSheet) sheet;
			titleView.setText(R.string.mpurchasesheet);
			showHeader(purchaseSheet.SNUM, purchaseSheet.SDAY, purchaseSheet.BPartnerName, purchaseSheet.BUContact,
					purchaseSheet.AMTAcc, purchaseSheet.AMTAct, purchaseSheet.Remark);
			if (purchaseSheet.SheetItemViews != null) {
				for (MPurchaseSheetItem item : purchaseSheet.SheetItemViews) {
					addItem(item.ProductName, item.ProductID, item.ItemID, item.StoreName, item.Barcode,
							item.Price, item.Quantity, item.Amount);
				}
			}
		} else if (historyType.equals("MPReturnSheet")) {
			purchaseReturnSheet = (MPReturnSheet) sheet;
			titleView.setText(R.string.mpreturnsheet);
			showHeader(purchaseReturnSheet.SNUM, purchaseReturnSheet.SDAY, purchaseReturnSheet.BPartnerName,
					purchaseReturnSheet.BUContact, purchaseReturnSheet.AMTAcc, purchaseReturnSheet.AMTAct,
					purchaseReturnSheet.Remark);
			if (purchaseReturnSheet.SheetItemViews != null) {
				for (MPReturnSheetItem item : purchaseReturnSheet.SheetItemViews) {
					addItem(item.ProductName, item.ProductID, item.ItemID, item.StoreName, item.Barcode,
							item.Price, item.Quantity, item.Amount);
				}
			}
		} else if (historyType.equals("MSellSheet")) {
			sellSheet = (MSellSheet) sheet;
			titleView.setText(R.string.msellsheet);
			showHeader(sellSheet.SNUM, sellSheet.SDAY, sellSheet.BPartnerName, sellSheet.BUContact,
					sellSheet.AMTAcc, sellSheet.AMTAct, sellSheet.Remark);
			if (sellSheet.SheetItemViews != null) {
				for (MSellSheetItem item : sellSheet.SheetItemViews) {
					addItem(item.ProductName, item.ProductID, item.ItemID, item.StoreName, item.Barcode,
							item.Price, item.Quantity, item.Amount);
				}
			}
		} else if (historyType.equals("MSReturnSheet")) {
			sellReturnSheet = (MSReturnSheet) sheet;
			titleView.setText(R.string.msreturnsheet);
			showHeader(sellReturnSheet.SNUM, sellReturnSheet.SDAY, sellReturnSheet.BPartnerName,
					sellReturnSheet.BUContact, sellReturnSheet.AMTAcc, sellReturnSheet.AMTAct,
					sellReturnSheet.Remark);
			if (sellReturnSheet.SheetItemViews != null) {
				for (MSReturnSheetItem item : sellReturnSheet.SheetItemViews) {
					addItem(item.ProductName, item.ProductID, item.ItemID, item.StoreName, item.Barcode,
							item.Price, item.Quantity, item.Amount);
				}
			}
		} else if (historyType.equals("MStockInSheet")) {
			// 调拨单没有往来单位和金额，这里显示门店
			stockInSheet = (MStockInSheet) sheet;
			titleView.setText(R.string.mstockinsheet);
			sheetNumberView.setText(stockInSheet.getSNUM());
			dateView.setText(stockInSheet.getSDAY());
			partnerView.setText(stockInSheet.getStoreName());
			remarkEdit.setText(stockInSheet.getRemark());
			if (stockInSheet.getSheetItemViews() != null) {
				for (MStockInSheetItem item : stockInSheet.getSheetItemViews()) {
					addItem(item.getProductName(), item.getProductID(), item.getItemID(), item.getStoreName(),
							item.getBarcode(), item.getPrice(), item.getQuantity(), item.getAmount());
				}
			}
		} else if (historyType.equals("MStockOutSheet")) {
			stockOutSheet = (MStockOutSheet) sheet;
			titleView.setText(R.string.mstockoutsheet);
			sheetNumberView.setText(stockOutSheet.getSNUM());
			dateView.setText(stockOutSheet.getSDAY());
			partnerView.setText(stockOutSheet.getStoreName());
			remarkEdit.setText(stockOutSheet.getRemark());
			if (stockOutSheet.getSheetItemViews() != null) {
				for (MStockOutSheetItem item : stockOutSheet.getSheetItemViews()) {
					addItem(item.getProductName(), item.getProductID(), item.getItemID(), item.getStoreName(),
							item.getBarcode(), item.getPrice(), item.getQuantity(), item.getAmount());
				}
			}
		} else {
			// 报表：ReportSales、ReportPurchase、ReportBusiness、ReportInventory
			reportSheet = (SellSheetReport) sheet;
			if (historyType.equals("ReportSales")) {
				titleView.setText(R.string.msellsheet);
			} else if (historyType.equals("ReportPurchase")) {
				titleView.setText(R.string.mpurchasesheet);
			}
			showHeader(reportSheet.getSNUM(), reportSheet.getSDAY(), reportSheet.getBPartnerName(),
					reportSheet.getBUContact(), reportSheet.getAMTAcc(), reportSheet.getAMTAct(),
					reportSheet.getRemark());
			if (reportSheet.getSheetItemViews() != null) {
				for (SellSheetReportItem item : reportSheet.getSheetItemViews()) {
					addItem(item.getProductName(), item.getProductID(), item.getItemID(), item.getStoreName(),
							item.getBarcode(), item.getPrice(), item.getQuantity(), item.getAmount());
				}
			}
		}

		showItemList();
	}

	// 显示表头
	private void showHeader(String snum, String sday, String partner, String contact, double acc,
			double act, String remark) {
		sheetNumberView.setText(snum);
		dateView.setText(sday);
		partnerView.setText(partner);
		contactView.setText(contact);
		accAmountView.setText(CommonUtils.roundTo2Decimals(acc));
		actAmountView.setText(CommonUtils.roundTo2Decimals(act));
		if (!TextUtils.isEmpty(remark)) {
			remarkEdit.setText(remark);
		}
	}

	// 添加一行明细，"_id"是行号
	private void addItem(String productName, long productId, long itemId, String storeName, String barcode,
			double price, double quantity, double amount) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("_id", String.valueOf(items.size() + 1));
		map.put("ProductID", productName);
		map.put("Product", String.valueOf(productId));
		map.put("ItemID", String.valueOf(itemId));
		map.put("storeName", storeName);
		map.put("BarCode", barcode);
		map.put("Price", CommonUtils.roundTo2Decimals(price));
		map.put("Quantity", CommonUtils.roundTo2Decimals(quantity));
		map.put("amount", CommonUtils.roundTo2Decimals(amount));
		items.add(map);
	}

	/**
	 * Rebinds the lines and returns from the single-line pane to the sheet. The list gets the
	 * height of all its rows, as on the other detail screens.
	 */
	final void showItemList() {
		itemAdapter = new PurchaseItemAdapter2(this);
		itemListView.setAdapter(itemAdapter);
		ListAdapter adapter = itemListView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, itemListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = itemListView.getLayoutParams();
		params.height = totalHeight + (itemListView.getDividerHeight() * (adapter.getCount() - 1));
		itemListView.setLayoutParams(params);
		sheetLayout.setVisibility(View.VISIBLE);
		itemLayout.setVisibility(View.GONE);
	}

	// 显示单条明细
	void showItemDetail() {
		sheetLayout.setVisibility(View.GONE);
		itemLayout.setVisibility(View.VISIBLE);
	}

	void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	// 建立蓝牙打印服务，消息交给messageHandler
	void setupBluetoothService() {
		bluetoothService = new BluetoothPrintService(this, messageHandler);
	}

	// 按当前单据准备打印内容
	void prepareReceipt() {
		receiptHeader = titleView.getText() + "\n"
				+ "单号：" + sheetNumberView.getText() + "\n"
				+ "日期：" + dateView.getText() + "\n"
				+ "往来：" + partnerView.getText() + "\n"
				+ "--------------------------------\n";
		StringBuilder body = new StringBuilder();
		for (HashMap<String, String> map : items) {
			body.append(map.get("ProductID")).append("\n");
			body.append(map.get("Quantity")).append(" x ").append(map.get("Price"))
					.append(" = ").append(map.get("amount")).append("\n");
		}
		receiptBody = body.toString();
		receiptFooter = "--------------------------------\n"
				+ "应付：" + accAmountView.getText() + "\n"
				+ "实付：" + actAmountView.getText() + "\n\n\n";
	}

	// 发送到已连接的打印机，打印机用GBK编码
	void printReceipt(String data) {
		if (bluetoothService == null
				|| bluetoothService.getState() != BluetoothPrintService.STATE_CONNECTED) {
			Toast.makeText(this, "请先连接打印机", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			bluetoothService.write(data.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			bluetoothService.write(data.getBytes());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// 在单条明细时返回到单据
			if (itemLayout.getVisibility() == View.VISIBLE) {
				showItemList();
			} else {
				finish();
			}
			break;
		case R.id.action_button:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.title_deletecfm);
			builder.setMessage(R.string.msg_deletecfm);
			builder.setPositiveButton(R.string.ok, new PurchaseDetailConfirmListener(this))
					.setNegativeButton(R.string.cancel, new PurchaseDetailEmptyClickListener(this))
					.create().show();
			break;
		case R.id.logout_button:
			new AlertDialog.Builder(this)
					.setItems(new String[] { "打开蓝牙", "选择打印机", "打印" },
							new BluetoothPrintDialogListener(this))
					.setNegativeButton(R.string.cancel, new PurchaseDetailEmptyClickListener(this))
					.create().show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// 选中的打印机，连接它
			if (resultCode == Activity.RESULT_OK && data != null) {
				deviceAddress = data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				if (bluetoothService == null) {
					setupBluetoothService();
				}
				bluetoothService.connect(bluetoothAdapter.getRemoteDevice(deviceAddress));
				printButton.setText("连接中...");
			}
			break;
		case 2:
			// 打开蓝牙的结果
			if (resultCode == Activity.RESULT_OK) {
				setupBluetoothService();
			} else {
				Toast.makeText(this, "蓝牙没有打开", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 在单条明细时返回到单据
			if (itemLayout.getVisibility() == View.VISIBLE) {
				showItemList();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (itemAdapter != null) {
			itemAdapter.getImageLoader().clearCache();
		}
	}
}
