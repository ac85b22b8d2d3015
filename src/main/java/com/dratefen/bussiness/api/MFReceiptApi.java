/*
 * Saves, deletes and pages through receipt sheets (MFReceiptSheet) on the REST server. Each call
 * puts the payload JSON in a CPostObject's CPostData, serializes the wrapper and posts it. Save
 * yields the reply only on success, and null otherwise. Delete always yields a result object,
 * building a failed one if an exception occurs. The paged search writes its first-page total into
 * PaymentHistory.totalRecords, the same static field the payment search uses, and returns typed
 * rows or null.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.MFReceiptSheet;
import com.dratefen.business.search.BaseSearch;
import com.dratefen.business.search.CPostObject;
import com.dratefen.purchase.PaymentHistory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MFReceiptApi extends BaseApi {
    private static MFReceiptApi api = null;

    protected MFReceiptApi(Context context) {
        super(context);
    }

    /**
     * Lazy double-checked creation under the ProductApi class lock; later calls reuse the instance
     * and ignore their Context.
     */
    public static MFReceiptApi Api(Context context) {
        if (api == null) {
            synchronized (ProductApi.class) {
                if (api == null) {
                    api = new MFReceiptApi(context);
                }
            }
        }
        return api;
    }
	
	 public HttpResultObject addRecei(MFReceiptSheet sheet) {
        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(sheet);
        Log.e("DATA------->","http://rest.shop-server.example/REST/MFReceiptSheetHandler/Save"+toJson(post));
		try {
			mHttpResultObject = postObject("http://rest.shop-server.example/REST/MFReceiptSheetHandler/Save", toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + mHttpResultObject.ResultCode + mHttpResultObject.ResultMsg + mHttpResultObject.Result);
			if (mHttpResultObject == null)
				return null;
			// Success returns the reply; a false Result or an exception gives null, and the
			// server's message is lost.
			if (mHttpResultObject.Result) {
				return mHttpResultObject;
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.e("HttpResultObject", "addRecei failed", e);
			return null;
		}
    }
	 public HttpResultObject deleteRecei(String[] spList, long merchantID) {
        Sid sid = new Sid();
        if (spList != null) {
            StringBuilder str = new StringBuilder();
            for (String ss : spList) {
                str.append(ss).append(",");
            }
            // Trailing-comma trim: {"4","6"} sends "4,6". An empty array sends the empty builder's
            // text, "", and a null array leaves SID null and MerchantID 0.
            sid.setSID(str.length() > 0 ? str.substring(0, str.length() - 1) : str.toString());
            sid.setMerchantID(merchantID);
        }

        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(sid);
        Log.d("url", "http://rest.shop-server.example/REST/MFReceiptSheetHandler/Delete");
        try {
            Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
            mHttpResultObject = postObject("http://rest.shop-server.example/REST/MFReceiptSheetHandler/Delete", toJson(post));
            // The server's reply is passed back whether Result is true or false, so callers read
            // Result and ResultMsg themselves.
            if (mHttpResultObject != null) {
                if (mHttpResultObject.Result) {
                    return mHttpResultObject;
                } else {
                    return mHttpResultObject;
                }
            }
        } catch (Exception ex) {
            // A new object replaces whatever was in hand, so the caller always gets Result false
            // with the exception text after a throw.
            mHttpResultObject = new HttpResultObject();
            mHttpResultObject.Result = false;
            mHttpResultObject.ResultMsg = ex.toString();
        }
        return mHttpResultObject;
    }
    public List<MFReceiptSheet> getReceilvData(BaseSearch search, boolean isFirstPage) {
        List<MFReceiptSheet> datas = new ArrayList<MFReceiptSheet>();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(search);
        try {
			HttpResultObject rlt = postObject("http://rest.shop-server.example/REST/MFReceiptSheetHandler/GetPaged", toJson(post));
			Log.e("data------>","http://rest.shop-server.example/REST/MFReceiptSheetHandler/GetPaged"+"  "+toJson(post));
			if (rlt.Result) {
			    PagedList page = new PagedList<MFReceiptSheet>();
			    // Parsing with the raw PagedList class leaves ListData without an element type;
			    // the JSON round trip with the TypeToken further down produces MFReceiptSheet
			    // objects.
			    page = newGson2().fromJson(rlt.ResultData, PagedList.class);
			    Log.e("ooooooooo---->",rlt.ResultData+"");
			    // Only the first page writes the total into PaymentHistory.totalRecords, which
			    // getPaylvData also writes, so the count reflects whichever list loaded its first
			    // page last.
			    if (isFirstPage)
			        PaymentHistory.totalRecords = page.TotalRecord;
			    Type type = new TypeToken<List<MFReceiptSheet>>() {
			    }.getType();
			    String stringFormat = newGson2().toJson(page.ListData, type);
			    datas = newGson2().fromJson(stringFormat, type);
			} else {
			    datas = null;
			}
		} catch (Exception e) {
			Log.e("HttpResultObject", "getReceilvData failed", e);
			datas = null;
		}
        return datas;
    }
    /**
     * JSON body for deletes: SID holds the comma-joined receipt ids and MerchantID the merchant ID
     * passed to deleteRecei.
     */
    class Sid {
        private String SID;
        private long MerchantID;

        public long getMerchantID() {
            return MerchantID;
        }

        public String getSID() {
            return SID;
        }

        public void setMerchantID(long merchantID) {
            this.MerchantID = merchantID;
        }

        public void setSID(String sID) {
            this.SID = sID;
        }
    }
}
