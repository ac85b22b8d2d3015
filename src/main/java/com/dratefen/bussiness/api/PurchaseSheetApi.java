/*
 * Wraps calls to the purchase-sheet REST handler. Each request method serializes its argument with
 * toJson into the CPostData field of a CPostObject, posts the serialized wrapper through the
 * inherited postObject, and turns a null reply, a false Result or an exception into null. The
 * paged queries parse ResultData as a PagedList. When isFirst is set they copy TotalRecord into a
 * static totalCount on PurchaseHistroy or PurchaseList, then re-map the untyped ListData to
 * MPurchaseSheet objects. jsonStr separately breaks a result's ResultData, a JSON array of rows,
 * into per-row lists of SID_SNUM entries, and all callers share one instance obtained through Api.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.PurchaseListSearch;
import com.dratefen.business.search.PurchaseSearch;
import com.dratefen.purchase.PurchaseHistroy;
import com.dratefen.purchase.PurchaseList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseSheetApi extends BaseApi{

	/**
	 * Lazily created shared instance; once it exists, the Context passed to later Api calls is not
	 * used.
	 */
	private static PurchaseSheetApi api;

	private PurchaseSheetApi(Context context) {	
		super(context);
	}
	public static PurchaseSheetApi Api(Context context)  // singleton
	{
		// Double-checked locking: the outer test skips the lock after creation, and the inner test
		// stops two threads that both saw null from each building an instance.
		if(api==null) {
			synchronized(PurchaseSheetApi.class) {
				if(api==null) {
					api=new PurchaseSheetApi(context);
				}
			}
		}
		return api;
	}

	
	
	
	/**
	 * Saves a purchase sheet on the server
	 * */
	public HttpResultObject addPurchase(MPurchaseSheet sheet) {
		
		HttpResultObject  mHttpResultObject = new HttpResultObject();
		CPostObject cPostObject = new CPostObject();
		// The sheet is serialized into CPostData as a JSON string, and the whole wrapper is
		// serialized again below as the request body, so the sheet travels as a string field
		// inside the outer JSON.
		cPostObject.CPostData = toJson(sheet);
		String url = "http://rest.store.example/REST/" + "MPurchaseSheetHandler" + "/" + "Save";
		Log.i("url >>>>",url);
		try {
			mHttpResultObject = postObject(
					url,
					toJson(cPostObject));
			Log.i("HttpResultObject","mHttpResultObject: " + toJson(cPostObject));
			Log.i("HttpResultObject", "mHttpResultObject: "+mHttpResultObject.ResultCode+mHttpResultObject.ResultMsg+mHttpResultObject.Result);
			// A null reply, a false Result or any exception all give null, so callers see the same
			// value for a server rejection and for a network error.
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
	
	
	/**
	 * Deletes the purchase sheets with the given SIDs on the server
	 */
	public HttpResultObject deletePurchase( String[] sid,long mMerchantID) {
		// If sid is null neither setter runs, so the posted Sid carries SID null and MerchantID 0.
		Sid mSid =new Sid();
		if(sid!=null){
		StringBuilder mBuilder=new StringBuilder();
			for (int i = 0; i < sid.length; i++) {
				mBuilder.append(sid[i]+",");
			}
			// Joins the ids with commas and drops the trailing one: {"12","15"} builds "12,15,"
			// and becomes "12,15"; an empty array leaves the builder empty and gives "".
			mSid.setSID(mBuilder.length() > 0 ? mBuilder.substring(0, mBuilder.length()-1) : "");
			mSid.setMerchantID(mMerchantID);
			
		}
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject cPostObject = new CPostObject();
		cPostObject.CPostData = toJson(mSid);
		String url = "http://rest.store.example/REST/" + "MPurchaseSheetHandler" + "/" + "Delete";
		System.out.println("url :"+url);
		try {
			Log.i("HttpResultObject","mHttpResultObject: " + toJson(cPostObject));
			mHttpResultObject = postObject(url,toJson(cPostObject));
			if (mHttpResultObject == null)
				return null;
			else if (!mHttpResultObject.Result)
				return null;

			return mHttpResultObject;
		} catch (Exception e) {
			return null;
		}
		
	}
	
	
	// POST method	
	/**
	 * GetPaged method
	 * */
	public List<MPurchaseSheet> getPurchaselvData(PurchaseSearch cPostData , boolean isFirst){
		List<MPurchaseSheet> mResult = new ArrayList<MPurchaseSheet>();

		CPostObject cPostObject = new CPostObject();
		cPostObject.CPostData = toJson(cPostData);
		String url = "http://rest.store.example/REST/" + "MPurchaseSheetHandler" + "/" + "GetPaged";
		try {
			Log.i("postdata >> ", toJson(cPostObject));
			HttpResultObject mHttpResultObject = postObject(
					url,
					toJson(cPostObject));

			// A null reply makes this dereference throw, and the catch below turns it into a null
			// result.
			if (mHttpResultObject.Result) {
				
				PagedList mPagedList = new PagedList<>();
				if (mHttpResultObject.Result)
					mPagedList = newGson2().fromJson(
							mHttpResultObject.ResultData,
							PagedList.class);
				
				// Only the first page updates the shared count, so requests for later pages keep
				// the total read with the first one.
				if (isFirst) {
					PurchaseHistroy.totalCount=mPagedList.TotalRecord;
				}
				Type mDataType = new TypeToken<List<MPurchaseSheet>>() {
				}.getType();

				// Because PagedList is parsed without a type argument, ListData is not typed as
				// MPurchaseSheet; writing it back to JSON and reading it with the typed token
				// rebuilds MPurchaseSheet objects.
				String jSonList = newGson2().toJson(mPagedList.ListData, mDataType);

				mResult = newGson2().fromJson(jSonList, mDataType);
				// throws when the list could not be parsed
				mResult.size();
			} else {
				mResult = null;
			}


		} catch (Exception e) {
			Log.i("Exception", "Exception: "+ e.toString());
			// Parse failures and a null reply both end here, so the caller gets null rather than
			// an empty list.
			mResult = null;
		}

		return mResult;
		
	}
	
	
	
	/**
	 * Same request and parsing as getPurchaselvData, but it takes a PurchaseListSearch and stores
	 * the first page's total in PurchaseList instead of PurchaseHistroy.
	 */
	public List<MPurchaseSheet> getPurchaselvDataList(PurchaseListSearch cPostData , boolean isFirst){
		List<MPurchaseSheet> mResult = new ArrayList<MPurchaseSheet>();

		CPostObject cPostObject = new CPostObject();
		cPostObject.CPostData = toJson(cPostData);
		String url = "http://rest.store.example/REST/" + "MPurchaseSheetHandler" + "/" + "GetPaged";
		Log.i("url >>>>",url);
		try {
			Log.i("postdata >> ", toJson(cPostObject));
			HttpResultObject mHttpResultObject = postObject(
					url,
					toJson(cPostObject));

			if (mHttpResultObject.Result) {
				
				PagedList mPagedList = new PagedList<>();
				if (mHttpResultObject.Result)
					mPagedList = newGson2().fromJson(
							mHttpResultObject.ResultData,
							PagedList.class);
				
				if (isFirst) {
					PurchaseList.totalCount=mPagedList.TotalRecord;
				}
				Type mDataType = new TypeToken<List<MPurchaseSheet>>() {
				}.getType();

				String jSonList = newGson2().toJson(mPagedList.ListData, mDataType);

				mResult = newGson2().fromJson(jSonList, mDataType);
				// throws when the list could not be parsed
				mResult.size();
			} else {
				mResult = null;
			}


		} catch (Exception e) {
			Log.i("Exception", "Exception: "+ e.toString());
			mResult = null;
		}

		return mResult;
		
	}
	
	/**
	 * Reads the SID, LSID and SNUM entries stored under the given keys of each result row
	 */
	public List<List<SID_SNUM>> jsonStr(HttpResultObject result,String[] params,boolean isReki) {
		// Gives one inner list per element of the ResultData array, or null when ResultData is
		// empty or any JSON step throws; each params entry names a field of the row whose value is
		// itself a JSON string.
		List<List<SID_SNUM>> beforeListData = new ArrayList<List<SID_SNUM>>();
		String str=result.ResultData;
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONArray  jsonarr=new JSONArray(str);
				for(int i=0;i<jsonarr.length();i++){
					JSONObject object=jsonarr.getJSONObject(i);
					List<SID_SNUM> arrayListData = new ArrayList<SID_SNUM>();
					// Without isReki, every params key yields one SID_SNUM read from a JSON object
					// string, and a key absent from the row still adds an entry with nothing set,
					// so each inner list has params.length items.
					if (!isReki) {
						for (int j = 0; j < params.length; j++) {
							String param = params[j];
							SID_SNUM sid_snum = new SID_SNUM();
							if (object.has(param)) {
								JSONObject object1 = new JSONObject(
										object.getString(param));
								if (object1.has("SID")) {
									sid_snum.setSID(object1.getInt("SID"));
								}
								if (object1.has("LSID")) {
									sid_snum.setLSID(object1.getInt("LSID"));
								}
								if (object1.has("SNUM")) {
									sid_snum.setSNUM(object1.getString("SNUM"));
								}
								if (isReki && j == params.length - 1) {
									JSONArray  jsonarr1=new JSONArray(object.getString(param));
									JSONObject object2=jsonarr1.getJSONObject(0);
									if (object2.has("SID")) {
										sid_snum.setSID(object2.getInt("SID"));
									}
									if (object2.has("LSID")) {
										sid_snum.setLSID(object2.getInt("LSID"));
									}
									if (object2.has("SNUM")) {
										sid_snum.setSNUM(object2.getString("SNUM"));
									}
								}
							}
							arrayListData.add(sid_snum);
						}

					}else{

						// With isReki and params exactly {key, "MStockInSheet", "MStockOutSheet"},
						// the first key is read as an object and the two sheet keys as arrays
						// whose first element is used, giving three entries per row.
						if (params.length == 3
								&& params[1].equals("MStockInSheet")
								&& params[2].equals("MStockOutSheet")) {
							// params.length-2 is 1 here, so this loop reads only params[0].
							for (int j = 0; j < params.length-2; j++) {
								String param = params[j];
								SID_SNUM sid_snum = new SID_SNUM();
								if (object.has(param)) {
									JSONObject object1 = new JSONObject(
											object.getString(param));
									if (object1.has("SID")) {
										sid_snum.setSID(object1.getInt("SID"));
									}
									if (object1.has("LSID")) {
										sid_snum.setLSID(object1.getInt("LSID"));
									}
									if (object1.has("SNUM")) {
										sid_snum.setSNUM(object1.getString("SNUM"));
									}
								}
								arrayListData.add(sid_snum);
							}

							for (int j = 1; j < params.length; j++) {
								SID_SNUM sid_snum = new SID_SNUM();
								// Unlike the object keys, these keys must be present: org.json
								// getString throws JSONException on a missing key, and the whole
								// call then returns null.
								JSONArray  jsonarr1=new JSONArray(object.getString(params[j]));
								// An empty array gives an entry with no fields set rather than
								// failing.
								JSONObject object2=jsonarr1.length() > 0 ? jsonarr1.getJSONObject(0) : new JSONObject();
								if (object2.has("SID")) {
									sid_snum.setSID(object2.getInt("SID"));
								}
								if (object2.has("LSID")) {
									sid_snum.setLSID(object2.getInt("LSID"));
								}
								if (object2.has("SNUM")) {
									sid_snum.setSNUM(object2.getString("SNUM"));
								}
								arrayListData.add(sid_snum);
							}
						}else{
							// Any other isReki call reads all keys but the last as objects and the
							// last as an array; for params {a, b, c}, a and b are objects and c
							// supplies its first array element, still one entry per key.
							for (int j = 0; j < params.length-1; j++) {
								String param = params[j];
								SID_SNUM sid_snum = new SID_SNUM();
								if (object.has(param)) {
									JSONObject object1 = new JSONObject(
											object.getString(param));
									if (object1.has("SID")) {
										sid_snum.setSID(object1.getInt("SID"));
									}
									if (object1.has("LSID")) {
										sid_snum.setLSID(object1.getInt("LSID"));
									}
									if (object1.has("SNUM")) {
										sid_snum.setSNUM(object1.getString("SNUM"));
									}
								}
								arrayListData.add(sid_snum);
							}
							SID_SNUM sid_snum = new SID_SNUM();
							JSONArray  jsonarr1=new JSONArray(object.getString(params[params.length-1]));
							JSONObject object2=jsonarr1.length() > 0 ? jsonarr1.getJSONObject(0) : new JSONObject();
							if (object2.has("SID")) {
								sid_snum.setSID(object2.getInt("SID"));
							}
							if (object2.has("LSID")) {
								sid_snum.setLSID(object2.getInt("LSID"));
							}
							if (object2.has("SNUM")) {
								sid_snum.setSNUM(object2.getString("SNUM"));
							}
							arrayListData.add(sid_snum);
						}
					}


					beforeListData.add(arrayListData);
				}
			} catch (JSONException e) {

				e.printStackTrace();
				// A parse error in any row discards the rows already built.
				return null;
			}
			return beforeListData;	
		}else {
			return null;
		}
	}
	
	/**
	 * Request body for Delete: the comma-joined SIDs plus the merchant id, serialized by toJson.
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
