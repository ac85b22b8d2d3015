/*
 * Wraps the store backend calls: saving a store, fetching the default store, trashing stores by id
 * and fetching a page of stores. Each call posts its argument as JSON inside a CPostObject through
 * postObject. The save, default-store and trash calls never return null: a missing reply or an
 * exception inside the try yields an object with Result false, while any other reply is returned
 * whatever its Result. The paging call records the total record count in Store.dataVersion and in
 * AppDeclare's status.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.StoreSearch;
import com.dratefen.masterdata.Store;
import com.dratefen.utils.AppDeclare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreApi extends BaseApi {
	private static StoreApi api;

	protected StoreApi(Context con) {
		super(con);
	}

	/**
	 * Later calls return the existing instance and ignore their Context; the lock taken here is on
	 * ProductApi.class.
	 */
	public static StoreApi Api(Context con) {
		if (api == null) {
			synchronized (ProductApi.class) {
				if (api == null) {
					api = new StoreApi(con);
				}
			}
		}
		return api;
	}

	/**
	 * 新增库存
	 * 
	 * @return
	 */
	public HttpResultObject addStore(M2Store store) {
		HttpResultObject mResult = new HttpResultObject();
		CPostObject mCPostObject = new CPostObject();
		mCPostObject.CPostData = this.toJson(store);
		String url = "http://api.backend.example/REST/M2StoreHandler/Save";
		Log.i("url>>>",url);
		try {
			Log.i("post data M2Store >>>", this.toJson(mCPostObject));
			mResult = this.postObject(url, this.toJson(mCPostObject));

			// Unlike SaleReturnApi, a reply with Result false is still returned to the caller;
			// only a null reply is replaced.
			if (mResult != null) {
				return mResult;
			} else {
				mResult = new HttpResultObject();
				mResult.Result = false;
			}
		} catch (Exception ex) {
			// If postObject throws, mResult is still the object created at the top, so it is
			// marked failed and returned.
			mResult.Result = false;
		}
		return mResult;
	}
	
	/**
	 * 获取默认店铺
	 * 
	 * @return
	 */
	public HttpResultObject dOutStore(M2Store store) {
		// Posts the given store to the default-store endpoint and follows the same never-null
		// result rules as addStore.
		HttpResultObject mResult = new HttpResultObject();
		CPostObject mCPostObject = new CPostObject();
		mCPostObject.CPostData = this.toJson(store);
		String url = "http://api.backend.example/REST/M2StoreHandler/GetDefaultStore";
		Log.i("url>>>",url);
		try {
			Log.i("post data M2Store >>>", this.toJson(mCPostObject));
			mResult = this.postObject(url, this.toJson(mCPostObject));

			if (mResult != null) {
				return mResult;
			} else {
				mResult = new HttpResultObject();
				mResult.Result = false;
			}
		} catch (Exception ex) {
			mResult.Result = false;
		}
		return mResult;
	}

	/**
	 * 清除指定店铺
	 * 
	 * @return
	 */
	public HttpResultObject deleteStore(String sids[]) {
		Sid storeSid = new Sid();
		if (sids != null) {
			StringBuilder sb = new StringBuilder();
			for (String sid : sids) {
				sb.append(sid + ",");
			}
			// Ids are comma-joined as in SaleReturnApi; the merchant id comes from a new
			// AppDeclare's getShopId, and only when sids is not null.
			storeSid.setSID(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
			AppDeclare appDeclare = new AppDeclare();
			storeSid.setMerchantID(appDeclare.getShopId());
		}

		HttpResultObject mResult = new HttpResultObject();
		CPostObject mCPostObject = new CPostObject();
		mCPostObject.CPostData = this.toJson(storeSid);
		String url = "http://api.backend.example/REST/M2StoreHandler/Trash";
		System.out.println("url :"+url);
		try {
			Log.i("HttpResultObject", "mHttpResultObject: "
					+ this.toJson(mCPostObject));
			mResult = this.postObject(url, this.toJson(mCPostObject));

			if (mResult != null) {

				return mResult;
			} else {
				mResult = new HttpResultObject();
				mResult.Result = false;
			}
		} catch (Exception ex) {
			mResult.Result = false;
		}
		return mResult;
	}

	/**
	 * 店铺管理==列表
	 * 
	 * @param storeSearch
	 */
	public List<M2Store> getStorelvData(StoreSearch storeSearch) {

		List<M2Store> mlvData = new ArrayList<M2Store>();
		CPostObject mCPostObject = new CPostObject();
		mCPostObject.CPostData = this.toJson(storeSearch);
		HttpResultObject mResult = null;
		String url = "http://api.backend.example/REST/M2StoreHandler/GetPaged";
		Log.i("url>>>",url);
		try {
			Log.i("postdata >> ", this.toJson(mCPostObject));
			mResult = this.postObject(url, this.toJson(mCPostObject));

			// A null reply throws here and ends in the catch, which resets the status to 0 and
			// returns null.
			if (mResult.Result) {

				PagedList mPagedList = new PagedList();

				if (mResult.Result) {
					mPagedList = this.newGson2().fromJson(mResult.ResultData,
							PagedList.class);
				}

				// 保存商户当前的列表记录数
				Store.dataVersion = mPagedList.TotalRecord;

				// On success both Store.dataVersion and AppDeclare's status take TotalRecord; the
				// failure and exception paths reset only the status to 0 and leave dataVersion as
				// it was.
				AppDeclare appDeclare = new AppDeclare();
				appDeclare.setStatus(mPagedList.TotalRecord);

				// The round trip through JSON with this TypeToken turns ListData's elements into
				// M2Store objects.
				Type type = new TypeToken<List<M2Store>>() {
				}.getType();

				String listJson = this.newGson2().toJson(mPagedList.ListData, type);
				mlvData = this.newGson2().fromJson(listJson, type);
				int size = mlvData.size();

			} else {
				AppDeclare appDeclare = new AppDeclare();
				appDeclare.setStatus(0);
				mlvData = null;
			}
			return mlvData;
		} catch (Exception ex) {
			AppDeclare appDeclare = new AppDeclare();
			appDeclare.setStatus(0);
			mlvData = null;
			return mlvData;
		}
	}

	/**
	 * 删除店铺时提交给后台的数据
	 */
	class Sid {

		/**
		 * The id string is kept in PKValue while the accessors keep the SID names that deleteStore
		 * calls.
		 */
		private String PKValue;
		private long MerchantID;

		public long getMerchantID() {
			return MerchantID;
		}

		public String getSID() {
			return PKValue;
		}

		public void setMerchantID(long merchantID) {
			MerchantID = merchantID;
		}

		public void setSID(String pKValue) {
			PKValue = pKValue;
		}

	}
}
