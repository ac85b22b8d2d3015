/*
 * Loads pay types for the current merchant from the local database on a worker thread and hands
 * them to the CostManager handler. It builds a PayTypeSearch in manager.search, clears searchReady
 * while working and sets it again at the end. It records the row count in the static
 * CostManager.lastRequestCode. Code 7 carries a non-empty list, and code 13 carries a fresh empty
 * list.
 */
package com.dratefen.masterdata;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dratefen.business.data.PayTypeSearch;
import com.dratefen.business.database.PayTypeDB;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;

final class PayTypeLoader
  implements Runnable
{
  final CostManager manager;
  private final String keyword;

  PayTypeLoader(CostManager manager, String keyword)
  {
    this.manager = manager;
    this.keyword = keyword;
  }

  @Override
  public final void run()
  {
    // The thread gets its own looper here. Quitting it before loop at the end lets loop return
    // without waiting for messages.
    Looper.prepare();
    this.manager.searchReady = false;
    CostManager costManager = this.manager;
    PayTypeSearch search = new PayTypeSearch();
    costManager.search = search;
    ((PayTypeSearch)this.manager.search).KeyWord = this.keyword;
    ((PayTypeSearch)this.manager.search).PageIndex = this.manager.pageIndex;
    ((PayTypeSearch)this.manager.search).PageSize = this.manager.pageSize;
    ((PayTypeSearch)this.manager.search).SortBy = "CreatedOn,Name";
    ((PayTypeSearch)this.manager.search).Order = "DESC,ASC";
    String storedAccount = this.manager.getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
    // MerchantID is set only when a stored account string exists and is not empty.
    if ((storedAccount != null) && (storedAccount != "") && (storedAccount.length() > 0))
      ((PayTypeSearch)this.manager.search).MerchantID = AccountUtils.decodeAccount(storedAccount).getMerchantID();
    // The query uses only the merchant id, with fixed arguments 1 and 100; the keyword, paging and
    // sort fields in the search are not passed to it.
    this.manager.cachedPayTypes = PayTypeDB.getInstance(this.manager.activity).GetPayTypeByUmerchant(((PayTypeSearch)this.manager.search).MerchantID, 1, 100);
    if ((this.manager.cachedPayTypes != null) && (this.manager.cachedPayTypes.size() > 0))
      CostManager.lastRequestCode = this.manager.cachedPayTypes.size();
    else
      CostManager.lastRequestCode = 0;
    if ((this.manager.cachedPayTypes != null) && (this.manager.cachedPayTypes.size() > 0))
    {
      Log.i("paytype", "paytype: " + this.manager.cachedPayTypes.size());
      Message msg = new Message();
      msg.what = 7;
      msg.obj = this.manager.cachedPayTypes;
      this.manager.handler.sendMessage(msg);
    }
    else
    {
      this.manager.cachedPayTypes = new ArrayList();
      Message msg = new Message();
      msg.what = 13;
      msg.obj = this.manager.cachedPayTypes;
      this.manager.handler.sendMessage(msg);
    }
    this.manager.searchReady = true;
    Looper.myLooper().quit();
    Looper.loop();
  }
}
