package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.data.MFReceiptSheetItem;
import com.dratefen.business.database.MFPaySheetDB;
import com.dratefen.business.database.MFReceiptSheetDB;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.bussiness.api.MFPaySheetApi;
import com.dratefen.bussiness.api.MFReceiptApi;
import com.dratefen.report.ReportDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** A cost payment opened from the payables report's rows (PaymentCostDetail) and deleted by its CostDetailDeleteTask. */
@RunWith(RobolectricTestRunner.class)
public class CostDetailTest {
	@Test
	public void costPaymentFromTheReportIsShownAndDeleted() throws Exception {
		SheetFixture f = SheetFixture.create();
		PaymentFixture.payTypes(f, "房租");
		// a cost payment saved as CostManagerPaymentSaveTask saves it
		MFPaySheet cost = new MFPaySheet();
		cost.MerchantID = f.account.MerchantID;
		cost.CreatedBy = f.account.Account;
		cost.SDAY = "2024-05-09";
		cost.PType = "Z";
		cost.Status = "Y";
		cost.IsValid = "Y";
		cost.BPartnerID = f.supplier.BPartnerID;
		cost.LBPartnerID = f.supplier.LBPartnerID;
		MFPaySheetItem item = new MFPaySheetItem();
		item.PayTypeID = Long.parseLong(f.row("select PayTypeID from PayType"));
		item.LPayTypeID = Long.parseLong(f.row("select LPayTypeID from PayType"));
		item.AMTAcc = 300;
		item.AMTAct = 300;
		cost.getSheetItems().add(item);
		MFPaySheetDB.getInstance(ctx()).operDB("create_product", MFPaySheetApi.Api(ctx()).addPay(cost), cost);

		// the supplier's cost sheets in the payables report (ReportPay -> ReportDetails, type 1)
		SellSheetReportSearch search = new SellSheetReportSearch();
		search.Type = "1";
		search.BPartnerID = f.supplier.BPartnerID;
		search.LBPartnerID = f.supplier.LBPartnerID;
		ReportDetails report = start(ReportDetails.class, new Intent(ctx(), ReportDetails.class)
				.putExtra("tableName", "ReportPay").putExtra("search", search));
		ListView rows = report.findViewById(R.id.listview);
		PaymentFixture.rows(rows);
		rows.performItemClick(null, 0, 0);
		PaymentCostDetail d = startNext(report);
		assertEquals("付款单详情|" + cost.SNUM + "|供应商甲", text(d, R.id.navbar_title) + "|" + text(d, R.id.number) + "|"
				+ text(d, R.id.partner));
		Map<?, ?> line = (Map<?, ?>) ((ListView) d.findViewById(R.id.item_list)).getAdapter().getItem(0);
		assertEquals("费用项名称|房租|300.0", line.get("name") + "|" + line.get("ref_OrderNo") + "|" + line.get("Amount"));

		click(d, R.id.delete_button);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("the delete", d::isFinishing);
		assertEquals(8, shadowOf(d).getResultCode());
		assertTrue(shadowOf(d).getResultIntent().getBooleanExtra("delete_item", false));
		assertNull(f.row("select * from MFPaySheet where LSID=?", cost.LSID));
		assertTrue(PaymentFixture.onServer(f, cost.SNUM).isEmpty());
	}

	@Test
	public void otherIncomeOlderThanTheTenNewestIsShownByItsNumber() throws Exception {
		SheetFixture f = SheetFixture.create();
		PaymentFixture.payTypes(f, "利息");
		// eleven other-income receipts saved as CostManagerReceiptSaveTask saves them, of 1 to 11
		String oldest = null;
		for (int n = 1; n <= 11; n++) {
			MFReceiptSheet r = new MFReceiptSheet();
			r.MerchantID = f.account.MerchantID;
			r.CreatedBy = f.account.Account;
			r.SDAY = "2024-05-09";
			r.RType = "R";
			r.Status = "Y";
			r.IsValid = "Y";
			r.BPartnerID = f.customer.BPartnerID;
			r.LBPartnerID = f.customer.LBPartnerID;
			MFReceiptSheetItem item = new MFReceiptSheetItem();
			item.PayTypeID = Long.parseLong(f.row("select PayTypeID from PayType"));
			item.LPayTypeID = Long.parseLong(f.row("select LPayTypeID from PayType"));
			item.AMTAcc = n;
			item.AMTAct = n;
			r.getSheetItems().add(item);
			MFReceiptSheetDB.getInstance(ctx()).operDB("create_product", MFReceiptApi.Api(ctx()).addRecei(r), r);
			oldest = oldest == null ? r.SNUM : oldest;
		}

		// the oldest one opened by its number, as the receivables report's row opens it
		PaymentCostDetail d = start(PaymentCostDetail.class, new Intent(ctx(), PaymentCostDetail.class)
				.putExtra("tableName", "payee").putExtra("str", oldest));
		assertEquals("收款单详情|" + oldest + "|客户乙", text(d, R.id.navbar_title) + "|" + text(d, R.id.number) + "|"
				+ text(d, R.id.partner));
		Map<?, ?> line = (Map<?, ?>) ((ListView) d.findViewById(R.id.item_list)).getAdapter().getItem(0);
		assertEquals("费用项名称|利息|1.0", line.get("name") + "|" + line.get("ref_OrderNo") + "|" + line.get("Amount"));
	}
}
