/*
 * Applies the results of PurchaseHistroy's loading work to its UI, keyed by message code, on the
 * thread that owns this handler's looper. Codes 3 and 100 carry a list of sheets in msg.obj: 100
 * builds a fresh SheetListAdapter, 3 stores the list in items and shows it, and both then call
 * startBackgroundLoad. Code 98 refreshes the current adapter and clears the loading flag. Code 2
 * shows progress, and 4, 5 and 7 show toasts, with 5 and 7 also hiding progress.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.adapter.SheetListAdapter;

import java.util.List;

final class PurchaseHistoryHandler extends Handler {
		
		final PurchaseHistroy activity;
		
		PurchaseHistoryHandler(PurchaseHistroy histroy) {
			this.activity = histroy;
		}
		
		@SuppressWarnings("unchecked")
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				activity.showProgress();
				break;
			
			case 3: {
				activity.hideProgress();
				activity.loading = false;
				activity.items = (List) msg.obj;
				// A null or empty list leaves the display and the hint unchanged, but the
				// background load is still started.
				if ((activity.items != null) && (activity.items.size() > 0)) {
					activity.showSheets(activity.items);
					activity.searchInput.setHint(PurchaseHistroy.totalCount + activity.getString(R.string.item)
							+ activity.getString(R.string.custom));
				}
				activity.startBackgroundLoad();
				break;
			}			
			
			case 4:
				Toast.makeText(activity,
						activity.getString(R.string.no_record), Toast.LENGTH_LONG).show();
				break;
			
			case 5:
				activity.hideProgress();
				Toast.makeText(activity,
						activity.getString(R.string.error_refresh), Toast.LENGTH_LONG).show();
				break;
				
			case 98:{
				activity.hideProgress();
				activity.loading = false;
				// hasFooter ends up true when not searching and false while searching; the inner
				// checks only skip writing an unchanged value.
				if (!activity.searching) {
					if (!activity.hasFooter) {
						activity.hasFooter = true;
					}
				} else {
					if (activity.hasFooter) {
						activity.hasFooter = false;
					}
				}
				activity.adapter.notifyDataSetChanged();
				activity.adapter.getGroupCount();	
				if (activity.firstLoad) {
					activity.firstLoad = false;
				}
				// Each group is expanded after the refresh so every sheet shows its child rows
				// without a tap.
				for(int i=0;i<activity.adapter.getGroupCount();i++){
					activity.expandableList.expandGroup(i);  
				}
				break;
			}
			
			case 7:
				activity.hideProgress();
				activity.loading = false;
				Toast.makeText(activity,
						activity.getString(R.string.error_network), Toast.LENGTH_LONG).show();
				break;
			
			case 100:{
				List sheets = (List) msg.obj;
				if (sheets != null && sheets.size()>0) {
					activity.adapter = new SheetListAdapter(activity,sheets,activity.tableName, activity.merchantId);
					if (!activity.searching) {
						activity.firstLoad = false;
						if (!activity.hasFooter) {
							activity.hasFooter = true;
						}
					} else {
						if (activity.hasFooter) {
							activity.hasFooter = false;
						}
					}
					activity.expandableList.setAdapter(activity.adapter);
					activity.adapter.getGroupCount();
					for(int i=0;i<activity.adapter.getGroupCount();i++){
						activity.expandableList.expandGroup(i);
					}
					activity.searchInput.setHint(PurchaseHistroy.totalCount + activity.getString(R.string.item)
							+ activity.getString(R.string.custom));
				}
				activity.startBackgroundLoad();
			}
			break;
			}//end switch
			
		}//end handleMessage
		
	}
