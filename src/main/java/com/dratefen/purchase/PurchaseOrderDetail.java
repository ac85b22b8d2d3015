package com.dratefen.purchase;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.utils.AccountUtils;

import java.io.Serializable;

/**
 * 关联单据详情：付款/收款明细行点进来，按单号找到采购单或销售单，交给PurchaseDetail显示。
 * 单号在"ref_order"（PaymentDetail）或"name"（PaymentCostDetail）里，"merchantID"可以不传，
 * 不传时用登录账户的商户ID。找不到单据时只提示并关闭。
 */
public class PurchaseOrderDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String snum = intent.getStringExtra("ref_order");
		if (TextUtils.isEmpty(snum)) {
			snum = intent.getStringExtra("name");
		}
		long merchantId = intent.getLongExtra("merchantID", 0);
		if (merchantId == 0) {
			M2Account account = AccountUtils.loadSavedAccount(this);
			if (account != null) {
				merchantId = account.getMerchantID();
			}
		}

		if (!TextUtils.isEmpty(snum)) {
			// 付款关联采购单，收款关联销售单
			MPurchaseSheet purchaseSheet = MPurchaseSheetDB.getInstance(this).GetSheetBySnum(snum, merchantId);
			if (purchaseSheet != null) {
				showSheet(purchaseSheet, "MPurchaseSheet");
				return;
			}
			MSellSheet sellSheet = MSellSheetDB.getInstance(this).GetSheetBySnum(snum, merchantId);
			if (sellSheet != null) {
				showSheet(sellSheet, "MSellSheet");
				return;
			}
		}
		Toast.makeText(this, "没有找到关联单据", Toast.LENGTH_LONG).show();
		finish();
	}

	private void showSheet(Serializable sheet, String tableName) {
		Intent detail = new Intent(this, PurchaseDetail.class);
		detail.putExtra("pst", sheet);
		detail.putExtra("histype", tableName);
		startActivity(detail);
		finish();
	}
}
