/*
 * Wraps product-category operations against the same REST service: saving first- and second-level
 * categories, trashing categories, reading one category by id, and querying category lists, parent
 * categories and subcategories. Every call serializes its argument into a CPostObject's CPostData,
 * posts the serialized wrapper through the inherited postObject, and decodes ResultData with
 * newGson2. The save and delete methods never return null: a null or failed response becomes an
 * HttpResultObject with Result false. The readers fall back to an empty object or list. A single
 * shared instance is handed out through Api.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.CategoryById;
import com.dratefen.business.search.ProductCategorySearch;
import com.dratefen.utils.AppDeclare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductCategoryApi  extends BaseApi {
	
	/**
	 * Shared instance, created lazily by Api.
	 */
	private static ProductCategoryApi api = null;
	
	
	protected ProductCategoryApi(Context context) {
		super(context);
	}

	/**
	 * Double-checked locking builds the instance once; only the first caller's context is used.
	 */
	public static ProductCategoryApi Api(final Context context) {
		
		if(ProductCategoryApi.api==null) {
			synchronized(ProductCategoryApi.class) {
				if(ProductCategoryApi.api==null) {
					ProductCategoryApi.api = new ProductCategoryApi(context);
				}
			}
		}
		
		return ProductCategoryApi.api;
	}
	
	/**
	 * Saves a category through the Save endpoint and returns the server result, or a result with
	 * Result false on failure.
	 */
	public HttpResultObject addFirstCategory(M2ProductCategory productCategoryDemo) {
		String strUrl = "http://rest.retailhub.example/REST/M2ProductCategoryHandler/Save";
		HttpResultObject resultObject = new HttpResultObject();
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(productCategoryDemo);
		
		Log.e("url >>", strUrl);
		
		try{
			Log.i("postdata >> ", this.toJson(postObject));
			resultObject = this.postObject(strUrl, this.toJson(postObject));
			if(resultObject!=null){
				
				Log.i("修改商品类别成功 >> ", resultObject.ResultMsg);
			}else{
				
				// A null response is replaced with a fresh object marked unsuccessful, so callers
				// can read Result without a null check.
				resultObject = new HttpResultObject();
				resultObject.Result = false;
			}
		}catch(Exception e){
			Log.e("Add new first category exception >>", e.getMessage());
			// If postObject threw, resultObject is still the object created before the try, so
			// marking it false reports the failure.
			resultObject.Result = false;
		}
		return resultObject;
	}
	/**
	 * Posts to the same Save endpoint with the same handling as addFirstCategory; the two differ
	 * only in their log text.
	 */
	public HttpResultObject addSecondCategory(M2ProductCategory productCategory) {
		String strUrl = "http://rest.retailhub.example/REST/M2ProductCategoryHandler/Save";
		HttpResultObject resultObject = new HttpResultObject();
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(productCategory);
		
		Log.e("url >>", strUrl);
		
		try{
			Log.i("postdata >> ", this.toJson(postObject));
			resultObject = this.postObject(strUrl, this.toJson(postObject));
			if(resultObject!=null){
				
				Log.i("修改商品类别成功 >> ", resultObject.ResultMsg);
			}else{
				
				resultObject = new HttpResultObject();
				resultObject.Result = false;
			}
		}catch(Exception e){
			Log.e("Add new second category exception >>", e.getMessage());
			resultObject.Result = false;
		}
		return resultObject;
	}
	
	/**
	 * Trashes categories by id. Unlike ProductApi.deleteProduct, the merchant id comes from the
	 * caller.
	 */
	public HttpResultObject doDeleteCategory(String[] deleteList, long MerchantID) {
		
		ProductCategoryID theData = new ProductCategoryID();
		if(deleteList!=null) {
			StringBuilder sb = new StringBuilder();
			for(String temp: deleteList) {
				sb.append(temp).append(",");
			}
			// Joins the ids with commas and trims the trailing one, e.g. {"5","9"} sends "5,9"; a
			// null deleteList leaves PKValue null and MerchantID 0.
			theData.setPKValue(sb.length() > 0 ? sb.substring(0, sb.length()-1) : "");
			
			theData.setMerchantID(MerchantID);
		}
		
		HttpResultObject resultObject = new HttpResultObject();
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(theData);
		String strUrl = "http://rest.retailhub.example/REST/M2ProductCategoryHandler/Trash";
		Log.e("url >>", strUrl);
		
		try {
			Log.i("postdata >> ", this.toJson(postObject));
			resultObject = this.postObject(strUrl, this.toJson(postObject));
			if(resultObject!=null){
				
				Log.i("删除商品类别成功 >> ", resultObject.ResultMsg);
			}else{
				
				resultObject = new HttpResultObject();
				resultObject.Result = false;
			}
		}catch(Exception e) {
			resultObject.Result = false;
			Log.e("Add new second category exception >>", e.getMessage());
		}
		
		return resultObject;
	}
	
	/**
	 * Reads one category row. Returns an empty M2ProductCategory if the result is unsuccessful or
	 * the call throws, including a null response.
	 */
	public M2ProductCategory getCategoryById(CategoryById search) {
		List<M2ProductCategory> categoryData = new ArrayList<M2ProductCategory>();
		M2ProductCategory categoryDemo = new M2ProductCategory();
		
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(search);
		
		String strUrl = "http://rest.retailhub.example/REST/M2ProductCategoryHandler/GetRow";
		Log.e("url >>", strUrl);
		
		try {
			
			Log.i("postdata >> ", this.toJson(postObject));
			HttpResultObject resultObject = this.postObject(strUrl, this.toJson(postObject));
			if(resultObject.Result) {
				categoryDemo = this.newGson2().fromJson(resultObject.ResultData, categoryDemo.getClass());
			}
			
			AppDeclare declare = new AppDeclare();
			// Runs whenever a response object came back, even one with Result false, storing its
			// ResultMsg as the token in AppDeclare.
			declare.setToken(resultObject.ResultMsg);
		} catch (Exception e) {
			Log.e("ProductApi Down", e.toString());
		}
		return categoryDemo;
	}
	
	/**
	 * Queries categories via Query and returns the decoded list, or an empty list on failure or an
	 * unsuccessful result.
	 */
	public List<M2ProductCategory> getProductCategoryData(ProductCategorySearch productCategorySearch) {
		
		List<M2ProductCategory> categoryData = new ArrayList<M2ProductCategory>();
		
				
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(productCategorySearch);
		
		String strUrl = "http://rest.retailhub.example/REST/M2ProductCategoryHandler/Query";
		Log.e("url >>", strUrl);
		
		try {
			
			Log.i("postdata >> ", this.toJson(postObject));
			HttpResultObject resultObject = this.postObject(strUrl, this.toJson(postObject));
			if(resultObject.Result) {
				Type listType = new TypeToken<List<M2ProductCategory>>(){}.getType();
				// The TypeToken keeps the M2ProductCategory element type so Gson builds typed
				// objects rather than maps.
				categoryData = this.newGson2().fromJson(resultObject.ResultData, listType);
				return categoryData;
			}
		} catch (Exception e) {
			Log.e("ProductApi Down", e.toString());
		}
		return categoryData;
	}
	/**
	 * Same flow as getProductCategoryData against the QueryParent endpoint.
	 */
	public List<M2ProductCategory> getParentCategoryData(ProductCategorySearch productCategorySearch) {
		
		List<M2ProductCategory> categoryData = new ArrayList<M2ProductCategory>();
		
		
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(productCategorySearch);
		
		String strUrl = "http://rest.retailhub.example/REST/M2ProductCategoryHandler/QueryParent";
		Log.e("url >>", strUrl);
		
		try {
			
			Log.i("postdata >> ", this.toJson(postObject));
			HttpResultObject resultObject = this.postObject(strUrl, this.toJson(postObject));
			if(resultObject.Result) {
				Type listType = new TypeToken<List<M2ProductCategory>>(){}.getType();
				categoryData = this.newGson2().fromJson(resultObject.ResultData, listType);
				return categoryData;
			}
		} catch (Exception e) {
			Log.e("ProductApi Down", e.toString());
		}
		return categoryData;
	}
	/**
	 * Same flow as getProductCategoryData against the QuerySubclass endpoint.
	 */
	public List<M2ProductCategory> getSubCategoryData(ProductCategorySearch productCategorySearch) {
		
		List<M2ProductCategory> categoryData = new ArrayList<M2ProductCategory>();
			
				
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(productCategorySearch);
		
		String strUrl = "http://rest.retailhub.example/REST/M2ProductCategoryHandler/QuerySubclass";
		Log.e("url >>", strUrl);
		
		try {
			
			Log.i("postdata >> ", this.toJson(postObject));
			HttpResultObject resultObject = this.postObject(strUrl, this.toJson(postObject));
			if(resultObject.Result) {
				Type listType = new TypeToken<List<M2ProductCategory>>(){}.getType();
				categoryData = this.newGson2().fromJson(resultObject.ResultData, listType);
				return categoryData;
			}
		} catch (Exception e) {
			Log.e("ProductApi Down", e.toString());
		}
		return categoryData;
	}
	
	/**
	 * Request body for the category Trash call: a comma-separated id string plus the merchant id.
	 */
	class ProductCategoryID {
		
		private String PKValue;
		
		private long MerchantID;

		public long getMerchantID() {
			return MerchantID;
		}

		public String getPKValue() {
			return PKValue;
		}

		public void setMerchantID(long MerchantID) {
			this.MerchantID = MerchantID;
		}

		public void setPKValue(String PKValue) {
			this.PKValue = PKValue;
		}
		
	}
}
