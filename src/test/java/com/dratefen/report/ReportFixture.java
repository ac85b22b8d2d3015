package com.dratefen.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratefen.TestSupport;
import com.dratefen.business.data.ItemProduct;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.database.MPReturnSheetDB;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.MSReturnSheetDB;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.business.database.StoreDB;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.bussiness.api.PurchaseSheetReturnApi;
import com.dratefen.bussiness.api.SaleApi;
import com.dratefen.bussiness.api.SaleReturnApi;
import com.dratefen.utils.CommonUtils;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A known set of sheets, saved as the purchase screens' save tasks save them (the server's answer,
 * then the sheet DB classes' operDB), for a fresh merchant:
 * purchase D1 10 x 20 paid 150 (payable 50); sale D1 4 x 35 paid 100 (receivable 40, cost 80);
 * sale D2 2 x 35 paid 70; sales return D2 1 x 35; purchase return D2 2 x 20 (nothing received).
 */
final class ReportFixture {
	static final String D1 = "2015-03-02", D2 = "2015-03-05";
	static final String PRODUCT = "奶粉", CUSTOMER = "客户甲", SUPPLIER = "供应商乙";

	M2Account account;
	M2Store store;
	M2BPartner customer, supplier;
	long lProductId;

	/** Logs in (a fresh local database) and saves the sheets. */
	static ReportFixture create() throws Exception {
		TestSupport.setUp();
		ReportFixture f = new ReportFixture();
		Context c = TestSupport.context();
		f.account = TestSupport.newMerchant();
		List<M2Store> stores = StoreDB.getInstance(c).GetStoresByUmerchant(f.account.MerchantID, 1, 10);
		f.store = stores.get(0);
		f.customer = TestSupport.newPartner(f.account, CUSTOMER, "C");
		f.supplier = TestSupport.newPartner(f.account, SUPPLIER, "S");

		MPurchaseSheet p = new MPurchaseSheet();
		f.header(p, D1, f.supplier);
		p.AMTAcc = 200;
		p.AMTAct = 150;
		MPurchaseSheetItem pi = new MPurchaseSheetItem();
		pi.StoreID = f.store.StoreID;
		pi.LStoreID = f.store.LStoreID;
		pi.Price = 20;
		pi.Quantity = 10;
		pi.Amount = 200;
		pi.PriceCost = 20;
		pi.PricePurchase = 20;
		pi.PriceSale = 35;
		ItemProduct product = new ItemProduct();
		product.setName(PRODUCT);
		product.setBarCode("690001");
		product.setPriceCost(20);
		product.setPriceSale(35);
		pi.ItemProduct = product;
		p.SheetItems.add(pi);
		MPurchaseSheetDB.getInstance(c).operDB("create_product", PurchaseSheetApi.Api(c).addPurchase(p), p);
		f.lProductId = pi.LProductID;

		f.sale(D1, 4, 100);
		f.sale(D2, 2, 70);

		MSReturnSheet sr = new MSReturnSheet();
		sr.MerchantID = f.account.MerchantID;
		sr.CreatedBy = f.account.Account;
		sr.CreatedOn = CommonUtils.getCurrentDateTime();
		sr.SDAY = D2;
		sr.BPartnerID = f.customer.BPartnerID;
		sr.LBPartnerID = f.customer.LBPartnerID;
		sr.AMTAcc = 35;
		sr.AMTAct = 35;
		sr.Status = "Y";
		sr.IsValid = "Y";
		MSReturnSheetItem sri = new MSReturnSheetItem();
		sri.LStoreID = f.store.LStoreID;
		sri.LProductID = f.lProductId;
		sri.Price = 35;
		sri.Quantity = 1;
		sri.Amount = 35;
		sr.SheetItems.add(sri);
		MSReturnSheetDB.getInstance(c).operDB("create_product", SaleReturnApi.Api(c).addSale(sr), sr);

		MPReturnSheet pr = new MPReturnSheet();
		pr.MerchantID = f.account.MerchantID;
		pr.CreatedBy = f.account.Account;
		pr.CreatedOn = CommonUtils.getCurrentDateTime();
		pr.SDAY = D2;
		pr.BPartnerID = f.supplier.BPartnerID;
		pr.LBPartnerID = f.supplier.LBPartnerID;
		pr.AMTAcc = 40;
		pr.AMTAct = 0;
		pr.Status = "Y";
		pr.IsValid = "Y";
		MPReturnSheetItem pri = new MPReturnSheetItem();
		pri.LStoreID = f.store.LStoreID;
		pri.LProductID = f.lProductId;
		pri.Price = 20;
		pri.Quantity = 2;
		pri.Amount = 40;
		pr.SheetItems.add(pri);
		MPReturnSheetDB.getInstance(c).operDB("create_product", PurchaseSheetReturnApi.Api(c).addPurchase(pr), pr);
		return f;
	}

	private void header(MPurchaseSheet p, String day, M2BPartner partner) {
		p.MerchantID = account.MerchantID;
		p.CreatedBy = account.Account;
		p.CreatedOn = CommonUtils.getCurrentDateTime();
		p.SDAY = day;
		p.BPartnerID = partner.BPartnerID;
		p.LBPartnerID = partner.LBPartnerID;
		p.Status = "Y";
		p.IsValid = "Y";
	}

	/** A sale of qty x 35 (cost 20 each), paid as given, built like Purchase.buildSheet. */
	void sale(String day, double qty, double paid) {
		MSellSheet s = new MSellSheet();
		s.MerchantID = account.MerchantID;
		s.CreatedBy = account.Account;
		s.CreatedOn = CommonUtils.getCurrentDateTime();
		s.SDAY = day;
		s.BPartnerID = customer.BPartnerID;
		s.LBPartnerID = customer.LBPartnerID;
		s.AMTAcc = qty * 35;
		s.AMTAct = paid;
		s.Status = "Y";
		s.IsValid = "Y";
		s.Discount = 0;
		s.DiscountPer = 1;
		MSellSheetItem i = new MSellSheetItem();
		i.StoreID = store.StoreID;
		i.LStoreID = store.LStoreID;
		i.LProductID = lProductId;
		i.Price = 35;
		i.Quantity = qty;
		i.Amount = qty * 35;
		i.PriceCost = 20;
		i.PriceSale = 35;
		i.PricePurchase = 20;
		s.SheetItems.add(i);
		Context c = TestSupport.context();
		MSellSheetDB.getInstance(c).operDB("create_product", SaleApi.Api(c).addSale(s), s);
	}

	/** Starts a screen as Android would. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent menu(Class<?> type, String tableName) {
		return new Intent(TestSupport.context(), type).putExtra("tableName", tableName);
	}

	/** Starts the screen an intent names, and lets its loaders answer. */
	static Activity open(Intent intent) throws Exception {
		Activity a = start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		TestSupport.idleFor(1200);
		return a;
	}

	/** The rows a list shows (its adapter's items). */
	static List<Object> rows(Activity a, int listId) {
		ListAdapter adapter = ((ListView) a.findViewById(listId)).getAdapter();
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
				rows.add(adapter.getItem(i));
			}
		}
		return rows;
	}

	/** Taps a list row and returns the screen it starts. */
	static Intent tap(Activity a, int listId, int position) throws Exception {
		ListView list = (ListView) a.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return TestSupport.awaitStarted(a, 3000);
	}

	/** Runs the main looper until the condition holds (server calls can take seconds). */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			TestSupport.idleFor(100);
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
