/*
 * Pages ProductCategory2's category list: when scrolling stops with the last row visible and
 * categoryDepth exceeds the adapter count, it advances startIndex, adds the loading footer and
 * calls loadData.
 */
package com.dratefen.masterdata;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class CategoryScrollListener implements OnScrollListener {
	final ProductCategory2 activity;
	
	CategoryScrollListener(ProductCategory2 activity){
		this.activity = activity;
	}
	
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	    if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount()-1){
	    
			// Example: categoryDepth 30 with 20 rows loaded passes this test; categoryDepth 20
			// with 20 rows stops further loads.
			if (activity.categoryDepth > activity.categoryListAdapter.getCount()) {
				activity.startIndex = activity.startIndex + 1; 
					
				activity.categoryList.addFooterView(activity.loadingLayout);
				activity.loadData();
									
				if(activity.purchaseType.equals("1202")) {
					for(int i=0;i<activity.categoryListAdapter.getCount();i++) {
					}
				}
			}
		}
	}

}
