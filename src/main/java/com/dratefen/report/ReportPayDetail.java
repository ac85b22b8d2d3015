/*
 * Shows one entry of a payment or receipt report: the header values of a sheet, its line items and
 * an action button. onCreate reads the mode ("histype") and a SellSheetReport ("pst") from the
 * launching intent, then picks a sheet type of "P", "S" or "H" from that report. For "H" the
 * screen is filled straight from the report. For any other non-empty type, message 1 is posted to
 * the handler and a ReportPayDetailSheetLoader thread is started; showSheetDetail later reads
 * whichever sheet field matches the mode and type. Helper objects built with this activity
 * (handler, loader, adapter, click and dialog listeners) reach its package-private fields and
 * methods.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single-screen activity with two alternate panels, detailLayout and listLayout; only one is
 * visible at a time, and the back button and the show methods toggle them.
 */
public class ReportPayDetail extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * Only one of these four sheets is read per screen: purchaseSheet for ReportPay/P,
	 * sellReturnSheet for ReportPay/S, sellSheet for ReportReceive/S and purchaseReturnSheet for
	 * ReportReceive/P; the matching one must be set before showSheetDetail runs.
	 */
	MPurchaseSheet purchaseSheet;
	MPReturnSheet purchaseReturnSheet;
	MSellSheet sellSheet;
	MSReturnSheet sellReturnSheet;
	/**
	 * Report entry passed in the "pst" extra; buildPurchaseSearch also reads its REFSNUM, so it
	 * must be non-null whenever a search is built.
	 */
	SellSheetReport report;
	/**
	 * Taken from the report's PType in ReportPay mode and from its RType in ReportReceive mode;
	 * "P", "S" and "H" are the values handled here.
	 */
	String sheetType;
	long sheetId;
	/**
	 * merchantId and isMerchant keep their defaults of 0 and false when no saved account exists.
	 */
	long merchantId;
	String historyType;
	/**
	 * Rows for the item list, rebuilt in showSheetDetail only when the loaded sheet has at least
	 * one item. Key "ProductID" holds the product name, while "Product" holds the numeric product
	 * id.
	 */
	List<HashMap<String, String>> items;
	boolean isMerchant;

	private Button actionButton;
	public TextView noteView;
	public TextView totalView;
	public TextView accLabel;
	public TextView accAmountView;
	public TextView typeLabel;
	public TextView sheetNumberView;
	public TextView actLabel;
	public TextView actAmountView;
	public TextView extraView;
	public TextView partnerView;
	public TextView contactView;
	public TextView dateView;
	public TextView percentView;
	public TextView memoView;
	public TextView headerNoteView;
	public TextView valueView;
	public TextView fieldView;
	public TextView infoView;
	public TextView titleView;
	public TextView headerTitleView;

	EditText remarkEdit;
	LinearLayout dateRow;
	LinearLayout detailLayout;
	LinearLayout listLayout;
	LinearLayout loadingLayout;
	ListView itemList;
	private LinearLayout statusRow;
	private LinearLayout contactRow;
	private LinearLayout partnerRow;
	private LinearLayout percentRow;
	private LinearLayout payTypeRow;
	private LinearLayout remarkRow;

	private ReportPayDetailAdapter itemAdapter;

	/**
	 * Built during field initialisation, so the listener already exists when onCreate attaches it
	 * to itemList.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ReportPayDetailItemClickListener(
			this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity but is still passed on to super, so the platform's
		// default back handling also runs.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// is applied with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.header_item_detail_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header_title);

		Intent intent = getIntent();
		if (intent != null) {
			// The launching intent must supply "histype"; historyType is dereferenced below
			// without a null check.
			historyType = intent.getStringExtra("histype");
			report = (SellSheetReport) intent.getSerializableExtra("pst");

		}
		// Any mode other than the two handled values keeps the title text from the layout.
		if (historyType.equals("ReportPay")) {
			TextView title = (TextView) findViewById(R.id.title_text);
			title.setText(R.string.report_pay_detail);
		} else if (historyType.equals("ReportReceive")) {
			TextView title = (TextView) findViewById(R.id.title_text);
			title.setText(R.string.report_receive_goods_detail);
		}

		Button logoutButton = (Button) findViewById(R.id.logout_button);
		Button backButton = (Button) findViewById(R.id.back_button);
		logoutButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		sheetNumberView = (TextView) findViewById(R.id.sheet_number_view);
		headerTitleView = (TextView) findViewById(R.id.item_detail_header_title);
		detailLayout = (LinearLayout) findViewById(R.id.item_detail_layout);
		listLayout = (LinearLayout) findViewById(R.id.item_list_layout);
		statusRow = (LinearLayout) findViewById(R.id.status_row);
		contactRow = (LinearLayout) findViewById(R.id.contact_row);
		dateRow = (LinearLayout) findViewById(R.id.date_row);
		payTypeRow = (LinearLayout) findViewById(R.id.dept_row);
		partnerRow = (LinearLayout) findViewById(R.id.partner_row);
		percentRow = (LinearLayout) findViewById(R.id.deposit_row);
		partnerView = (TextView) findViewById(R.id.partner_view);
		contactView = (TextView) findViewById(R.id.contact_view);
		titleView = (TextView) findViewById(R.id.payment_status);
		percentView = (TextView) findViewById(R.id.deposit_view);
		accAmountView = (TextView) findViewById(R.id.acconut_pay);
		actAmountView = (TextView) findViewById(R.id.actual_pay);
		dateView = (TextView) findViewById(R.id.deal_date_view);
		memoView = (TextView) findViewById(R.id.memo_view);
		fieldView = (TextView) findViewById(R.id.email_view);
		extraView = (TextView) findViewById(R.id.department_view);
		infoView = (TextView) findViewById(R.id.delivery_address_view);
		valueView = (TextView) findViewById(R.id.remain_pay_view);
		totalView = (TextView) findViewById(R.id.amount_total_view);
		remarkRow = (LinearLayout) findViewById(R.id.remark_row);
		remarkEdit = (EditText) findViewById(R.id.remark_edit);
		// The remark field only displays the sheet's Remark and cannot be edited.
		remarkEdit.setEnabled(false);
		actionButton = (Button) findViewById(R.id.action_button);
		itemList = (ListView) findViewById(R.id.items_list);
		itemList.setClickable(true);

		typeLabel = (TextView) findViewById(R.id.history_pay_type);
		accLabel = (TextView) findViewById(R.id.acconut_pay_header);
		actLabel = (TextView) findViewById(R.id.actual_pay_header);
		headerNoteView = (TextView) findViewById(R.id.remarks_view);
		noteView = (TextView) findViewById(R.id.total);

		actionButton.setOnClickListener(this);
		itemList.setOnItemClickListener(itemClickListener);

		// The screen always opens on the detail panel, with the item panel hidden.
		detailLayout.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);
		if (historyType.equals("ReportPay")) {
			headerNoteView.setText(R.string.remark_label);
		}
		AccountUtils accountUtils = new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this);
		if (account != null) {
			merchantId = account.getMerchantID();
			isMerchant = account.getIsMerchant();
		}
		// Only ReportPay relabels the amount headers up front; ReportReceive keeps the layout's
		// labels unless the "H" branch below switches them.
		if (historyType.equals("ReportPay")) {
			actLabel.setText(R.string.pay_actual_pay);
			accLabel.setText(R.string.pay_acconut_pay);
			sheetType = report.getPType();

		} else if (historyType.equals("ReportReceive")) {
			sheetType = report.getRType();

		}
		System.out.println("ptype--" + sheetType);
		// With an empty sheet type nothing is loaded or filled, and typeLabel ends up blank.
		if (!TextUtils.isEmpty(sheetType)) {
			if (!sheetType.equals("H")) {
				// Message 1 is posted with a 1 ms delay, and the sheet is fetched off the main
				// thread by the loader, which is given this activity.
				handler.sendEmptyMessageDelayed(1, 1);
				new Thread(new ReportPayDetailSheetLoader(this)).start();
			} else {
				// Sheet type "H" has no remote sheet to fetch, so the contact and remark rows are
				// hidden and every visible value comes from the report itself.
				contactRow.setVisibility(View.GONE);
				remarkRow.setVisibility(View.GONE);

				if (getIntent() != null) {
					if (!TextUtils.isEmpty(historyType) && report != null) {

						sheetId = report.getSID();
						dateRow.setVisibility(View.GONE);
						dateView.setText(report.getSDAY());
						sheetNumberView.setHint("");
						sheetNumberView.setText(report.getREFSNUM());
						// A reference number containing "PX" switches the headers to the pay
						// labels; in ReportPay mode they already carry those labels.
						if (!TextUtils.isEmpty(report.getREFSNUM())
								&& report.getREFSNUM().contains("PX")) {
							actLabel.setText(R.string.pay_actual_pay);
							accLabel.setText(R.string.pay_acconut_pay);
						}
						actAmountView.setText(CommonUtils
								.roundTo2Decimals(report.getAMTAct()));
						accAmountView.setText(CommonUtils
								.roundTo2Decimals(report.getAMTAcc()));
						partnerView.setText(report.getBPartnerName());
						contactView.setText(report.getBUContact());
						// The percentage is 100 * acc / (acc + discount). For example, acc 80 and
						// discount 20 gives 100 * 80 / 100 = 80.00. It is computed only when act
						// is positive, and its row is hidden right after anyway.
						if (report.getAct() > 0) {
							System.out.println("-acc--" + report.getAcc()
									+ "--act--" + report.getAct()
									+ "--discount--" + report.getDiscount());
							percentView.setText(CommonUtils
									.roundTo2Decimals(100.0 * (report.getAcc() / (report
											.getAcc() + report.getDiscount()))));
						}
						detailLayout.setVisibility(View.VISIBLE);
						listLayout.setVisibility(View.GONE);
						percentRow.setVisibility(View.GONE);

					}
				}

			}
		}
		// Maps mode and sheet type to the caption in typeLabel. For example, ReportReceive with
		// "P" shows the receive-return caption, and an unmatched type leaves the caption empty.
		String tile = "";
		if (!TextUtils.isEmpty(sheetType)) {
			if (historyType.equals("ReportPay")) {
				if (sheetType.equals("P")) {
					tile = getString(R.string.sheet_type_pay_purchase);
				} else if (sheetType.equals("S")) {
					tile = getString(R.string.sheet_type_report_sell);
				} else if (sheetType.equals("H")) {
					tile = getString(R.string.sheet_type_report_manual);
				}
			} else if (historyType.equals("ReportReceive")) {
				if (sheetType.equals("P")) {
					tile = getString(R.string.sheet_type_report_receive_return);
				} else if (sheetType.equals("S")) {
					tile = getString(R.string.sheet_type_receive_send);
				} else if (sheetType.equals("H")) {
					tile = getString(R.string.sheet_type_receive_manual);
				}
			}

		}

		typeLabel.setText(tile);
	}

	/**
	 * Field initialisers run when the activity is constructed, before onCreate, so the handler
	 * already exists when onCreate posts message 1 to it, even though it is declared below that
	 * method.
	 */
	Handler handler = new ReportPayDetailHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// While the item panel is visible, back returns to the detail panel (showItemList ends
			// by showing it); from the detail panel it closes the activity.
			if (listLayout.getVisibility() == View.VISIBLE) {
				showItemList();
			} else if (detailLayout.getVisibility() == View.VISIBLE) {
				finish();
			}
			break;

		case R.id.action_button:
			// The action runs only after confirmation: the positive button hands control to
			// ReportPayDetailDeleteListener and the negative one to ReportPayDetailCancelListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.item_action);
			builder.setMessage(getString(R.string.msg_buyer_accounted));
			builder.setPositiveButton(R.string.item_ok,
					new ReportPayDetailDeleteListener(this))
					.setNegativeButton(R.string.cancel,
							new ReportPayDetailCancelListener(this)).create()
					.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Creates a fresh adapter on every call, then sets the ListView's height to the sum of its
	 * rows so that all of them are shown at full size. Each row is measured with unspecified
	 * constraints (measure(0, 0)), and the dividers between rows are added. For example, 3 rows of
	 * 60 px with a 1 px divider give 180 + 1 * 2 = 182 px. The cast to MarginLayoutParams requires
	 * the list's layout params to be of that type.
	 */
	final void showItemList() {
		itemAdapter = new ReportPayDetailAdapter(this);
		itemList.setAdapter(itemAdapter);

		ListView listView = itemList;

		// get listview height
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (adapter.getCount() - 1));
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			listView.setLayoutParams(params);
		}
		// Finishes on the detail panel, which is why the back button can call this to leave the
		// item panel.
		detailLayout.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);
	}

	// switches from the sheet layout to the item layout
	void showItemDetail() {
		detailLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	// fills the header fields and the item list from the loaded sheet
	void showSheetDetail() {
		// Each branch dereferences its own sheet field without a null check, so the loader must
		// have stored the sheet that matches historyType and sheetType.
		if (historyType.equals("ReportPay")) {
			if (sheetType.equals("P")) {
				// Only this branch hides the date row; the other three leave it as the layout sets
				// it.
				dateRow.setVisibility(View.GONE);
				dateView.setText(purchaseSheet.SDAY);
				sheetNumberView.setHint("");
				sheetNumberView.setText(purchaseSheet.SNUM);
				actAmountView.setText(CommonUtils
						.roundTo2Decimals(purchaseSheet.AMTAct));
				accAmountView.setText(CommonUtils
						.roundTo2Decimals(purchaseSheet.AMTAcc));
				contactView.setText(purchaseSheet.BUContact);
				// Percentage paid is AMTAct * 100 / AMTAcc. For example, act 45 and acc 60 give
				// 75.00. A zero or negative AMTAcc leaves the previous text in place.
				if (purchaseSheet.AMTAcc > 0) {
					System.out.println("amtacc---" + purchaseSheet.AMTAcc
							+ "--amtact--" + purchaseSheet.AMTAct);
					percentView.setText(CommonUtils
							.roundTo2Decimals(purchaseSheet.AMTAct * 100.0
									/ purchaseSheet.AMTAcc));
				}
				// Remark and partner name are written only when non-empty, so blank values keep
				// the layout's defaults.
				if (!TextUtils.isEmpty(purchaseSheet.Remark)) {
					remarkEdit.setText(purchaseSheet.Remark);
				}
				if (!TextUtils.isEmpty(purchaseSheet.BPartnerName)) {
					partnerView.setText(purchaseSheet.BPartnerName);
				}
				List<MPurchaseSheetItem> list = purchaseSheet.SheetItemViews;
				if (list != null && list.size() > 0) {
					items = new ArrayList<HashMap<String, String>>();
					for (MPurchaseSheetItem item : list) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ProductID", item.ProductName);
						map.put("Price", CommonUtils.roundTo2Decimals(item.Price));
						map.put("Quantity",
								CommonUtils.roundTo2Decimals(item.Quantity));
						map.put("storeName", item.StoreName);
						map.put("ItemID", String.valueOf(item.SID));
						map.put("BarCode", item.Barcode);
						// Line amount is computed from the rounded-off inputs before rounding the
						// result. For example, price 2.5 and quantity 4 give "10.00".
						map.put("amount", CommonUtils.roundTo2Decimals(item.Price
								* item.Quantity));
						map.put("Product", String.valueOf(item.ProductID));
						items.add(map);
					}
					showItemList();
				}
			} else if (sheetType.equals("S")) {
				// In ReportPay mode, sheet type "S" is shown from the sell-return sheet.
				dateView.setText(sellReturnSheet.SDAY);
				sheetNumberView.setHint("");
				sheetNumberView.setText(sellReturnSheet.SNUM);
				actAmountView.setText(CommonUtils
						.roundTo2Decimals(sellReturnSheet.AMTAct));
				accAmountView.setText(CommonUtils
						.roundTo2Decimals(sellReturnSheet.AMTAcc));
				contactView.setText(sellReturnSheet.BUContact);
				if (sellReturnSheet.AMTAcc > 0) {
					percentView.setText(CommonUtils
							.roundTo2Decimals(sellReturnSheet.AMTAct * 100.0
									/ sellReturnSheet.AMTAcc));
				}
				if (!TextUtils.isEmpty(sellReturnSheet.Remark)) {
					remarkEdit.setText(sellReturnSheet.Remark);
				}
				if (!TextUtils.isEmpty(sellReturnSheet.BPartnerName)) {
					partnerView.setText(sellReturnSheet.BPartnerName);
				}
				List<MSReturnSheetItem> list = sellReturnSheet.SheetItemViews;
				if (list != null && list.size() > 0 && list != null) {
					items = new ArrayList<HashMap<String, String>>();
					for (MSReturnSheetItem item : list) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ProductID", item.ProductName);
						map.put("Price", CommonUtils.roundTo2Decimals(item.Price));
						map.put("Quantity",
								CommonUtils.roundTo2Decimals(item.Quantity));
						map.put("storeName", item.StoreName);
						map.put("ItemID", String.valueOf(item.SID));
						map.put("BarCode", item.Barcode);
						// Unlike the other three branches, this one takes the line amount from the
						// item's own Amount instead of multiplying price by quantity.
						map.put("amount", CommonUtils.roundTo2Decimals(item.Amount));
						map.put("Product", String.valueOf(item.ProductID));
						items.add(map);
					}
					showItemList();
				}
			}
		} else if (historyType.equals("ReportReceive")) {
			if (sheetType.equals("S")) {
				dateView.setText(sellSheet.SDAY);
				sheetNumberView.setHint("");
				sheetNumberView.setText(sellSheet.SNUM);
				actAmountView.setText(CommonUtils
						.roundTo2Decimals(sellSheet.AMTAct));
				accAmountView.setText(CommonUtils
						.roundTo2Decimals(sellSheet.AMTAcc));
				contactView.setText(sellSheet.BUContact);
				if (sellSheet.AMTAcc > 0) {
					// Here the percentage is DiscountPer scaled by 100; for example, 0.85 gives
					// 85.00. It is still shown only when AMTAcc is positive.
					percentView.setText(CommonUtils
							.roundTo2Decimals(sellSheet.DiscountPer * 100.0));
				}
				if (!TextUtils.isEmpty(sellSheet.Remark)) {
					remarkEdit.setText(sellSheet.Remark);
				}
				if (!TextUtils.isEmpty(sellSheet.BPartnerName)) {
					partnerView.setText(sellSheet.BPartnerName);
				}
				List<MSellSheetItem> list = sellSheet.SheetItemViews;
				if (list != null && list.size() > 0 && list != null) {
					items = new ArrayList<HashMap<String, String>>();
					for (MSellSheetItem item : list) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ProductID", item.ProductName);
						map.put("Price", CommonUtils.roundTo2Decimals(item.Price));
						map.put("Quantity",
								CommonUtils.roundTo2Decimals(item.Quantity));
						map.put("storeName", item.StoreName);
						map.put("ItemID", CommonUtils.roundTo2Decimals(item.SID));
						map.put("BarCode", item.Barcode);
						map.put("amount", CommonUtils.roundTo2Decimals(item.Price
								* item.Quantity));
						map.put("Product", String.valueOf(item.ProductID));
						items.add(map);
					}
					showItemList();
				}
			} else if (sheetType.equals("P")) {
				// In ReportReceive mode, sheet type "P" is shown from the purchase-return sheet.
				dateView.setText(purchaseReturnSheet.SDAY);
				sheetNumberView.setHint("");
				sheetNumberView.setText(purchaseReturnSheet.SNUM);
				actAmountView.setText(CommonUtils
						.roundTo2Decimals(purchaseReturnSheet.AMTAct));
				accAmountView.setText(CommonUtils
						.roundTo2Decimals(purchaseReturnSheet.AMTAcc));
				contactView.setText(purchaseReturnSheet.BUContact);
				if (purchaseReturnSheet.AMTAcc > 0) {
					percentView.setText(CommonUtils
							.roundTo2Decimals(purchaseReturnSheet.AMTAct * 100.0
									/ purchaseReturnSheet.AMTAcc));
				}
				if (!TextUtils.isEmpty(purchaseReturnSheet.Remark)) {
					remarkEdit.setText(purchaseReturnSheet.Remark);
				}
				if (!TextUtils.isEmpty(purchaseReturnSheet.BPartnerName)) {
					partnerView.setText(purchaseReturnSheet.BPartnerName);
				}
				List<MPReturnSheetItem> list = purchaseReturnSheet.SheetItemViews;
				if (list != null && list.size() > 0 && list != null) {
					items = new ArrayList<HashMap<String, String>>();
					for (MPReturnSheetItem item : list) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ProductID", item.ProductName);
						map.put("Price", CommonUtils.roundTo2Decimals(item.Price));
						map.put("Quantity",
								CommonUtils.roundTo2Decimals(item.Quantity));
						map.put("storeName", item.StoreName);
						map.put("ItemID", String.valueOf(item.SID));
						map.put("BarCode", item.Barcode);
						map.put("amount", CommonUtils.roundTo2Decimals(item.Price
								* item.Quantity));
						map.put("Product", String.valueOf(item.ProductID));
						items.add(map);
					}
					showItemList();
				}
			}
		}
	}

	// search for the referenced sheet of the current report
	PurchaseSearch buildPurchaseSearch() {
		// Asks for page 1 with page size 1, filtered by the report's REFSNUM and sorted by SNUM
		// descending, so at most one sheet comes back. Without a saved account, the search is
		// returned with none of these fields set.
		PurchaseSearch search = new PurchaseSearch();
		AccountUtils accountUtils = new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this);
		if (account != null) {
			search.MerchantID = account.getMerchantID();
			search.PageIndex = 1;
			search.PageSize = 1;
			search.SNUM = report.getREFSNUM();
			search.SortBy = "SNUM";
			search.Order = "desc";
		}
		return search;
	}

}
