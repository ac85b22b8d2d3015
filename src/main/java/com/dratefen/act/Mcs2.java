/*
 * Hosts the home screen: it builds module grids from the saved account's module list, runs an
 * expandable six-button menu, a top bar and a slide-in share panel, and launches module screens
 * and ShareSDK shares. onCreate loads the account, schedules or cancels the daily reminder alarm,
 * starts a background looper task and syncs at once when the application reports it is restarting.
 * The package-visible static helpers take the activity as their first argument and read or write
 * its fields, so the open-menu state (expandedId, expandedButton, expandedOffset) is shared by
 * slideMenuToButton, showPanel, collapseMenu and the small clear/reset helpers. The menu maps and
 * share list are filled by initViews and must be filled before any menu button is tapped.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dratefen.adapter.GridItemAdapter;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Module;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.loader.MenuRegistry;
import com.dratefen.myutil.ApplicationTools;
import com.dratefen.notification.NotifyAlarm;
import com.dratefen.notification.NotifySettings;
import com.dratefen.notification.SettingsStore;
import com.dratefen.setting.About;
import com.dratefen.setting.MainSetting;
import com.dratefen.setting.MebHelpActivity;
import com.dratefen.setting.NfcActivity;
import com.dratefen.setting.QuicklyHelp;
import com.dratefen.sync.SyncController;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen: module grids, an expandable menu, a top bar (help, about, settings, logout, sync)
 * and a share panel.
 */
public class Mcs2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Local JPEG used as both image path and file path by the three share builders;
	 * saveSharePicture sets it and sets it to null when writing fails.
	 */
	public static String sharePicPath;
	public static String shareImageUrl = "http://download.example/qrcode.png";

	LinearLayout panel3;

	LinearLayout panel4;

	LinearLayout panel5;

	LinearLayout panel6;

	Button menuButton1;

	Button menuButton2;

	Button menuButton3;

	Button menuButton4;

	Button menuButton5;

	Button menuButton6;

	GridView contentGrid;

	ImageView helpIcon;

	ImageView aboutIcon;

	ImageView logoutIcon;

	ImageView settingIcon;

	ImageView nfcIcon;

	ImageView syncIcon;

	ImageView toggleIcon;

	List<String> moduleNames;

	Context context2;

	LinearLayout helpEntry;

	TextView userNameText;

	TextView referrerCountText;

	LinearLayout levelStarsLayout;

	int referrerCount;

	SharedPreferences prefs;

	M2Account account;

	SharedPreferences.Editor prefsEditor;

	private SettingsStore reminderManager;

	public List moduleItems;

	GridView shareGrid;

	Button shareCancelButton;

	SimpleAdapter shareAdapter;

	Map<String, Object> shareItem;

	RelativeLayout shareDialogLayout;

	RelativeLayout menuItem1;

	RelativeLayout menuItem2;

	RelativeLayout menuItem3;

	RelativeLayout menuItem4;

	RelativeLayout menuItem5;

	RelativeLayout menuItem6;

	LinearLayout menuPanel1;

	LinearLayout menuPanel2;

	/**
	 * Six share targets added by initViews, each a map with "iv" (image resource), "tv" and
	 * "name"; the adapter binds only "iv" and "name".
	 */
	List<Map<String, Object>> shareItems = new ArrayList();

	/**
	 * True while the share panel is hidden; the share icon toggles it, and the cancel button and
	 * setPanelHidden set it back to true.
	 */
	boolean panelHidden = true;

	boolean expanded = false;

	/**
	 * Tag of each grid cell inside menu_panel1; loadModuleGrids looks up one cell per tag, so
	 * every tag must exist in the layout or findViewWithTag returns null and addView throws.
	 */
	String[] positionTags = { "sPositionTag_Row_1_Left", "sPositionTag_Row_1_Right", "sPositionTag_Row_2_Left", "sPositionTag_Row_2_Right", "sPositionTag_Row_3_Left" };

	boolean pendingSync = false;

	/**
	 * Pixels the menu panel was slid up by slideMenuToButton; collapseMenu animates from minus
	 * this value back to zero.
	 */
	float expandedOffset = 0.0F;

	/**
	 * The six menu buttons keyed by view id; slideMenuToButton dims every entry but the tapped one
	 * and collapseMenu restores them.
	 */
	HashMap<Integer, Object> buttonsById = new HashMap();

	/**
	 * Expandable grid panel for each menu button, keyed by the button's id; showPanel opens the
	 * entry matching the tapped button and collapseMenu closes the one under expandedId.
	 */
	HashMap<Integer, Object> panelsById = new HashMap();

	HashMap<Integer, Object> itemsById = new HashMap();

	Button expandedButton = null;

	/**
	 * View id of the button whose panel is open, 0 when none; onKeyDown and collapseMenu branch on
	 * it, and clearExpandedId zeroes it.
	 */
	int expandedId = 0;

	boolean firstRun = true;

	/**
	 * Passed to SyncController in syncData to receive sync results.
	 */
	Handler syncHandler = new ShareSyncHandler(this);

	/**
	 * One listener shared by all six menu buttons.
	 */
	View.OnClickListener menuClickListener = new ToolbarClickListener(this);

	// Builds one module grid per position tag, showing only the modules the account has.
	static void loadModuleGrids(Mcs2 mcs, Context context) {
		new AccountUtils();
		// When the list is null or empty, moduleNames stays empty, no item below matches, and
		// every grid gets an empty list.
		List<M2Module> modules = AccountUtils.loadModuleList(context);
		mcs.moduleNames = new ArrayList<>();
		if (modules != null && modules.size() != 0) {
			for (M2Module module : modules) {
				mcs.moduleNames.add(module.getName());
			}
		}
		mcs.moduleItems = new ArrayList<>();
		int[] itemIds = { 1222, 1221, 1240, 1238, 1205, 1206, 1207, 1239, 1237, 1208, 1209, 1210, 1201, 1200, 1202, 1203, 1204, 1211,
				1212, 1213, 1235, 1236, 1214, 1217, 1220, 1215, 1218, 1299, 1216, 1219, 1241, 1300, 201314 };
		// getItem is called for each id below, and its "nItemText" value is compared with the
		// module names.
		MenuRegistry provider = new MenuRegistry(mcs);
		new HashMap<>();
		// The bound must equal the number of ids in itemIds (33). Adding an id without raising it
		// skips that id, and a shorter array throws ArrayIndexOutOfBoundsException. An item is
		// kept only when its "nItemText" equals one of the account's module names, and kept items
		// follow the itemIds order.
		for (int i = 0; i < 33; i++) {
			Map item = provider.getItem(itemIds[i]);
			if (mcs.moduleNames.contains(item.get("nItemText"))) {
				mcs.moduleItems.add(item);
			}
		}
		mcs.moduleItems = mcs.moduleItems;
		if (mcs.moduleItems == null) {
			mcs.finish();
		}
		int length = mcs.positionTags.length;
		LinearLayout menuPanel = (LinearLayout) mcs.findViewById(R.id.menu_panel1);
		// A new grid is inflated for each tag, so contentGrid ends up holding only the last one;
		// onItemClick reads the adapter of the grid that was tapped, not this field. Every grid
		// gets the same moduleItems list plus its own tag.
		for (int i = 0; i < length; i++) {
			LinearLayout cell = (LinearLayout) menuPanel.findViewWithTag(mcs.positionTags[i]);
			mcs.contentGrid = (GridView) LayoutInflater.from(mcs).inflate(R.layout.mainmenu_gridview, null);
			mcs.contentGrid.setAdapter(new GridItemAdapter(mcs, mcs.moduleItems, mcs.positionTags[i]));
			mcs.contentGrid.setOnItemClickListener(mcs);
			cell.addView(mcs.contentGrid);
		}
	}

	// Dims the other menu buttons and slides the menu up so the chosen button's row is on top.
	static void slideMenuToButton(Mcs2 mcs, Button button) {
		// The tag is the button's row, "1" to "3", as set in initViews; a non-numeric tag throws
		// NumberFormatException.
		int row = Integer.parseInt(button.getTag().toString());
		// Every row is taken to be as tall as the first-left button.
		int height = ((Button) mcs.findViewById(R.id.first_left_btn)).getHeight();
		float maxOffset = 0.0F;
		for (Map.Entry<Integer, Object> entry : mcs.buttonsById.entrySet()) {
			int id = entry.getKey().intValue();
			Button other = (Button) entry.getValue();
			// Alpha 80 out of 255 dims the other buttons, their top compound drawable and their
			// text.
			if (id != button.getId()) {
				other.setBackgroundDrawable(other.getBackground());
				other.getBackground().setAlpha(80);
				Drawable[] drawables = other.getCompoundDrawables();
				if (drawables[1] != null) {
					drawables[1].setAlpha(80);
				}
				other.setTextColor(Color.argb(80, 255, 255, 255));
				String tag = (String) other.getTag();
				if (!"".equals(tag)) {
					int otherRow = Integer.parseInt(tag);
					// Only buttons in rows above the tapped row add an offset, and the largest
					// wins. Example: tapping a row 3 button gives (3-1)*h = 2h from row 1 and h
					// from row 2, so the panel moves up 2h; tapping row 1 gives 0 and no movement.
					if (otherRow < row) {
						float offset = (row - otherRow) * height;
						if (offset > maxOffset) {
							maxOffset = offset;
						}
					}
				}
			}
		}
		LinearLayout menuPanel = (LinearLayout) mcs.findViewById(R.id.menu_panel1);
		mcs.expandedOffset = maxOffset;
		// Slides the whole menu panel up by maxOffset over 500 ms; the offset is stored first so
		// collapseMenu can reverse the same distance.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, maxOffset * -1.0F);
		animation.setDuration(500L);
		animation.setAnimationListener(new SlideUpLayoutListener(mcs, menuPanel));
		menuPanel.setAnimation(animation);
		animation.start();
	}

	/**
	 * Builds a one-key share with fixed texts and links, putting the promotional sentence in the
	 * text; when platform is null no platform is set on the share. sharePicPath may be null when
	 * the picture could not be written.
	 */
	static void showShare(Mcs2 mcs, String platform) {
		OnekeyShare share = new OnekeyShare();
		share.setNotification(2130837872, "示例店");
		share.setAddress("示例市示例区示例路1号");
		share.setTitle("示例店");
		share.setTitleUrl("http://article.example/share");
		share.setText("60万商户老板的选择，全国最好的手机进销存软件，管货管帐免费使用，简单又方便！“示例店”- 您的店铺“小伙伴”");
		share.setImagePath(sharePicPath);
		share.setImageUrl(shareImageUrl);
		share.setUrl("http://article.example/share");
		share.setFilePath(sharePicPath);
		share.setComment("示例店");
		share.setSite("示例店");
		share.setSiteUrl("http://article.example/share");
		share.setVenueName("示例店");
		share.setVenueDescription("示例店");
		share.setSilent(false);
		if (platform != null) {
			share.setPlatform(platform);
		}
		share.setCallback(new ShareActionListener(mcs));
		share.show(mcs);
	}

	// Expands the panel that belongs to the button and grows the menu to fit it.
	static void showPanel(Mcs2 mcs, Button button) {
		int panelHeight = 0;
		// Only the panel whose key equals the tapped button's id is opened; if none matches,
		// panelHeight stays 0.
		for (Map.Entry<Integer, Object> entry : mcs.panelsById.entrySet()) {
			int id = entry.getKey().intValue();
			LinearLayout panel = (LinearLayout) entry.getValue();
			if (id == button.getId()) {
				panel.setVisibility(View.VISIBLE);
				// Measuring with UNSPECIFIED gives the panel's natural height, which is read once
				// it is visible.
				panel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				panelHeight = panel.getMeasuredHeight() + 0;
				// Grows the panel vertically from 0 to full height over 200 ms, and fillAfter
				// keeps the final frame.
				ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F);
				animation.setDuration(200L);
				animation.setFillAfter(true);
				panel.startAnimation(animation);
				mcs.expandedId = id;
				animation.setAnimationListener(new BusyFlagAnimationListener(mcs));
			}
		}
		LinearLayout menuPanel = (LinearLayout) mcs.findViewById(R.id.menu_panel1);
		ViewGroup.LayoutParams layoutParams = menuPanel.getLayoutParams();
		menuPanel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		menuPanel.getMeasuredWidth();
		// New menu height is the opened panel's height plus the menu's own measured height plus
		// 10; for example, a 300 px panel and a 900 px menu give 1210.
		layoutParams.height = (int) ((float) panelHeight + menuPanel.getMeasuredHeight() + 10.0F);
		menuPanel.setLayoutParams(layoutParams);
	}

	/**
	 * Same share as showShare, except the promotional sentence becomes the title and no text is
	 * set.
	 */
	static void showShareAsTitle(Mcs2 mcs, String platform) {
		OnekeyShare share = new OnekeyShare();
		share.setNotification(2130837872, "示例店");
		share.setAddress("示例市示例区示例路1号");
		share.setTitle("60万商户老板的选择，全国最好的手机进销存软件，管货管帐免费使用，简单又方便！“示例店”- 您的店铺“小伙伴”");
		share.setTitleUrl("http://article.example/share");
		share.setImagePath(sharePicPath);
		share.setImageUrl(shareImageUrl);
		share.setUrl("http://article.example/share");
		share.setFilePath(sharePicPath);
		share.setComment("示例店");
		share.setSite("示例店");
		share.setSiteUrl("http://article.example/share");
		share.setVenueName("示例店");
		share.setVenueDescription("示例店");
		share.setSilent(false);
		if (platform != null) {
			share.setPlatform(platform);
		}
		share.setCallback(new ShareActionListener(mcs));
		share.show(mcs);
	}

	/**
	 * Same share as showShare, except the share link is appended to the end of the text.
	 */
	static void showShareWithLink(Mcs2 mcs, String platform) {
		OnekeyShare share = new OnekeyShare();
		share.setNotification(2130837872, "示例店");
		share.setAddress("示例市示例区示例路1号");
		share.setTitle("示例店");
		share.setTitleUrl("http://article.example/share");
		share.setText("60万商户老板的选择，全国最好的手机进销存软件，管货管帐免费使用，简单又方便！“示例店”- 您的店铺“小伙伴”http://article.example/share");
		share.setImagePath(sharePicPath);
		share.setImageUrl(shareImageUrl);
		share.setUrl("http://article.example/share");
		share.setFilePath(sharePicPath);
		share.setComment("示例店");
		share.setSite("示例店");
		share.setSiteUrl("http://article.example/share");
		share.setVenueName("示例店");
		share.setVenueDescription("示例店");
		share.setSilent(false);
		if (platform != null) {
			share.setPlatform(platform);
		}
		share.setCallback(new ShareActionListener(mcs));
		share.show(mcs);
	}

	// Stores the "show stock" preference for the current merchant.
	static void updateShowStock(Mcs2 mcs) {
		// Only the exact string "Y" under "fukuncun" (default "N") turns the flag on. Both the
		// static AppDeclare.isShowStock and the merchant's row in UMerchantDB are updated to the
		// same value.
		if ("Y".equals(mcs.prefs.getString("fukuncun", "N"))) {
			AppDeclare.isShowStock = "Y";
			UMerchantDB.getInstance(mcs).updateIsShowStock(AppDeclare.isShowStock, mcs.account.getMerchantID());
		} else {
			AppDeclare.isShowStock = "N";
			UMerchantDB.getInstance(mcs).updateIsShowStock(AppDeclare.isShowStock, mcs.account.getMerchantID());
		}
	}

	/**
	 * Runs WriteFileTask with the given value on a new thread and returns at once.
	 */
	static void startBackgroundTask(Mcs2 mcs, String value) {
		new Thread(new WriteFileTask(mcs, value)).start();
	}

	private void syncData() {
		new AccountUtils();
		M2Account account = AccountUtils.loadSavedAccount(this);
		// A fresh uuid is saved under "uuid" in the "olduuid" preferences before any check, so it
		// is replaced even when the sync below does not run; commit writes it synchronously.
		SharedPreferences sharedPreferences = this.getSharedPreferences("olduuid", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("uuid", CommonUtils.generateUuid());
		editor.commit();
		new AppDeclare();
		// AppDeclare.userName is used as a file path; without that file no sync is tried and a
		// toast asks the user to log in again.
		File file = new File(AppDeclare.userName);
		if (file.exists()) {
			// Copies the data file into the merchant's copy location before syncing.
			String filePath = StorageUtils.getFilePath(context2, String.valueOf(account.MerchantID), StorageUtils.copyDbName);
			StorageUtils.copyFile(AppDeclare.userName, filePath);
			new AccountUtils();
			M2Account m2Account = AccountUtils.loadSavedAccount(context2);
			// loadUuid runs before the controller is built, which receives the uuid field.
			loadUuid();
			String lastSyncTime = prefs.getString("LastSyncTime", "2014-07-24 17:32:14");
			// With no network only a toast is shown; otherwise the sync dialog appears first, then
			// the controller gets syncHandler, the stored "LastSyncTime", a new uuid, the uuid
			// field and referrerCount as text.
			if (NetworkUtils.isNetworkAvailable(context2)) {
				showSyncDialog();
				String generateUuid = CommonUtils.generateUuid();
				SyncController syncController = new SyncController(m2Account, syncHandler, getApplicationContext(), "true",
						lastSyncTime, generateUuid, uuid, String.valueOf(referrerCount));
			} else {
				Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "本地数据文件不存在请重新登录后同步数据", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reverses slideMenuToButton and showPanel, and does nothing while expandedId is 0.
	 */
	final void collapseMenu() {
		if (expandedId != 0) {
			// Button alphas are restored only when expandedButton is set; each button is looked up
			// inside menu_panel1 by its map key, and the expanded button itself is skipped.
			if (expandedButton != null) {
				for (Map.Entry<Integer, Object> item : buttonsById.entrySet()) {
					int key = item.getKey();

					View view = findViewById(R.id.menu_panel1);
					Button button = (Button) ((LinearLayout) view).findViewById(key);
					if (key != expandedButton.getId()) {
						button.setBackgroundDrawable(button.getBackground());
						button.getBackground().setAlpha(255);
						Drawable[] drawables = button.getCompoundDrawables();
						if (drawables[1] != null) {
							drawables[1].setAlpha(255);
						}
						button.setTextColor(Color.argb(255, 255, 255, 255));
					}
				}
			}
			View view = findViewById(R.id.menu_panel1);
			LinearLayout menuPanel = (LinearLayout) view;
			// Slides the menu from minus expandedOffset back to its place over 500 ms.
			// expandedOffset and expandedId are not reset here; clearExpandedOffset and
			// clearExpandedId are the helpers that zero them.
			TranslateAnimation slideAnimation = new TranslateAnimation(0.0F, 0.0F, -1.0F * expandedOffset, 0.0F);
			slideAnimation.setDuration(500L);
			slideAnimation.setAnimationListener(new SlideDownLayoutListener(this, menuPanel));
			menuPanel.setAnimation(slideAnimation);
			slideAnimation.start();
			if (expandedId != 0) {
				LinearLayout layout = (LinearLayout) panelsById.get(Integer.valueOf(expandedId));
				// Collapses the open panel with PanelCollapseAnimation, and
				// HidePanelAnimationListener receives the same panel and animation.
				PanelCollapseAnimation collapseAnimation = new PanelCollapseAnimation(this, layout);
				collapseAnimation.setAnimationListener(new HidePanelAnimationListener(this, layout, collapseAnimation));
				layout.startAnimation(collapseAnimation);
			}
			expanded = false;
			expandedButton = null;
		}
	}

	/**
	 * Only marks the share panel hidden; its visibility is not touched.
	 */
	static void setPanelHidden(Mcs2 mcs) {
		mcs.panelHidden = true;
	}

	// Looks up the views, shows the referral level and fills the menu maps and the share grid.
	static void initViews(Mcs2 mcs) {
		mcs.helpEntry = (LinearLayout) mcs.findViewById(R.id.btn_cash_desk_help_cause);
		mcs.helpEntry.setOnClickListener(mcs);
		mcs.userNameText = (TextView) mcs.findViewById(R.id.user_name);
		mcs.referrerCountText = (TextView) mcs.findViewById(R.id.user_recommend);
		mcs.levelStarsLayout = (LinearLayout) mcs.findViewById(R.id.user_ranknum);
		// A null or "-1" sum hides the stars (INVISIBLE keeps their space) and shows a prompt to
		// connect instead.
		if (mcs.account.getSum() != null && !"-1".equals(mcs.account.getSum())) {
			// When the sum passes the first check but there is no connection or it is the text
			// "null", neither the level nor the prompt is shown. A non-numeric sum throws
			// NumberFormatException.
			if (ApplicationTools.isConnect(mcs) && !"null".equals(mcs.account.getSum()) && mcs.account.getSum() != null) {
				int sum = Integer.valueOf(mcs.account.getSum());
				String accountName = mcs.account.getAccount();
				mcs.userNameText.setText("用户名:" + accountName);
				mcs.referrerCountText.setText("推荐人数:" + sum + " ");
				int stars;
				int level;
				// Each level has four star bands, and anything above 1060 stays at 4 stars, level
				// 4. Examples: sum 3 gives 1 star at level 1; sum 100 falls in 70..110 and gives 2
				// stars at level 2.
				if (sum <= 5) {
					stars = 1;
					level = 1;
				} else if (5 < sum && sum <= 10) {
					stars = 2;
					level = 1;
				} else if (10 < sum && sum <= 20) {
					stars = 3;
					level = 1;
				} else if (20 < sum && sum <= 40) {
					stars = 4;
					level = 1;
				} else if (40 < sum && sum <= 70) {
					stars = 1;
					level = 2;
				} else if (70 < sum && sum <= 110) {
					stars = 2;
					level = 2;
				} else if (110 < sum && sum <= 160) {
					stars = 3;
					level = 2;
				} else if (160 < sum && sum <= 220) {
					stars = 4;
					level = 2;
				} else if (220 < sum && sum <= 290) {
					stars = 1;
					level = 3;
				} else if (290 < sum && sum <= 370) {
					stars = 2;
					level = 3;
				} else if (370 < sum && sum <= 460) {
					stars = 3;
					level = 3;
				} else if (460 < sum && sum <= 560) {
					stars = 4;
					level = 3;
				} else if (560 < sum && sum <= 670) {
					stars = 1;
					level = 4;
				} else if (670 < sum && sum <= 790) {
					stars = 2;
					level = 4;
				} else if (790 < sum && sum <= 920) {
					stars = 3;
					level = 4;
				} else if (920 < sum && sum <= 1060) {
					stars = 4;
					level = 4;
				} else if (sum > 1060) {
					stars = 4;
					level = 4;
				} else {
					stars = 0;
					level = 0;
				}
				// The level picks the star image and stars sets how many 60-pixel-high images are
				// added.
				if (level == 1) {
					for (int i = 0; i < stars; i++) {
						ImageView view = new ImageView(mcs.context2);
						view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));
						view.setImageDrawable(mcs.getResources().getDrawable(2130837764));
						mcs.levelStarsLayout.addView(view);
					}
				} else if (level == 2) {
					for (int i = 0; i < stars; i++) {
						ImageView view = new ImageView(mcs.context2);
						view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));
						view.setImageDrawable(mcs.getResources().getDrawable(2130837765));
						mcs.levelStarsLayout.addView(view);
					}
				} else if (level == 3) {
					for (int i = 0; i < stars; i++) {
						ImageView view = new ImageView(mcs.context2);
						view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));
						view.setImageDrawable(mcs.getResources().getDrawable(2130837766));
						mcs.levelStarsLayout.addView(view);
					}
				} else if (level == 4) {
					for (int i = 0; i < stars; i++) {
						ImageView view = new ImageView(mcs.context2);
						view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));
						view.setImageDrawable(mcs.getResources().getDrawable(2130837767));
						mcs.levelStarsLayout.addView(view);
					}
				}
			}
		} else {
			mcs.levelStarsLayout.setVisibility(View.INVISIBLE);
			mcs.userNameText.setText("请连接网络查看级别信息");
		}
		mcs.expanded = false;
		// Each button's tag is its row number, which slideMenuToButton parses; all six share
		// menuClickListener and are registered in buttonsById by view id.
		mcs.menuButton1 = (Button) mcs.findViewById(R.id.first_left_btn);
		mcs.menuButton1.getBackground().setAlpha(255);
		mcs.menuButton1.setTag("1");
		mcs.menuButton1.setOnClickListener(mcs.menuClickListener);
		mcs.buttonsById.put(mcs.menuButton1.getId(), mcs.menuButton1);
		mcs.menuButton2 = (Button) mcs.findViewById(R.id.first_right_btn);
		mcs.menuButton2.getBackground().setAlpha(255);
		mcs.menuButton2.setTag("1");
		mcs.menuButton2.setOnClickListener(mcs.menuClickListener);
		mcs.buttonsById.put(mcs.menuButton2.getId(), mcs.menuButton2);
		mcs.menuButton3 = (Button) mcs.findViewById(R.id.second_left_btn);
		mcs.menuButton3.getBackground().setAlpha(255);
		mcs.menuButton3.setTag("2");
		mcs.menuButton3.setOnClickListener(mcs.menuClickListener);
		mcs.buttonsById.put(mcs.menuButton3.getId(), mcs.menuButton3);
		mcs.menuButton4 = (Button) mcs.findViewById(R.id.second_right_btn);
		mcs.menuButton4.getBackground().setAlpha(255);
		mcs.menuButton4.setTag("2");
		mcs.menuButton4.setOnClickListener(mcs.menuClickListener);
		mcs.buttonsById.put(mcs.menuButton4.getId(), mcs.menuButton4);
		mcs.menuButton5 = (Button) mcs.findViewById(R.id.third_left_btn);
		mcs.menuButton5.getBackground().setAlpha(255);
		mcs.menuButton5.setTag("3");
		mcs.menuButton5.setOnClickListener(mcs.menuClickListener);
		mcs.buttonsById.put(mcs.menuButton5.getId(), mcs.menuButton5);
		mcs.menuButton6 = (Button) mcs.findViewById(R.id.third_right_btn);
		mcs.menuButton6.getBackground().setAlpha(255);
		mcs.menuButton6.setTag("3");
		mcs.menuButton6.setOnClickListener(mcs.menuClickListener);
		mcs.buttonsById.put(mcs.menuButton6.getId(), mcs.menuButton6);
		// itemsById and panelsById use the button ids as keys, so a button's id links it to its
		// layout and its grid panel.
		mcs.menuItem1 = (RelativeLayout) mcs.findViewById(R.id.first_left);
		mcs.itemsById.put(mcs.menuButton1.getId(), mcs.menuItem1);
		mcs.menuPanel1 = (LinearLayout) mcs.findViewById(R.id.first_left_gd_ll);
		mcs.panelsById.put(mcs.menuButton1.getId(), mcs.menuPanel1);
		mcs.menuItem2 = (RelativeLayout) mcs.findViewById(R.id.first_right);
		mcs.itemsById.put(mcs.menuButton2.getId(), mcs.menuItem2);
		mcs.menuPanel2 = (LinearLayout) mcs.findViewById(R.id.first_right_gd_ll);
		mcs.panelsById.put(mcs.menuButton2.getId(), mcs.menuPanel2);
		mcs.menuItem3 = (RelativeLayout) mcs.findViewById(R.id.second_left);
		mcs.itemsById.put(mcs.menuButton3.getId(), mcs.menuItem3);
		mcs.panel3 = (LinearLayout) mcs.findViewById(R.id.second_left_gd_ll);
		mcs.panelsById.put(mcs.menuButton3.getId(), mcs.panel3);
		mcs.menuItem4 = (RelativeLayout) mcs.findViewById(R.id.second_right);
		mcs.itemsById.put(mcs.menuButton4.getId(), mcs.menuItem4);
		mcs.panel4 = (LinearLayout) mcs.findViewById(R.id.second_right_gd_ll);
		mcs.panelsById.put(mcs.menuButton4.getId(), mcs.panel4);
		mcs.menuItem5 = (RelativeLayout) mcs.findViewById(R.id.third_left);
		mcs.itemsById.put(mcs.menuButton5.getId(), mcs.menuItem5);
		mcs.menuItem6 = (RelativeLayout) mcs.findViewById(R.id.third_right);
		mcs.itemsById.put(mcs.menuButton6.getId(), mcs.menuItem6);
		mcs.panel5 = (LinearLayout) mcs.findViewById(R.id.third_left_gd_ll);
		mcs.panelsById.put(mcs.menuButton5.getId(), mcs.panel5);
		mcs.panelsById.put(mcs.menuButton6.getId(), mcs.panel6);
		// Top-bar icons, the share cancel button and the help entry are all handled by onClick.
		mcs.helpIcon = (ImageView) mcs.findViewById(R.id.btn_help);
		mcs.aboutIcon = (ImageView) mcs.findViewById(R.id.btn_about);
		mcs.logoutIcon = (ImageView) mcs.findViewById(R.id.btn_logout);
		mcs.helpIcon.setOnClickListener(mcs);
		mcs.aboutIcon.setOnClickListener(mcs);
		mcs.logoutIcon.setOnClickListener(mcs);
		mcs.nfcIcon = (ImageView) mcs.findViewById(R.id.btn_nfc_setting);
		mcs.nfcIcon.setOnClickListener(mcs);
		mcs.settingIcon = (ImageView) mcs.findViewById(R.id.btn_settings);
		mcs.settingIcon.setOnClickListener(mcs);
		mcs.syncIcon = (ImageView) mcs.findViewById(R.id.btn_sync);
		mcs.syncIcon.setOnClickListener(mcs);
		mcs.toggleIcon = (ImageView) mcs.findViewById(R.id.btn_share);
		mcs.toggleIcon.setOnClickListener(mcs);
		mcs.shareGrid = (GridView) mcs.findViewById(R.id.gv_grid);
		mcs.shareCancelButton = (Button) mcs.findViewById(R.id.btn_share_cancel);
		mcs.shareDialogLayout = (RelativeLayout) mcs.findViewById(R.id.dialog_relat);
		// A transparent selector hides the pressed highlight on the share grid.
		mcs.shareGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// A new map is created for each target, so the list entries stay separate even though the
		// shareItem field is reused.
		mcs.shareItem = new HashMap<>();
		mcs.shareItem.put("iv", 2130837695);
		mcs.shareItem.put("tv", "Wechat");
		mcs.shareItem.put("name", "微信好友");
		mcs.shareItems.add(mcs.shareItem);
		mcs.shareItem = new HashMap<>();
		mcs.shareItem.put("iv", 2130837697);
		mcs.shareItem.put("tv", "WechatMoments");
		mcs.shareItem.put("name", "微信朋友圈");
		mcs.shareItems.add(mcs.shareItem);
		mcs.shareItem = new HashMap<>();
		mcs.shareItem.put("iv", 2130837684);
		mcs.shareItem.put("tv", "QQ");
		mcs.shareItem.put("name", "QQ");
		mcs.shareItems.add(mcs.shareItem);
		mcs.shareItem = new HashMap<>();
		mcs.shareItem.put("iv", 2130837685);
		mcs.shareItem.put("tv", "QZone");
		mcs.shareItem.put("name", "QQ空间");
		mcs.shareItems.add(mcs.shareItem);
		mcs.shareItem = new HashMap<>();
		mcs.shareItem.put("iv", 2130837688);
		mcs.shareItem.put("tv", "SinaWeibo");
		mcs.shareItem.put("name", "新浪微博");
		mcs.shareItems.add(mcs.shareItem);
		mcs.shareItem = new HashMap<>();
		mcs.shareItem.put("iv", 2130837691);
		mcs.shareItem.put("tv", "TencentWeibo");
		mcs.shareItem.put("name", "腾讯微博");
		mcs.shareItems.add(mcs.shareItem);
		// Binds "iv" to the image view and "name" to the text view of each share cell.
		mcs.shareAdapter = new SimpleAdapter(mcs, mcs.shareItems, R.layout.share_adapter, new String[] { "iv", "name" },
				new int[] { R.id.iv_image, R.id.tv_text });
		mcs.shareGrid.setAdapter(mcs.shareAdapter);
		mcs.shareGrid.setOnItemClickListener(new MenuItemClickListener(mcs));
		mcs.shareCancelButton.setOnClickListener(mcs);
	}

	// Writes the share picture into the ShareSDK cache once; on failure no picture path is used.
	static void saveSharePicture(Mcs2 mcs) {
		try {
			// The picture is written into ShareSDK's cache directory.
			String cachePath = cn.sharesdk.framework.utils.R.getCachePath(mcs, null);
			sharePicPath = cachePath + "pic_glance_back.jpg";
			File file = new File(sharePicPath);
			// An existing file is reused as it is; the resource is decoded and written as a JPEG
			// at quality 100 only the first time.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap bitmap = BitmapFactory.decodeResource(mcs.getResources(), 2130837872);
				FileOutputStream stream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
				stream.close();
			}
		} catch (Throwable e1) {
			e1.printStackTrace();
			sharePicPath = null;
		}
	}

	static void clearExpandedId(Mcs2 mcs) {
		mcs.expandedId = 0;
	}

	/**
	 * Changes the layout params of the menu panel in place and takes effect on its next layout
	 * pass.
	 */
	static void resetMenuHeight(Mcs2 mcs) {
		((LinearLayout) mcs.findViewById(R.id.menu_panel1)).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
	}

	static void clearExpandedOffset(Mcs2 mcs) {
		mcs.expandedOffset = 0.0F;
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the view id; ids not listed are ignored.
		switch (view.getId()) {
		case R.id.btn_help:
			startActivity(new Intent(this, QuicklyHelp.class));
			break;
		case R.id.btn_about:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.btn_settings:
			startActivity(new Intent(this, MainSetting.class));
			break;
		case R.id.btn_nfc_setting:
			startActivity(new Intent(this, NfcActivity.class));
			break;
		case R.id.btn_logout:
			// Logout asks for confirmation first; only the positive button runs
			// LogoutClickListener.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("注销");
			dialog.setMessage("您确定要注销当前帐号？");
			dialog.setPositiveButton("确定", new LogoutClickListener(this))
					.setNegativeButton("取消", new NoOpDialogListener(this)).create().show();
			break;
		case R.id.btn_share:
			// The share icon toggles the panel by panelHidden, sliding it in from the bottom or
			// out again.
			if (panelHidden) {
				shareDialogLayout.setVisibility(View.VISIBLE);
				shareDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));
				panelHidden = false;
			} else {
				shareDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_out));
				shareDialogLayout.setVisibility(View.GONE);
				panelHidden = true;
			}
			break;
		case R.id.btn_sync:
			syncData();
			break;
		// Cancel always hides the panel, whatever its current state.
		case R.id.btn_share_cancel:
			shareDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_out));
			shareDialogLayout.setVisibility(View.GONE);
			panelHidden = true;
			break;
		case R.id.btn_cash_desk_help_cause:
			startActivity(new Intent(context2, MebHelpActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before ShareSDK is initialised and before any view work.
		setContentView(R.layout.mcs2);
		ShareSDK.initSDK(this);
		context2 = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		new AccountUtils();
		// The account must load, since IsMerchant is read right after it.
		account = AccountUtils.loadSavedAccount(this);
		reminderManager = new SettingsStore(this);
		NotifySettings settings = reminderManager.getSettings();
		// Non-merchants always have reminders turned off and the alarm cancelled; merchants get a
		// daily alarm only when their settings ask for it.
		if (!account.IsMerchant) {
			reminderManager.saveNeedNotify(false);
			NotifyAlarm.cancelAlarm(this, reminderManager);
			Log.d("提醒时间>>>>>>>>>>>", "权限-取消");
		} else if (settings.getNeedNotify()) {
			NotifyAlarm.scheduleDaily(this, reminderManager);
		} else {
			NotifyAlarm.cancelAlarm(this, reminderManager);
		}
		new Thread(new LooperTask(this)).start();
		SysApplication.getInstance();
		boolean needSync = SysApplication.isRestarting();
		Log.i("onCreate", "isNeedSync = " + needSync);
		// The restart flag is cleared before syncData, so a later onCreate does not sync again.
		if (needSync) {
			SysApplication.getInstance();
			SysApplication.setRestarting(false);
			syncData();
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		try {
			GridView gridView = (GridView) adapterView;
			GridItemAdapter itemAdapter = (GridItemAdapter) gridView.getAdapter();
			// Each item map supplies "sClassName" (the activity to start), "tableName" and "UID",
			// and the UID is sent as the "purchaseType" extra.
			Map itemData = (Map) itemAdapter.getItem(position);
			Intent intent = new Intent(this, Class.forName((String) itemData.get("sClassName")));
			intent.putExtra("tableName", (String) itemData.get("tableName"));
			intent.putExtra("purchaseType", (String) itemData.get("UID"));
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			// SendMessageTask runs on a new thread after the target activity is started.
			new Thread(new SendMessageTask(this)).start();
		} catch (ClassNotFoundException e1) {
			// An unknown class name finishes this screen.
			e1.printStackTrace();
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back press, not on key repeats.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// With no panel open, back asks to confirm leaving; with a panel open it only
			// collapses the menu. Every key, including back, returns false.
			if (expandedId == 0) {
				new AlertDialog.Builder(this).setTitle(R.string.cash_desk_exit).setMessage(R.string.cash_desk_confirm_exit_system)
						.setPositiveButton(R.string.cash_desk_yes, new ExitDialogListener(this))
						.setNegativeButton(R.string.cash_desk_no, new CancelDialogListener(this)).show();
			} else {
				collapseMenu();
			}
		}
		return false;
	}
}
