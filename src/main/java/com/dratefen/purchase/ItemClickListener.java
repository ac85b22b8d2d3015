/*
 * When the activity was started with the select_item extra, tapping a row returns its orderNoValue
 * as extra snum with result code 10 and closes the screen; otherwise taps do nothing.
 */
package com.dratefen.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ItemClickListener implements AdapterView.OnItemClickListener{

	final PurchaseList activity;

	ItemClickListener(PurchaseList activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		if(activity.getIntent().getBooleanExtra("select_item",false)){
			Intent intent = new Intent();
			// Adapter rows are HashMaps, and this cast needs orderNoValue to hold a String.
			intent.putExtra("snum",(String)((HashMap)activity.adapter.getItem(position)).get("orderNoValue"));
			activity.setResult(10,intent);
			activity.finish();
		}
	}

}
