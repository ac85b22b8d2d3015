/*
 * When the list comes to rest with its last row visible, either asks the activity to load the next
 * page or removes the footer once every counted row is shown.
 */
package com.dratefen.purchase;

import android.widget.AbsListView;

final class ScrollLoadListener implements AbsListView.OnScrollListener{

	final PurchaseList activity;

	ScrollLoadListener(PurchaseList activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){       
			if(view.getLastVisiblePosition() == (view.getCount() - 1)){
				// Paging needs the static totalCount to exceed the adapter's row count, and it is
				// blocked while searching or while dataChanged is set.
				if(PurchaseList.totalCount > activity.adapter.getCount() && !activity.searching && !activity.dataChanged){
                    activity.pageIndex++;
					activity.loadPurchases("");
                }else if(PurchaseList.totalCount <= activity.adapter.getCount() && activity.loadingMore){
					activity.listView.removeFooterView(activity.footerView);
				}           
			}       
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
	}

}
