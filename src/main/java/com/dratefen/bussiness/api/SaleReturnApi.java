/*
 * Wraps the backend calls for return sheets. Each method turns its argument into JSON, stores that
 * in a CPostObject's CPostData, posts the wrapper's JSON through the inherited postObject, and
 * maps the reply to a result or to null. One shared instance is built lazily under double-checked
 * locking. getSalelvData also writes the server's total record count into
 * PurchaseHistroy.totalCount when it is asked for the first page.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.purchase.PurchaseHistroy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SaleReturnApi extends BaseApi{
	private static SaleReturnApi api;
	protected SaleReturnApi(Context con) {
		super(con);
	}
	/**
	 * Only the first call's Context builds the instance; later calls return that instance and
	 * ignore their argument.
	 */
	public static SaleReturnApi Api(Context con) {
		if (api == null) {
			synchronized (SaleReturnApi.class) {
				if (api == null) {
					api = new SaleReturnApi(con);
				}
			}
		}
		return api;
	}
	/**
	 * 新增退货
	 * @param sheet
	 * @return
	 */

	public HttpResultObject addSale(MSReturnSheet sheet) {
		HttpResultObject mResult = new HttpResultObject();
		CPostObject mCPostObject = new CPostObject();
		// The sheet's JSON becomes the wrapper's CPostData, and the wrapper is what gets posted.
		mCPostObject.CPostData = this.toJson(sheet);
		String url = "http://api.backend.example/REST/MSReturnSheetHandler/Save";
		try {
			mResult = this.postObject(url, this.toJson(mCPostObject));
			Log.i("HttpResultObject","mHttpResultObject: "+this.toJson(mCPostObject));
			Log.i("HttpResultObject","mHttpResultObject: "+mResult.ResultCode+mResult.ResultMsg+mResult.Result);
			// Null covers a missing reply, a reply with Result false and any exception, so callers
			// cannot tell these cases apart.
			if (mResult == null) {
				return null;
			} else if (mResult.Result) {
				return mResult;
			} else {
				return null;
			}
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * 删除退货
	 * @param sids
	 * @param shopID
	 * @return
	 */

	public HttpResultObject deleteSale(String sids[],long shopID){
		// When sids is null the Sid is posted with its fields unset, and shopID is not applied.
		Sid returnSid = new Sid();
		if (sids != null) {
			StringBuilder sb = new StringBuilder();
			for (String sid : sids) {
				sb.append(sid+",");
			}
			// Drops the trailing comma: {"12","15"} builds "12,15," and is cut to "12,15"; an
			// empty array yields "".
			returnSid.setSID(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
			returnSid.setMerchantID(shopID);
		}
		HttpResultObject mResult = new HttpResultObject();
		CPostObject mCPostObject = new CPostObject();
		mCPostObject.CPostData = this.toJson(returnSid);
		String url = "http://api.backend.example/REST/MSReturnSheetHandler/Delete";
		try {
			
			Log.i("HttpResultObject","mHttpResultObject: "+this.toJson(mCPostObject));
			mResult = this.postObject(url, this.toJson(mCPostObject));
			if (mResult == null) {
				return null;
			} else if (mResult.Result) {
				return mResult;
			} else {
				return null;
			}
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * 获取退货统计的销售单
	 * @param purchaseSearch
	 * @param isFirstPage
	 * @return
	 */

	public List<MSReturnSheet> getSalelvData(PurchaseSearch purchaseSearch,boolean isFirstPage) {

		List<MSReturnSheet> mlvData = new ArrayList<MSReturnSheet>();
		CPostObject mCPostObject = new CPostObject();
		mCPostObject.CPostData = this.toJson(purchaseSearch);
		HttpResultObject mResult = null;
		String url = "http://api.backend.example/REST/MSReturnSheetHandler/GetPaged";
		try {
			Log.i("postdata >> ", this.toJson(mCPostObject));
			mResult = this.postObject(url, this.toJson(mCPostObject));

			// A null reply throws here, and the catch below turns that into a null list.
			if (mResult.Result) {
				PagedList mPagedList = new PagedList();
				if (mResult.Result) {
					mPagedList = this.newGson2().fromJson(mResult.ResultData,
							PagedList.class);
				}
				// 保存商户当前的列表记录数
				if (isFirstPage)
					PurchaseHistroy.totalCount = mPagedList.TotalRecord;		
				
				
				// ListData is written back to JSON and parsed with this TypeToken so that its
				// elements come back as MSReturnSheet objects rather than generic ones.
				Type type = new TypeToken<List<MSReturnSheet>>() {
				}.getType();
				String listJson = this.newGson2().toJson(mPagedList.ListData,
						type);
				mlvData = this.newGson2().fromJson(listJson, type);
				int size = mlvData.size();
			} else {
				mlvData = null;
			}
			return mlvData;
		} catch (Exception ex) {

			mlvData = null;
			return mlvData;
		}
	}

	/**
	 * 删除时提交给后台的数据
	 */
	class Sid {

		/**
		 * Holds the comma-joined return sheet ids built by deleteSale; MerchantID carries the
		 * shopID argument.
		 */
		private String SID;
		private long MerchantID;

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
