package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.dratefen.R;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.order.OrderNoInput;
import com.dratefen.order.SetMakeOrderNumRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Quick purchase (PurchaseQuilk, main-menu entry 快速采购) with an order number from the rule screen. */
@RunWith(RobolectricTestRunner.class)
public class QuickEntryTest {
	@Test
	public void quickSaleWithTheDiscountClearedIsSaved() throws Exception {
		SheetFixture f = SheetFixture.create();
		f.purchase(10, 5, true);
		f.product.setQty(10);
		PurchaseQuilk q = start(PurchaseQuilk.class, menuIntent(1237));
		idle();
		click(q, R.id.selectProductRow);
		answer(q, 5, new Intent().putExtra("product", f.product));
		text(q, R.id.quantity, "4");
		text(q, R.id.percentValue, "");
		click(q, R.id.saveButton);
		await("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("4.0", f.row("select Quantity from MSellSheetItem"));
	}

	@Test
	public void quickPurchaseWithARuleMadeOrderNumber() throws Exception {
		SheetFixture f = SheetFixture.create();
		PurchaseQuilk q = start(PurchaseQuilk.class, menuIntent(1238));
		idle();
		assertEquals("快速采购", text(q, R.id.title));
		assertEquals("默认门店", text(q, R.id.storeNameView));
		click(q, R.id.selectProductRow);
		answer(q, 5, new Intent().putExtra("product", f.product));
		assertEquals("奶粉|5.0|8.0", text(q, R.id.pro_name) + "|" + text(q, R.id.unitPrice) + "|" + text(q, R.id.salePriceInput));
		text(q, R.id.quantity, "4");
		assertEquals("20.0|20.0", text(q, R.id.costInput) + "|" + text(q, R.id.accoutAmount));
		click(q, R.id.partnerRow);
		answer(q, 1, new Intent().putExtra("partnerType", f.supplier));

		// order number: the input screen, its rule screen, and back
		click(q, R.id.expandPanel);
		Intent toInput = shadowOf(q).getNextStartedActivityForResult().intent;
		shadowOf(q).getNextStartedActivity();
		assertEquals("MPurchaseSheet", toInput.getStringExtra("BusinessType"));
		OrderNoInput input = start(OrderNoInput.class, toInput);
		click(input, R.id.order_rule);
		Intent toRule = shadowOf(input).getNextStartedActivityForResult().intent;
		SetMakeOrderNumRuleActivity rule = start(SetMakeOrderNumRuleActivity.class, toRule);
		assertEquals("CG(采购)", text(rule, R.id.prefix_label));
		((CheckBox) rule.findViewById(R.id.rule_checkbox)).setChecked(true);
		text(rule, R.id.serial_edit, "7");
		click(rule, R.id.header_save);
		String number = "CG-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-7-1";
		assertEquals(number, shadowOf(rule).getResultIntent().getStringExtra("sOrderNo"));
		shadowOf(input).receiveResult(toRule, shadowOf(rule).getResultCode(), shadowOf(rule).getResultIntent());
		assertEquals(number, text(input, R.id.order_no_edit));
		// a step too long for a number is refused; saving the rule unchecked leaves the number as it is
		rule = start(SetMakeOrderNumRuleActivity.class, toRule);
		text(rule, R.id.step_edit, "99999999999");
		click(rule, R.id.header_save);
		assertEquals(rule.getString(R.string.step_error_remind), ShadowToast.getTextOfLatestToast());
		assertFalse(rule.isFinishing());
		text(rule, R.id.step_edit, "1");
		click(rule, R.id.header_save);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(rule).getResultCode());
		shadowOf(input).receiveResult(toRule, shadowOf(rule).getResultCode(), shadowOf(rule).getResultIntent());
		assertEquals(number, text(input, R.id.order_no_edit));
		click(input, R.id.header_save);
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		shadowOf(q).receiveResult(toInput, Activity.RESULT_OK, shadowOf(input).getResultIntent());
		assertEquals(number, text(q, R.id.orderNumber));

		click(q, R.id.saveButton);
		await("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(q, R.id.pro_name));
		String[] sheet = f.row("select SID, SNUM, AMTAcc, LBPartnerID from MPurchaseSheet").split("\\|");
		assertTrue(Integer.parseInt(sheet[0]) > 0);
		assertEquals(number, sheet[1]);
		assertEquals(number, f.row("select REFSNUM from MStockInSheet"));
		assertEquals("20.0|" + f.supplier.LBPartnerID, sheet[2] + "|" + sheet[3]);
		assertEquals("4.0|" + f.store.LStoreID, f.row("select Quantity, LStoreID from MPurchaseSheetItem"));
		assertEquals(4.0, f.stock(), 0.001);
		// the server keeps the number too
		PurchaseSearch search = new PurchaseSearch();
		search.MerchantID = f.account.MerchantID;
		search.IsMerchant = true;
		search.PageIndex = 1;
		search.PageSize = 10;
		search.SNUM = number;
		assertEquals(number, PurchaseSheetApi.Api(q).getPurchaselvData(search, false).get(0).SNUM);
	}
}
