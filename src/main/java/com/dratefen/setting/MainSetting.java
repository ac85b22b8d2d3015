/*
 * Builds the settings screen. On create it resolves the signed-in account, fills five grouped
 * lists and several check boxes from shared preferences, and then routes list clicks, by list ID
 * and row position, to other screens or to confirmation dialogs. The account comes from the
 * "userAccont" preference, or else from a file on external storage, with a database lookup when
 * decoding fails. That account gates the permission screen and the report-notification row. The
 * stock flag read at start is pushed into AppDeclare.shopName and UMerchantDB. Leaving by the
 * title-bar back button or the system back key returns result code 6 to the caller.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.act.SysApplication;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.notification.DailyReportSettingActivity;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MainSetting extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private LinearLayout promoLayout;
	private LinearLayout notifyLayout;
	private LinearLayout reportLayout;
	Context context;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Row labels. A row's index in each array is the position that onItemClick switches on, so
	 * reordering an array changes which screen that row opens.
	 */
	private String[] accountItems = { "权限管理", "用户管理" };
	private String[] syncItems = { "数据同步", "数据恢复", "清除数据缓存" };
	private String[] printItems = { "打印设置" };
	private String[] helpItems = { "版本更新说明", "帮助", "会员管理帮助", "视频帮助", "NFC功能", "常见问题", "联系我们", "关于我们" };
	private String[] rechargeItems = { "每日分享,免费使用", "充值" };
	private ListView accountList;
	private ListView syncList;
	private ListView printList;
	private ListView rechargeList;
	private ListView helpList;
	private CheckBox imageCheck;
	 TextView alarmText;
	EditText alarmInput;
	CheckBox autoLoginCheck;

	CheckBox stockCheck;
	private String isShowImage;
	private boolean autoLogin;

	private String stockFlag;

	/**
	 * Decoded in onCreate. It stays null when neither the saved string nor the file yields an
	 * account, and then the permission row shows the no-permission toast.
	 */
	M2Account account = null;

	/**
	 * Opens a dialog to edit the low-stock reminder count, prefilled from "call_the_alarm"
	 * (default "0"). alarmInput is reassigned to this dialog's field on each call, so it refers to
	 * the most recent dialog's input; confirm is handled by AlarmInputConfirmListener.
	 */
	public void MyCallClic(View v) {

		LayoutInflater factory = getLayoutInflater();
		View alarmInputView = factory.inflate(R.layout.call_alarm, null);
		alarmInput = (EditText) alarmInputView
				.findViewById(R.id.et_call_the_alarm);
		alarmInput.setText(prefs.getString("call_the_alarm", "0"));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置下限提醒数量");
		builder.setView(alarmInputView);
		builder.setPositiveButton("确定", new AlarmInputConfirmListener(this,this));
		builder.setNegativeButton("取消", new DialogDismissListener2(this));
		builder.create().show();
	}

	Handler handler = new Handler();

	/**
	 * Loaded separately through AccountUtils.loadSavedAccount. Its merchant ID is what the stock
	 * flag is written against in onCreate.
	 */
	private M2Account merchantAccount = null;

	/**
	 * Binds names to listView through a SimpleAdapter, one map per name under the "item_setting"
	 * key, shown in tv_item_setting. A null array gives an empty list rather than failing.
	 */
	private void fillList(ListView listView, String[] names) {

		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		if (names != null) {
			for (String name : names) {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("item_setting", name);
				data.add(map);
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.setting_item, new String[] { "item_setting" },
				new int[] { R.id.tv_item_setting });
		listView.setAdapter(adapter);

	}

	// Sizes the list to the full height of its items so it does not scroll on its own
	private static void fitListHeight(ListView listView) {

		// Returns early when fillList has not set an adapter yet, so this must run after it.
		SimpleAdapter adapter = (SimpleAdapter) listView.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// Measuring with an unspecified size (0) lets each row report its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The cast requires the list's parent to supply margin layout params; any other params
		// type would throw ClassCastException.
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
		mp.setMargins(10, 10, 10, 10);
		// Adds the row heights plus one divider between each pair of rows: three 48-pixel rows
		// with 1-pixel dividers give 48*3 + 1*2 = 146.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listView.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Sends result code 6 with an empty "operType" extra and closes; both back paths go through
	 * here.
	 */
	private void returnToCaller() {

		Intent result = new Intent();
		result.putExtra("operType", "");
		setResult(6, result);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_setting_back:
			returnToCaller();
			break;
		}
	}

	/**
	 * Stores AppDeclare.offlineMode under "isAutologin" in the "autologin" file. This is the same
	 * key onCreate reads, defaulting to true, to tick the auto-login box.
	 */
	public final void saveAutoLogin() {
		SharedPreferences pf = getSharedPreferences("autologin", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pf.edit();
		editor.putBoolean("isAutologin", AppDeclare.offlineMode);
		editor.commit();
	}

	public void dailyReportOnclick(View v){
		// 每日报表设置
		Intent intent = new Intent(this,DailyReportSettingActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().registerActivity(this);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// come after it, or the title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.setting_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.setting_title);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		AccountUtils acutil = new AccountUtils();
		merchantAccount = acutil.loadSavedAccount(this);
		SharedPreferences pf = getSharedPreferences("autologin", Context.MODE_PRIVATE);
		autoLogin = pf.getBoolean("isAutologin", true);
		SharedPreferences mPreferences = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		// Lookup order: decode the saved preference string, and if that yields null, query
		// UMerchantDB with AppDeclare.searchKeyword and lastScanCode. The external file is tried
		// only when the preference is empty.
		String accountString = mPreferences.getString("M2Account", "");
		if (accountString != null && accountString != ""
				&& accountString.length() > 0) {
			account = acutil.decodeAccount(accountString);
			if (account == null) {
				account = UMerchantDB.getInstance(context).selectAccountDB(
						AppDeclare.searchKeyword, AppDeclare.lastScanCode);
			}
		} else if (StorageUtils.isExternalStorageMounted()) {

			// Reads mcs/account.txt under the external storage root. A missing or empty file
			// leaves account null.
			File dir = Environment.getExternalStorageDirectory();
			String path = dir + "/mcs/account.txt";
			File file = new File(path);
			if (file.exists()) {
				String accoutString = StorageUtils.readFile(file);
				if (!TextUtils.isEmpty(accoutString)) {
					account = acutil.decodeAccount(accoutString);
					if (account == null) {
						account = UMerchantDB
								.getInstance(context)
								.selectAccountDB(AppDeclare.searchKeyword,
										AppDeclare.lastScanCode);
					}

				}

			}
		}
		TextView titleText = (TextView) findViewById(R.id.tv_setting_title);
		titleText.setText("设置");
		Button hiddenButton = (Button) findViewById(R.id.btn_setting_rightbtn);
		Button backButton = (Button) findViewById(R.id.btn_setting_back);
		hiddenButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		alarmText = (TextView) findViewById(R.id.tv_call_the_alarm);
		imageCheck = (CheckBox) findViewById(R.id.cb_show_image);
		reportLayout = (LinearLayout) findViewById(R.id.btn_open_commonuse);
		autoLoginCheck = (CheckBox) findViewById(R.id.cb_auto_login);
		stockCheck = (CheckBox) findViewById(R.id.cb_show_stock);
		promoLayout = (LinearLayout) findViewById(R.id.linearLayout012);
		promoLayout.setVisibility(View.GONE);
		accountList = (ListView) findViewById(R.id.lv_account_setting);
		accountList.setOnItemClickListener(this);
		syncList = (ListView) findViewById(R.id.lv_sync_setting);
		syncList.setOnItemClickListener(this);
		printList = (ListView) findViewById(R.id.lv_print_setting);
		printList.setOnItemClickListener(this);
		
		helpList = (ListView) findViewById(R.id.lv_help_setting);
		helpList.setOnItemClickListener(this);
		rechargeList = (ListView) findViewById(R.id.lv_recharge);
		rechargeList.setOnItemClickListener(this);
		// Each list is filled before it is sized, because fitListHeight measures the adapter's
		// rows.
		fillList(accountList, accountItems);
		fitListHeight(accountList);
		fillList(syncList, syncItems);
		fitListHeight(syncList);
		fillList(printList, printItems);
		fitListHeight(printList);
		fillList(helpList, helpItems);
		fitListHeight(helpList);
		fillList(rechargeList, rechargeItems);
		fitListHeight(rechargeList);

		autoLoginCheck.setOnClickListener(new SettingToggleListener(this));
		if (autoLogin) {
			autoLoginCheck.setChecked(true);
		} else {
			autoLoginCheck.setChecked(false);
		}
		notifyLayout = (LinearLayout) findViewById(R.id.btn_report_setting);
		// A sub-account without report permission loses the notification row and has "need_notify"
		// saved as false; merchant accounts skip the check. Any exception here, including one from
		// a null account, shows the toast and leaves the row visible.
		try {
			if (!account.IsMerchant) {
				ProductDB pdb = ProductDB.getInstance(this);
				Boolean isShow = pdb.getUserPersion(account.UserID);
				Log.d("isShow>>>>>>>>>>", account.UserID + "---" + isShow);
				if (!isShow) {
					notifyLayout.setVisibility(View.GONE);
					prefsEditor.putBoolean("need_notify", false);
					prefsEditor.commit();
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "报表权限读取失败", Toast.LENGTH_LONG).show();
		}
		stockCheck.setOnClickListener(new StockDisplayToggleListener(this));
		reportLayout.setOnClickListener(new OpenCommonUseListener(this));
		imageCheck
				.setOnCheckedChangeListener(new ShowImageToggleListener(this));
		// "is_show_image" defaults to "1", so the image box starts checked when nothing has been
		// saved.
		isShowImage = prefs.getString("is_show_image", "1");
		if ("1".equals(isShowImage)) {
			imageCheck.setChecked(true);
		} else {
			imageCheck.setChecked(false);
		}
		alarmText.setText(prefs.getString(
				"call_the_alarm", "0"));
		// The stock flag is stored under "fukuncun" as "Y", with "N" as the default. Every time
		// the screen opens, it is copied to AppDeclare.shopName and written to UMerchantDB for
		// merchantAccount's merchant ID.
		stockFlag = prefs.getString("fukuncun",
				"N");

		if ("Y".equals(stockFlag)) {
			stockCheck.setChecked(true);
			AppDeclare.shopName = "Y";
			UMerchantDB.getInstance(this).updateIsShowStock(AppDeclare.shopName, merchantAccount.getMerchantID());

		} else {
			stockCheck.setChecked(false);
			AppDeclare.shopName = "N";
			UMerchantDB.getInstance(this).updateIsShowStock(AppDeclare.shopName, merchantAccount.getMerchantID());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Dispatch is first by the clicked list's ID, then by row position in that list's label
		// array.
		switch (parent.getId()) {
		case R.id.lv_account_setting:
			if (position == 0) {
				// Permission management opens only for a non-null merchant account, while user
				// management (position 1) opens for anyone.
				if (account != null && account.IsMerchant) {
					Intent intent = new Intent(this, ManageAuth.class);
					startActivity(intent);
				} else {
					Toast.makeText(context, "您没有权限操作该功能，请联系您的老板.",
							Toast.LENGTH_SHORT).show();
				}
			} else if (position == 1) {
				Intent intent = new Intent(this, ManageUser.class);
				startActivity(intent);
			}
			break;
		case R.id.lv_sync_setting:
			// Positions follow syncItems: 0 opens sync, 1 asks to confirm a restore, and 2 asks to
			// confirm clearing the cache. The actual work is done by the positive-button
			// listeners.
			switch (position) {
			case 1:
				// 数据恢复
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setTitle("您确定要恢复数据吗？");
				builder.setMessage("建议先去同步数据，数据恢复仅为防止因网络或其他原因导致同步失败后造成数据丢失或显示异常！");
				builder.setPositiveButton("确定",
						new RestoreDataListener(this)).setNegativeButton("取消",
						new NoOpClickListener(this)).create().show();
				break;
			case 2:
				// 清理缓存
				AlertDialog.Builder builderqueren = new AlertDialog.Builder(
						context);
				builderqueren.setTitle("您确定要清除缓存吗？");
				builderqueren.setMessage("建议在多次同步失败的情况下点此操作！");
				builderqueren.setPositiveButton("确定",
						new ClearCacheListener(this)).setNegativeButton(
						"取消", new DialogDismissListener(this))
						.create().show();

				break;
			case 0:
				// 数据同步
				Intent intent = new Intent(this, SyncActivity.class);
				startActivity(intent);
				break;
			}

			break;
		case R.id.lv_print_setting:
			// printList has a single row, so any position opens CommonUseSetting.
			Intent intent = new Intent(this, CommonUseSetting.class);
			startActivity(intent);
			break;
		case R.id.lv_help_setting:
			// Positions follow helpItems. Positions 0 and 5 tell their screens which bundled HTML
			// file under help/ to show.
			if (position == 1) {
				Intent intentHelp = new Intent(this, HelpList.class);
				startActivity(intentHelp);
			} else if (position == 0) {
				Intent intentInfo = new Intent(this, ReleaseNotes.class);
				intentInfo.putExtra("helpfileName", "help/EditionInfo.html");
				intentInfo.putExtra("helptitle", "常见问题");
				startActivity(intentInfo);
			} else if (position == 6) {
				Intent intentInfo = new Intent(context, Feedback.class);
				startActivity(intentInfo);
			} else if (position == 7) {
				Intent intentInfo = new Intent(context, About.class);
				startActivity(intentInfo);
			} else if(position == 2){
				Intent intentInfo = new Intent(this,MebHelpActivity.class);
				MainSetting.this.startActivity(intentInfo);
			} else if (position == 5) {
				Intent faqIntent = new Intent(this, HelpDetails.class);
				faqIntent.putExtra("helpfileName", "help/mcs_question.html");
				faqIntent.putExtra("helptitle", "常见问题");
				startActivity(faqIntent);
			} else if (position == 3) {
				Intent it = new Intent(context, HelpVedio.class);
				startActivity(it);
			}else if(position == 4){
				Intent nfcIntent = new Intent(this, NfcActivity.class);
				startActivity(nfcIntent);
			}
			
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key takes the same path as the title-bar back button, so the caller always
		// receives result code 6.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("system back ", "系统返回键");
			returnToCaller();
		}
		return false;
	}

}
