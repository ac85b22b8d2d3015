/*
 * Scroll listener that loads more products when the list comes to rest with its last row visible
 * and Product.totalCount says more rows exist. Otherwise it shows a no-more-data toast. The load
 * goes through loadFirstPage with the shared productSearch, between messages 9 (show progress) and
 * 2 (hide progress) to ProductHandler.
 */
package com.dratefen.masterdata;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.Toast;

final class ProductListScrollListener implements AbsListView.OnScrollListener {

	@Override
	public final void onScroll(AbsListView obj, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// do nothing
	}

	@Override
	public final void onScrollStateChanged(AbsListView listView, int state) {
		// 0 is SCROLL_STATE_IDLE, so nothing happens during a scroll or fling.
		if (state == 0) {
			 Log.i("Product", "total_count:" + Product.totalCount);
			 // 滚动到最后一行
			 if (listView.getLastVisiblePosition() ==  listView.getCount()-1) {
				// For example, a totalCount of 45 with 20 rows in the adapter triggers a load,
				// while 20 of 20 shows the toast.
				if (Product.totalCount > product.productAdapter.getCount()) {
					//假如系统显示的总数小于数据库中查询的总数的时候，允许进行滚动，加载更多
					product.listView.getFooterViewsCount();
					product.handler.sendEmptyMessageDelayed(9, 1);
                    
                    // pageIndex is copied as it stands; this method does not advance it.
                    product.productSearch.PageIndex = product.pageIndex;
					if (product.category != null) {
						product.productSearch.CategoryID = product.category.getCategoryID();
					}
					product.loadFirstPage(product.productSearch);
					product.productAdapter.notifyDataSetChanged();
					product.handler.sendEmptyMessageDelayed(2, 1);
				} else {
					Toast.makeText(product.context, "没有更多数据.", Toast.LENGTH_LONG).show();
					product.handler.sendEmptyMessageDelayed(2, 1);
				}
				 
			 }
		}
	}

	ProductListScrollListener(Product product) {
		this.product = product;
	}

	final Product product;
}
