/*
 * Help menu screen that lists titles from the HelpList string array in a ListView under a custom
 * title bar. The list is built with a SimpleAdapter that maps each title onto a help_item row. A
 * HelpListItemClickListener built with this activity handles row taps, and the left title button
 * closes the screen.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratefen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpList extends Activity implements OnClickListener {

	/**
	 * Asset paths, both .txt and .html, of the kind HelpDetails opens through its "helpfileName"
	 * extra.
	 */
	String[] helpFiles = { "help/mcs.txt", "help/masdata.txt", "help/purchase.txt",
			"help/sale.txt", "help/inventory.txt", "help/report.txt", "help/setting.txt", "help/mcs_question.html", "help/EditionInfo.html" };
	 
	String[] helpTitles = null;
	private ListView listView; 
	private List<HashMap<String, String>> helpItems;
	private SimpleAdapter adapter;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.left_menu: 
			finish();
			break; 
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.helplist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);  

		helpTitles = getResources().getStringArray(R.array.HelpList);
		
		((TextView)findViewById(R.id.title)).setText(R.string.helplist);
		Button rightMenu  = (Button) findViewById(R.id.right_menu); 
		Button leftMenu  = (Button) findViewById(R.id.left_menu);
		rightMenu.setVisibility(View.GONE);
		leftMenu.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.help_list);
		// A transparent cache color hint keeps the list background from turning solid while it
		// scrolls.
		listView.setCacheColorHint(Color.parseColor("#00000000"));  
		helpItems = new ArrayList<HashMap<String, String>>();
		// Each title becomes one map whose "helptxt" key the adapter binds to R.id.helptxt in the
		// row layout.
		for (String s : helpTitles) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("helptxt", s);
			helpItems.add(hashMap);
		}
		
		adapter = new SimpleAdapter(this, helpItems,
					R.layout.help_item, new String[] { "helptxt" },
					new int[] { R.id.helptxt });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HelpListItemClickListener(HelpList.this));
	}
	
}
