package com.dratefen.setting;

import static com.dratefen.setting.SettingTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.notification.DailyReportSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The settings hub (MainSetting): its inline options, the screens its lists open, and the common settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
	private M2Account shop;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = newShop();
	}

	private static boolean checked(android.app.Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	private static void alarm(MainSetting s, String value) {
		((View) s.findViewById(R.id.tv_call_the_alarm).getParent()).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_call_the_alarm)).setText(value);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void inlineOptionsAreSavedAndReadBack() throws Exception {
		MainSetting s = start(MainSetting.class);
		assertTrue(checked(s, R.id.cb_auto_login) && checked(s, R.id.cb_show_image) && !checked(s, R.id.cb_show_stock));
		s.findViewById(R.id.cb_auto_login).performClick();
		s.findViewById(R.id.cb_show_image).performClick();
		s.findViewById(R.id.cb_show_stock).performClick();
		alarm(s, "abc");
		assertEquals("请输入合法的数字", toast());
		assertEquals("0", ((TextView) s.findViewById(R.id.tv_call_the_alarm)).getText().toString());
		alarm(s, "5");
		assertEquals("5", ((TextView) s.findViewById(R.id.tv_call_the_alarm)).getText().toString());
		s.findViewById(R.id.btn_report_setting).performClick();
		assertEquals(DailyReportSettingActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

		Context c = TestSupport.context();
		assertFalse(c.getSharedPreferences("autologin", 0).getBoolean("isAutologin", true));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		assertEquals("2", prefs.getString("is_show_image", null));
		assertEquals("Y", prefs.getString("fukuncun", null));
		assertEquals("5", prefs.getString("call_the_alarm", null));
		assertEquals(List.of("Y"), local(shop.MerchantID, "select MStock from UMerchant"));

		MainSetting again = start(MainSetting.class);
		assertTrue(!checked(again, R.id.cb_auto_login) && !checked(again, R.id.cb_show_image) && checked(again, R.id.cb_show_stock));
		assertEquals("5", ((TextView) again.findViewById(R.id.tv_call_the_alarm)).getText().toString());
		assertTrue(checked(start(CommonUseSetting.class), R.id.merchantStock));
	}

	@Test
	public void listsOpenTheirScreens() throws Exception {
		MainSetting s = start(MainSetting.class);
		Object[][] rows = { { R.id.lv_account_setting, 0, ManageAuth.class }, { R.id.lv_account_setting, 1, ManageUser.class },
				{ R.id.lv_sync_setting, 0, SyncActivity.class }, { R.id.lv_print_setting, 0, CommonUseSetting.class },
				{ R.id.lv_help_setting, 0, ReleaseNotes.class }, { R.id.lv_help_setting, 1, HelpList.class },
				{ R.id.lv_help_setting, 2, MebHelpActivity.class }, { R.id.lv_help_setting, 3, HelpVedio.class },
				{ R.id.lv_help_setting, 4, NfcActivity.class }, { R.id.lv_help_setting, 5, HelpDetails.class },
				{ R.id.lv_help_setting, 6, Feedback.class }, { R.id.lv_help_setting, 7, About.class } };
		for (Object[] row : rows) {
			ListView list = (ListView) s.findViewById((Integer) row[0]);
			list.performItemClick(list.getAdapter().getView((Integer) row[1], null, list), (Integer) row[1], 0);
			Intent next = shadowOf(s).getNextStartedActivity();
			assertEquals(((Class<?>) row[2]).getName(), next.getComponent().getClassName());
		}
		s.findViewById(R.id.btn_open_commonuse).performClick();
		assertEquals(CommonUseSetting.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void commonSettingsAreSavedAndReadBack() throws Exception {
		CommonUseSetting s = start(CommonUseSetting.class);
		assertTrue(((RadioButton) s.findViewById(R.id.rb_blueprint)).isChecked());
		s.findViewById(R.id.autoLogin).performClick();
		s.findViewById(R.id.show_cost).performClick();
		((RadioButton) s.findViewById(R.id.rb_blueprint2)).setChecked(true);
		s.findViewById(R.id.merchantStock).performClick();

		Context c = TestSupport.context();
		assertFalse(c.getSharedPreferences("autologin", 0).getBoolean("isAutologin", true));
		assertTrue(c.getSharedPreferences("isShowCost", 0).getBoolean("isShowCost", false));
		assertEquals(1, c.getSharedPreferences("Blueprint", 0).getInt("isBlueprint", -1));
		assertEquals(List.of("Y"), local(shop.MerchantID, "select MStock from UMerchant"));

		CommonUseSetting again = start(CommonUseSetting.class);
		assertTrue(!checked(again, R.id.autoLogin) && checked(again, R.id.show_cost) && checked(again, R.id.merchantStock));
		assertTrue(((RadioButton) again.findViewById(R.id.rb_blueprint2)).isChecked());
		assertFalse(checked(start(MainSetting.class), R.id.cb_auto_login));
	}
}
