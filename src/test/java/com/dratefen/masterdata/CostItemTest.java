package com.dratefen.masterdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.PayType;
import com.dratefen.business.database.PayTypeDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CostItemTest {
	private M2Account account;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		account = MasterScreens.newMerchant();
	}

	private List<PayType> local() {
		List<PayType> l = PayTypeDB.getInstance(TestSupport.context()).GetPayTypeByUmerchant(account.MerchantID, 1, 100);
		return l == null ? java.util.Collections.<PayType>emptyList() : l;
	}

	private CostManagerDetail save(CostManagerDetail d, String name) throws InterruptedException {
		((EditText) d.findViewById(R.id.edtName)).setText(name);
		int toasts = ShadowToast.shownToastCount();
		d.findViewById(R.id.btnEdit).performClick();
		MasterScreens.await(() -> d.isFinishing() || ShadowToast.shownToastCount() > toasts, 10000);
		return d;
	}

	private CostManagerDetail newItem(CostManager m) throws InterruptedException {
		m.findViewById(R.id.ui_titlebar_right_btn).performClick();
		return MasterScreens.next(m, CostManagerDetail.class);
	}

	@Test
	public void addFilterRenameAndDeleteCostItems() throws Exception {
		CostManager m = MasterScreens.start(CostManager.class, MasterScreens.menu(CostManager.class, null, "1241"));
		ListView list = (ListView) m.findViewById(R.id.paytype_listview_id);
		MasterScreens.await(() -> m.searchReady && m.adapter != null, 5000);
		assertEquals(0, MasterScreens.rows(list));

		CostManagerDetail d = save(newItem(m), "房租");
		assertEquals(101, shadowOf(d).getResultCode());
		MasterScreens.deliver(m, d);
		MasterScreens.awaitRows(list, 1, 5000);
		assertTrue("the server gave the item its id", local().get(0).PayTypeID > 0);
		MasterScreens.deliver(m, save(newItem(m), "水电费"));
		MasterScreens.awaitRows(list, 2, 5000);
		assertEquals("共 2 条", ((android.widget.TextView) m.findViewById(R.id.paytype_carts_count_id)).getText().toString());

		((EditText) m.findViewById(R.id.paytype_keyword_searchbox)).setText("燃气");
		MasterScreens.awaitRows(list, 0, 2000);
		assertEquals(0, MasterScreens.rows(list));
		((EditText) m.findViewById(R.id.paytype_keyword_searchbox)).setText("水电");
		MasterScreens.awaitRows(list, 1, 2000);
		MasterScreens.tap(list, 0);
		d = MasterScreens.next(m, CostManagerDetail.class);
		assertEquals("水电费", ((EditText) d.findViewById(R.id.edtName)).getText().toString());
		MasterScreens.deliver(m, save(d, "水电燃气"));
		assertTrue(MasterScreens.await(() -> m.adapter.getCount() == 2, 5000));

		MasterScreens.tap(list, m.adapter.getPayTypes().get(0).Name.equals("房租") ? 0 : 1);
		d = MasterScreens.next(m, CostManagerDetail.class);
		d.findViewById(R.id.btnDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MasterScreens.awaitFinish(d, 10000);
		MasterScreens.deliver(m, d);
		MasterScreens.awaitRows(list, 1, 5000);
		assertEquals("水电燃气", local().get(0).Name);
		assertEquals(1, local().size());
	}

	@Test
	public void theNameIsRequiredAndUnique() throws Exception {
		CostManager m = MasterScreens.start(CostManager.class, MasterScreens.menu(CostManager.class, null, "1241"));
		CostManagerDetail d = save(newItem(m), "  ");
		assertEquals("请输入费用项名称", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
		MasterScreens.deliver(m, save(d, "房租"));
		d = save(newItem(m), "房租");
		assertFalse(d.isFinishing());
		assertEquals(1, local().size());
	}
}
