package com.dratefen.setting;

import static com.dratefen.setting.SettingTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.act.BuleToothPrintPages;
import com.dratefen.act.SystemWhatsPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** Help: the help pages (assets), the help videos, about and feedback. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	private static Intent tap(android.app.Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	private static String page(Class<? extends android.app.Activity> type, Intent intent, int webViewId) {
		return shadowOf((WebView) start(type, intent).findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void everyTopicOfTheHelpListOpensItsPage() throws Exception {
		HelpList help = start(HelpList.class);
		String[] titles = TestSupport.context().getResources().getStringArray(R.array.HelpList);
		assertEquals(11, ((ListView) help.findViewById(R.id.help_list)).getCount());
		for (int i = 0; i < 9; i++) {
			Intent page = tap(help, R.id.help_list, i);
			assertEquals(HelpDetails.class.getName(), page.getComponent().getClassName());
			String html = page(HelpDetails.class, page, R.id.commonly_problem_webview);
			assertTrue(titles[i] + ": " + html, html.contains("<h3>" + titles[i] + "</h3>"));
		}
		assertEquals(SystemWhatsPages.class.getName(), tap(help, R.id.help_list, 9).getComponent().getClassName());
		assertEquals(BuleToothPrintPages.class.getName(), tap(help, R.id.help_list, 10).getComponent().getClassName());

		Intent notes = new Intent(TestSupport.context(), ReleaseNotes.class).putExtra("helpfileName", "help/EditionInfo.html");
		assertTrue(page(ReleaseNotes.class, notes, R.id.webview).contains("版本更新说明"));
	}

	@Test
	public void introPagesShowOneDotPerPage() throws Exception {
		ViewGroup print = (ViewGroup) start(BuleToothPrintPages.class).findViewById(R.id.bluetooth_print_pages);
		assertEquals(2, print.getChildCount());
		assertEquals(4, ((ViewGroup) print.getChildAt(1)).getChildCount());
		Intent guide = new Intent(TestSupport.context(), SystemWhatsPages.class).putExtra("forhelp", true);
		ViewGroup pages = (ViewGroup) start(SystemWhatsPages.class, guide).findViewById(R.id.whats_pages);
		assertEquals(2, pages.getChildCount());
		assertEquals(5, ((ViewGroup) pages.getChildAt(1)).getChildCount());
	}

	@Test
	public void videoStreamsAfterAskingOnMobileDataAndPlaysTheDownloadedCopyNextTime() throws Exception {
		HelpVedio videos = start(HelpVedio.class);
		assertEquals(7, ((ListView) videos.findViewById(R.id.help_list)).getCount());
		tap(videos, R.id.help_list, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent stream = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, stream.getAction());
		assertEquals("video/*", stream.getType());
		assertEquals("http://downloads.example/download/purchase.mp4", stream.getDataString());

		File copy = new File(Environment.getExternalStorageDirectory(), "mcs/purchase.mp4");
		assertTrue(await(copy::exists));
		Intent local = tap(videos, R.id.help_list, 1);
		assertEquals("file://" + copy.getPath(), local.getDataString());

		// the quick-start video, on Wi-Fi: streamed straight away
		ConnectivityManager cm = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
		QuicklyHelp quick = start(QuicklyHelp.class);
		quick.findViewById(R.id.video_help).performClick();
		assertEquals("http://app.example/download/quclikhelp.mp4", shadowOf(quick).getNextStartedActivity().getDataString());
		assertTrue(await(new File(Environment.getExternalStorageDirectory(), "mcs/quclikhelp.mp4")::exists));
		quick.findViewById(R.id.help_message).performClick();
		assertEquals(HelpList.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackDialsAndWritesAndAboutCloses() throws Exception {
		Feedback feedback = start(Feedback.class);
		feedback.findViewById(R.id.phone_layout).performClick();
		Intent dial = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + feedback.getString(R.string.hotline_number), dial.getDataString());
		feedback.findViewById(R.id.hotline_layout).performClick();
		assertEquals("tel:" + feedback.getString(R.string.wechat_number), shadowOf(feedback).getNextStartedActivity().getDataString());
		shadowOf(TestSupport.context().getPackageManager()).addPackage("com.android.email");
		feedback.findViewById(R.id.email_layout).performClick();
		Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(feedback.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		About about = start(About.class);
		about.findViewById(R.id.about_btn).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackEmailOpensTheChooserWithAnyMailApp() throws Exception {
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "com.example.mail";
		mailApp.activityInfo.name = "com.example.mail.Compose";
		shadowOf(TestSupport.context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mailApp);
		Feedback feedback = start(Feedback.class);
		feedback.findViewById(R.id.email_layout).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(feedback).getNextStartedActivity().getAction());
	}
}
