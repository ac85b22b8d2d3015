/*
 * Filters the loaded sheets as the user types in the quick search box. Clearing the box resets the
 * list and the page index, then reloads from the first page with an empty keyword. Any non-empty
 * text filters purchaseList.sheets in memory by sheet number or partner name and sends code 98
 * with the result.
 */
package com.dratefen.purchase;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.business.data.MPurchaseSheet1;

import java.util.ArrayList;
import java.util.List;

//快速输入框搜索框内容变化监听器
final class PurchaseListSearchWatcher implements TextWatcher {
    final PurchaseList purchaseList;

    PurchaseListSearchWatcher(PurchaseList purchaseList) {
		this.purchaseList = purchaseList;
	}

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            purchaseList.sheets = new ArrayList<MPurchaseSheet1>();
            purchaseList.pageIndex = 1;
            purchaseList.loadPurchases("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String keyWord = s.toString();
        if (!TextUtils.isEmpty(keyWord)) {
            final Message message = new Message();
            message.what = 98;
            final List<MPurchaseSheet1> searchResults = new ArrayList<MPurchaseSheet1>();
            //search in memory
            for (final MPurchaseSheet1 ps : purchaseList.sheets) {
                // SNUM is matched as a case-sensitive substring, and BPartnerName is matched only
                // when it is non-empty.
                if (ps.SNUM.contains(keyWord)
                        || (!TextUtils.isEmpty(ps.BPartnerName) && ps.BPartnerName
                        .contains(keyWord))) {

                    searchResults.add(ps);
                }
            }

            // When nothing matches, sheets is left as it was and still sent, but totalCount
            // becomes 0 for the hint.
            if (searchResults.size() > 0) {
                // Matches replace sheets, so further typing filters only the previous matches
                // until the box is cleared and a reload runs.
                purchaseList.sheets = new ArrayList<MPurchaseSheet1>();
                for (final MPurchaseSheet1 sr : searchResults) {
                    purchaseList.sheets.add(sr);
                }
            }

            final int tc = searchResults.size();
            message.obj = purchaseList.sheets;
            purchaseList.stopSearching();
            // hasMore is set here and cleared again by the handler when it processes 98.
            purchaseList.hasMore = true;
            PurchaseList.totalCount = tc;
            purchaseList.handler.sendMessage(message);

        }
    }

}
