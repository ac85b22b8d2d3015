/*
 * Pages the Partner list: once scrolling stops with the last row visible, it asks for the next
 * page if the server total exceeds the rows loaded, otherwise it posts code 13 to the screen's
 * handler.
 */
package com.dratefen.masterdata;

import android.util.Log;
import android.widget.AbsListView;

final class PartnerScrollListener implements android.widget.AbsListView.OnScrollListener {

    final Partner partner;
     PartnerScrollListener(Partner partner) {
      this.partner = partner;
    } 

    public final void onScroll(AbsListView absListView, int i, int j, int k) {
    }

    public final void onScrollStateChanged(AbsListView absListView, int i) {
      // State 0 is AbsListView.SCROLL_STATE_IDLE, so the check runs when a scroll comes to rest
      // rather than on every onScroll call.
      if(i == 0) {
        Log.i("Partner", (new StringBuilder("total_count:")).append(Partner.totalCount).append("mAdapter").append(partner.adapter.getCount()).toString());
        if(absListView.getLastVisiblePosition() == absListView.getCount() - 1)
          if(Partner.totalCount > partner.adapter.getCount()) {
            partner.listView.getFooterViewsCount();
            partner.handler.sendEmptyMessageDelayed(1, 1L);
            partner.searchParams.PageIndex = partner.pageIndex;
            if(!Partner.partnerType.equals("C"))
              Partner.partnerType.equals("S");
            partner.loadData(Partner.partnerType, partner.keyword);
          } else
            partner.handler.sendEmptyMessageDelayed(13, 1L);
      }
    }
}
