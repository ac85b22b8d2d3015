package com.dratefen.core;

import static com.dratefen.core.MenuTestSupport.await;
import static com.dratefen.core.MenuTestSupport.onDevice;
import static com.dratefen.core.MenuTestSupport.onServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratefen.TestSupport;
import com.dratefen.act.BuleToothPrintPages;
import com.dratefen.business.data.M2Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The whole-database round trip (DbSyncManager: SetSQLiteDB, then GetSQLiteDB and the download). */
@RunWith(RobolectricTestRunner.class)
public class DbRoundTripTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void uploadedDatabaseComesBackFromServerWithItsJournalApplied() throws Exception {
		M2Account account = TestSupport.loginOrFail("6109939", "1");
		String name = "整库商品" + System.nanoTime();
		MenuTestSupport.saveProductOffline(name);

		// the print-help pages start the round trip when the network is there
		Robolectric.buildActivity(BuleToothPrintPages.class).setup();
		await(() -> TestSupport.context().getSharedPreferences("hasdb", 0).getBoolean("db_exists", false), 40000);

		long serverId = onServer(account.MerchantID, "select ProductID from M2Product where Name=?", name);
		assertTrue(serverId > 0);
		assertEquals(serverId, onDevice(account.MerchantID, "select ProductID from M2Product where Name=?", name));
		assertEquals(0, onDevice(account.MerchantID, "select count(*) from SyncOperationLog"));
	}
}
