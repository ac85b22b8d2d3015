/*
 * Loads one page of partners for the list screen in the background. It stores the search on the
 * partner screen: keyword, sort by CreatedOn DESC then Name ASC, page index and size, and type. It
 * takes the merchant ID from the saved account, refreshes the count and queries the local
 * M2BPartnerDB. The rows are posted as message 7 on the first load or 6 otherwise. searchEnabled
 * is cleared while the search runs and set again at the end.
 */
package com.dratefen.masterdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.database.M2BPartnerDB;
import com.dratefen.business.search.PartnerSearch;
import com.dratefen.utils.AccountUtils;

import java.util.List;

final class PartnerSearchTask implements Runnable {
	private final String keyword;
	private final String uType;

	PartnerSearchTask(final Partner partner, final String keyword,
			final String uType) {
		this.partner = partner;
		this.keyword = keyword;
		this.uType = uType;
	}

	@Override
	public final void run() {
		// A Looper lets code on this worker thread use handlers or toasts; loop() at the end
		// returns at once, as the looper is quit just before it, and the thread finishes.
		Looper.prepare();
		// Cleared before any work and set back only after posting, so it stays false for the whole
		// query.
		partner.searchEnabled = false;

		partner.searchParams = new PartnerSearch();
		partner.searchParams.KeyWord = keyword;
		partner.searchParams.SortBy = "CreatedOn,Name";
		partner.searchParams.Order = "DESC,ASC";
		partner.searchParams.PageIndex = partner.pageIndex;
		partner.searchParams.PageSize = partner.pageSize;

		SharedPreferences prefs = partner.getSharedPreferences("userAccont",
				Context.MODE_PRIVATE);
		String accountPref = prefs.getString("M2Account", "");
		// With no saved account, MerchantID keeps whatever a fresh PartnerSearch holds, and both
		// the count and the query use that value.
		if (accountPref != null && accountPref != ""
				&& accountPref.length() > 0) {
			M2Account accounts = AccountUtils.decodeAccount(accountPref);
			((PartnerSearch) partner.searchParams).MerchantID = accounts
					.getMerchantID();
		}

		partner.searchParams.UType = uType;
		// The count uses the same merchant, type and keyword as the page query, so the two stay in
		// step.
		partner.countPartners(((PartnerSearch) partner.searchParams).MerchantID, partner.searchParams.UType, partner.searchParams.KeyWord);
		List<M2BPartner> newList = M2BPartnerDB.getInstance(partner)
				.GetPartnersByUmerchant(
						((PartnerSearch) partner.searchParams).MerchantID,
						partner.pageIndex,
						partner.pageSize,
						partner.searchParams.UType,
						partner.searchParams.KeyWord);

		// size() >= 0 holds for any list, so any non-null result is posted, an empty one included.
		// A null result posts nothing.
		if (newList != null && newList.size() >= 0) {
			Message msg = new Message();
			// firstLoad picks the code: 7 for the initial fill, 6 for later pages. The rows travel
			// in msg.obj.
			if (partner.firstLoad) {
				msg.what = 7;
			} else {
				msg.what = 6;
			}
			msg.obj = newList;
			partner.handler.sendMessage(msg);
		}
		partner.searchEnabled = true;
		Looper.myLooper().quit();
		Looper.loop();
	}

	final Partner partner;
}
