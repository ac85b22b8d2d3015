package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.ctx;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.dratefen.business.data.ItemProduct;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.data.PayType;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.MSellSheetDB;
import com.dratefen.business.database.PayTypeDB;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.bussiness.api.MFPaySheetApi;
import com.dratefen.bussiness.api.PayTypeApi;
import com.dratefen.bussiness.api.PurchaseSheetApi;
import com.dratefen.bussiness.api.SaleApi;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Sheets with part paid, pay types and the network switch for the payment tests. */
final class PaymentFixture {
	private PaymentFixture() {
	}

	/** Cost items saved as PayTypeSaveTask saves them (server, then PayTypeDB). */
	static void payTypes(SheetFixture f, String... names) {
		for (String n : names) {
			PayType t = new PayType();
			t.MerchantID = f.account.MerchantID;
			t.Name = n;
			t.Status = "Y";
			t.IsValid = "Y";
			t.CreatedBy = f.account.Account;
			PayTypeDB.getInstance(ctx()).insertAndUpdateForMasdata(t, "create_product", PayTypeApi.Api(ctx()).addPayType(t));
		}
	}

	/** A purchase of 10 units for total, of which paid was paid, saved online as PurchaseSaveTask does; its number. */
	static String purchase(SheetFixture f, double total, double paid) {
		MPurchaseSheet p = new MPurchaseSheet();
		p.MerchantID = f.account.MerchantID;
		p.CreatedBy = f.account.Account;
		p.CreatedOn = CommonUtils.getCurrentDateTime();
		p.SDAY = "2024-05-06";
		p.BPartnerID = f.supplier.BPartnerID;
		p.LBPartnerID = f.supplier.LBPartnerID;
		p.AMTAcc = total;
		p.AMTAct = paid;
		p.Status = "Y";
		p.IsValid = "Y";
		MPurchaseSheetItem i = new MPurchaseSheetItem();
		i.StoreID = f.store.StoreID;
		i.LStoreID = f.store.LStoreID;
		i.ProductID = f.product.ProductID;
		i.LProductID = f.product.LProductID;
		i.Price = total / 10;
		i.PricePurchase = total / 10;
		i.Quantity = 10;
		i.ItemProduct = new ItemProduct();
		i.ItemProduct.setName(f.product.Name);
		p.SheetItems.add(i);
		MPurchaseSheetDB.getInstance(ctx()).operDB("create_product", PurchaseSheetApi.Api(ctx()).addPurchase(p), p);
		return p.SNUM;
	}

	/** A sale of 2 units for total, of which paid was received, saved online as SaleSaveTask does; its number. */
	static String sale(SheetFixture f, double total, double paid) {
		MSellSheet s = new MSellSheet();
		s.MerchantID = f.account.MerchantID;
		s.CreatedBy = f.account.Account;
		s.CreatedOn = CommonUtils.getCurrentDateTime();
		s.SDAY = "2024-05-07";
		s.BPartnerID = f.customer.BPartnerID;
		s.LBPartnerID = f.customer.LBPartnerID;
		s.AMTAcc = total;
		s.AMTAct = paid;
		s.DiscountPer = 1;
		s.Status = "Y";
		s.IsValid = "Y";
		MSellSheetItem i = new MSellSheetItem();
		i.StoreID = f.store.StoreID;
		i.LStoreID = f.store.LStoreID;
		i.ProductID = f.product.ProductID;
		i.LProductID = f.product.LProductID;
		i.Price = total / 2;
		i.Quantity = 2;
		s.SheetItems.add(i);
		MSellSheetDB.getInstance(ctx()).operDB("create_product", SaleApi.Api(ctx()).addSale(s), s);
		return s.SNUM;
	}

	/** The pay sheets the server lists for a number (MFPaySheetHandler/GetPaged). */
	static List<MFPaySheet> onServer(SheetFixture f, String snum) {
		PurchaseSearch search = new PurchaseSearch();
		search.MerchantID = f.account.MerchantID;
		search.IsMerchant = true;
		search.SNUM = snum;
		search.PageIndex = 1;
		search.PageSize = 10;
		return MFPaySheetApi.Api(ctx()).getPaylvData(search, false);
	}

	static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		}
	}

	/** The rows a list shows (its adapter's maps), once it has any. */
	static List<Map<?, ?>> rows(ListView list) throws Exception {
		SheetFixture.await("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<Map<?, ?>> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof Map) {
				rows.add((Map<?, ?>) list.getAdapter().getItem(i));
			}
		}
		return rows;
	}
}
