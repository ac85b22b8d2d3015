package com.dratefen.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.SyncOperationLog;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.database.SyncDB;
import com.dratefen.bussiness.api.AccountApi;
import com.dratefen.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void doOperateWritesOneJournalRow() throws Exception {
		M2Account account = TestSupport.loginOrFail("6109939", "1");
		M2Product product = new M2Product();
		product.Name = "journaled";
		ProductDB.getInstance(TestSupport.context()).doOperate(CommonUtils.getCurrentDateTime(), "Insert", "M2Product",
				new JSONObject().put("M2Product", 9), 9, product, "true");

		List<SyncOperationLog> log = SyncDB.getInstance(TestSupport.context())
				.querySynclog(String.valueOf(account.UserID), true, account.MerchantID);
		SyncOperationLog row = log.get(log.size() - 1);
		assertEquals("M2Product", row.TableName);
		assertEquals("Insert", row.Operation);
		assertEquals(9, row.PrimaryKey);
		assertEquals(account.UserID, row.UserID);
		assertEquals("true", row.NeedHandle);
		assertEquals(9, new JSONObject(row.ForeignColumnInfos).getInt("M2Product"));
		assertTrue(row.DataJson.contains("\"Name\":\"journaled\""));
	}

	@Test
	public void apiSendsCPostDataAndReadsResultData() {
		M2Account search = new M2Account();
		search.Account = "6109939";
		search.Password = "1";
		M2Account found = AccountApi.Api(TestSupport.context()).doLogin(search);
		assertEquals("6109939", found.Account);
		assertTrue(found.MerchantID > 0);

		search.Password = "2";
		assertNull(AccountApi.Api(TestSupport.context()).doLogin(search));
	}
}
