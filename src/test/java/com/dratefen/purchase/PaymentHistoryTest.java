package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.database.MFPaySheetDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The payment history (PaymentHistory): pages of 10, the in-memory search, payments apart from cost payments. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryTest {
	@Test
	public void historyPagesAndSearchesThePayments() throws Exception {
		SheetFixture f = SheetFixture.create();
		String bought = PaymentFixture.purchase(f, 100, 30);
		for (int i = 1; i <= 10; i++) {
			offlinePayment(f, "H", i);
		}
		offlinePayment(f, "Z", 99);
		PaymentHistory h = start(PaymentHistory.class, new Intent(ctx(), PaymentHistory.class).putExtra("tableName", "payment"));
		assertEquals("付款历史", text(h, R.id.title_content));
		ListView list = h.findViewById(R.id.payment_records_list);
		assertEquals(10, PaymentFixture.rows(list).size());
		TextView search = h.findViewById(R.id.auto_search_input);
		assertEquals("11条记录，可按单号或往来单位搜索", search.getHint().toString());
		assertEquals("供应商甲|10.0", row(list, 0));

		list.setSelection(list.getCount() - 1);
		idle();
		h.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await("the second page", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 11);
		// the purchase's own payment (PType P) is listed, the cost payment (Z) is not
		assertEquals("供应商甲|30.0", row(list, 10));

		String snum = f.row("select SNUM from MFPaySheet where REFSNUM=?", bought);
		search.setText(snum);
		await("the search", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
		assertEquals(snum, ((Map<?, ?>) list.getAdapter().getItem(0)).get("itemNum"));
		// a shorter text searches all the sheets again, not only the last result
		search.setText(snum.substring(0, 1));
		await("the shorter search", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 11);
		search.setText("");
		await("the whole list again", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 11);
	}

	/** A payment of amount for the supplier, saved without network as PaymentSaveTask / CostManagerPaymentSaveTask do. */
	private static void offlinePayment(SheetFixture f, String type, double amount) {
		MFPaySheet s = new MFPaySheet();
		s.MerchantID = f.account.MerchantID;
		s.CreatedBy = f.account.Account;
		s.SDAY = "2024-05-08";
		s.PType = type;
		s.Status = "Y";
		s.IsValid = "Y";
		s.BPartnerID = f.supplier.BPartnerID;
		s.LBPartnerID = f.supplier.LBPartnerID;
		MFPaySheetItem i = new MFPaySheetItem();
		i.AMTAcc = amount;
		i.AMTAct = amount;
		s.getSheetItems().add(i);
		MFPaySheetDB.getInstance(ctx()).operDB("create_product", null, s);
	}

	private static String row(ListView list, int i) {
		Map<?, ?> m = (Map<?, ?>) list.getAdapter().getItem(i);
		return m.get("customer") + "|" + m.get("amount");
	}
}
