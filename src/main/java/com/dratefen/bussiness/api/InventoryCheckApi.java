/*
 * Sends stock-check sheets (盘点) and inventory queries to the REST server and turns the replies
 * into app objects. Each call wraps its payload as JSON in the CPostData field of a CPostObject,
 * serializes that wrapper again and posts it through the inherited postObject. Save and delete
 * calls hand back the reply only when its Result is true, and null otherwise. Paged searches parse
 * ResultData into a PagedList, copy the totals into static fields of InventoryCheckHistory or
 * InventoryStock for the screens, and return typed rows, or null on failure. Callers get the
 * single shared instance from Api(context).
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.search.BaseSearch;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.InventoryProductSearch;
import com.dratefen.inventory.InventoryCheckHistory;
import com.dratefen.inventory.InventoryStock;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 盘点
 *
 */
public class InventoryCheckApi extends BaseApi {
    /**
     * Lazily created shared instance; it keeps the Context from the first Api call, and later
     * calls ignore their context argument.
     */
    private static InventoryCheckApi api = null;
 
    protected InventoryCheckApi(Context context) {
        super(context);
    }
 
    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one. The lock is the
     * ProductApi class object, the same one the other Api factories here use.
     */
    public static InventoryCheckApi Api(Context context) {
        if (api == null) {
            synchronized (ProductApi.class) {
                if (api == null) {
                    api = new InventoryCheckApi(context);
                }
            }
        }
        return api;
    }
	
	 //添加盘点
    public HttpResultObject addInventoryCheck(MStockCheckSheet mStockCheckSheet) {
        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        // The sheet becomes a JSON string inside CPostData, and the whole wrapper is serialized
        // again, so the server receives nested JSON.
        post.CPostData = toJson(mStockCheckSheet);
        try {
			mHttpResultObject = postObject("http://rest.shop-server.example/REST/MStockCheckSheetHandler/Save", toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + mHttpResultObject.ResultCode + mHttpResultObject.ResultMsg + mHttpResultObject.Result);
			if (mHttpResultObject == null)
				return null;
			// Only a reply whose Result is true is returned; a false Result or any exception gives
			// null, so callers never see ResultMsg on failure.
			if (mHttpResultObject.Result) {
				return mHttpResultObject;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
    }
    
    //删除盘点
    public HttpResultObject deleteInventoryCheck(String[] spList, long merchantID) {
    	Sid sid = new Sid();
        // Ids are joined with commas and the trailing comma is cut off, so {"12","15"} builds
        // "12,15," and sends "12,15"; an empty array sends "". With a null array, SID stays null
        // and MerchantID stays 0, and the request is still posted.
        if (spList != null) {
            StringBuilder str = new StringBuilder();
            for (String ss : spList) {
                str.append(ss).append(",");
            }
            sid.setSID(str.length() > 0 ? str.substring(0, str.length() - 1) : "");
            sid.setMerchantID(merchantID);
        }

        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(sid);
        try {
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			mHttpResultObject = postObject("http://rest.shop-server.example/REST/MStockCheckSheetHandler/Delete", toJson(post));
			if (mHttpResultObject == null)
				return null;
			if (mHttpResultObject.Result) {
				return mHttpResultObject;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
    }
    
    //搜索盘点
    public List<MStockCheckSheet> getInventoryChecklvData(BaseSearch search, boolean isFirstPage) {
        List<MStockCheckSheet> datas = new ArrayList<MStockCheckSheet>();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(search);
        try {
            Log.i("postdata >> ", toJson(post));
            HttpResultObject rlt = postObject("http://rest.shop-server.example/REST/MStockCheckSheetHandler/GetPaged", toJson(post));
            // ResultData is parsed with the raw PagedList class, so ListData has no element type.
            // Writing it back to JSON and reading it with the TypeToken yields MStockCheckSheet
            // objects.
            if (rlt.Result) {
                PagedList page = new PagedList<MStockCheckSheet>();
                page = newGson2().fromJson(rlt.ResultData, PagedList.class);
                // The total count is published only for the first page, so requests for later
                // pages keep the count from the first.
                if (isFirstPage)
                    InventoryCheckHistory.totalCount = page.TotalRecord;
                Type type = new TypeToken<List<MStockCheckSheet>>() {
                }.getType();
                String stringFormat = newGson2().toJson(page.ListData, type);
                datas = newGson2().fromJson(stringFormat, type);
                int i = datas.size();
            } else {
                // Null, rather than an empty list, tells the caller the request failed or threw;
                // an empty list means the server found no rows.
                datas = null;
            }
        } catch (Exception e) {
            datas = null;
        }
        return datas;
    }
    //搜索库存
    public List<M2InventoryView> getInventoryProductData(
            InventoryProductSearch search, boolean isFirstPage) {
        List<M2InventoryView> datas = new ArrayList<>();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(search);

        try {
            Log.i("is", toJson(post));
            HttpResultObject rlt = postObject("http://rest.shop-server.example/REST/M2InventoryViewHandler/GetPaged", toJson(post));
            if (rlt.Result) {
                PagedList page = new PagedList<M2InventoryView>();
                if (rlt.Result)
                    page = newGson2().fromJson(rlt.ResultData, PagedList.class);

                // The record count, total amount and remaining quantity are copied into
                // InventoryStock on every successful call, before the rows are converted.
                InventoryStock.totalCount = page.TotalRecord;
                InventoryStock.totalAmount = page.TotalPrice;
                InventoryStock.totalQuantity = page.TotalQtyRem;
                Type type = new TypeToken<List<M2InventoryView>>() {
                }.getType();
                String stringFormat = newGson2().toJson(page.ListData, type);
                datas = newGson2().fromJson(stringFormat, type);
            } else {
                datas = null;
            }
        } catch (Exception ex) {
            Log.i("expetion", "ex: " + ex.toString());
            datas = null;
        }
        return datas;
    }
    //搜索库存商品
    public List<M2Product> getInventoryProductData1(
            InventoryProductSearch search, boolean isFirstPage) {
        List<M2Product> datas = new ArrayList<>();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(search);

        try {
            Log.i("is", toJson(post));
            // This uses the same paged inventory endpoint as getInventoryProductData, but converts
            // rows to M2Product and publishes only the record count, and only for the first page.
            HttpResultObject rlt = postObject("http://rest.shop-server.example/REST/M2InventoryViewHandler/GetPaged", toJson(post));
            if (rlt.Result) {
                PagedList page = new PagedList<M2Product>();
                if (rlt.Result)
                    page = newGson2().fromJson(rlt.ResultData, PagedList.class);

                if (isFirstPage) {
                    InventoryStock.totalCount = page.TotalRecord;
                }
                Type type = new TypeToken<List<M2Product>>() {
                }.getType();
                String stringFormat = newGson2().toJson(page.ListData, type);
                datas = newGson2().fromJson(stringFormat, type);
            } else {
                datas = null;
            }
        } catch (Exception ex) {
            Log.i("expetion", "ex: " + ex.toString());
            datas = null;
        }
        return datas;
    }
    
    /**
     * Delete payload: SID carries the comma-joined ids and MerchantID the merchant ID passed to
     * the delete method.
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
