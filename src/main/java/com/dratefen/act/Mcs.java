/*
 * Runs a home screen of six menu buttons in three rows. Each button has a detail panel, and the
 * panels hold grids of module entries. focusButton dims the other buttons and slides the parent
 * layout up. expandDetail opens the tapped button's panel and makes the parent tall enough for it.
 * collapse undoes both, and the Back key also triggers it. Three maps share the button id as key,
 * and expandedId and scrollOffset carry the open panel and the slide distance between these steps.
 * Grid entries are filtered by the saved account's module names, and tapping one starts the
 * activity class named in its map.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratefen.adapter.GridItemAdapter;
import com.dratefen.business.data.M2Module;
import com.dratefen.loader.MenuRegistry;
import com.dratefen.setting.About;
import com.dratefen.setting.HelpList;
import com.dratefen.setting.NfcActivity;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mcs extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView helpIcon;
	private ImageView aboutIcon;
	private ImageView logoutIcon;
	private ImageView nfcIcon;

	private RelativeLayout layoutRow1Left;
	private RelativeLayout layoutRow1Right;
	private RelativeLayout layoutRow2Left;
	private RelativeLayout layoutRow2Right;
	private RelativeLayout layoutRow3Left;
	private RelativeLayout layoutRow3Right;

	private LinearLayout detailRow1Left;
	private LinearLayout detailRow1Right;
	private LinearLayout detailRow2Left;
	private LinearLayout detailRow2Right;
	private LinearLayout detailRow3Left;
	private LinearLayout detailRow3Right;

	private Button btnRow3Left;
	Button btnRow3Right;
	private Button btnRow1Left;
	private Button btnRow1Right;
	private Button btnRow2Left;
	private Button btnRow2Right;

	private GridView gridView;

	ImageView leftImage;
	ImageView rightImage;

	/**
	 * Module entry maps accepted in onCreate; every GridItemAdapter created there receives this
	 * same list.
	 */
	public List moduleItems;

	boolean animating = false;

	/**
	 * Each tag is looked up under the parent layout in onCreate, and one grid with its own adapter
	 * is added per tag.
	 */
	private String[] positionTags = { "sPositionTag_Row_1_Left",
			"sPositionTag_Row_1_Right", "sPositionTag_Row_2_Left",
			"sPositionTag_Row_2_Right", "sPositionTag_Row_3_Left" };

	boolean dirty = false;
	/**
	 * Pixel distance focusButton slid the parent up; collapse animates back from minus this value,
	 * and clearScrollOffset resets it to 0.
	 */
	float scrollOffset = 0;
	/**
	 * Holds the six row buttons keyed by view id; layoutMap maps the same ids to detail panels and
	 * containerMap to row containers.
	 */
	HashMap<Integer, Object> buttonMap = new HashMap<Integer, Object>();
	HashMap<Integer, Object> layoutMap = new HashMap<Integer, Object>();
	private HashMap<Integer, Object> containerMap = new HashMap<Integer, Object>();
	private final String classNameKey = "sClassName";
	/**
	 * Button whose panel is open; collapse leaves it untouched while restoring the others, then
	 * sets this back to null.
	 */
	Button selectedButton = null;
	/**
	 * View id of the button whose panel is open, or 0 when none is; expandDetail sets it,
	 * clearExpandedId resets it, and collapse and the Back key test it.
	 */
	int expandedId = 0;

	/**
	 * Posted through handler with no delay on every onResume.
	 */
	public Runnable resumeTask = new SlideAnimationTask(this);

	View.OnClickListener clickListener = (new MenuButtonClickListener(this));

	/**
	 * Receives message 35, queued from onCreate when a network is available, and runs resumeTask
	 * posted from onResume.
	 */
	Handler handler = (new McsHandler(this));

	/* ********************** Utility methods ********************* */
	final void collapse() {
		// Undoes focusButton and expandDetail: restores full opacity to the other buttons, slides
		// the parent back down over 500 ms and shrinks the open panel.
		Button button;
		// With nothing open there is nothing to restore, so the alpha reset and both animations
		// are skipped.
		if (expandedId == 0)
			return;

		if (selectedButton != null) {
			int currentId;
			for (Map.Entry<Integer, Object> entry : buttonMap.entrySet()) {
				currentId = entry.getKey().intValue();
				// Each button is looked up again under the parent layout by its id, not taken from
				// the map value.
				button = (Button) ((LinearLayout) findViewById(R.id.idParent))
						.findViewById(currentId);

				if (currentId != selectedButton.getId()) {
					button.setBackgroundDrawable(button.getBackground());
					// 255 undoes the alpha of 80 that focusButton set on the background, the top
					// compound drawable and the text.
					button.getBackground().setAlpha(255);
					Drawable drawables[] = button.getCompoundDrawables();
					// Index 1 of getCompoundDrawables is the top drawable, which is null for a
					// button without one.
					if (drawables[1] != null)
						drawables[1].setAlpha(255);
					button.setTextColor(Color.argb(255, 255, 255, 255));
				}
			}
		}

		final LinearLayout parentLayout = (LinearLayout) findViewById(R.id.idParent);
		// Starts at -scrollOffset, where focusButton left the layout, and ends at 0.
		TranslateAnimation slideAnimation = new TranslateAnimation(0, 0,
				-1 * scrollOffset, 0);
		slideAnimation.setDuration(500);
		slideAnimation
				.setAnimationListener(new SlideUpAnimationListener(this, parentLayout));
		parentLayout.setAnimation(slideAnimation);
		slideAnimation.start();

		if (expandedId != 0) {
			// The open panel comes from layoutMap; BottomCollapseAnimation shrinks it, with
			// SlideOutAnimationListener attached before it starts.
			final LinearLayout detailLayout = (LinearLayout) layoutMap
					.get(Integer.valueOf(expandedId));
			BottomCollapseAnimation collapseAnimation = new BottomCollapseAnimation(
					this, detailLayout);
			collapseAnimation
					.setAnimationListener(new SlideOutAnimationListener(this,
							detailLayout, collapseAnimation));
			detailLayout.startAnimation(collapseAnimation);

		}

		// Cleared at once, while the animations started above are still running.
		animating = false;
		this.selectedButton = null;
	}

	/**
	 * Dims every other button and slides the parent layout up by the rows
	 * that lie above the given button.
	 */
	void focusButton(Button button) {
		// The tag holds the row number as text, set to "1", "2" or "3" in onCreate.
		int row = Integer.parseInt(button.getTag().toString());
		// Every row is taken to be as tall as the row-1-left button.
		int height = ((Button) findViewById(R.id.idText_Row_1_Left)).getHeight();
		float offset = 0;
		for (Map.Entry<Integer, Object> entry : buttonMap.entrySet()) {
			int currentId = entry.getKey().intValue();
			Button other = (Button) entry.getValue();
			if (currentId != button.getId()) {
				other.setBackgroundDrawable(other.getBackground());
				other.getBackground().setAlpha(80);
				Drawable drawables[] = other.getCompoundDrawables();
				if (drawables[1] != null)
					drawables[1].setAlpha(80);
				other.setTextColor(Color.argb(80, 255, 255, 255));
				String tag = (String) other.getTag();
				// Empty tags are skipped so parseInt never sees them.
				if (!"".equals(tag)) {
					int otherRow = Integer.parseInt(tag);
					// Only rows above the chosen one count, and the largest gap wins. Example: a
					// row-3 button with 60 px rows gives (3-1)*60 = 120, so the layout slides up
					// 120 px and row 3 lands where row 1 was.
					if (otherRow < row) {
						float distance = (row - otherRow) * height;
						if (distance > offset)
							offset = distance;
					}
				}
			}
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.idParent);
		// Stored so collapse slides back by the same amount.
		scrollOffset = offset;
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
				offset * -1);
		animation.setDuration(500);
		animation.setAnimationListener(new SlideDownAnimationListener(this,
				layout));
		layout.setAnimation(animation);
		animation.start();
	}

	/**
	 * Shows the detail list of the given button and grows the parent layout
	 * so that the list fits.
	 */
	void expandDetail(Button button) {
		int detailHeight = 0;
		for (Map.Entry<Integer, Object> entry : layoutMap.entrySet()) {
			int currentId = entry.getKey().intValue();
			LinearLayout detail = (LinearLayout) entry.getValue();
			if (currentId == button.getId()) {
				detail.setVisibility(View.VISIBLE);
				// UNSPECIFIED specs make getMeasuredHeight report the panel's full content height
				// even before it has been laid out.
				detail.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
						.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				detailHeight = detail.getMeasuredHeight();
				// Scales the panel vertically from 0 to full height in 200 ms; fill-after keeps
				// the final state once it ends.
				ScaleAnimation animation = new ScaleAnimation(1, 1, 0, 1);
				animation.setDuration(200);
				animation.setFillAfter(true);
				detail.startAnimation(animation);
				expandedId = currentId;
				animation.setAnimationListener(new FlagAnimationListener(this));
			}
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.idParent);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		layout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		// The parent gets a fixed height of its measured height plus the panel height plus 10 px.
		// Example: a 600 px parent and a 200 px panel give 810.
		layoutParams.height = (int) ((float) detailHeight
				+ layout.getMeasuredHeight() + 10.0F);
		layout.setLayoutParams(layoutParams);
	}

	void clearExpandedId() {
		expandedId = 0;
	}

	/**
	 * Restores MATCH_PARENT after expandDetail fixed the height; only the params object is changed
	 * here, and no relayout is requested.
	 */
	void resetParentHeight() {
		((LinearLayout) findViewById(R.id.idParent)).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
	}

	void clearScrollOffset() {
		scrollOffset = 0;
	}

	/**
	 * Handles the four toolbar icons: help, about and NFC open their screens directly, and logout
	 * asks for confirmation first.
	 */
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.idHelpIcon:
			intent = new Intent(Mcs.this, HelpList.class);
			startActivity(intent);
			break;
		case R.id.idAboutIcon:
			intent = new Intent(Mcs.this, About.class);
			startActivity(intent);
			break;
		case R.id.idNfcIcon:
			// A failure to start the NFC screen is only logged.
			try {
				intent = new Intent(Mcs.this, NfcActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				Log.i("nfc >>>>", e.toString());
			}
			break;
		case R.id.idLogoutIcon:

			// Asks whether to log out of the current account; LogoutClickListener2 handles the
			// confirm button.
			AlertDialog.Builder logoutDialog = new AlertDialog.Builder(Mcs.this);
			logoutDialog.setTitle("注销");
			logoutDialog.setMessage("您确定要注销当前帐号？");
			logoutDialog.setPositiveButton("确定", new LogoutClickListener2(this))
					.setNegativeButton("取消", new EmptyDialogClickListener2(this))
					.create().show();
			break;
		}
	}

	/**
	 * Wires the six row buttons into the id-keyed maps, fills the detail panels with module grids
	 * and shows the first-run pages once.
	 */
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		SysApplication.getInstance().registerActivity(this);
		this.setContentView(R.layout.mcs);
		animating = false;

		btnRow1Left = (Button) findViewById(R.id.idText_Row_1_Left);
		btnRow1Left.getBackground().setAlpha(255);
		// focusButton parses this row number to compute the slide offset.
		btnRow1Left.setTag("1");
		btnRow1Left.setOnClickListener(clickListener);
		buttonMap.put(Integer.valueOf(btnRow1Left.getId()), btnRow1Left);

		btnRow1Right = (Button) findViewById(R.id.idText_Row_1_Right);
		btnRow1Right.getBackground().setAlpha(255);
		btnRow1Right.setTag("1");
		btnRow1Right.setOnClickListener(clickListener);
		buttonMap.put(Integer.valueOf(btnRow1Right.getId()), btnRow1Right);

		btnRow2Left = (Button) findViewById(R.id.idText_Row_2_Left);
		btnRow2Left.getBackground().setAlpha(255);
		btnRow2Left.setTag("2");
		btnRow2Left.setOnClickListener(clickListener);
		buttonMap.put(Integer.valueOf(btnRow2Left.getId()), btnRow2Left);

		btnRow2Right = (Button) findViewById(R.id.idText_Row_2_Right);
		btnRow2Right.getBackground().setAlpha(255);
		btnRow2Right.setTag("2");
		btnRow2Right.setOnClickListener(clickListener);
		buttonMap.put(Integer.valueOf(btnRow2Right.getId()), btnRow2Right);

		btnRow3Left = (Button) findViewById(R.id.idText_Row_3_Left);
		btnRow3Left.getBackground().setAlpha(255);
		btnRow3Left.setTag("3");
		btnRow3Left.setOnClickListener(clickListener);
		buttonMap.put(Integer.valueOf(btnRow3Left.getId()), btnRow3Left);

		btnRow3Right = (Button) findViewById(R.id.idText_Row_3_Right);
		btnRow3Right.getBackground().setAlpha(255);
		btnRow3Right.setTag("3");
		btnRow3Right.setOnClickListener(clickListener);
		buttonMap.put(Integer.valueOf(btnRow3Right.getId()), btnRow3Right);

		layoutRow1Left = (RelativeLayout) findViewById(R.id.idLayout_Row_1_Left);
		containerMap.put(Integer.valueOf(btnRow1Left.getId()), layoutRow1Left);
		detailRow1Left = (LinearLayout) findViewById(R.id.idList_Row_1_Left);
		layoutMap.put(Integer.valueOf(btnRow1Left.getId()), detailRow1Left);

		layoutRow1Right = (RelativeLayout) findViewById(R.id.idLayout_Row_1_Right);
		containerMap.put(Integer.valueOf(btnRow1Right.getId()), layoutRow1Right);
		detailRow1Right = (LinearLayout) findViewById(R.id.idList_Row_1_Right);
		layoutMap.put(Integer.valueOf(btnRow1Right.getId()), detailRow1Right);

		layoutRow2Left = (RelativeLayout) findViewById(R.id.idLayout_Row_2_Left);
		containerMap.put(Integer.valueOf(btnRow2Left.getId()), layoutRow2Left);
		detailRow2Left = (LinearLayout) findViewById(R.id.idList_Row_2_Left);
		layoutMap.put(Integer.valueOf(btnRow2Left.getId()), detailRow2Left);

		layoutRow2Right = (RelativeLayout) findViewById(R.id.idLayout_Row_2_Right);
		containerMap.put(Integer.valueOf(btnRow2Right.getId()), layoutRow2Right);
		detailRow2Right = (LinearLayout) findViewById(R.id.idList_Row_2_Right);
		layoutMap.put(Integer.valueOf(btnRow2Right.getId()), detailRow2Right);

		layoutRow3Left = (RelativeLayout) findViewById(R.id.idLayout_Row_3_Left);
		containerMap.put(Integer.valueOf(btnRow3Left.getId()), layoutRow3Left);

		layoutRow3Right = (RelativeLayout) findViewById(R.id.idLayout_Row_3_Right);
		containerMap
				.put(Integer.valueOf(btnRow3Right.getId()), layoutRow3Right);

		detailRow3Left = (LinearLayout) findViewById(R.id.idList_Row_3_Left);
		layoutMap.put(Integer.valueOf(btnRow3Left.getId()), detailRow3Left);

		layoutMap.put(Integer.valueOf(btnRow3Right.getId()), detailRow3Right);

		leftImage = (ImageView) findViewById(R.id.ledt_textlogo);
		rightImage = (ImageView) findViewById(R.id.right_textlogo);
		rightImage.setVisibility(View.INVISIBLE);

		helpIcon = (ImageView) findViewById(R.id.idHelpIcon);
		aboutIcon = (ImageView) findViewById(R.id.idAboutIcon);
		logoutIcon = (ImageView) findViewById(R.id.idLogoutIcon);
		helpIcon.setOnClickListener(this);
		aboutIcon.setOnClickListener(this);
		logoutIcon.setOnClickListener(this);
		nfcIcon = (ImageView) findViewById(R.id.idNfcIcon);
		nfcIcon.setOnClickListener(this);
		Object item;
		AccountUtils accountUtils = new AccountUtils();
		// The saved account's module names decide which menu entries appear; a null list leaves
		// the name list empty, so no entry passes the filter.
		List<M2Module> modules = accountUtils.loadModuleList(this);
		List<String> moduleNameList = new ArrayList<String>();
		if (modules != null)
			for (M2Module tm : modules) {
				moduleNameList.add(tm.getName());
			}

		moduleItems = new ArrayList();

		// The order of this array sets the order of moduleItems.
		int itemIds[] = { 1222, 1221, 1240, 1238, 1205, 1206, 1207, 1239, 1237, 1208, 1209,
				1210, 1200, 1202, 1203, 1204, 1211, 1212, 1213, 1235, 1236,
				1214, 1217, 1220, 1215, 1218, 1299, 1216, 1219 };

		MenuRegistry menuRegistry = new MenuRegistry(this);
		for (int i = 0; i < itemIds.length; i++) {

			item = menuRegistry.getItem(itemIds[i]);

			// An entry is kept only when its nItemText equals one of the account's module names.
			if (moduleNameList.contains(((Map) item).get("nItemText")))
				moduleItems.add((Map) item);

		}
		this.moduleItems = moduleItems;

		if (moduleItems == null) {
			this.finish();
		}

		int k = this.positionTags.length;

		LinearLayout layout = (LinearLayout) findViewById(R.id.idParent);

		// Each grid is inflated fresh, backed by the shared moduleItems and one position tag, and
		// reports item clicks to this activity.
		for (int i = 0; i < k; i++) {
			LinearLayout detailList = (LinearLayout) layout
					.findViewWithTag(this.positionTags[i]);
			gridView = (GridView) LayoutInflater.from(this).inflate(
					R.layout.gridview, null);
			gridView.setAdapter(new GridItemAdapter(this, moduleItems,
					this.positionTags[i]));
			gridView.setOnItemClickListener(this);
			detailList.addView(gridView);
		}
		// Message 35 is queued one second later, and only when a network is available.
		if (NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessageDelayed(35, 1000);
		}

		SharedPreferences sp = getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		// isFirstRun defaults to true, and the flag is committed as false before the introduction
		// pages start, so they open only once.
		boolean isFirstRun = sp.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = sp.edit();
		if (isFirstRun) {
			editor.putBoolean("isFirstRun", false);
			editor.commit();
			Intent intent = new Intent(this, SystemWhatsPages.class);
			startActivity(intent);
			// Zero animation resources make the switch instant.
			overridePendingTransition(0, 0);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item map through the grid's own adapter, loads the class named under
		// sClassName by reflection and starts it with tableName and, as purchaseType, the UID
		// value.
		try {
			GridItemAdapter gridItemAdapter = (GridItemAdapter) ((GridView) parent)
					.getAdapter();
			Map<String, Object> moduleConfig = (Map<String, Object>) gridItemAdapter
					.getItem(position);
			String sClassName = (String) moduleConfig.get(classNameKey);
			Class<?> targetClass = Class.forName(sClassName);

			Intent intent = new Intent(this, targetClass);

			intent.putExtra("tableName", (String) moduleConfig.get("tableName"));
			intent.putExtra("purchaseType", (String) moduleConfig.get("UID"));

			startActivity(intent);
			this.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

			// MessageSender runs on a new thread after the target activity is started.
			new Thread(new MessageSender(Mcs.this)).start();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat while the key is
		// held. Back closes an open list first and asks before exiting only when nothing is open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (0 == event.getRepeatCount())) {
			if (expandedId == 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(Mcs.this);
				builder.setTitle(R.string.label_system).setMessage(R.string.label_confirm_exit).setPositiveButton(R.string.label_ok, new ExitClickListener(this)).setNegativeButton(R.string.label_cancel, new NoopClickListener(this)).show();

			} else
				collapse();
		}

		// Always returns false, reporting the key as not consumed; super.onKeyDown is not called.
		return false;
	}

	protected void onPause() {
		super.onPause();
		// Stops any running animation on the two logo images when the screen is left.
		leftImage.clearAnimation();
		rightImage.clearAnimation();
	}

	protected void onResume() {
		super.onResume();
		// resumeTask runs through the handler queue on each resume, after the current message
		// finishes.
		handler.postDelayed(resumeTask, 0l);
	}
}
