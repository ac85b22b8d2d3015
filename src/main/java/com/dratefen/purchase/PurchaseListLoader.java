/*
 * Runs a paged query for purchase or sale sheets and hands the results to the PurchaseList
 * handler. It writes the page index, page size and keyword into the shared search object and maps
 * tableName to its view name before querying MPurchaseSheetDB. A non-empty result updates the
 * static totalCount, is appended to the screen's sheets and triggers code 98. An empty or null
 * result sends code 7 instead.
 */
package com.dratefen.purchase;

import android.os.Message;

import com.dratefen.business.data.MPurchaseSheet1;
import com.dratefen.business.database.MPurchaseSheetDB;

import java.util.List;

//数据加载器
final class PurchaseListLoader implements Runnable {
    private final String keyWord;
    final PurchaseList purchaseList;

    PurchaseListLoader(PurchaseList purchaseList, String keyWord) {
        this.purchaseList = purchaseList;
        this.keyWord = keyWord;
    }

    @Override
    public void run() {
        // dataChanged stays true until the handler processes code 7 or 98.
        purchaseList.dataChanged = true;
        purchaseList.search.PageIndex = purchaseList.pageIndex;

        // While searching, the first 100 rows are fetched as one page whatever pageIndex says.
        // Otherwise pages of 10 follow pageIndex, so pageIndex 3 asks for the third page of 10.
        if (purchaseList.searching) {
            purchaseList.search.PageIndex = 1;
            purchaseList.search.PageSize = 100;
        } else {
            purchaseList.search.PageSize = 10;
        }

        purchaseList.search.KeyWord = keyWord;

        // Any tableName other than the two known ones passes an empty view name to the query.
        String viewName = "";
        if (purchaseList.tableName.equals("MPurchaseSheet")) {
            viewName = "MPurchaseSheetView";
        } else if (purchaseList.tableName.equals("MSellSheet")) {
            viewName = "MSellSheetView";
        }
        List<MPurchaseSheet1> result = MPurchaseSheetDB
                .getInstance(purchaseList).GetPurByPay(
                        purchaseList.search.MerchantID,
                        purchaseList.search.CreatedBy,
                        purchaseList.search.IsMerchant,
                        purchaseList.search.PageIndex,
                        purchaseList.search.PageSize,
                        purchaseList.bPartnerId, purchaseList.lBPartnerId,
                        viewName);
        if (result != null && result.size() > 0) {
            // 获取单据总数，最为分页设置的参考
            PurchaseList.totalCount = MPurchaseSheetDB
                    .getInstance(purchaseList).getCount(
                            purchaseList.search.MerchantID,
                            purchaseList.search.IsMerchant,
                            purchaseList.search.CreatedBy, purchaseList.bPartnerId,
                            purchaseList.lBPartnerId, purchaseList.tableName);
            // appendSheets runs on this thread before the message is sent, and the message carries
            // the same list object that the screen holds.
            purchaseList.appendSheets(result);

            final Message message = new Message();
            message.what = 98;
            message.obj = purchaseList.sheets;
            purchaseList.handler.sendMessage(message);
        } else {
            // The 1 ms delay only queues code 7 behind messages already waiting on the handler.
            purchaseList.handler.sendEmptyMessageDelayed(7, 1);
        }
    }

}
