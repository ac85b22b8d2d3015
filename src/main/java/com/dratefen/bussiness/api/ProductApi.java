/*
 * Wraps product operations against a remote REST service: saving a product, trashing products by
 * id, and fetching paged product lists. Each call follows the same path: the request object is
 * serialized into the CPostData field of a CPostObject, that wrapper is serialized again and
 * posted through the inherited postObject, and the returned HttpResultObject is decoded. The list
 * queries also write the total record count into the static Product.totalCount and into
 * AppDeclare's status, resetting the status to 0 on failure. A single shared instance is handed
 * out through Api.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.InventoryProductSearch;
import com.dratefen.business.search.ProductSearch;
import com.dratefen.masterdata.Product;
import com.dratefen.myentity.M3ProductImg;
import com.dratefen.myutil.ApplicationTools;
import com.dratefen.utils.AppDeclare;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductApi extends BaseApi{
	
	/**
	 * Shared instance, created on the first call to Api and reused afterwards.
	 */
	private static ProductApi api = null;
	
	protected ProductApi(Context context) {
		super(context);
	}

	/**
	 * Double-checked locking builds the instance once, so only the first caller's context is
	 * passed to the constructor and any later context argument is ignored.
	 */
	public static ProductApi Api(Context context) {
		
		if(ProductApi.api==null) {
			synchronized(ProductApi.class) {
				if(ProductApi.api==null) {
					ProductApi.api = new ProductApi(context);
				}
			}
		}
		
		return api;
	}
	
	// Reads the "ImgData" array from the result; an empty list if it cannot be parsed
	private List<M3ProductImg> getImageMsg(HttpResultObject mHttpResultObject){
		List<M3ProductImg> imgMsg = new ArrayList<M3ProductImg>();
		try {
			JSONObject jObject = new JSONObject(mHttpResultObject.ResultData);
			JSONArray jsonArray = jObject.getJSONArray("ImgData");
			Gson gson = new Gson();
			// A TypeToken is needed because List<M3ProductImg> loses its element type at runtime;
			// without it Gson could not build M3ProductImg elements.
			Type type = new TypeToken<List<M3ProductImg>>(){}.getType();
			imgMsg = gson.fromJson(jsonArray.toString(), type);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgMsg;
	}
	
	/**
	 * Posts the product to the Save endpoint, then stores the image records returned in the
	 * response through ProductDB. Any exception is logged and whatever result was obtained up to
	 * that point is returned.
	 */
	public HttpResultObject addProduct(M2Product product, Context ctx){
		List<M3ProductImg> productImgList = new ArrayList<M3ProductImg>();
		String testStrUrl = "http://rest.retailhub.example/REST/M2ProductHandler/Save";
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject postObject = new CPostObject();
		// The product JSON becomes a field of the wrapper, and the wrapper is serialized again
		// below, so the product travels nested inside the outer body.
		postObject.CPostData = this.toJson(product);
		System.out.println("url:" + testStrUrl);
		try{
			System.out.println("imgdata: " + product.ImgData);
			Log.i("postdata >> ", this.toJson(postObject));
			mHttpResultObject = postObject(testStrUrl, this.toJson(postObject));
			if(mHttpResultObject!=null){
				List<M3ProductImg> imgMsg = getImageMsg(mHttpResultObject);
				// If the response holds no image records, get(0) throws; the catch below logs it
				// and insertImage is skipped.
				Log.i("1", imgMsg.get(0).toString());
				ProductDB.getInstance(ctx).insertImage(imgMsg);
				Log.i("2", "1");
			}
		}catch(Exception e){
			Log.e("addProduct >> ", e.toString(), e);
		}
		return mHttpResultObject;
		
	}
	
	/**
	 * Same Save request as addProduct but without storing images. Exceptions are swallowed, so a
	 * failed post returns the empty HttpResultObject created before the try.
	 */
	public HttpResultObject addProduct2(M2Product product, Context ctx){
		String testStrUrl = "http://rest.retailhub.example/REST/M2ProductHandler/Save";
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(product);
		System.out.println("url: " + testStrUrl);
		
		try{
			Log.i("postdata >> ", this.toJson(postObject));
			mHttpResultObject = postObject(testStrUrl, this.toJson(postObject));
		}catch(Exception e){
		}
		// Runs after the post whether or not it succeeded, deleting the local "mcs/Image" folder
		// under the app root path.
		File file=new File(ApplicationTools.getRootFilePath("mcs/Image"));
		ApplicationTools.DeleteFile(file);
		Log.i("编辑商品", this.toJson(mHttpResultObject));
		return mHttpResultObject;
		
	}
	
	/**
	 * Trashes products by id. Returns the server result, or null if posting throws.
	 */
	public HttpResultObject deleteProduct(String[] deleteList) {
		
		ProductID theData = new ProductID();
		if(deleteList!=null) {
			StringBuilder sb = new StringBuilder();
			for(String temp:deleteList) {
				sb.append(temp).append(",");
			}
			// Joins the ids with commas and trims the trailing one, e.g. {"12","34"} builds
			// "12,34," and sends "12,34"; an empty array sends "".
			theData.setPKValue(sb.length() > 0 ? sb.substring(0, sb.length()-1) : "");
			AppDeclare theDeclare = new AppDeclare();
			// When deleteList is null this block is skipped, so the payload goes out with a null
			// PKValue and a MerchantID of 0.
			theData.setMerchantID(theDeclare.getShopId());
			
		}
		String testStrUrl = "http://rest.retailhub.example/REST/M2ProductHandler/Trash";
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(theData);
		
		
		Log.i("delete product url >> ", testStrUrl);
		
		try{
			Log.i("HttpResultObject", "mHttpResultObject: "+toJson(postObject));
		 mHttpResultObject = this.postObject(testStrUrl, this.toJson(postObject));
		 if(mHttpResultObject==null)
			 mHttpResultObject=null;
		}catch(Exception e){
			Log.i("deleteProduct >> ", e.toString());
			mHttpResultObject = null;
		}
		return mHttpResultObject;
	}
	
	/**
	 * Request body for the Trash call: a comma-separated id string plus the merchant id.
	 */
	class ProductID {
		
		private String PKValue;
		
		private long MerchantID;

		public long getMerchantID() {
			return this.MerchantID;
		}

		public String getPKValue() {
			return this.PKValue;
		}

		public void setMerchantID(long MerchantID) {
			this.MerchantID = MerchantID;
		}

		public void setPKValue(String PKValue) {
			this.PKValue = PKValue;
		}
		
	}
	
	/**
	 * Fetches one page of products and returns them, or an empty list if the call fails, the
	 * result is unsuccessful, or it cannot be parsed. isInsupply selects the inventory-view
	 * endpoint instead of GetProduct.
	 */
	public List<M2Product> getProductData(ProductSearch search, boolean isInsupply){
		List<M2Product> data = new ArrayList<M2Product>();
		
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(search);
		
		AppDeclare myDeclare = new AppDeclare();
		myDeclare.isLoggedIn();
		String strUrl = "http://rest.retailhub.example/REST/M2ProductHandler/GetProduct";
		if (isInsupply) {
			strUrl = "http://rest.retailhub.example/REST/M2InventoryViewHandler/GetPaged";
		}
		
		Log.i("url >>> ", strUrl);
		
		try{
			Log.i("postdata >> ", this.toJson(postObject));
			HttpResultObject mHttpResultObject = this.postObject(strUrl, this.toJson(postObject));
			
			if(mHttpResultObject.Result){
				PagedList<M2Product> pagelist_ProductData=new PagedList<M2Product>();
				// Decoding against the raw PagedList class leaves ListData elements as generic
				// Gson maps. They are therefore serialized again and parsed with the
				// List<M2Product> TypeToken further down to get real M2Product objects.
				if (mHttpResultObject.Result)
				pagelist_ProductData = this.newGson2().fromJson(mHttpResultObject.ResultData, pagelist_ProductData.getClass());
				
				// The total count goes to both Product.totalCount and the AppDeclare status. The
				// failure branches set only the status to 0 and leave totalCount unchanged.
				Product.totalCount = pagelist_ProductData.TotalRecord;
				AppDeclare declare = new AppDeclare();
				declare.setStatus(pagelist_ProductData.TotalRecord);
				Type listType = new TypeToken<List<M2Product>>(){}.getType();
				// strUrl is reused here to hold the intermediate JSON of the list; the URL is no
				// longer needed.
				strUrl = this.newGson2().toJson(pagelist_ProductData.ListData, listType);
				data = this.newGson2().fromJson(strUrl,listType);
				data.size();
				
			}else{
				AppDeclare declare = new AppDeclare();
				declare.setStatus(0);
			}
		}catch(Exception e){
			// A null response (dereferenced at .Result) or a parse error ends here, returning the
			// empty list created at the start.
			AppDeclare declare = new AppDeclare();
			declare.setStatus(0);
		}
		
		return data;
	}
	/**
	 * Same flow as the inventory branch of getProductData, but takes an InventoryProductSearch and
	 * logs the exception before zeroing the status.
	 */
	public List<M2Product> getProductData1(InventoryProductSearch search){
		List<M2Product> data = new ArrayList<M2Product>();
		
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(search);
		
		String strUrl ="http://rest.retailhub.example/REST/M2InventoryViewHandler/GetPaged";
				
		
		Log.i("url>>>>", strUrl);
		
		try{
			Log.i("postdata >> ", this.toJson(postObject));
			HttpResultObject mHttpResultObject = this.postObject(strUrl, this.toJson(postObject));
			if(mHttpResultObject.Result){
				PagedList<M2Product> pagelist_ProductData=new PagedList<M2Product>();
				
				if (mHttpResultObject.Result)
				pagelist_ProductData = this.newGson2().fromJson(mHttpResultObject.ResultData, pagelist_ProductData.getClass());
				
				Product.totalCount = pagelist_ProductData.TotalRecord;
				AppDeclare declare = new AppDeclare();
				declare.setStatus(pagelist_ProductData.TotalRecord);
				Type listType = new TypeToken<List<M2Product>>(){}.getType();
				strUrl = this.newGson2().toJson(pagelist_ProductData.ListData, listType);
				data = this.newGson2().fromJson(strUrl,listType);
				data.size();
				
			}else{
				AppDeclare declare = new AppDeclare();
				declare.setStatus(0);
				
			}
		}catch(Exception e){
			Log.e("ProductApi Down", e.toString());
			AppDeclare declare = new AppDeclare();
			declare.setStatus(0);
		}
		
		return data;
	}
	/**
	 * Posts an InventoryProductSearch to the product GetPaged endpoint; parsing and the count and
	 * status handling match getProductData.
	 */
	public List<M2Product> getProductData11(InventoryProductSearch search){
		List<M2Product> data = new ArrayList<M2Product>();
		
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(search);
		
		AppDeclare myDeclare = new AppDeclare();
		myDeclare.isLoggedIn();
		String strUrl = "http://rest.retailhub.example/REST/M2ProductHandler/GetPaged";
			
		
		Log.i("url >>> ", strUrl);
		
		try{
			Log.i("postdata >> ", this.toJson(postObject));
			HttpResultObject mHttpResultObject = this.postObject(strUrl, this.toJson(postObject));
			
			if(mHttpResultObject.Result){
				PagedList<M2Product> pagelist_ProductData=new PagedList<M2Product>();
				if (mHttpResultObject.Result)
				pagelist_ProductData = this.newGson2().fromJson(mHttpResultObject.ResultData, pagelist_ProductData.getClass());
				
				Product.totalCount = pagelist_ProductData.TotalRecord;
				AppDeclare declare = new AppDeclare();
				declare.setStatus(pagelist_ProductData.TotalRecord);
				Type listType = new TypeToken<List<M2Product>>(){}.getType();
				strUrl = this.newGson2().toJson(pagelist_ProductData.ListData, listType);
				data = this.newGson2().fromJson(strUrl,listType);
				data.size();
				
			}else{
				AppDeclare declare = new AppDeclare();
				declare.setStatus(0);
				
			}
		}catch(Exception e){
			AppDeclare declare = new AppDeclare();
			declare.setStatus(0);
		}
		
		return data;
	}
	
	/**
	 * Posts a ProductSearch to the product GetPaged endpoint; otherwise identical in parsing,
	 * count handling and empty-list fallback to the other list queries.
	 */
	public List<M2Product> getProductData2(ProductSearch search){
		List<M2Product> data = new ArrayList<M2Product>();
		
		CPostObject postObject = new CPostObject();
		postObject.CPostData = this.toJson(search);
		
		AppDeclare myDeclare = new AppDeclare();
		myDeclare.isLoggedIn();
		String strUrl = "http://rest.retailhub.example/REST/M2ProductHandler/GetPaged";
		
		Log.i("url >>> ", strUrl);
		
		try{
			Log.i("postdata >> ", this.toJson(postObject));
			HttpResultObject mHttpResultObject = this.postObject(strUrl, this.toJson(postObject));
			
			if(mHttpResultObject.Result){
				PagedList<M2Product> pagelist_ProductData=new PagedList<M2Product>();
				if (mHttpResultObject.Result)
				pagelist_ProductData = this.newGson2().fromJson(mHttpResultObject.ResultData, pagelist_ProductData.getClass());
				
				Product.totalCount = pagelist_ProductData.TotalRecord;
				AppDeclare declare = new AppDeclare();
				declare.setStatus(pagelist_ProductData.TotalRecord);
				Type listType = new TypeToken<List<M2Product>>(){}.getType();
				strUrl = this.newGson2().toJson(pagelist_ProductData.ListData, listType);
				data = this.newGson2().fromJson(strUrl,listType);
				data.size();
				
			}else{
				AppDeclare declare = new AppDeclare();
				declare.setStatus(0);
				
			}
		}catch(Exception e){
			AppDeclare declare = new AppDeclare();
			declare.setStatus(0);
		}
		
		return data;
	}
}
