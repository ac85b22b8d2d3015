package com.dratefen.mycontact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.database.M2BPartnerDB;
import com.dratefen.masterdata.Partner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContactImportTest {
	/** The phone's address book: id, name, phone (null: none), company (null: none). */
	private static final String[][] CONTACTS = {
			{ "1", "张三", "138 1111 2222", null },
			{ "2", "李四", "13833334444", "李氏五金" },
			{ "3", "王五", null, null },
			{ "4", "Alice", "555-0100", null } };

	/** ContactsContract's provider as the contacts app gives it: contacts, and phone / company data rows. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(projection);
			boolean phones = selection != null && selection.contains(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			boolean companies = selection != null && selection.contains(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
			for (String[] p : CONTACTS) {
				String data = phones ? p[2] : companies ? p[3] : null;
				if (uri.getPath().startsWith("/data") && data == null) {
					continue;
				}
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					String col = projection[i];
					row[i] = col.equals(ContactsContract.Contacts._ID) || col.equals(ContactsContract.Data.CONTACT_ID) ? p[0]
							: col.equals(ContactsContract.Contacts.DISPLAY_NAME) || col.equals(ContactsContract.Contacts.SORT_KEY_PRIMARY) ? p[1]
							: col.equals(ContactsContract.Contacts.HAS_PHONE_NUMBER) ? (p[2] == null ? "0" : "1")
							: col.equals(ContactsContract.Data.DATA1) ? data : null;
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private long merchant;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// a new merchant, as the masterdata tests make one (AccountApi register, then the login screen)
		com.dratefen.business.data.M2Account a = new com.dratefen.business.data.M2Account();
		a.Account = TestSupport.newAccountName();
		a.Password = "secret1";
		a.IsMerchant = true;
		assertTrue(com.dratefen.bussiness.api.AccountApi.Api(TestSupport.context()).register(a).Result);
		com.dratefen.act.LoginActivity login = Robolectric.buildActivity(com.dratefen.act.LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.l_userName)).setText(a.Account);
		((EditText) login.findViewById(R.id.l_password)).setText(a.Password);
		login.findViewById(R.id.l_login).performClick();
		assertTrue(await(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));
		merchant = com.dratefen.utils.AccountUtils.loadSavedAccount(TestSupport.context()).MerchantID;
	}

	/** Runs the main looper, its clock moving on, until the condition holds. */
	private static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		c.get().setTheme(android.R.style.Theme_Light);
		return c.setup().get();
	}

	/** The list laid out height pixels tall. */
	private static void layout(ListView list, int height) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, height);
	}

	private static void tap(ListView list, int position) {
		layout(list, 2000);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	private static List<String> names(ContactInfoActivity a) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < a.adapter.getCount(); i++) {
			names.add(((ContactItem) a.adapter.getItem(i)).getDisplayName());
		}
		return names;
	}

	/** Partner's "更多" dialog, "从通讯录导入". */
	private ContactInfoActivity openFromPartners(Partner partners) throws InterruptedException {
		partners.findViewById(R.id.btnEdit).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		more.findViewById(R.id.popup_auto).performClick();
		Intent i = shadowOf(partners).getNextStartedActivity();
		assertEquals(ContactInfoActivity.class.getName(), i.getComponent().getClassName());
		ContactInfoActivity a = start(ContactInfoActivity.class, i);
		assertTrue(await(() -> a.adapter != null, 5000));
		return a;
	}

	@Test
	public void contactsWithAPhoneBecomePartners() throws Exception {
		Intent menu = new Intent(TestSupport.context(), Partner.class).putExtra("purchaseType", "1203").putExtra("quickType", "sell");
		Partner partners = start(Partner.class, menu);
		ContactInfoActivity a = openFromPartners(partners);

		// contacts that have a phone, in pinyin order, with a letter heading each group
		ListView list = (ListView) a.findViewById(R.id.contact_listView);
		assertEquals(java.util.Arrays.asList("Alice", "李四", "张三"), names(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.alphabet_bar).getVisibility());
		View row = a.adapter.getView(2, null, list);
		assertEquals("Z", ((TextView) row.findViewById(R.id.text_alphabet)).getText().toString());
		assertEquals("138 1111 2222", ((TextView) row.findViewById(R.id.contact_phone)).getText().toString());
		assertEquals("李氏五金", ((ContactItem) a.adapter.getItem(1)).getOrgName());
		// the alphabet bar jumps to the letter
		layout(list, 60);
		a.onLetterSelected("Z");
		layout(list, 60);
		assertEquals(2, list.getFirstVisiblePosition());

		// search by initials and by phone; the bar hides while a search shows
		EditText search = (EditText) a.findViewById(R.id.edit_search);
		search.setText("zs");
		assertEquals(java.util.Arrays.asList("张三"), names(a));
		assertEquals(View.GONE, a.findViewById(R.id.alphabet_bar).getVisibility());
		search.setText("3333");
		assertEquals(java.util.Arrays.asList("李四"), names(a));
		search.setText("");
		assertEquals(3, a.adapter.getCount());

		// pick 张三 as customer and supplier, 李四 as customer under the company name
		tap(list, 2);
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("张三", ((EditText) edit.findViewById(R.id.et_add_partner_name)).getText().toString());
		assertTrue(((CheckBox) edit.findViewById(R.id.cb_add_type_client)).isChecked());
		((CheckBox) edit.findViewById(R.id.cb_add_type_supplier)).setChecked(true);
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> !edit.isShowing(), 2000));
		tap(list, 1);
		AlertDialog edit2 = ShadowAlertDialog.getLatestAlertDialog();
		edit2.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> !edit2.isShowing(), 2000));
		a.findViewById(R.id.save_button).performClick();
		assertTrue(await(a::isFinishing, 10000));
		assertEquals(10, shadowOf(a).getResultCode());

		// back on the list, the customers are there
		shadowOf(partners).receiveResult(a.getIntent(), 10, null);
		ListView shown = (ListView) partners.findViewById(R.id.lstMatrix);
		assertTrue(await(() -> shown.getAdapter().getCount() - shown.getFooterViewsCount() == 2, 5000));
		List<M2BPartner> customers = M2BPartnerDB.D(TestSupport.context()).GetPartnersByUmerchant(merchant, 1, 50, "C", null);
		assertEquals(2, customers.size());
		M2BPartner zhang = customers.get(0).Name.equals("张三") ? customers.get(0) : customers.get(1);
		M2BPartner li = zhang == customers.get(0) ? customers.get(1) : customers.get(0);
		assertEquals("A", zhang.UType);
		assertEquals("138 1111 2222", zhang.Mobile);
		assertEquals("李氏五金", li.Name);
		assertEquals("李四", li.Contact);
		assertEquals("C", li.UType);
		assertTrue("the server gave the partners their ids", zhang.BPartnerID > 0 && li.BPartnerID > 0);
	}

	@Test
	public void selectAllAndNothingSelected() throws Exception {
		Intent menu = new Intent(TestSupport.context(), Partner.class).putExtra("purchaseType", "1203").putExtra("quickType", "purchase");
		ContactInfoActivity a = openFromPartners(start(Partner.class, menu));
		a.findViewById(R.id.save_button).performClick();
		assertEquals("请选择联系人!", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btn_select).performClick();
		assertEquals(3, a.checkedContacts.size());
		ListView list = (ListView) a.findViewById(R.id.contact_listView);
		assertTrue(((CheckBox) a.adapter.getView(1, null, list).findViewById(R.id.contact_check)).isChecked());
		a.findViewById(R.id.btn_select).performClick();
		assertTrue(a.checkedContacts.isEmpty());
		a.findViewById(R.id.btn_select).performClick();
		a.findViewById(R.id.save_button).performClick();
		assertTrue(await(a::isFinishing, 10000));
		// opened from the supplier tab: they are suppliers
		assertEquals(3, M2BPartnerDB.D(TestSupport.context()).GetPartnersByUmerchant(merchant, 1, 50, "S", null).size());
		assertNull(M2BPartnerDB.D(TestSupport.context()).GetPartnersByUmerchant(merchant, 1, 50, "C", null).isEmpty() ? null : "customers");
	}
}
