/*
 * Shows the details of one stock-check or stock-transfer sheet passed in the starting intent, with
 * a delete button behind a confirmation dialog. onCreate reads intentType, takes the serialized
 * sheet stored under the extra of the same name, and fills the text fields from the sheet and its
 * first item. The sheet id and the saved account's merchant id are stored in fields next to
 * handler, for use after onCreate.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.data.MStockCheckSheetItem;
import com.dratefen.business.data.MStockTransferSheet;
import com.dratefen.business.data.MStockTransferSheetItem;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.text.DecimalFormat;

public class OrderDetails extends Activity implements View.OnClickListener
{

	
	private TextView snumText;// 编号
	private TextView dayText; // 时间
	private TextView typeText;// 类别

	private TextView productText;
	private TextView priceText;
	private TextView quantityText; // 商品数量
	private TextView amountText; // 小计文本
	private TextView extraText;
	private TextView storeText; // 门店名称

	private EditText inputFirst;
	private EditText inputSecond;
	private EditText inputRemark; // 备注

	private Button deleteButton; // 删除单据按钮

	LinearLayout contentLayout; // 声明内容布局

	TextView headerText; // 页面主题文本
	/**
	 * SID of the sheet that was passed; stays 0 when intentType matches neither kind.
	 */
	long sheetId;
	/**
	 * Only one of sct and smt is set, chosen by intentType.
	 */
	MStockCheckSheet sct;
	MStockTransferSheet smt;
	/**
	 * Stays 0 when no saved account is found.
	 */
	long merchantId;
	String intentType;

	Handler handler = (new OrderDeleteHandler(this));

	void showContent()
	{
		contentLayout.setVisibility(View.VISIBLE);
	}

	void hideContent()
	{
		// GONE also removes the layout's space, unlike INVISIBLE.
		contentLayout.setVisibility(View.GONE);
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.deleteButton: // 删除按钮
			{
				// Deletion waits for the dialog: DeleteConfirmListener handles OK and
				// OrderCancelListener handles cancel.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.title_delete_sheet).setMessage(R.string.message_delete_sheet);
				builder.setPositiveButton(R.string.label_ok, new DeleteConfirmListener(this)).setNegativeButton(R.string.label_cancel, new OrderCancelListener(this)).create().show();

				break;
			}

			case R.id.idReturn:
				finish();
				break;
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Has to come before setContentView; the custom title layout is then set with
		// setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_details);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_order_details);

		Intent intent = getIntent();
		if (intent != null)
		{
			intentType = intent.getStringExtra("intentType");
			Log.i("OrderDetails", "intentType: " + intentType);
			// Only "stock_check" and "stock_move" are handled, and each reads the extra stored
			// under the same key as the type.
			if (intentType.equals("stock_check"))
			{
				sct = (MStockCheckSheet) intent.getSerializableExtra("stock_check");
				sheetId = sct.getSID(); // 单据id
			}
			else if (intentType.equals("stock_move"))
			{
				smt = (MStockTransferSheet) intent.getSerializableExtra("stock_move");
				sheetId = smt.getSID(); // 单据id
			}

		}
		TextView headerTitle = (TextView) this.findViewById(R.id.idHeaderText);
		headerTitle.setText(R.string.order_details);

		Button rollButton = (Button) this.findViewById(R.id.idRoll);
		Button returnButton = (Button) this.findViewById(R.id.idReturn);

		// The roll button is hidden but still gets this listener; onClick has no case for its id.
		rollButton.setVisibility(View.GONE);

		rollButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);

		contentLayout = (LinearLayout) this.findViewById(R.id.contentLayout);

		headerText = (TextView) this.findViewById(R.id.idTitleText);

		snumText = (TextView) this.findViewById(R.id.idSnumText);
		dayText = (TextView) this.findViewById(R.id.idDayText);
		typeText = (TextView) this.findViewById(R.id.idTypeText);

		productText = (TextView) this.findViewById(R.id.idProductText);
		priceText = (TextView) this.findViewById(R.id.idPriceText);
		quantityText = (TextView) this.findViewById(R.id.idQuantityText);
		amountText = (TextView) this.findViewById(R.id.idAmountText);
		storeText = (TextView) this.findViewById(R.id.idStoreText);

		extraText = (TextView) this.findViewById(R.id.idExtraText);
		inputFirst = (EditText) this.findViewById(R.id.idFirstText);
		inputSecond = (EditText) this.findViewById(R.id.idSecondText);
		inputRemark = (EditText) this.findViewById(R.id.idRemarkEdit);

		deleteButton = (Button) this.findViewById(R.id.deleteButton);

		deleteButton.setOnClickListener(this);

		// 封装显示数据
		if (intentType.equals("stock_check")) // 盘点
		{
			if (!TextUtils.isEmpty(sct.getSNUM()))
			{
				snumText.setText(sct.getSNUM());
			}

			if (!TextUtils.isEmpty(sct.getSDAY()))
			{
				// Shown only when SDAY is set, though the text comes from createdOn passed through
				// firstNineteenChars.
				dayText.setText(CommonUtils.firstNineteenChars(sct.getCreatedOn()));
			}

			// Every item field below comes from the first item only; an empty list leaves them at
			// their layout defaults.
			if (sct.getSheetItemViews().size() != 0)
			{
				if (!TextUtils.isEmpty(sct.getSheetItemViews().get(0).getCTypeName()))
				{
					typeText.setText(sct.getSheetItemViews().get(0).getCTypeName());
				}

				if (sct.getSheetItemViews().get(0).getProductName() != null && !TextUtils.isEmpty(String.valueOf(sct.getSheetItemViews().get(0).getProductName())))
				{
					productText.setText(String.valueOf(sct.getSheetItemViews().get(0).getProductName()));
				}

				if (!TextUtils.isEmpty(String.valueOf(sct.getSheetItemViews().get(0).getPrice())))
				{
					priceText.setText(CommonUtils.roundTo2Decimals(sct.getSheetItemViews().get(0).getPrice()));
				}

				// Quantity shows DIFF without its sign, and the amount is |DIFF × price|. Example:
				// DIFF -3 at price 12.5 gives 3 and 37.5 before roundTo2Decimals formats them.
				double diff = sct.getSheetItemViews().get(0).getDIFF();
				DecimalFormat df = new DecimalFormat("0.00");

				if (!TextUtils.isEmpty(String.valueOf(diff)))
				{
					quantityText.setText(CommonUtils.roundTo2Decimals(Math.abs(diff)));
				}
				amountText.setText(CommonUtils.roundTo2Decimals(Math.abs(diff * sct.getSheetItemViews().get(0).getPrice())));
				storeText.setText(String.valueOf(sct.getSheetItemViews().get(0).getStoreName()));

				if (!TextUtils.isEmpty(sct.getRemark()))
				{
					inputRemark.setText(sct.getRemark());
				}

			}
		}
		else if (intentType.equals("stock_move")) // 调拨
		{

			if (!TextUtils.isEmpty(smt.getSNUM()))
			{
				snumText.setText(smt.getSNUM());
			}

			if (!TextUtils.isEmpty(smt.getSDAY()))
			{
				// Transfer sheets show SDAY as stored, with no trimming.
				dayText.setText(smt.getSDAY());

			}

			// The type is a fixed transfer label, not read from an item.
			typeText.setText(R.string.transfer_stock);

			Log.e("smt.getSheetItemViews().size()------>", smt.getSheetItemViews().size() + "  88");
			if (smt.getSheetItemViews().size() != 0)
			{

				if (smt.getSheetItemViews().get(0).getProductName() != null && !TextUtils.isEmpty(String.valueOf(smt.getSheetItemViews().get(0).getProductName())))
				{
					productText.setText(String.valueOf(smt.getSheetItemViews().get(0).getProductName()));
				}

				if (!TextUtils.isEmpty(String.valueOf(smt.getSheetItemViews().get(0).getPrice())))
				{
					priceText.setText(CommonUtils.roundTo2Decimals(smt.getSheetItemViews().get(0).getPrice()));
				}

				// Unlike the check branch, the quantity keeps its sign; only the amount is made
				// absolute.
				double quantity = smt.getSheetItemViews().get(0).getQuantity();

				quantityText.setText(CommonUtils.roundTo2Decimals(quantity));

				amountText.setText(CommonUtils.roundTo2Decimals(Math.abs(quantity * smt.getSheetItemViews().get(0).getPrice())));
				// Joins the source and destination store names with an arrow, as in A-->B.
				storeText.setText(String.valueOf(smt.getSheetItemViews().get(0).getFromStoreName()) + "-->" + smt.getSheetItemViews().get(0).getToStoreName());

				if (!TextUtils.isEmpty(smt.getRemark()))
				{
					inputRemark.setText(smt.getRemark());

				}

			}

		}

		AccountUtils accountUtils = new AccountUtils();
		// The merchant id is taken from the saved account when one exists.
		M2Account account = accountUtils.loadSavedAccount(this);
		if(account!=null)
			merchantId = account.getMerchantID();
	}
}
