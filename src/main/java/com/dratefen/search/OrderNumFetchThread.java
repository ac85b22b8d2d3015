package com.dratefen.search;

import android.content.Context;

import com.dratefen.business.search.GetOrderByNumSearch;
import com.dratefen.bussiness.api.GetOrderByNumApi;

/**
 * Runs one blocking order lookup by order number off the calling thread and keeps the response
 * string in result, which getResult gives once the thread has ended (join).
 */
public final class OrderNumFetchThread extends Thread {
    private Context context;
    private String result;
    private GetOrderByNumSearch search;

    public OrderNumFetchThread(Context context, String sNum, long merchantId, String mType) {
        this.context = context;
        this.search = new GetOrderByNumSearch();
        this.search.MerchantID = merchantId;
        this.search.SNUM = sNum;
        this.search.MType = mType;
        // Type is always "T" for this lookup.
        this.search.Type = "T";
    }

    @Override
    public final synchronized void run() {
        this.result = GetOrderByNumApi.Api(this.context).getOrderByNum(this.search);
    }

    public final String getResult() {
        return this.result;
    }
}
