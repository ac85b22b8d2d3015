/*
 * Handles stock-out sheets against the MStockOutSheetHandler endpoints: save, delete by ID list,
 * and paged fetch. Payloads are serialized into CPostObject.CPostData and posted through the
 * inherited postObject. Save and delete return the response only on success and null otherwise.
 * The paged fetch converts the untyped page into MStockOutSheet objects and, when asked, records
 * the total in the static PurchaseHistroy.totalCount.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.purchase.PurchaseHistroy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MStockOutSheetApi extends BaseApi{

	private static MStockOutSheetApi api;

	protected MStockOutSheetApi(Context context) {
		super(context);
	}
	
	/**
	 * Builds the single shared instance on first use, with a second null check inside the lock.
	 * Whatever Context the first caller passes is the one the instance keeps.
	 */
	public static MStockOutSheetApi Api(Context context){
		if(api==null){
			synchronized (MStockOutSheetApi.class) {
				if(api==null){
					api=new MStockOutSheetApi(context);
				}
			}
		}
		return api;
	}
	/**
	 * Gives back the server's HttpResultObject unchanged only when Result is true. A false Result,
	 * a null response or any exception yields null.
	 */
	public HttpResultObject addmMStockOutSheet(MStockOutSheet mMStockOutSheet) {
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(mMStockOutSheet);
		String url="http://service.example/REST/MStockOutSheetHandler/Save";
		try {
			mHttpResultObject = postObject(url,toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			Log.i("HttpResultObject", "mHttpResultObject: " + mHttpResultObject.ResultCode+mHttpResultObject.ResultMsg+mHttpResultObject.Result);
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
	 * Delete payload holding the merchant ID and the comma-separated sheet IDs.
	 */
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
	 * {"7","8","9"} becomes "7,8,9" once the trailing comma is cut, and an empty array yields "".
	 * A null array leaves SID null and MerchantID 0, yet the delete is still posted.
	 */
	public HttpResultObject deletemMStockOutSheet(String[] MStockOutSheetIds, long MerchantID) {
		Sid SID = new Sid();
		if (MStockOutSheetIds != null) {
			StringBuilder sSID = new StringBuilder();
			for (String MStockOutSheetId : MStockOutSheetIds) {
				sSID.append(MStockOutSheetId).append(",");
			}
			SID.setSID(sSID.length() > 0 ? sSID.substring(0, sSID.length() - 1) : "");
			SID.setMerchantID(MerchantID);
		}

		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(SID);
		try {
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			mHttpResultObject = postObject("http://service.example/REST/MStockOutSheetHandler/Delete", toJson(post));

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
	 * Produces a typed list on success. A failed result, a null response or any exception gives
	 * null.
	 */
	public List<MStockOutSheet> getMStockOutlvData(PurchaseSearch mPurchaseSearch, boolean isDown){
		List<MStockOutSheet> sheets = new ArrayList<MStockOutSheet>();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(mPurchaseSearch);
		try {
			Log.i("postdata >> ",toJson(post));
			HttpResultObject mHttpResultObject = postObject("http://service.example/REST/MStockOutSheetHandler/GetPaged", toJson(post));
			if(mHttpResultObject.Result){
				PagedList<MStockOutSheet> mPagedList = new PagedList<MStockOutSheet>();
				if(mHttpResultObject.Result){
					// Parsed against the raw PagedList.class, so ListData holds untyped maps until
					// the JSON round trip below rebuilds them as MStockOutSheet.
					mPagedList = newGson2().fromJson(mHttpResultObject.ResultData, PagedList.class);
				}
				// The static total is overwritten only when isDown is true and otherwise left as
				// it was.
				if(isDown){
					PurchaseHistroy.totalCount=mPagedList.TotalRecord;
				}
				Type type = new TypeToken<List<MStockOutSheet>>() {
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
