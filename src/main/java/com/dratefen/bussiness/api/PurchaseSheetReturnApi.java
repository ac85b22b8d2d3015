/*
 * Follows the same request pattern as the purchase-sheet client but targets the
 * MPReturnSheetHandler endpoints for MPReturnSheet records. Save, GetPaged and Delete each put
 * their serialized argument into a CPostObject and post it through the inherited postObject,
 * giving null on failure. The paged query stores the first page's TotalRecord into
 * PurchaseHistroy.totalCount, the same static field the purchase-sheet paged query writes. One
 * shared instance comes from Api.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.purchase.PurchaseHistroy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PurchaseSheetReturnApi extends BaseApi{
	
	private static PurchaseSheetReturnApi api;

	/**
	 * Being protected rather than private, this constructor lets subclasses and same-package code
	 * create instances apart from the shared one.
	 */
	protected PurchaseSheetReturnApi(Context context) {
		super(context);
	}
	
	public static PurchaseSheetReturnApi Api(Context context)  // 采用singleton，应用int
	{
		// Double-checked locking; once the instance exists, later Context arguments are not used.
		if(api==null) {
			synchronized(PurchaseSheetReturnApi.class) {
				if(api==null) {
					api=new PurchaseSheetReturnApi(context);
				}
			}
		}
		return api;
	}

	
	
	
	
	/**
	 * 往服务器添加一条数据 Save method
	 * */
	public HttpResultObject addPurchase(MPReturnSheet sheet) {

		HttpResultObject  mHttpResultObject = new HttpResultObject();
		CPostObject cPostObject = new CPostObject();
		// The sheet JSON goes into CPostData, and the wrapper is serialized again as the request
		// body.
		cPostObject.CPostData = toJson(sheet);
		try {
			mHttpResultObject = postObject(
					"http://rest.store.example/REST/" + "MPReturnSheetHandler" + "/" + "Save",
					toJson(cPostObject));
			Log.i("HttpResultObject","mHttpResultObject: " + toJson(cPostObject));
			Log.i("HttpResultObject", "mHttpResultObject: "+mHttpResultObject.ResultCode+mHttpResultObject.ResultMsg+mHttpResultObject.Result);
			if (mHttpResultObject == null)
				return null;
			else if (!mHttpResultObject.Result){
				return null;
			}

			return mHttpResultObject;
		} catch (Exception e) {
			return null;
		}
	}
	
	
	// POST method	
	/**
	 * 从服务器查询数据 GetPaged method
	 * */
	public List<MPReturnSheet> getPurchaselvData(PurchaseSearch cPostData , boolean isFirst){
		List<MPReturnSheet> mResult = new ArrayList<MPReturnSheet>();

		CPostObject cPostObject = new CPostObject();
		cPostObject.CPostData = toJson(cPostData);
		try {
			Log.i("postdata >> ", toJson(cPostObject));
			HttpResultObject mHttpResultObject = postObject(
					"http://rest.store.example/REST/" + "MPReturnSheetHandler" + "/" + "GetPaged",
					toJson(cPostObject));

			// A null reply throws here and the catch returns null; this method logs nothing on
			// failure.
			if (mHttpResultObject.Result) {
				PagedList mPagedList = new PagedList<>();
				if (mHttpResultObject.Result)
					mPagedList = newGson2().fromJson(
							mHttpResultObject.ResultData,
							PagedList.class);
				
				// Only the first page sets the shared total, replacing whatever the purchase-sheet
				// paged query last stored there.
				if (isFirst) {
					PurchaseHistroy.totalCount=mPagedList.TotalRecord;
				}
				Type mDataType = new TypeToken<List<MPReturnSheet>>() {}.getType();
				// Round trip through JSON with a typed token converts the untyped ListData into
				// MPReturnSheet objects.
				String jSonList = newGson2().toJson(mPagedList.ListData, mDataType);
				mResult = newGson2().fromJson(jSonList,mDataType);
				// throws when the list could not be parsed
				mResult.size();
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return mResult;
	}
	
	
	/**
	 * 根据Sid的进行服务器的删除出数据库的对应数据
	 */
	public HttpResultObject deletePurchase( String[] sid,long mMerchantID) {
		Sid mSid =new Sid();
		if(sid!=null){
			StringBuilder mBuilder=new StringBuilder();
			for (int i = 0; i < sid.length; i++) {
				mBuilder.append(sid[i]+",");
			}
			// {"3","8"} becomes "3,8"; when sid is null this block is skipped, leaving MerchantID
			// 0 and SID null.
			mSid.setSID(mBuilder.length() > 0 ? mBuilder.substring(0, mBuilder.length()-1) : "");
			mSid.setMerchantID(mMerchantID);

		}
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject cPostObject = new CPostObject();
		cPostObject.CPostData = toJson(mSid);
		try {
			Log.i("HttpResultObject","mHttpResultObject: " + toJson(cPostObject));
			mHttpResultObject = postObject("http://rest.store.example/REST/" + "MPReturnSheetHandler" + "/" + "Delete",
					toJson(cPostObject));
			if (mHttpResultObject == null)
				return null;
			else if (!mHttpResultObject.Result)
				return null;

			return mHttpResultObject;
		} catch (Exception e) {
			return null;
		}
	}

	
	/**
	 * Delete request body: the comma-joined SIDs and the merchant id.
	 */
	class Sid{
		private long MerchantID;

		private String SID;

		public long getMerchantID() {
			return MerchantID;
		}

		public String getSID() {
			return SID;
		}

		public void setMerchantID(long merchantID) {
			MerchantID = merchantID;
		}

		public void setSID(String sID) {
			SID = sID;
		}
	}

}
