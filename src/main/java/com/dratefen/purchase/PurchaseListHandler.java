/*
 * Applies list-loading results from PurchaseListLoader and PurchaseListSearchWatcher to the
 * PurchaseList screen, running on the handler's thread. Codes 2 and 3 start and stop the loading
 * indicator, while 5 and 7 stop it and toast an error or an empty result. Code 98 stops it and
 * shows the sheets carried in message.obj, updating the search hint with the record count. Codes 7
 * and 98 also clear dataChanged, which PurchaseListLoader sets at the start of each load.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.MPurchaseSheet1;

import java.util.List;

final class PurchaseListHandler extends Handler {
    final PurchaseList purchaseList;

    PurchaseListHandler(PurchaseList purchaseList) {
		this.purchaseList = purchaseList;
	}

	@Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 2:
                purchaseList.beginLoading();
                break;

            case 3:
                purchaseList.endLoading();
                break;
            case 4:
                final Toast toast = Toast.makeText(purchaseList,
                        purchaseList.getString(R.string.purchase_for_store_tip),
                        Toast.LENGTH_LONG);

                break;

            case 5:
                purchaseList.endLoading();
                final Toast error_toast = Toast.makeText(purchaseList,
                        purchaseList.getString(R.string.error_nodata),
                        Toast.LENGTH_LONG);
                error_toast.show();
                break;

            case 7:
                // 数据为空
                purchaseList.endLoading();
                purchaseList.dataChanged = false;
                final Toast load_toast = Toast.makeText(purchaseList,
                        purchaseList.getString(R.string.common_loaddata_nodata),
                        Toast.LENGTH_LONG);
                load_toast.show();
                break;

            case 98:
                purchaseList.endLoading();
                purchaseList.dataChanged = false;
                // message.obj is purchaseList.sheets as it was at send time. A null or empty list
                // leaves the shown rows and the hint as they were.
                final List<MPurchaseSheet1> newsheets = (List<MPurchaseSheet1>) message.obj;
                if (newsheets != null && newsheets.size() > 0) {
                    purchaseList.showSheets(newsheets);
                    // The hint starts with the static totalCount, which each sender sets before
                    // posting 98: either the database count from the loader or the number of
                    // matches from an in-memory search.
                    purchaseList.searchInput
                            .setHint(PurchaseList.totalCount
                                    + purchaseList.getString(R.string.common_recordcount_text)
                                    + purchaseList.getString(R.string.common_search_hint));
                }
                // hasMore is cleared after every 98; the search watcher sets it to true just
                // before posting.
                if (purchaseList.hasMore) {
                    purchaseList.hasMore = false;
                }
                break;

            default:
                break;
        }
    }
}
