/*
 * Filters CostManager's pay-type list as the user types. Non-empty text makes a new payTypes list
 * of the cached items whose name contains it and sends that list to the handler as message 7.
 * Clearing the text resets paging to page 1, empties the list and reloads from the first page.
 */
package com.dratefen.masterdata;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratefen.business.data.PayType;

import java.util.ArrayList;

final class PayTypeFilterWatcher implements TextWatcher {
	PayTypeFilterWatcher(CostManager aCostManager) {
		super();
		owner = aCostManager;
	}

	public final void afterTextChanged(Editable s) {
		String filterStr = s.toString();
		// Filters the cached list by case-sensitive substring. With no match, the empty list is
		// shown.
		if (!TextUtils.isEmpty(filterStr) && owner.cachedPayTypes != null
				&& owner.cachedPayTypes.size() > 0) {
			// A fresh list is built, so cachedPayTypes is only read and stays the source for every
			// later filter.
			owner.payTypes = new ArrayList<PayType>();
			for (PayType item : owner.cachedPayTypes) {
				if (item.getName().contains(filterStr)) {
					owner.payTypes.add(item);
				}
			}

			Message msg = new Message();
			msg.what = 7;
			msg.obj = owner.payTypes;
			owner.handler.sendMessage(msg);

		}

	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Empty text skips the filter in afterTextChanged, so the reload here is the only reaction
		// to clearing.
		if (TextUtils.isEmpty(s)) {
			owner.pageIndex = 1;
			owner.search.PageIndex = owner.pageIndex;
			// After a filter, payTypes is the filtered list, so clear empties that list and not
			// cachedPayTypes.
			owner.payTypes.clear();
			owner.loadPayTypes("");
		}
	}

	final CostManager owner;

}
