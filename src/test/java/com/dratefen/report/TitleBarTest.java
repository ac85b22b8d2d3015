package com.dratefen.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.setting.userManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The custom window titles, on a 480×800 screen: a screen's title buttons show whole in the one-row title bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class TitleBarTest {
	private static void assertInTitleBar(Activity a, int id, String word) {
		Button button = (Button) a.findViewById(id);
		View bar = (View) button.getParent().getParent(); // the window's title container
		Rect shown = new Rect();
		Rect barShown = new Rect();
		assertTrue(word + " not shown", button.getGlobalVisibleRect(shown));
		assertTrue(bar.getGlobalVisibleRect(barShown));
		assertTrue(word + " " + shown + " outside the title bar " + barShown, barShown.contains(shown));
		assertEquals(button.getWidth(), shown.width());
		assertEquals(button.getHeight(), shown.height());
		assertEquals(word, button.getText().toString());
	}

	@Test
	public void titleButtonsShowInTheTitleBar() throws Exception {
		TestSupport.setUp();
		TestSupport.newMerchant();
		Activity business = ReportFixture.open(ReportFixture.menu(ReportBusinessDeatils.class, "ReportBusiness"));
		assertInTitleBar(business, R.id.button_confirm, "筛选条件");
		business.findViewById(R.id.button_confirm).performClick();
		Activity filter = ReportFixture.open(TestSupport.awaitStarted(business, 2000));
		assertInTitleBar(filter, R.id.button_confirm, "确定");
		assertInTitleBar(filter, R.id.button_cancel, "返回");

		assertInTitleBar(Robolectric.buildActivity(userManagement.class).setup().get(), R.id.titleRight, "新增");
	}
}
