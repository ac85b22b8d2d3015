/*
 * Saves, trashes and pages partner records through the M2BPartnerHandler endpoints. Save and
 * delete never return null: a null response or an exception becomes an HttpResultObject whose
 * Result is false. Deletes take the merchant from AppDeclare.getShopId(). The paged fetch
 * publishes the total record count to the static Partner.currentPage and through
 * AppDeclare.setStatus, and sets the status to 0 on failure.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.PartnerSearch;
import com.dratefen.utils.AppDeclare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PartnerApi extends BaseApi{

	private static PartnerApi api;

	private PartnerApi(Context context) {
		super(context);
	}
	
	/**
	 * The constructor is private, so this method is the only way to get an instance. It is created
	 * once under a class lock, and the first caller's Context is the one kept.
	 */
	public static PartnerApi Api(Context context){
		if(api==null){
			synchronized (PartnerApi.class) {
				if(api==null){
					api=new PartnerApi(context);
				}
			}
		}
		return api;
	}
	
	/**
	 * 往来单位增加
	 */
	public HttpResultObject addPartner(M2BPartner m2BPartner) {
		// This object is created before the try so the catch can set Result to false on it when
		// postObject throws. Callers should check Result rather than test for null.
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(m2BPartner);
		Log.e("url >>", "http://service.example/REST/M2BPartnerHandler/Save");
		try {
			Log.i("postdata >> ",toJson(post));
			mHttpResultObject = postObject("http://service.example/REST/M2BPartnerHandler/Save", toJson(post));
			if (mHttpResultObject==null) {
				mHttpResultObject = new HttpResultObject();
				mHttpResultObject.Result=false;
			} 
		} catch (Exception e) {
			mHttpResultObject.Result=false;
		}
		return mHttpResultObject;
	}
	
	/**
	 * 定義SID物件
	 */
	class Sid {

		/**
		 * MerchantID
		 */
		private long MerchantID;

		/**
		 * 要刪除資料的PK值
		 */
		private String PKValue;

		public long getMerchantID() {
			return MerchantID;
		}

		public String getPKValue() {
			return PKValue;
		}

		public void setMerchantID(long mMerchantID) {
			this.MerchantID = mMerchantID;
		}

		public void setPKValue(String mPKValue) {
			this.PKValue = mPKValue;
		}
	}
	
	/**
	 * 往來单位删除
	 */
	public HttpResultObject deletePartner(String[] PartnerIds) {
		// IDs are joined as "5,6" from {"5","6"}, and an empty array gives "". The merchant comes
		// from a new AppDeclare instead of a parameter. If PartnerIds is null, PKValue stays null
		// and MerchantID stays 0, but the trash request is still sent.
		Sid SID = new Sid();
		if (PartnerIds != null) {
			StringBuilder sSID = new StringBuilder();
			for (String PartnerId : PartnerIds) {
				sSID.append(PartnerId).append(",");
			}
			SID.setPKValue(sSID.length() > 0 ? sSID.substring(0, sSID.length() - 1) : "");
			AppDeclare appDeclare = new AppDeclare();
			Log.i("merchantId >>>>", String.valueOf(appDeclare.getShopId()));
			SID.setMerchantID(appDeclare.getShopId());
		}
	
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(SID);
		String url="http://service.example/REST/M2BPartnerHandler/Trash";
		System.out.println("url :"+url);
		try {
			Log.i("HttpResultObject", "mHttpResultObject: " + toJson(post));
			mHttpResultObject = postObject("http://service.example/REST/M2BPartnerHandler/Trash", toJson(post));

			if (mHttpResultObject==null) {
				mHttpResultObject = new HttpResultObject();
				mHttpResultObject.Result=false;
			}
		} catch (Exception e) {
			mHttpResultObject.Result=false;
		}
		return mHttpResultObject;
	}
	
	
	/**
	 * 获取固定供应商或客户
	 */
	public List<M2BPartner> getPartnerData(PartnerSearch mPartnerSearch){
		// The list starts empty and is replaced only on success, so a failure or an exception
		// returns an empty list rather than null.
		List<M2BPartner> lstPartner = new ArrayList<M2BPartner>();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(mPartnerSearch);
		Log.e("url >>", "http://service.example/REST/M2BPartnerHandler/GetPaged");
		try {
			Log.i("postdata >> ",toJson(post));
			HttpResultObject mHttpResultObject = postObject("http://service.example/REST/M2BPartnerHandler/GetPaged", toJson(post));
			if(mHttpResultObject.Result){
				PagedList<M2BPartner> mPagedList = new PagedList<M2BPartner>();
				if(mHttpResultObject.Result){
					// Parsing against the raw PagedList.class leaves ListData as generic maps, and
					// the typed JSON round trip below turns them into M2BPartner objects.
					mPagedList = newGson2().fromJson(mHttpResultObject.ResultData, PagedList.class);
				}
				// Both Partner.currentPage and the AppDeclare status receive TotalRecord. The
				// failure branches below reset the status to 0 but leave Partner.currentPage
				// unchanged.
				com.dratefen.masterdata.Partner.currentPage=mPagedList.TotalRecord;
				AppDeclare mAppDeclare=new AppDeclare();
				mAppDeclare.setStatus(mPagedList.TotalRecord);
				Type type = new TypeToken<List<M2BPartner>>() {
				}.getType();
				String result = newGson2().toJson(mPagedList.ListData, type);
				lstPartner = newGson2().fromJson(result, type);
				int size=lstPartner.size();
				Log.i("往来单位数量 >> ", String.valueOf(size));
			}else{
				AppDeclare mAppDeclare=new AppDeclare();
				mAppDeclare.setStatus(0);
			}
		} catch (Exception e) {
			Log.e("ProductApi Down", e.toString());
			AppDeclare mAppDeclare=new AppDeclare();
			mAppDeclare.setStatus(0);
		}
		return lstPartner;
	}
}
