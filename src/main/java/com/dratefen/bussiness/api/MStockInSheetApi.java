/*
 * Saves stock-in sheets to a REST service, deletes them by a list of IDs, and fetches one page of
 * sheets for a search. Each call puts its argument's JSON into a CPostObject, posts it through the
 * inherited postObject, and turns the HttpResultObject into a return value. The paged fetch can
 * also write the total record count into the static PurchaseHistroy.totalCount, which other code
 * reads.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.purchase.PurchaseHistroy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MStockInSheetApi extends BaseApi{

	private static MStockInSheetApi api=null;

	
	protected MStockInSheetApi(Context context) {
		super(context);
	}
	
	/**
	 * Lazily creates one shared instance using double-checked locking. The Context from the first
	 * call is kept, and contexts passed later are ignored.
	 */
	public static MStockInSheetApi Api(Context context){
		if (api == null) {
			synchronized (MStockInSheetApi.class) {
				if (api == null) {
					api = new MStockInSheetApi(context);
				}
			}
		}
		return api;
	}
	
	/**
	 * Returns the server's result only when it is non-null and Result is true. A failed save, a
	 * null response or any exception all give null, so callers cannot tell these cases apart.
	 */
	public HttpResultObject addmMStockInSheet(MStockInSheet sheet) {
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(sheet);
		final String url = "http://service.example/REST/MStockInSheetHandler/Save";
		Log.i("url :", String.valueOf(url));
		try {
			mHttpResultObject = postObject(url, toJson(post));

			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));

			if (mHttpResultObject == null) {
				return null;
			} else {
				if (mHttpResultObject.Result == true) {
					return mHttpResultObject;
				} else {
					return null;
				}
			}

		} catch (Exception e) {
			return null;
		}
	}
	
	class Sid {

		/**
		 * MerchantID
		 */
		private long MerchantID;

		/**
		 * SID字串
		 */
		private String SID;

		public long getMerchantID() {
			return MerchantID;
		}

		public String getSID() {
			return SID;
		}

		public void setMerchantID(long mMerchantID) {
			this.MerchantID = mMerchantID;
		}

		public void setSID(String mSID) {
			this.SID = mSID;
		}
	}
	 
	/**
	 * Joins the IDs with commas, so {"12","34"} becomes "12,34", and an empty array gives an empty
	 * string. With a null array both fields keep their defaults (SID null, MerchantID 0), and the
	 * request is still posted.
	 */
	public HttpResultObject deletemMStockInSheet(String[] MStockInSheetIds, long MerchantID) {
		Sid SID = new Sid();
		if (MStockInSheetIds != null) {
			StringBuilder sSID = new StringBuilder();
			for (String MStockInSheetId : MStockInSheetIds) {
				sSID.append(MStockInSheetId).append(",");
			}
			SID.setSID(sSID.length() > 0 ? sSID.substring(0, sSID.length() - 1) : "");
			SID.setMerchantID(MerchantID);
		}

		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(SID);
		try {
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			mHttpResultObject = postObject("http://service.example/REST/MStockInSheetHandler/Delete", toJson(post));

			if (mHttpResultObject == null) {
				return null;
			} else {
				if (mHttpResultObject.Result == true) {
					return mHttpResultObject;
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns the sheets of one page. It returns null when the server reports failure or when
	 * anything throws, including a null response.
	 */
	public List<MStockInSheet> getMStockInlvData(PurchaseSearch mPurchaseSearch, boolean isDown){
		List<MStockInSheet> sheets = new ArrayList<MStockInSheet>();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(mPurchaseSearch);
		try {
			Log.i("postdata >> ",toJson(post));
			HttpResultObject mHttpResultObject = postObject("http://service.example/REST/MStockInSheetHandler/GetPaged", toJson(post));
			if(mHttpResultObject.Result){
				PagedList<MStockInSheet> mPagedList = new PagedList<MStockInSheet>();
				if(mHttpResultObject.Result){
					// With the raw PagedList.class, Gson reads the ListData elements as generic
					// maps. Serializing the list again with the TypeToken type and parsing it back
					// makes each element an MStockInSheet.
					mPagedList = newGson2().fromJson(mHttpResultObject.ResultData, PagedList.class);
				}
				// Only when isDown is set does this page's TotalRecord overwrite the shared static
				// count.
				if(isDown){
					PurchaseHistroy.totalCount=mPagedList.TotalRecord;
				}
				Type type = new TypeToken<List<MStockInSheet>>() {
				}.getType();
				String result = newGson2().toJson(mPagedList.ListData, type);
				sheets = newGson2().fromJson(result, type);
				sheets.size();
				
			}else{
				sheets = null;
			}
		} catch (Exception e) {
				Log.i("Exception", "Exception: " + e.toString());
			sheets = null;
		}
		return sheets;
	}
}
