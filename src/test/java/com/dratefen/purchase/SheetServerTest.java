package com.dratefen.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dratefen.TestSupport;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.ItemProduct;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.bussiness.api.MStockInSheetApi;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.bussiness.api.SaleApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The server's sheet calls (Save / Delete / GetPaged) as the app's Api and DB classes use them. */
@RunWith(RobolectricTestRunner.class)
public class SheetServerTest {
	private Context ctx;
	private M2Account account;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		ctx = TestSupport.context();
		account = TestSupport.loginOrFail("6109939", "1");
	}

	private PurchaseSearch search(String snum) {
		PurchaseSearch s = new PurchaseSearch();
		s.MerchantID = account.MerchantID;
		s.IsMerchant = true;
		s.PageIndex = 1;
		s.PageSize = 10;
		s.SNUM = snum;
		return s;
	}

	@Test
	public void purchaseSavedWithDerivedSheetsListedAndDeleted() {
		MPurchaseSheet sheet = new MPurchaseSheet();
		sheet.MerchantID = account.MerchantID;
		sheet.SDAY = "2024-05-06";
		sheet.AMTAcc = 30;
		sheet.AMTAct = 10;
		sheet.CreatedBy = account.Account;
		MPurchaseSheetItem item = new MPurchaseSheetItem();
		item.ItemProduct = new ItemProduct();
		item.ItemProduct.setName("server-test");
		item.Price = 3;
		item.PricePurchase = 3;
		item.Quantity = 10;
		sheet.SheetItems.add(item);
		HttpResultObject saved = PurchaseSheetApi.Api(ctx).addPurchase(sheet);
		assertNotNull(saved);

		List<SID_SNUM> ids = MPurchaseSheetDB.getInstance(ctx).jsonStr(saved,
				new String[] { "MPurchaseSheet", "MFPaySheet", "MStockInSheet" }, true);
		assertEquals(3, ids.size());
		String snum = ids.get(0).getSNUM();
		assertTrue(snum, snum.startsWith("PX-"));
		assertTrue(ids.get(1).getSNUM().startsWith("FP-") && ids.get(2).getSNUM().startsWith("TI-"));

		List<MPurchaseSheet> found = PurchaseSheetApi.Api(ctx).getPurchaselvData(search(snum), true);
		assertEquals(1, found.size());
		assertEquals(ids.get(0).getSID(), found.get(0).SID);
		assertEquals(1, found.get(0).SheetItems.size());
		assertTrue(found.get(0).SheetItems.get(0).ProductID > 0);
		// the stock-in the save made refers to the purchase
		PurchaseSearch in = search(ids.get(2).getSNUM());
		List<MStockInSheet> stockIns = MStockInSheetApi.Api(ctx).getMStockInlvData(in, false);
		assertEquals(snum, stockIns.get(0).REFSNUM);
		assertEquals("P", stockIns.get(0).InType);

		assertNotNull(PurchaseSheetApi.Api(ctx).deletePurchase(new String[] { "" + ids.get(0).getSID() }, account.MerchantID));
		assertTrue(PurchaseSheetApi.Api(ctx).getPurchaselvData(search(snum), false).isEmpty());
		assertTrue(MStockInSheetApi.Api(ctx).getMStockInlvData(in, false).isEmpty());
		// a second delete finds nothing
		assertNull(PurchaseSheetApi.Api(ctx).deletePurchase(new String[] { "" + ids.get(0).getSID() }, account.MerchantID));
	}

	@Test
	public void saleAnswersInTheShapeMSellSheetDBReads() {
		MSellSheet sheet = new MSellSheet();
		sheet.MerchantID = account.MerchantID;
		sheet.DiscountPer = 0.9;
		MSellSheetItem item = new MSellSheetItem();
		item.Price = 10;
		item.Quantity = 3;
		sheet.SheetItems.add(item);
		HttpResultObject saved = SaleApi.Api(ctx).addSale(sheet);
		List<SID_SNUM> ids = MPurchaseSheetDB.getInstance(ctx).jsonStr(saved,
				new String[] { "MSellSheet", "MFReceiptSheet", "MStockOutSheet" }, true);
		assertTrue(ids.get(0).getSNUM().startsWith("SX-") && ids.get(1).getSNUM().startsWith("FR-")
				&& ids.get(2).getSNUM().startsWith("TO-"));
		MSellSheet found = SaleApi.Api(ctx).getSalelvData(search(ids.get(0).getSNUM()), false).get(0);
		assertEquals(27.0, found.SheetItems.get(0).Amount, 0.001);
		// a sheet without lines is refused
		assertNull(SaleApi.Api(ctx).addSale(new MSellSheet()));
	}
}
