/*
 * Posts sell-sheet saves, deletes and paged queries to the shop REST service through one lazily
 * created shared instance. Each call wraps its JSON-serialized argument in a CPostObject and posts
 * the serialized wrapper through the inherited postObject. Unlike RoleApi, failure is reported by
 * returning null. Save and delete hand back the response only when Result is true, and the three
 * query methods return typed MSellSheet lists or null. The query methods can also write the
 * server's total record count into the static PurchaseHistroy.totalCount.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.PurchaseListSearch;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.business.search.ReportSalesSearch;
import com.dratefen.purchase.PurchaseHistroy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SaleApi extends BaseApi{
	
	private static SaleApi api;	
	
	
	protected SaleApi(Context mContext) {
		super(mContext);
	}
	
	/**
	 * Same double-checked lazy creation as RoleApi.Api; only the first caller's context is kept.
	 */
	public static SaleApi Api(Context context){
		
		if (api == null){
			synchronized (SaleApi.class) {
				
				if (api == null){
					api = new SaleApi(context);
				}
			}
		}
		
		return api;
	}

	/**
	 * Returns the response only when the server reports success. A false Result or a caught
	 * exception yields null, so ResultMsg never reaches callers on failure.
	 */
	public HttpResultObject addSale(MSellSheet mSellSheet)
	{
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(mSellSheet);
		String strUrl="http://api.shop.example/REST/MSellSheetHandler/Save";
		try {
			 mHttpResultObject=postObject(strUrl, toJson(mPostObject));
			
			 Log.i("HttpResultObject", "mHttpResultObject: "+toJson(mPostObject));
			 Log.i("HttpResultObject", "mHttpResultObject: "+mHttpResultObject.ResultCode+mHttpResultObject.ResultMsg+mHttpResultObject.Result);
			if(mHttpResultObject == null)
			{
				return null;
			}
			else
			{
				if(mHttpResultObject.Result)
				{
					return mHttpResultObject;
				}
				else
				{
					return null;
				}
			}
		} catch (Exception e) {
			Log.e("HttpResultObject", "addSale failed", e);
			return null;
		}
	}
	
	/**
	 * Joins the IDs with commas and strips the trailing one: {"12","34"} builds "12,34," and
	 * becomes "12,34". With a null array the Sid keeps its Java defaults, a null SID and merchant
	 * ID 0, because both setters sit inside the null check.
	 */
	public HttpResultObject deleteSale(String[] delArr,long merID)
	{
		// Resolves to the inner SaleApi.Sid below, whose SID and MerchantID fields Gson serializes
		// by name.
		Sid mSid=new Sid();
		if(delArr!=null)
		{
			StringBuilder builder = new StringBuilder();	
			for(String s:delArr)
			{
				builder.append(s).append(",");
			}
			mSid.setSID(builder.length()>0?builder.substring(0,builder.length()-1):"");
			mSid.setMerchantID(merID);
		}
			
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(mSid);
		String strUrl="http://api.shop.example/REST/MSellSheetHandler/Delete";
		try {
			
			 Log.i("HttpResultObject", "mHttpResultObject: "+toJson(mPostObject));
			 mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			if(mHttpResultObject == null)
			{
				return null;
			}
			else
			{
				if(mHttpResultObject.Result)
				{
					return mHttpResultObject;
				}
				else
				{
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * All three query methods post to the same paged handler and differ only in the search type
	 * sent.
	 */
	public List<MSellSheet> getSalelvData(PurchaseSearch mPurchaseSearch,boolean isTotal)
	{
		List<MSellSheet> sheets = new ArrayList<MSellSheet>();
		
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(mPurchaseSearch);
		String strUrl="http://api.shop.example/REST/MSellSheetHandler/GetPaged";
		
		try {
			
			Log.i("postdata >> ",toJson(mPostObject));
			HttpResultObject mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			
			if(mHttpResultObject.Result)
			{
				
				int count=0;
				
				PagedList<MSellSheet> pagedSheets = new PagedList<MSellSheet>();
				
				if(mHttpResultObject.Result)
				{
					// PagedList is parsed by its raw class, so Gson cannot know the element type.
					// ListData is therefore written back to JSON and read again with the
					// List<MSellSheet> token to get typed sheets.
					pagedSheets=newGson2().fromJson(mHttpResultObject.ResultData, PagedList.class);
				}
				
				if(isTotal)
				{
					// The shared static total is replaced only when isTotal is true; otherwise the
					// value from an earlier call stays.
					PurchaseHistroy.totalCount=pagedSheets.TotalRecord;
				}
				
				Type type=new TypeToken<List<MSellSheet>>(){}.getType();
				String json = newGson2().toJson(pagedSheets.ListData, type);
				sheets=newGson2().fromJson(json, type);
				
				count=sheets.size();
				
				return sheets;
			}
			else
			{
				sheets=null;
				return null;
			}
			
		} catch (Exception e) {
			sheets=null;
			
			return null;
		}
		
	}
	
	
	/**
	 * Same flow as getSalelvData, with a ReportSalesSearch body.
	 */
	public List<MSellSheet> getSalelvData1(ReportSalesSearch mPurchaseSearch,boolean isTotal)
	{
		List<MSellSheet> sheets = new ArrayList<MSellSheet>();
		
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(mPurchaseSearch);
		String strUrl="http://api.shop.example/REST/MSellSheetHandler/GetPaged";
		
		try {
			
			Log.i("postdata >> ",toJson(mPostObject));
			HttpResultObject mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			
			if(mHttpResultObject.Result)
			{
				
				int count=0;
				
				PagedList<MSellSheet> pagedSheets = new PagedList<MSellSheet>();
				
				if(mHttpResultObject.Result)
				{
					pagedSheets=newGson2().fromJson(mHttpResultObject.ResultData, PagedList.class);
				}
				
				if(isTotal)
				{
					PurchaseHistroy.totalCount=pagedSheets.TotalRecord;
				}
				
				Type type=new TypeToken<List<MSellSheet>>(){}.getType();
				String json = newGson2().toJson(pagedSheets.ListData, type);
				sheets=newGson2().fromJson(json, type);
				
				count=sheets.size();
				
				return sheets;
			}
			else
			{
				return null;
			}
			
		} catch (Exception e) {
			return null;
		}
		
	}
	
	/**
	 * Same flow as getSalelvData, with a PurchaseListSearch body.
	 */
	public List<MSellSheet> getSalelvDataList(PurchaseListSearch mPurchaseSearch,boolean isTotal)
	{
		List<MSellSheet> sheets = new ArrayList<MSellSheet>();
		
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(mPurchaseSearch);
		String strUrl="http://api.shop.example/REST/MSellSheetHandler/GetPaged";
		Log.i("url >>>>", strUrl);
		
		try {
			
			Log.i("postdata >> ",toJson(mPostObject));
			HttpResultObject mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			
			if(mHttpResultObject.Result)
			{
				
				int count=0;
				
				PagedList<MSellSheet> pagedSheets = new PagedList<MSellSheet>();
				
				if(mHttpResultObject.Result)
				{
					pagedSheets=newGson2().fromJson(mHttpResultObject.ResultData, PagedList.class);
				}
				
				if(isTotal)
				{
					PurchaseHistroy.totalCount=pagedSheets.TotalRecord;
				}
				
				Type type=new TypeToken<List<MSellSheet>>(){}.getType();
				String json = newGson2().toJson(pagedSheets.ListData, type);
				sheets=newGson2().fromJson(json, type);
				
				count=sheets.size();
				
				return sheets;
			}
			else
			{
				return null;
			}
			
		} catch (Exception e) {
			return null;
		}
		
	}
	
	/**
	 * Request body for deleteSale: SID holds the comma-joined sheet IDs and MerchantID the
	 * merchant. Being non-static, it can only be created with an enclosing SaleApi instance, as
	 * deleteSale does.
	 */
	class Sid{
		private String SID;
		private long MerchantID;
		
		
		
		public long getMerchantID() {
			return MerchantID;
		}

		/**
		 * @param merchantID the merchantID to set
		 */
		public void setMerchantID(long merchantID) {
			MerchantID = merchantID;
		}

		/**
		 * @return the sID
		 */
		public String getSID() {
			return SID;
		}
		
		/**
		 * @param sID the sID to set
		 */
		public void setSID(String sID) {
			SID = sID;
		}
		
		
		
		
	}
	
	
}
