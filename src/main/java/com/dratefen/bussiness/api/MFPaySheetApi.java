/*
 * Saves, deletes and pages through payment sheets (MFPaySheet) on the REST server. Each call nests
 * the payload JSON in a CPostObject and posts it with postObject. Save returns the reply only when
 * Result is true, and null otherwise. Delete returns the server's reply whether it succeeded or
 * not. The paged search stores the first page's total in PaymentHistory.totalRecords and returns
 * typed rows, or null on failure.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.search.BaseSearch;
import com.dratefen.business.search.CPostObject;
import com.dratefen.purchase.PaymentHistory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MFPaySheetApi extends BaseApi {
    private static MFPaySheetApi api = null;

    protected MFPaySheetApi(Context context) {
        super(context);
    }

    /**
     * Lazy double-checked creation under the ProductApi class lock; only the first caller's
     * Context is kept.
     */
    public static MFPaySheetApi Api(Context context) {
        if (api == null) {
            synchronized (ProductApi.class) {
                if (api == null) {
                    api = new MFPaySheetApi(context);
                }
            }
        }
        return api;
    }
    
    public HttpResultObject addPay(MFPaySheet sheet) {
        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(sheet);
        Log.e("data数据内容----->", "http://rest.shop-server.example/REST/MFPaySheetHandler/Save"+toJson(post)+"11");
		try {
			mHttpResultObject = postObject("http://rest.shop-server.example/REST/MFPaySheetHandler/Save", toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + mHttpResultObject.ResultCode + mHttpResultObject.ResultMsg + mHttpResultObject.Result);
			if (mHttpResultObject == null)
				return null;
			// A successful reply is returned; a false Result or an exception gives null, so the
			// caller cannot read the failure message.
			if (mHttpResultObject.Result) {
				return mHttpResultObject;
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.e("MFPaySheetApi", "addPay failed", e);
			return null;
		}
    }
    
    public HttpResultObject deletePay(String[] spList, long merchantID) {
        Sid sid = new Sid();
        if (spList != null) {
            StringBuilder str = new StringBuilder();
            for (String ss : spList) {
                str.append(ss).append(",");
            }
            // The ids are comma-joined without a trailing comma: {"3","8"} sends "3,8". An empty
            // array sends "", and a null array leaves SID null and MerchantID 0.
            sid.setSID(str.length() > 0 ? str.substring(0, str.length() - 1) : "");
            sid.setMerchantID(merchantID);
        }

        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(sid);
        try {
            Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
            mHttpResultObject = postObject("http://rest.shop-server.example/REST/MFPaySheetHandler/Delete", toJson(post));
            // Unlike addPay, the reply is returned whatever its Result, so the caller decides
            // success from Result and can show ResultMsg.
            if (mHttpResultObject != null) {
                if (mHttpResultObject.Result) {
                    return mHttpResultObject;
                } else {
                    return mHttpResultObject;
                }
            }
        } catch (Exception ex) {
            // If postObject itself threw, this is the empty object created above, now marked
            // failed with the exception message.
            mHttpResultObject.Result = false;
            mHttpResultObject.ResultMsg = ex.getMessage();
        }
        return mHttpResultObject;
    }
    //搜索

    public List<MFPaySheet> getPaylvData(BaseSearch search, boolean isFirstPage) {
        List<MFPaySheet> datas = new ArrayList<MFPaySheet>();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(search);
        try {
			HttpResultObject rlt = postObject("http://rest.shop-server.example/REST/MFPaySheetHandler/GetPaged", toJson(post));
			if (rlt.Result) {
			    Log.e("ooooooooo---->",rlt.ResultData+"");
			    PagedList page = new PagedList<MFPaySheet>();
			    // The raw PagedList parse leaves ListData untyped, so it is written back to JSON
			    // and reread with the TypeToken to get MFPaySheet objects.
			    if (rlt.Result)
			        page = newGson2().fromJson(rlt.ResultData, PagedList.class);

			    // Only the first page sets the shared total; later pages keep it.
			    if (isFirstPage)
			        PaymentHistory.totalRecords = page.TotalRecord;

			    Type type = new TypeToken<List<MFPaySheet>>() {
			    }.getType();
			    String stringFormat = newGson2().toJson(page.ListData, type);
			    datas = newGson2().fromJson(stringFormat, type);
			} else {
			    datas = null;
			}
		} catch (Exception e) {
			Log.e("MFPaySheetApi", "getPaylvData failed", e);
			datas = null;
		}
        return datas;
    }
    /**
     * Delete payload: SID carries the comma-joined sheet ids and MerchantID the merchant.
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
