package com.dratefen.core;

import static com.dratefen.core.MenuTestSupport.await;
import static com.dratefen.core.MenuTestSupport.localDb;
import static com.dratefen.core.MenuTestSupport.onDevice;
import static com.dratefen.core.MenuTestSupport.onServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.act.Mcs2;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.database.SyncDB;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's sync icon: SyncController -> AddPayThread -> BaseLAHandler/SyncDatabase. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void syncIconUploadsJournalAndPutsServerDatabaseInPlace() throws Exception {
		Mcs2 mcs = MenuTestSupport.openMenu("6109939", "1");
		M2Account account = AccountUtils.loadSavedAccount(mcs);
		String name = "离线商品" + System.nanoTime();
		M2Product product = MenuTestSupport.saveProductOffline(name);
		// and changed while still offline, as ProductSaveRunnable does on an edit
		product.PriceSale = 12.5;
		ProductDB.getInstance(mcs).insertAndUpdateForMasdata(product, "edit_product", null);
		ProductDB.getInstance(mcs).doOperate(CommonUtils.getCurrentDateTime(), "Update", "M2Product", new JSONObject(),
				product.LProductID, product, "true");
		String user = String.valueOf(account.UserID);
		assertEquals(3, SyncDB.getInstance(mcs).querySynclog(user, true, account.MerchantID).size());

		mcs.findViewById(R.id.btn_sync).performClick();
		assertNotNull(mcs.progressDialog);
		await(() -> mcs.progressDialog == null, 20000);

		// the server applied the journal: the product has a server id, its category link points at it
		long serverId = onServer(account.MerchantID, "select ProductID from M2Product where Name=?", name);
		assertTrue(serverId > 0);
		assertEquals(12, onServer(account.MerchantID, "select PriceSale from M2Product where ProductID=?", serverId));
		assertEquals(serverId, onServer(account.MerchantID, "select ProductID from M2ProductMapCategory where LCategoryID=77 order by _ID desc"));
		// the server's database was downloaded and put in place of the app's, and the journal is empty
		assertTrue(localDb(account.MerchantID, "temp/mcs.db").length() > 270000);
		assertEquals(serverId, onDevice(account.MerchantID, "select LProductID from M2Product where Name=? and ProductID=?", name, String.valueOf(serverId)));
		assertEquals(0, onDevice(account.MerchantID, "select count(*) from SyncOperationLog"));
		assertEquals(0, SyncDB.getInstance(mcs).querySynclog(user, true, account.MerchantID).size());
	}
}
