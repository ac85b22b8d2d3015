/*
 * Drives paging for the ReportSalesGoods list. When scrolling stops at the last row, it asks for
 * the next page while rows remain, or removes the footer once all of them are shown.
 */
package com.dratefen.report;

import android.util.Log;
import android.widget.AbsListView;

final class GoodsScrollListener implements AbsListView.OnScrollListener {
    final ReportSalesGoods reportSalesGoods;

    GoodsScrollListener(ReportSalesGoods reportsalesgoods) {
        super();
        reportSalesGoods = reportsalesgoods;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
        Log.i("totalcount", (new StringBuilder()).append("totalcount: ").append(reportSalesGoods.itemCount).append(" myAdapter.getCount(): ").append(reportSalesGoods.listAdapter.getCount()).toString());
        // Acts only when scrolling is idle and the last row is visible. For example, with 20 rows
        // loaded, itemCount 45 and no load running, pageIndex advances and loadData runs; with
        // itemCount 20 the footer is removed.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && abslistview.getLastVisiblePosition() == -1 + abslistview.getCount())
            if(reportSalesGoods.itemCount > reportSalesGoods.listAdapter.getCount() && !reportSalesGoods.isLoading)
            {
                reportSalesGoods.pageIndex = reportSalesGoods.pageIndex + 1;
                reportSalesGoods.salesSearch.PageIndex = reportSalesGoods.pageIndex;
                reportSalesGoods.loadData();
            } else
            if(reportSalesGoods.itemCount == reportSalesGoods.listAdapter.getCount())
                reportSalesGoods.listView.removeFooterView(reportSalesGoods.footerView);
    }
}
