package com.dratefen.masterdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.database.StoreDB;
import com.dratefen.business.search.StoreSearch;
import com.dratefen.bussiness.api.StoreApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private M2Account account;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		account = MasterScreens.newMerchant();
	}

	private Store openStores(boolean picker) throws InterruptedException {
		Intent i = MasterScreens.menu(Store.class, null, "1204");
		if (picker) {
			i.putExtra("store_select", true);
		}
		Store s = MasterScreens.start(Store.class, i);
		MasterScreens.await(() -> s.canSearch && s.storeAdapter != null, 5000);
		return s;
	}

	private List<M2Store> local() {
		return StoreDB.getInstance(TestSupport.context()).GetStoresByUmerchant(account.MerchantID, 1, 100);
	}

	/** The server's valid stores whose name contains the word (GetPaged). */
	private List<M2Store> server(String keyWord) {
		StoreSearch s = new StoreSearch();
		s.MerchantID = account.MerchantID;
		s.KeyWord = keyWord;
		return StoreApi.Api(TestSupport.context()).getStorelvData(s);
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private StoreDetail newStore(Store s) throws InterruptedException {
		s.findViewById(R.id.function_button).performClick();
		return MasterScreens.next(s, StoreDetail.class);
	}

	/** Fills the form and saves; waits until the screen closes or says why not. */
	private void save(StoreDetail d, String name, String phone) throws InterruptedException {
		int toasts = ShadowToast.shownToastCount();
		type(d, R.id.store_name, name);
		type(d, R.id.store_telephone, phone);
		d.findViewById(R.id.function_button).performClick();
		MasterScreens.await(() -> d.isFinishing() || ShadowToast.shownToastCount() > toasts, 10000);
	}

	@Test
	public void addFilterEditAndDeleteAStore() throws Exception {
		Store s = openStores(false);
		ListView list = (ListView) s.findViewById(R.id.store_list_listview);
		int before = MasterScreens.rows(list);

		StoreDetail d = newStore(s);
		type(d, R.id.store_address, "人民路1号");
		save(d, "西湖店", "0571-8888888");
		assertEquals(10, shadowOf(d).getResultCode());
		MasterScreens.deliver(s, d);
		MasterScreens.awaitRows(list, before + 1, 5000);
		M2Store saved = local().get(0);
		assertEquals("西湖店", saved.Name);
		assertTrue("the server gave the store its id", saved.StoreID > 0);
		assertEquals("0571-8888888", server("西湖").get(0).Phone);

		d = newStore(s);
		save(d, "滨江店", "");
		MasterScreens.deliver(s, d);
		MasterScreens.awaitRows(list, before + 2, 5000);

		// the list filtered by name
		type(s, R.id.search_input, "西湖");
		MasterScreens.awaitRows(list, 1, 2000);
		assertEquals("西湖店", ((M2Store) list.getAdapter().getItem(0)).Name);

		// edit
		MasterScreens.tap(list, 0);
		d = MasterScreens.next(s, StoreDetail.class);
		assertEquals("人民路1号", ((EditText) d.findViewById(R.id.store_address)).getText().toString());
		save(d, "西湖旗舰店", "17800001111");
		MasterScreens.deliver(s, d);
		assertEquals("西湖旗舰店", StoreDB.getInstance(TestSupport.context()).GetStoreByID(saved.StoreID, account.MerchantID).Name);
		assertEquals("西湖旗舰店", server("西湖").get(0).Name);

		// delete
		type(s, R.id.search_input, "");
		MasterScreens.await(() -> s.canSearch, 5000);
		type(s, R.id.search_input, "滨江");
		MasterScreens.awaitRows(list, 1, 2000);
		MasterScreens.tap(list, 0);
		d = MasterScreens.next(s, StoreDetail.class);
		d.findViewById(R.id.store_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MasterScreens.awaitFinish(d, 10000);
		assertEquals(10, shadowOf(d).getResultCode());
		MasterScreens.deliver(s, d);
		MasterScreens.awaitRows(list, before + 1, 5000);
		assertTrue(server("滨江").isEmpty());
	}

	@Test
	public void aNameThatMatchesNoStoreShowsAnEmptyList() throws Exception {
		Store s = openStores(false);
		ListView list = (ListView) s.findViewById(R.id.store_list_listview);
		StoreDetail d = newStore(s);
		save(d, "西湖店", "");
		MasterScreens.deliver(s, d);
		MasterScreens.await(() -> MasterScreens.rows(list) > 0, 5000);
		assertTrue(MasterScreens.rows(list) > 0);
		type(s, R.id.search_input, "没有这家店");
		MasterScreens.awaitRows(list, 0, 2000);
		assertEquals(0, MasterScreens.rows(list));
		assertEquals("共 0 条", ((TextView) s.findViewById(R.id.store_count_text)).getText().toString());
	}

	@Test
	public void theNameIsRequiredAndUniqueAndThePhoneIsChecked() throws Exception {
		Store s = openStores(false);
		StoreDetail d = newStore(s);
		save(d, " ", "");
		assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
		save(d, "西湖店", "12345");
		assertEquals("请输入有效的电话号码.", ShadowToast.getTextOfLatestToast());
		save(d, "西湖店", "021-1234567");
		assertEquals("请输入有效的电话号码.", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
		save(d, "西湖店", "021-12345678");
		assertTrue(d.isFinishing());
		MasterScreens.deliver(s, d);

		d = newStore(s);
		save(d, "西湖店", "13912345678");
		assertEquals(d.getString(R.string.store_name_not_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
		assertEquals(1, server("西湖").size());
	}

	@Test
	public void thePickerReturnsTheTappedStore() throws Exception {
		Store s = openStores(false);
		StoreDetail d = newStore(s);
		save(d, "西湖店", "");
		Store picker = openStores(true);
		ListView list = (ListView) picker.findViewById(R.id.store_list_listview);
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("西湖店".equals(((M2Store) list.getAdapter().getItem(i)).Name)) {
				row = i;
			}
		}
		MasterScreens.tap(list, row);
		assertEquals(3, shadowOf(picker).getResultCode());
		assertEquals("西湖店", ((M2Store) shadowOf(picker).getResultIntent().getSerializableExtra("store")).Name);
	}
}
