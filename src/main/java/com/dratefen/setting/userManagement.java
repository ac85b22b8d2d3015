/*
 * Activity that shows the role management menu. onCreate fills the static menuTitles from string
 * resources and builds one row per title with a shared icon. It binds the rows to lsMenu through a
 * SimpleAdapter that maps "title" and "icon" to R.id.title and R.id.icon. The right title button,
 * the hidden left title button and menu item clicks are given the three listener fields.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 角色账号管理
 */
public class userManagement extends Activity {

	/**
	 * Static, so the titles set by the latest onCreate are shared by every instance.
	 */
	private static String[] menuTitles = null;
	private static long lastSelectedId = -1;
	private static long lastUpdateId = -1;

	private static String selectedItem = "";

	View.OnClickListener addButtonListener;
	View.OnClickListener hiddenButtonListener;
	AdapterView.OnItemClickListener menuItemClickListener;

	/**
	 * Reads menuTitles, so it must run after onCreate assigns them. With the five titles set
	 * there, it returns five maps, each with its title and R.drawable.orther_orthersetting.
	 */
	private static List buildMenuData() {
		ArrayList items = new ArrayList();
		for (int i = 0; i < menuTitles.length; i++) {
			HashMap map = new HashMap();
			map.put("title", menuTitles[i]);
			map.put("icon", R.drawable.orther_orthersetting);
			items.add(map);
		}
		return items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_management);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_user_management);

		TextView title = (TextView) findViewById(R.id.titleString);
		title.setText(R.string.role_management);
		// The order here fixes the row order, so item clicks see these titles as positions 0 to 4.
		menuTitles = new String[] { getString(R.string.role_admin_employee),
				getString(R.string.role_guide),
				getString(R.string.role_crossborder_merchant),
				getString(R.string.role_generation_ask),
				getString(R.string.role_setting)
				};

		Button btRight = (Button) findViewById(R.id.titleRight);
		btRight.setOnClickListener(addButtonListener);
		btRight = (Button) findViewById(R.id.titleLeft);
		// The left button is hidden but still receives a listener.
		btRight.setVisibility(View.GONE);
		btRight.setOnClickListener(hiddenButtonListener);

		// Keys "title" and "icon" must match the map keys used in buildMenuData for the views to
		// be filled.
		SimpleAdapter adapter = new SimpleAdapter(this, buildMenuData(),
				R.layout.setting_menu_item, new String[] { "title", "icon" },
				new int[] { R.id.title, R.id.icon });
		ListView lsMenu = (ListView) findViewById(R.id.lsMenu);
		lsMenu.setAdapter(adapter);
		lsMenu.setOnItemClickListener(menuItemClickListener);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
