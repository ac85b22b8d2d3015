/*
 * Saves, deletes and pages through stock transfer sheets (库存移动) on the REST server. Each request
 * nests the payload JSON in a CPostObject's CPostData before it is posted with postObject. The
 * paged search converts the rows to MStockTransferSheet and, on the first page, stores the total
 * in InventoryMoveHistory.totalCount. Save and delete give null on any failure, and the search
 * gives null instead of a list.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.MStockTransferSheet;
import com.dratefen.business.search.BaseSearch;
import com.dratefen.business.search.CPostObject;
import com.dratefen.inventory.InventoryMoveHistory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *库存移动
 *
 */
public class InventoryTransApi extends BaseApi{
	private static InventoryTransApi api;

	protected InventoryTransApi(Context context) {
		super(context);

	}

	/**
	 * Double-checked lazy creation under the ProductApi class lock; the Context from the first
	 * call is the one that is kept.
	 */
	public static InventoryTransApi Api(Context context) {
		if (api == null) {
			synchronized (ProductApi.class) {
				if (api == null) {
					api = new InventoryTransApi(context);
				}
			}
		}
		return api;
	}
	
	//添加库存移动
    public HttpResultObject addInventoryMove(MStockTransferSheet mStockTransferSheet) {
        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(mStockTransferSheet);
        try {
			mHttpResultObject = postObject("http://rest.shop-server.example/REST/MStockTransferSheetHandler/Save", toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + mHttpResultObject.ResultCode + mHttpResultObject.ResultMsg + mHttpResultObject.Result);
			if (mHttpResultObject == null)
				return null;
			// A reply with Result false, or an exception while posting, becomes null, and the
			// server's message is dropped.
			if (mHttpResultObject.Result) {
				return mHttpResultObject;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
    }
    
    //删除库存移动
    public HttpResultObject deleteInventoryMove(String[] spList, long merchantID) {
    	Sid sid = new Sid();
        if (spList != null) {
            StringBuilder str = new StringBuilder();
            for (String ss : spList) {
                str.append(ss).append(",");
            }
            // Trailing-comma trim: {"7","9"} sends "7,9"; an empty array leaves the builder empty
            // and sends "". A null array posts a Sid whose SID is null and MerchantID is 0.
            sid.setSID(str.length() > 0 ? str.substring(0, str.length() - 1) : str.toString());
            sid.setMerchantID(merchantID);
        }

        HttpResultObject mHttpResultObject = new HttpResultObject();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(sid);
        try {
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			mHttpResultObject = postObject("http://rest.shop-server.example/REST/MStockTransferSheetHandler/Delete", toJson(post));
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
    
    //搜索库存移动
    public List<MStockTransferSheet> getInventoryMovelvData(BaseSearch search, boolean isFirstPage) {
        List<MStockTransferSheet> datas = new ArrayList<MStockTransferSheet>();
        CPostObject post = new CPostObject();
        post.CPostData = toJson(search);
        try {
            HttpResultObject rlt = postObject("http://rest.shop-server.example/REST/MStockTransferSheetHandler/GetPaged", toJson(post));
            // ListData from the raw PagedList parse has no element type, so it goes back to JSON
            // and is reread with the TypeToken to get MStockTransferSheet objects.
            if (rlt.Result) {
            	PagedList page = new PagedList<MStockTransferSheet>();
                if (rlt.Result)
                    page = newGson2().fromJson(rlt.ResultData, PagedList.class);
                // Only the first page sets the shared total, so paging on keeps the count the list
                // was opened with.
                if (isFirstPage)
                    InventoryMoveHistory.totalCount = page.TotalRecord;
                Type type = new TypeToken<List<MStockTransferSheet>>() {
                }.getType();
                String stringFormat = newGson2().toJson(page.ListData, type);
                datas = newGson2().fromJson(stringFormat, type);
                int i = datas.size();
            } else {
                datas = null;
            }
        } catch (Exception e) {
            datas = null;
        }
        return datas;
    }
    
    /**
     * JSON body for deletes: SID holds the comma-joined sheet ids and MerchantID the merchant.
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
