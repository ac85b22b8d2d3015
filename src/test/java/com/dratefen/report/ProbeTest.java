package com.dratefen.report;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.dratefen.R;
import com.dratefen.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
	static Activity go(Intent i) throws Exception {
		Class<Activity> c = (Class<Activity>) Class.forName(i.getComponent().getClassName());
		Activity a = ReportFixture.start(c, i);
		TestSupport.idleFor(1500);
		System.out.println("PROBE ==== " + c.getSimpleName() + " " + i.getExtras());
		dump(a.getWindow().getDecorView(), "");
		return a;
	}
	static Intent click(Activity a, int listId, int pos) throws Exception {
		ListView lv = (ListView) a.findViewById(listId);
		System.out.println("PROBE click " + pos + " of " + lv.getAdapter().getCount());
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		Intent n = TestSupport.awaitStarted(a, 3000);
		System.out.println("PROBE next " + (n == null ? null : n.getComponent().getClassName()));
		return n;
	}
	@Test
	public void probe() throws Exception {
		ReportFixture f = ReportFixture.create();
		try {
			Activity rs = go(ReportFixture.menu(ReportSales.class, "ReportSalesIncome"));
			Intent d = click(rs, R.id.report_listview, 0);
			Activity det = go(d);
			Intent pd = click(det, R.id.listview, 0);
			try { go(pd); } catch (Throwable t) { t.printStackTrace(System.out); }
			rs.findViewById(R.id.return_tab).performClick();
			TestSupport.idleFor(1000);
			dump(rs.getWindow().getDecorView(), "");
			Intent r1 = click(rs, R.id.report_listview, 0);
			Activity rpt = go(r1);
			Intent r2 = click(rpt, R.id.listview, 0);
			go(r2);
		} catch (Throwable t) { t.printStackTrace(System.out); }
		try {
			Activity rp = go(ReportFixture.menu(ReportPurchase.class, "ReportPurchase"));
			rp.findViewById(R.id.report_chart_button).performClick();
			Intent ch = TestSupport.awaitStarted(rp, 2000);
			Activity fc = go(ch);
			Intent fb = click(fc, R.id.lv_column_chart_items, 0);
			go(fb);
			rp.findViewById(R.id.return_tab_btn).performClick();
			TestSupport.idleFor(1000);
			dump(rp.getWindow().getDecorView(), "");
			Intent r1 = click(rp, R.id.purchase_return_sheet_list_view, 0);
			Activity rpd = go(r1);
			Intent r2 = click(rpd, R.id.listview, 0);
			go(r2);
		} catch (Throwable t) { t.printStackTrace(System.out); }
		try {
			Activity pay = go(ReportFixture.menu(ReportPay.class, "ReportPay"));
			Intent d = click(pay, R.id.listView, 0);
			Activity det = go(d);
			Intent pd = click(det, R.id.listview, 0);
			go(pd);
		} catch (Throwable t) { t.printStackTrace(System.out); }
	}
	static void dump(View v, String ind) {
		if (v instanceof ListView) {
			ListAdapter ad = ((ListView) v).getAdapter();
			System.out.println("PROBE " + ind + "ListView #" + name(v) + " count=" + (ad == null ? -1 : ad.getCount()));
			if (ad != null) for (int i = 0; i < ad.getCount(); i++) System.out.println("PROBE " + ind + "  item " + ad.getItem(i));
			return;
		}
		String s = ind + v.getClass().getSimpleName() + " #" + name(v);
		if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
		if (v instanceof TextView && ((TextView) v).getText().length() == 0) return;
		if (v.getVisibility() != View.VISIBLE) s += " (hidden)";
		System.out.println("PROBE " + s);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	static String name(View v) { try { return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { return "?"; } }
}
