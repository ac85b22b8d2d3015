package com.dratefen.masterdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.database.M2BPartnerDB;
import com.dratefen.business.search.PartnerSearch;
import com.dratefen.bussiness.api.PartnerApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
	private M2Account account;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		account = MasterScreens.newMerchant();
		Partner.partnerType = "C";
	}

	private Partner openPartners(Intent extra) throws InterruptedException {
		Intent i = MasterScreens.menu(Partner.class, null, "1203");
		if (extra != null) {
			i.putExtras(extra);
		}
		Partner p = MasterScreens.start(Partner.class, i);
		MasterScreens.await(() -> p.adapter != null && p.searchEnabled, 5000);
		return p;
	}

	/** The server's valid partners of the type (GetPaged). */
	private List<M2BPartner> server(String uType, String keyWord) {
		PartnerSearch s = new PartnerSearch();
		s.MerchantID = account.MerchantID;
		s.UType = uType;
		s.KeyWord = keyWord;
		s.PageIndex = 1;
		s.PageSize = 50;
		return PartnerApi.Api(TestSupport.context()).getPartnerData(s);
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Fills the form and saves; returns the detail screen (finished when the save went through). */
	private PartnerDetail save(PartnerDetail d, String name, boolean customer, boolean supplier) throws InterruptedException {
		((CheckBox) d.findViewById(R.id.customer_checkbox)).setChecked(customer);
		((CheckBox) d.findViewById(R.id.supplier_checkbox)).setChecked(supplier);
		type(d, R.id.partner_name, name);
		int toasts = ShadowToast.shownToastCount();
		d.findViewById(R.id.btn_save).performClick();
		MasterScreens.await(() -> d.isFinishing() || ShadowToast.shownToastCount() > toasts, 10000);
		return d;
	}

	private PartnerDetail newPartner(Partner p) throws InterruptedException {
		p.findViewById(R.id.btnEdit).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		more.findViewById(R.id.popup_draft).performClick();
		return MasterScreens.next(p, PartnerDetail.class);
	}

	@Test
	public void addEditSearchAndDeleteAPartner() throws Exception {
		Partner p = openPartners(null);
		ListView list = (ListView) p.findViewById(R.id.lstMatrix);
		assertEquals(0, MasterScreens.rows(list));

		// add a customer
		PartnerDetail d = newPartner(p);
		type(d, R.id.partner_contact, "张三");
		type(d, R.id.partner_mobile, "13800001111");
		save(d, "东方商贸", true, false);
		assertEquals(6, shadowOf(d).getResultCode());
		MasterScreens.deliver(p, d);
		MasterScreens.awaitRows(list, 1, 5000);
		assertEquals("东方商贸", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.p_name)).getText().toString());
		assertEquals("共 1 条", ((TextView) p.findViewById(R.id.txtNoData)).getText().toString());
		M2BPartner saved = p.adapter.getPartners().get(0);
		assertTrue("the server gave the partner its id", saved.BPartnerID > 0);
		assertEquals("张三", server("C", null).get(0).Contact);

		// edit: it becomes a supplier too, so it shows on the supplier tab
		MasterScreens.tap(list, 0);
		d = MasterScreens.next(p, PartnerDetail.class);
		assertTrue(((CheckBox) d.findViewById(R.id.customer_checkbox)).isChecked());
		assertEquals("13800001111", ((EditText) d.findViewById(R.id.partner_mobile)).getText().toString());
		save(d, "东方商贸有限公司", true, true);
		MasterScreens.deliver(p, d);
		assertTrue(MasterScreens.await(() -> p.adapter.getCount() == 1
				&& "东方商贸有限公司".equals(p.adapter.getPartners().get(0).Name), 5000));
		p.findViewById(R.id.btnSelect2).performClick();
		assertTrue(MasterScreens.await(() -> p.adapter.getCount() == 1
				&& "东方商贸有限公司".equals(p.adapter.getPartners().get(0).Name), 5000));
		assertEquals("A", p.adapter.getPartners().get(0).UType);
		assertEquals("东方商贸有限公司", server("S", null).get(0).Name);

		// keyword search (name, contact or mobile)
		// (each search's answer shows its count; typing again before that would run two searches at once)
		TextView count = (TextView) p.findViewById(R.id.txtNoData);
		type(p, R.id.edtSearch, "李四");
		assertTrue(MasterScreens.await(() -> p.adapter.getCount() == 0 && "共 0 条".equals(count.getText().toString()), 5000));
		type(p, R.id.edtSearch, "1111");
		assertTrue(MasterScreens.await(() -> p.adapter.getCount() == 1 && "共 1 条".equals(count.getText().toString()), 5000));

		// delete
		MasterScreens.tap(list, 0);
		d = MasterScreens.next(p, PartnerDetail.class);
		d.findViewById(R.id.btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MasterScreens.awaitFinish(d, 10000);
		assertEquals(10, shadowOf(d).getResultCode());
		MasterScreens.deliver(p, d);
		assertTrue(MasterScreens.await(() -> p.searchEnabled && p.adapter.getCount() == 0, 5000));
		assertTrue(server("A", null).isEmpty());
	}

	@Test
	public void theCheckboxesGiveTheTypeAndTheNameIsRequiredAndUnique() throws Exception {
		Partner p = openPartners(null);
		PartnerDetail d = newPartner(p);
		save(d, "", true, false);
		assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
		save(d, "南方供应", false, false);
		assertEquals("客户和供应商不能都为空", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
		save(d, "南方供应", false, true);
		assertEquals("S", d.partner.UType);
		MasterScreens.deliver(p, d);

		d = newPartner(p);
		save(d, "北方批发", true, true);
		assertEquals("A", d.partner.UType);
		d = newPartner(p);
		save(d, "北方批发", true, false);
		assertEquals("该往来单位名称已存在,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());

		List<M2BPartner> customers = M2BPartnerDB.getInstance(TestSupport.context()).GetPartnersByUmerchant(account.MerchantID, 1, 50, "C", null);
		List<M2BPartner> suppliers = M2BPartnerDB.getInstance(TestSupport.context()).GetPartnersByUmerchant(account.MerchantID, 1, 50, "S", null);
		assertEquals(1, customers.size());
		assertEquals(2, suppliers.size());
		assertEquals(1, server("C", null).size());
		assertEquals(2, server("S", null).size());
	}

	@Test
	public void pagesOfFiftyAndThePickerReturnsThePartner() throws Exception {
		M2BPartnerDB db = M2BPartnerDB.getInstance(TestSupport.context());
		for (int i = 1; i <= 55; i++) {
			M2BPartner b = new M2BPartner();
			b.MerchantID = account.MerchantID;
			b.Name = String.format("客户%02d", i);
			b.UType = "C";
			b.Status = "Y";
			b.IsValid = "Y";
			b.CreatedOn = "2020-01-01 00:00:00";
			db.Insert(b);
		}
		Intent pick = new Intent().putExtra("isPay", true).putExtra("quickType", "sell");
		Partner p = openPartners(pick);
		ListView list = (ListView) p.findViewById(R.id.lstMatrix);
		assertEquals(50, p.adapter.getCount());
		assertEquals("共 55 条", ((TextView) p.findViewById(R.id.txtNoData)).getText().toString());
		// scrolled to the end: the next page comes
		MasterScreens.layout(list, 100000);
		p.scrollListener.onScrollStateChanged(list, 0);
		assertTrue(MasterScreens.await(() -> p.adapter.getCount() == 55, 5000));

		MasterScreens.tap(list, 3);
		assertEquals(1, shadowOf(p).getResultCode());
		Intent result = shadowOf(p).getResultIntent();
		M2BPartner chosen = (M2BPartner) result.getSerializableExtra("partnerType");
		assertEquals(p.adapter.getPartners().get(3).Name, chosen.Name);
		assertEquals(chosen.Name, result.getStringExtra("unitName"));
	}
}
