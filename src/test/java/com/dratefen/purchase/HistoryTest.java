package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.business.data.MPurchaseSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sheet history (PurchaseHistroy): pages, search, stock-in sheets, the detail and its delete result. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	@Test
	public void historyPagesSearchesAndOpensTheDetail() throws Exception {
		SheetFixture f = SheetFixture.create();
		for (int i = 0; i < 11; i++) {
			f.purchase(1, 5, false);
		}
		MPurchaseSheet online = f.purchase(2, 5, true);
		PurchaseHistroy h = start(PurchaseHistroy.class, new Intent(ctx(), PurchaseHistroy.class).putExtra("tableName", "MPurchaseSheet"));
		ExpandableListView list = h.findViewById(R.id.history_list);
		await("the first page", () -> list.getExpandableListAdapter() != null);
		assertEquals("采购单", text(h, R.id.title_content));
		assertEquals(10, list.getExpandableListAdapter().getGroupCount());
		assertEquals("12条记录", ((TextView) h.findViewById(R.id.auto_search_input)).getHint().toString());
		list.setSelection(list.getCount() - 1);
		idle();
		h.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await("the second page", () -> list.getExpandableListAdapter().getGroupCount() == 12);

		// a sheet opens in the detail screen; its delete result takes it off the list
		list.performItemClick(null, 0, 0);
		Intent detail = awaitStarted(h);
		assertEquals(PurchaseDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("MPurchaseSheet", detail.getStringExtra("histype"));
		assertSame(MPurchaseSheet.class, detail.getSerializableExtra("pst").getClass());
		shadowOf(h).receiveResult(detail, 8, new Intent().putExtra("delete_item", true));
		assertEquals(11, list.getExpandableListAdapter().getGroupCount());
		assertTrue(((TextView) h.findViewById(R.id.auto_search_input)).getHint().toString().startsWith("11条记录（已删除一条）"));

		text(h, R.id.auto_search_input, online.SNUM);
		await("the search", () -> list.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(online.SNUM, ((MPurchaseSheet) list.getExpandableListAdapter().getGroup(0)).SNUM);

		// the stock-in sheets the purchases made
		PurchaseHistroy in = start(PurchaseHistroy.class, new Intent(ctx(), PurchaseHistroy.class).putExtra("tableName", "MStockInSheet"));
		ExpandableListView inList = in.findViewById(R.id.history_list);
		await("the stock-in sheets", () -> inList.getExpandableListAdapter() != null);
		assertEquals("入库单", text(in, R.id.title_content));
		assertEquals(10, inList.getExpandableListAdapter().getGroupCount());
		assertEquals(1, inList.getExpandableListAdapter().getChildrenCount(0));
	}
}
