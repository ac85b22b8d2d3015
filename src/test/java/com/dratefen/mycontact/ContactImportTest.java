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
import com.dratefen.masterdata.MasterScreens;
import com.dratefen.masterdata.Partner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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
		merchant = MasterScreens.newMerchant().MerchantID;
	}

	private static List<String> names(ContactInfoActivity a) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < a.adapter.getCount(); i++) {
			names.add(((ContactItem) a.adapter.getItem(i)).getDisplayName());
		}
		return names;
	}

	/** The check boxes of the shown rows. */
	private static List<Boolean> checks(ContactInfoActivity a) {
		List<Boolean> checks = new ArrayList<>();
		ListView list = (ListView) a.findViewById(R.id.contact_listView);
		for (int i = 0; i < a.adapter.getCount(); i++) {
			checks.add(((CheckBox) a.adapter.getView(i, null, list).findViewById(R.id.contact_check)).isChecked());
		}
		return checks;
	}

	/** Partner's "更多" dialog, "从通讯录导入". */
	private ContactInfoActivity openFromPartners(Partner partners) throws InterruptedException {
		partners.findViewById(R.id.btnEdit).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		more.findViewById(R.id.popup_auto).performClick();
		ContactInfoActivity a = MasterScreens.next(partners, ContactInfoActivity.class);
		assertTrue(MasterScreens.await(() -> a.adapter != null, 5000));
		return a;
	}

	@Test
	public void contactsWithAPhoneBecomePartners() throws Exception {
		Intent menu = new Intent(TestSupport.context(), Partner.class).putExtra("purchaseType", "1203").putExtra("quickType", "sell");
		Partner partners = MasterScreens.start(Partner.class, menu);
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
		MasterScreens.layout(list, 60);
		a.onLetterSelected("Z");
		MasterScreens.layout(list, 60);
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
		MasterScreens.tap(list, 2);
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("张三", ((EditText) edit.findViewById(R.id.et_add_partner_name)).getText().toString());
		assertTrue(((CheckBox) edit.findViewById(R.id.cb_add_type_client)).isChecked());
		((CheckBox) edit.findViewById(R.id.cb_add_type_supplier)).setChecked(true);
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(MasterScreens.await(() -> !edit.isShowing(), 2000));
		MasterScreens.tap(list, 1);
		AlertDialog edit2 = ShadowAlertDialog.getLatestAlertDialog();
		edit2.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(MasterScreens.await(() -> !edit2.isShowing(), 2000));
		a.findViewById(R.id.save_button).performClick();
		assertTrue(MasterScreens.await(a::isFinishing, 10000));
		assertEquals(10, shadowOf(a).getResultCode());

		// back on the list, the customers are there
		MasterScreens.deliver(partners, a);
		ListView shown = (ListView) partners.findViewById(R.id.lstMatrix);
		assertTrue(MasterScreens.await(() -> shown.getAdapter().getCount() - shown.getFooterViewsCount() == 2, 5000));
		List<M2BPartner> customers = M2BPartnerDB.getInstance(TestSupport.context()).GetPartnersByUmerchant(merchant, 1, 50, "C", null);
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
		ContactInfoActivity a = openFromPartners(MasterScreens.start(Partner.class, menu));
		ListView list = (ListView) a.findViewById(R.id.contact_listView);
		a.findViewById(R.id.save_button).performClick();
		assertEquals("请选择联系人!", ShadowToast.getTextOfLatestToast());

		// picked from a search: after the search the picked contact is the one checked
		EditText search = (EditText) a.findViewById(R.id.edit_search);
		search.setText("zhang");
		MasterScreens.tap(list, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		search.setText("");
		assertEquals(java.util.Arrays.asList(false, false, true), checks(a));
		assertEquals("张三", a.checkedContacts.get(0).getDisplayName());

		a.findViewById(R.id.btn_select).performClick();
		assertEquals(3, a.checkedContacts.size());
		assertEquals(java.util.Arrays.asList(true, true, true), checks(a));
		a.findViewById(R.id.btn_select).performClick();
		assertTrue(a.checkedContacts.isEmpty());
		a.findViewById(R.id.btn_select).performClick();
		a.findViewById(R.id.save_button).performClick();
		assertTrue(MasterScreens.await(a::isFinishing, 10000));
		// opened from the supplier tab: they are suppliers
		assertEquals(3, M2BPartnerDB.getInstance(TestSupport.context()).GetPartnersByUmerchant(merchant, 1, 50, "S", null).size());
		assertTrue(M2BPartnerDB.getInstance(TestSupport.context()).GetPartnersByUmerchant(merchant, 1, 50, "C", null).isEmpty());
	}
}
