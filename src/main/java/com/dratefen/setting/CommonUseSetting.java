/*
 * Settings screen that loads three saved options and shows them on its widgets. The options are
 * automatic login, showing the last cost, and a Bluetooth print mode. It also hides the
 * merchant-only panel for other users and reflects a per-merchant stock flag read from the local
 * merchant database. Each option lives in its own preferences file with one key, and onCreate
 * reads the same file and key that the matching save method writes. The save methods take their
 * values from AppDeclare static fields, not from the widgets, so a caller has to update those
 * fields before saving.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratefen.R;
import com.dratefen.act.SysApplication;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;

public class CommonUseSetting extends Activity  {
	/**
	 * Snapshot of the saved values taken in onCreate and used only to set the widgets' initial
	 * state.
	 */
	boolean autoLogin;
	boolean showCost;
	int blueprintMode;

	CheckBox autoLoginBox;
	CheckBox showCostBox;

	CheckBox stockBox;

	RadioButton blueprintNoneOption;

	RadioButton blueprintOption1;

	RadioButton blueprintOption2;

	private RadioGroup blueprintGroup;

	private LinearLayout merchantPanel;

	Context context;

	// 保存是否开启自动登录
	public final void saveAutoLogin() {
		SharedPreferences sharePreferences = getSharedPreferences("autologin",
				Context.MODE_PRIVATE);
		Editor editor = sharePreferences.edit();
		editor.putBoolean("isAutologin", AppDeclare.offlineMode);
		editor.commit();

	}

	// 保存是否显示商品上次进价
	public final void saveShowCost() {
		SharedPreferences sharePreferences = getSharedPreferences("isShowCost",
				Context.MODE_PRIVATE);
		Editor editor = sharePreferences.edit();
		editor.putBoolean("isShowCost", AppDeclare.printEnabled);
		editor.commit();

	}

	// 蓝牙设置
	public final void saveBlueprint() {
		SharedPreferences sharePreferences = getSharedPreferences("Blueprint",
				Context.MODE_PRIVATE);
		Editor editor = sharePreferences.edit();
		editor.putInt("isBlueprint", AppDeclare.refreshInterval);
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().registerActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.common_use_seting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		context = CommonUseSetting.this;
		{
			// 自动登录
			SharedPreferences sharePreferences = getSharedPreferences(
					"autologin", Context.MODE_PRIVATE);
			autoLogin = sharePreferences.getBoolean("isAutologin", true);
			// 是否显示商品上次进价
			SharedPreferences showCostPreferences = getSharedPreferences(
					"isShowCost", Context.MODE_PRIVATE);
			showCost = showCostPreferences.getBoolean("isShowCost", false);
			// 蓝牙设置
			SharedPreferences blueprintPreferences = getSharedPreferences(
					"Blueprint", Context.MODE_PRIVATE);
			// Defaults to -1 when nothing was saved, which selects the first radio option below.
			blueprintMode = blueprintPreferences.getInt("isBlueprint", -1);
		}
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("打印设置");

		Button rightMenu = (Button) findViewById(R.id.right_menu);
		Button leftMenu = (Button) findViewById(R.id.left_menu);
		rightMenu.setVisibility(View.GONE);
		leftMenu.setOnClickListener(new FinishClickListener(
				CommonUseSetting.this));

		autoLoginBox = (CheckBox) findViewById(R.id.autoLogin);
		showCostBox = (CheckBox) findViewById(R.id.show_cost);
		stockBox = (CheckBox) findViewById(R.id.merchantStock);
		merchantPanel = (LinearLayout) findViewById(R.id.merchant_panel);
		blueprintGroup = (RadioGroup) findViewById(R.id.blueprint_group);
		blueprintNoneOption = (RadioButton) findViewById(R.id.rb_blueprint);
		blueprintOption1 = (RadioButton) findViewById(R.id.rb_blueprint1);
		blueprintOption2 = (RadioButton) findViewById(R.id.rb_blueprint2);

		SharedPreferences sp = getSharedPreferences("userAccont",
				Context.MODE_PRIVATE);
		// Reads the same "userAccont" entry as the password screen; the decoded account supplies
		// both the merchant check and the MerchantID for the stock lookup.
		M2Account account = AccountUtils.decodeAccount(sp.getString("M2Account",
				""));
		if (!account.IsMerchant) {// 用户显示
			merchantPanel.setVisibility(View.GONE);
		}
		// 自动登录
		autoLoginBox.setOnClickListener(new ShowOptionToggleListener(
				CommonUseSetting.this));
		// setChecked does not invoke the click listener set just above, so restoring the state
		// here does not trigger a save.
		if (autoLogin) {
			autoLoginBox.setChecked(true);
		} else {
			autoLoginBox.setChecked(false);
		}
		// 显示成本价
		showCostBox.setOnClickListener(new SecondOptionToggleListener(
				CommonUseSetting.this));
		if (showCost) {
			showCostBox.setChecked(true);
		} else {
			showCostBox.setChecked(false);
		}

		// 蓝牙设置
		blueprintGroup
				.setOnCheckedChangeListener(new DisplayModeRadioListener(
						CommonUseSetting.this));
		// The group's change listener is attached before this selection, so restoring the saved
		// mode also fires it once; any value other than -1, 0 or 1 leaves no option checked.
		if (blueprintMode == -1) {
			blueprintNoneOption.setChecked(true);
		} else if (blueprintMode == 0) {
			blueprintOption1.setChecked(true);
		} else if (blueprintMode == 1) {
			blueprintOption2.setChecked(true);
		}

		// 每个商品设置单独库存
		stockBox.setOnClickListener(new StockShowToggleListener(
				CommonUseSetting.this, account));
		String stock = UMerchantDB.getInstance(context).getMStock(
				account.MerchantID);
		// Only "Y" and "N" change the box; an empty or different value leaves it in its layout
		// default.
		if (!TextUtils.isEmpty(stock)) {
			if (stock.equals("Y")) {
				stockBox.setChecked(true);
			} else if (stock.equals("N")) {
				stockBox.setChecked(false);
			}
		}
	}

	

}
