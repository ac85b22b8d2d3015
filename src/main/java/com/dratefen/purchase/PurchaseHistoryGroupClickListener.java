/*
 * Reacts to a tap on a sheet group in the PurchaseHistroy list. If the activity was started with
 * the select_item extra set, it returns the tapped sheet with result code 10 and finishes.
 * Otherwise it records the position and opens PurchaseDetail for that sheet under request code 1,
 * passing tableName as histype.
 */
package com.dratefen.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.Serializable;

final class PurchaseHistoryGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	
		private final PurchaseHistroy activity;
		PurchaseHistoryGroupClickListener(PurchaseHistroy activity) {
			this.activity = activity;
		}
		
		public boolean onGroupClick(ExpandableListView parent,
				View view, int groupPosition, long id) {
			
			if(activity.getIntent().getBooleanExtra("select_item", false)){
				Intent intent = new Intent();
				intent.putExtra("object", (Serializable)activity.adapter.getSheets().get(groupPosition));
				activity.setResult(10, intent);
				activity.finish();
			}else{
				activity.selectedPosition = groupPosition;
				Intent intent = new Intent();
				intent.setClass(activity, PurchaseDetail.class);
				intent.putExtra("pst", (Serializable)activity.adapter.getSheets().get(groupPosition));
				intent.putExtra("histype", activity.tableName);
				
				activity.startActivityForResult(intent, 1);
			}
			// Returning true marks the click as handled, so the list does not expand or collapse
			// the group itself.
			return true;
		}

	}
