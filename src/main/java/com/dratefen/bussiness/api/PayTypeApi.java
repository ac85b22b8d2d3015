/*
 * Calls two REST handlers: M2StoreHandler for a paged store search and the default store, and
 * PayTypeHandler to save and delete payment types. Each method serializes its argument into
 * CPostObject.CPostData, posts it through the inherited postObject, and reports failure through
 * its return value. The store search returns null on failure, while the three methods returning
 * HttpResultObject give one whose Result is false. The store search also publishes the page's
 * total record count to the static Store.dataVersion and through AppDeclare.setStatus. Deleting a
 * payment type sends one numeric ID together with the merchant ID read from AppDeclare.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.PayType;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.StoreSearch;
import com.dratefen.masterdata.Store;
import com.dratefen.utils.AppDeclare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PayTypeApi extends BaseApi {

    private static PayTypeApi api;

    protected PayTypeApi(Context context) {
        super(context);
    }

    /**
     * Creates one shared instance lazily, with double-checked locking. The lock is taken on
     * ProductApi.class, so creation waits on any other code holding that class's monitor. The
     * Context from the first call is the one the instance keeps.
     */
    public static PayTypeApi Api(Context context) {
        if (api == null) {
            synchronized (ProductApi.class) {
                if (api == null) {
                    api = new PayTypeApi(context);
                }
            }
        }
        return api;
    }

    /**
     * 根据条件获取仓库信息
     */
    public List<M2Store> getStorelvData(StoreSearch mStoreSearch) {
        // A failed call replaces this list with null, so callers get a list only when the server
        // reports success.
        List<M2Store> lstStore = new ArrayList<M2Store>();
        CPostObject mCPostObject = new CPostObject();
        mCPostObject.CPostData = toJson(mStoreSearch);
        String url = "http://service.example/REST/M2StoreHandler/GetPaged";
        Log.i("url>>>", url);
        try {
            Log.i("postdata >> ",toJson(mCPostObject));
            HttpResultObject mHttpResultObject =  postObject(url,
                    toJson(mCPostObject));
            if (mHttpResultObject.Result) {
                PagedList<M2Store> mPagedList = new PagedList<M2Store>();
                if (mHttpResultObject.Result) {
                    // Gson fills the raw PagedList with untyped maps in ListData, and the
                    // TypeToken round trip below converts them into M2Store objects.
                    mPagedList = newGson2().fromJson(
                            mHttpResultObject.ResultData, PagedList.class);
                }
                // Store.dataVersion and the AppDeclare status both take the server's TotalRecord.
                // Both failure paths set the status to 0 and leave dataVersion as it was.
                Store.dataVersion = mPagedList.TotalRecord;
                AppDeclare mAppDeclare = new AppDeclare();
                mAppDeclare.setStatus(mPagedList.TotalRecord);
                Type type = new TypeToken<List<M2Store>>() {
                }.getType();
                String json = newGson2().toJson(mPagedList.ListData, type);
                lstStore = newGson2().fromJson(json, type);
                lstStore.size();
            } else {
                AppDeclare mAppDeclare = new AppDeclare();
                mAppDeclare.setStatus(0);
                lstStore = null;
            }
        } catch (Exception e) {
            AppDeclare mAppDeclare = new AppDeclare();
            mAppDeclare.setStatus(0);
            lstStore = null;
        }
        return lstStore;
    }

    /**
     * 支付方式保存
     */
    public HttpResultObject addPayType(PayType payType) {
        // This object is built before the try so that, if postObject throws, the catch still has
        // an object to mark Result false. Callers can therefore test Result without checking for
        // null.
        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(payType);
        String url = "http://service.example/REST/PayTypeHandler/Save";
        Log.i("url>>>", url);
        try {
            Log.i("post data M2Store >>>", toJson(post));
            mHttpResultObject = postObject(url, toJson(post));
            if (mHttpResultObject == null) {
                mHttpResultObject = new HttpResultObject();
                mHttpResultObject.Result = false;
            }
        } catch (Exception e) {
            mHttpResultObject.Result = false;
        }
        return mHttpResultObject;
    }

    /**
     * 获取默认仓库
     */
    public HttpResultObject dOutStore(M2Store store) {
        // Posts the given store to the default-store endpoint and returns the server's
        // HttpResultObject without parsing ResultData. A null response or an exception gives an
        // object with Result false.
        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(store);
        String url = "http://service.example/REST/M2StoreHandler/GetDefaultStore";
        Log.i("url>>>", url);
        try {
            Log.i("post data M2Store >>>", toJson(post));
            mHttpResultObject = postObject(url, toJson(post));
            if (mHttpResultObject == null) {
                mHttpResultObject = new HttpResultObject();
                mHttpResultObject.Result = false;
            }
        } catch (Exception e) {
            mHttpResultObject.Result = false;
        }
        return mHttpResultObject;
    }

    /**
     * The accessors named getSID and setSID read and write the PKValue field.
     */
    class Sid {

        /**
         * MerchantID
         */
        private long MerchantID;

        /**
         * SID字串
         */
        private String PKValue;

        public long getMerchantID() {
            return MerchantID;
        }

        public String getSID() {
            return PKValue;
        }

        public void setMerchantID(long mMerchantID) {
            this.MerchantID = mMerchantID;
        }

        public void setSID(String mSID) {
            this.PKValue = mSID;
        }
    }

    /**
     * Delete payload for one payment type: its numeric ID and the merchant that owns it.
     */
    class Sid1 {

        /**
         * MerchantID
         */
        private long MerchantID;

        /**
         * 要刪除的支付方式ID
         */
        private long PayTypeID;

        public long getMerchantID() {
            return MerchantID;
        }

        public long getPayTypeID() {
            return PayTypeID;
        }

        public void setMerchantID(long mMerchantID) {
            this.MerchantID = mMerchantID;
        }

        public void setPayTypeID(long payTypeID) {
            this.PayTypeID = payTypeID;
        }
    }

    /***
     * 支付方式删除
     ***/
    public HttpResultObject deletePayType1(long PayTypeID) {
        // Sends a single numeric ID instead of a comma-joined string. The merchant is read from
        // AppDeclare.getShopId(), and a null response or an exception yields Result false.
        Sid1 SID = new Sid1();
        System.out.println("payid--" + PayTypeID);
        SID.setPayTypeID(PayTypeID);
        AppDeclare mAppDeclare = new AppDeclare();
        long merchantID = mAppDeclare.getShopId();
        SID.setMerchantID(merchantID);
        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(SID);

        try {
            Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
            mHttpResultObject = postObject("http://service.example/REST/PayTypeHandler/Delete", toJson(post));
            if (mHttpResultObject == null) {
                mHttpResultObject = new HttpResultObject();
                mHttpResultObject.Result = false;
            }
        } catch (Exception e) {
            mHttpResultObject.Result = false;
        }
        return mHttpResultObject;
    }
}
