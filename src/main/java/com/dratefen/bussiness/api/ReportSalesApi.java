/*
 * Fetches report data from a remote REST service for the report screens. Each method serializes a
 * BaseSearch into CPostObject.CPostData, posts the wrapper as JSON through the inherited
 * postObject, and parses the result with newGson2. List methods parse a raw PagedList and copy its
 * totals into static fields of screen classes, so callers read those fields after the call
 * returns. A false Result or any thrown exception makes every method return null rather than an
 * empty value.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.ReportSalesType;
import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.search.BaseSearch;
import com.dratefen.business.search.CPostObject;
import com.dratefen.report.FigureBudgetCharts;
import com.dratefen.report.ReportBusinessDeatils;
import com.dratefen.report.ReportDetails;
import com.dratefen.report.ReportInventoryDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReportSalesApi extends BaseApi {

	/**
	 * Lazily created shared instance handed out by Api.
	 */
	private static ReportSalesApi api;
	protected ReportSalesApi(Context context) {
		super(context);
	}
	
	/**
	 * Double-checked creation under the class lock. Only the context passed on the first call is
	 * kept, and later contexts are ignored.
	 */
	public static ReportSalesApi Api(Context context){
		if(api==null){
			synchronized (ReportSalesApi.class) {
				if(api==null)
					api=new ReportSalesApi(context);
			}
		}
		return api;
	}
	
	/**
	 * Reads business detail sheets. TotalRecord, TotalInPrice and TotalOutPrice go to
	 * ReportBusinessDeatils on every successful call, whatever isPage is.
	 */
	public List<SellSheetReport> getReportBusinessDetaillvData(BaseSearch search,boolean isPage){
		List<SellSheetReport> list = new ArrayList<SellSheetReport>();
		ReportSalesType info = new ReportSalesType();
		CPostObject post=new CPostObject();
		post.CPostData=toJson(search);
		HttpResultObject result;
		try {
			Log.i("postdata >> ", toJson(post));
			result = postObject("http://reports.example/REST/BusinessDetailsHandler/GetAllSheetReport",  toJson(post));
			if(result.Result){
			PagedList<SellSheetReport> rep = new PagedList<SellSheetReport>();
			// Parsing against the raw PagedList.class gives Gson no element type, so ListData
			// holds generic map objects rather than SellSheetReport instances.
			rep = newGson2().fromJson(result.ResultData,PagedList.class);
			
			
			
			Type listType = new TypeToken<List<SellSheetReport>>() {
			}.getType();
			// Writing ListData back to JSON and reading it with the typed TypeToken turns those
			// generic maps into real SellSheetReport objects.
			String listString= newGson2().toJson(rep.ListData,listType);
			list= newGson2().fromJson(listString, listType);
			ReportBusinessDeatils.totalCount = rep.TotalRecord;
			ReportBusinessDeatils.totalInPrice = rep.TotalInPrice;
			ReportBusinessDeatils.totalOutPrice = rep.TotalOutPrice;			
			
			}else{
				// Returning null lets callers tell a failed request apart from a successful empty
				// page.
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}
	
	/**
	 * Posts to the same endpoint as the method above but fills ReportInventoryDetail. The record
	 * count is always stored. The in, out and remaining quantity totals are copied only when
	 * isPage is true, so otherwise the previous values stay.
	 */
	public List<SellSheetReport> getReportBusinessDetaillvData2(BaseSearch search,boolean isPage){
		List<SellSheetReport> list = new ArrayList<SellSheetReport>();
		ReportSalesType info = new ReportSalesType();
		CPostObject post=new CPostObject();
		post.CPostData=toJson(search);
		HttpResultObject result;
		try {
			Log.i("postdata >> ", toJson(post));
			result = postObject("http://reports.example/REST/BusinessDetailsHandler/GetAllSheetReport",  toJson(post));
			if(result.Result){
			PagedList<SellSheetReport> rep = new PagedList<SellSheetReport>();
			rep = newGson2().fromJson(result.ResultData,PagedList.class);
			
			
			
			Type listType = new TypeToken<List<SellSheetReport>>() {
			}.getType();
			String listString= newGson2().toJson(rep.ListData,listType);
			list= newGson2().fromJson(listString, listType);
			ReportInventoryDetail.totalCount = rep.TotalRecord;
			if(isPage){
				ReportInventoryDetail.totalAmount = rep.TotalQtyIn;
				ReportInventoryDetail.totalProfit = rep.TotalQtyOut;
				ReportInventoryDetail.totalCost = rep.TotalQtyRem;	
			}
			}else{
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return list;
}
	
	/**
	 * Returns the whole sales GetPaged payload as one ReportSalesType. isPage does not change the
	 * request or the result.
	 */
	public ReportSalesType getReportSaleslvData(BaseSearch search,boolean isPage){
		ReportSalesType info = new ReportSalesType();
		CPostObject post=new CPostObject();
		post.CPostData=toJson(search);
		HttpResultObject result;
		Log.d("server url >>>>", "http://reports.example/REST/RptM_SellHandler/GetPaged");
		try {
			Log.i("postdata >> ", toJson(post));
			result = postObject("http://reports.example/REST/RptM_SellHandler/GetPaged",  toJson(post));
			if(result.Result){
			// The TypeToken resolves to the plain ReportSalesType class, so this parse behaves
			// like passing the class directly.
			Type listType = new TypeToken<ReportSalesType>() {
			}.getType();
			info = newGson2().fromJson(result.ResultData,listType);

			}else{
				info=null;
			}
		} catch (Exception e) {
			info=null;
		}
		return info;
}
	
	/**
	 * isPay picks the pay handler when true and the receipt handler when false. Both responses are
	 * parsed into the same ReportSalesType shape.
	 */
	public ReportSalesType getReportPaylvData(BaseSearch search,boolean isPage,boolean isPay){
		ReportSalesType info = new ReportSalesType();
		CPostObject post=new CPostObject();
		post.CPostData=toJson(search);
		HttpResultObject result;
		String url="";
		if(isPay)
			url="http://reports.example/REST/RptM_PayHandler/GetPaged";
		else
			url="http://reports.example/REST/RptM_ReceiptHandler/GetPaged";
		
		Log.e("server url >>>>", url);
		try {
			Log.i("postdata >> ", toJson(post));
			result = postObject(url,  toJson(post));
			if(result.Result){
			Type listType = new TypeToken<ReportSalesType>() {
			}.getType();
			info = newGson2().fromJson(result.ResultData,listType);

			}else{
				info=null;
			}
		} catch (Exception e) {
			info=null;
		}
		return info;
}
	
	/**
	 * isPay chooses between the pay sheet and receipt sheet endpoints. ReportDetails.pendingCount
	 * is updated only when isPage is true.
	 */
	public List<SellSheetReport> getReportPaylvData2(BaseSearch search,boolean isPage,boolean isPay){
		List<SellSheetReport> list = new ArrayList<SellSheetReport>();
		ReportSalesType info = new ReportSalesType();
		CPostObject post=new CPostObject();
		post.CPostData=toJson(search);
		HttpResultObject result;
		String url="";
		if(isPay)
			url="http://reports.example/REST/MFPaySheetHandler/GetPaySheetReport";
		else
			url="http://reports.example/REST/MFReceiptSheetHandler/GetReceiptSheetReport";
		
		Log.d("server url >>>>", url);
		try {
			Log.i("postdata >> ", toJson(post));
			result = postObject(url,  toJson(post));
			if(result.Result){
			PagedList<SellSheetReport> rep = new PagedList<SellSheetReport>();
			// Same raw parse and typed round-trip as in the business detail method.
			rep = newGson2().fromJson(result.ResultData,PagedList.class);
			
			Type listType = new TypeToken<List<SellSheetReport>>() {
			}.getType();
			String listString= newGson2().toJson(rep.ListData,listType);
			list= newGson2().fromJson(listString, listType);
			if(isPage){
				ReportDetails.pendingCount = rep.TotalRecord;}
			
			}else{
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}
	
	/**
	 * isSell chooses the sell sheet when true and the purchase sheet when false. When isPage is
	 * true, the same TotalRecord is written to both ReportDetails.pendingCount and
	 * FigureBudgetCharts.totalCount. For example, a page reporting 42 records sets both fields to
	 * 42.
	 */
	public List<SellSheetReport> getReportSaleslvData2(BaseSearch search,boolean isPage,boolean isSell){
		List<SellSheetReport> list = new ArrayList<SellSheetReport>();
		ReportSalesType info = new ReportSalesType();
		CPostObject post=new CPostObject();
		post.CPostData=toJson(search);
		HttpResultObject result;
		String url="";
		if(isSell)
			url="http://reports.example/REST/MSellSheetHandler/GetSellSheetReport";
		else
			url="http://reports.example/REST/MPurchaseSheetHandler/GetPurchaseSheetReport";
		
		try {
			// Logs the post body and the chosen URL together in one entry.
			Log.e("postdata >> ", toJson(post)+"  "+url);
			result = postObject(url,  toJson(post));
			if(result.Result){
			PagedList<SellSheetReport> rep = new PagedList<SellSheetReport>();
			rep = newGson2().fromJson(result.ResultData,PagedList.class);
			
			
			
			Type listType = new TypeToken<List<SellSheetReport>>() {
			}.getType();
			String listString= newGson2().toJson(rep.ListData,listType);
			list= newGson2().fromJson(listString, listType);
			if(isPage){
				ReportDetails.pendingCount = rep.TotalRecord;
				FigureBudgetCharts.totalCount = rep.TotalRecord;}
			
			
			}else{
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}
	
		/**
		 * Fetches the purchase summary in the same way as getReportSaleslvData. It is the only
		 * method that logs the exception before returning null.
		 */
		public ReportSalesType getReportPurchaselvData(BaseSearch search,boolean isPage){
			ReportSalesType info = new ReportSalesType();
			CPostObject post=new CPostObject();
			post.CPostData=toJson(search);
			HttpResultObject result;
			Log.d("server url >>>>", "http://reports.example/REST/RptM_PurchaseHandler/GetPaged");
			try {
				Log.i("postdata >> ", toJson(post));
				result = postObject("http://reports.example/REST/RptM_PurchaseHandler/GetPaged",  toJson(post));
				if(result.Result){
				Type listType = new TypeToken<ReportSalesType>() {
				}.getType();
				info = newGson2().fromJson(result.ResultData,listType);

				}else{
					info=null;
				}
			} catch (Exception e) {
				Log.i("ex", e.toString());
				info=null;
			}
			return info;
	}
	
	
}
