package com.dratefen.masterdata;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.SalesIncomeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The quick product lookup (menu 1201) by name or code, and a product's records. */
@RunWith(RobolectricTestRunner.class)
public class ProductQuickSelectTest {
	private M2Account shop;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = ProductTestSupport.loginShop();
	}

	/** Two teas, and one purchase and one sale of the green tea by this account, in the shop's database. */
	private void records() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + "/mcs/" + shop.MerchantID
				+ "/mcs.db", null, SQLiteDatabase.OPEN_READWRITE);
		Object m = shop.MerchantID;
		db.execSQL("insert into M2Product (LProductID, MerchantID, Name, SKU, Barcode, PriceCost, PriceSale, Status, IsValid)"
				+ " values (1, ?, '绿茶', 'LC-01', '6900000000011', 3, 5, 'Y', 'Y'), (2, ?, '红茶', 'HC-02', '6900000000028', 4, 6, 'Y', 'Y')",
				new Object[] { m, m });
		db.execSQL("insert into M2BPartner (LBPartnerID, MerchantID, Name, UType, Status, IsValid) values"
				+ " (1, ?, '供应商甲', 'S', 'Y', 'Y'), (2, ?, '客户乙', 'C', 'Y', 'Y')", new Object[] { m, m });
		db.execSQL("insert into MPurchaseSheet (LSID, LBPartnerID, MerchantID, SNUM, SDAY, CreatedBy, Status, IsValid)"
				+ " values (1, 1, ?, 'LPX-1', '2024-05-06', ?, 'Y', 'Y')", new Object[] { m, shop.Account });
		db.execSQL("insert into MPurchaseSheetItem (LSID, LProductID, Price, Quantity) values (1, 1, 3, 10)");
		db.execSQL("insert into MSellSheet (LSID, LBPartnerID, MerchantID, SNUM, SDAY, CreatedBy, Status, IsValid)"
				+ " values (1, 2, ?, 'LSX-1', '2024-05-07', ?, 'Y', 'Y')", new Object[] { m, shop.Account });
		db.execSQL("insert into MSellSheetItem (LSID, LProductID, Price, Quantity, Amount, PriceCost) values (1, 1, 5, 4, 20, 3)");
		db.close();
	}

	@Test
	public void productsAreFoundByNameOrScannedCodeWithTheirPurchaseAndSalesRecords() throws Exception {
		records();
		ProductQuickSelect quick = ProductTestSupport.start(ProductQuickSelect.class, new Intent(TestSupport.context(), ProductQuickSelect.class));
		ListView found = (ListView) quick.findViewById(R.id.result_listview);
		ListView records = (ListView) quick.findViewById(R.id.selected_listview);

		((EditText) quick.findViewById(R.id.name_edittext)).setText("茶");
		assertEquals(2, found.getAdapter().getCount());
		((EditText) quick.findViewById(R.id.name_edittext)).setText("绿");
		assertEquals(1, found.getAdapter().getCount());

		ProductTestSupport.tap(found, 0);
		assertEquals(1, records.getAdapter().getCount());
		SalesIncomeItem bought = (SalesIncomeItem) records.getAdapter().getItem(0);
		assertEquals("供应商甲", bought.getBPartnerName());
		assertEquals(10, bought.getQuantity(), 0.001);
		assertEquals(30, bought.getAmount(), 0.001);
		assertEquals("2024-05-06", bought.getDate());

		quick.findViewById(R.id.sales_list).performClick();
		SalesIncomeItem sold = (SalesIncomeItem) records.getAdapter().getItem(0);
		assertEquals("客户乙", sold.getBPartnerName());
		assertEquals(20, sold.getAmount(), 0.001);
		assertEquals(12, sold.getCost(), 0.001);
		assertEquals(8, sold.getProfit(), 0.001);

		quick.findViewById(R.id.sales_record).performClick();
		assertEquals("供应商甲", ((SalesIncomeItem) records.getAdapter().getItem(0)).getBPartnerName());

		quick.findViewById(R.id.scan_qcode).performClick();
		ProductTestSupport.scan(quick, "6900000000028");
		assertEquals("6900000000028", ((EditText) quick.findViewById(R.id.code_edittext)).getText().toString());
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("红茶", ((M2Product) found.getAdapter().getItem(0)).Name);

		((EditText) quick.findViewById(R.id.code_edittext)).setText("999");
		assertEquals("未查到此商品！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, found.getAdapter().getCount());
	}
}
