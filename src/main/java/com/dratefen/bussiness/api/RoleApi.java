/*
 * Wraps the role, module and merchant-setting endpoints of the shop REST service for the Android
 * client, behind one lazily created shared instance. Each method serializes its argument to JSON
 * and places that string in a CPostObject's CPostData. It then serializes the wrapper again and
 * posts it through the inherited postObject. Write calls hand back the HttpResultObject, with
 * Result set false when an exception is caught. List calls parse ResultData with Gson into typed
 * lists and return null on a false Result or a caught exception. getNegativeStock reads the
 * merchant ID from AppDeclare, and getModuleList(UserIDModule) writes a failure message back into
 * AppDeclare.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2AccountSetting;
import com.dratefen.business.data.M2Module;
import com.dratefen.business.data.M2Role;
import com.dratefen.business.data.Sid;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.RoleDelete;
import com.dratefen.business.search.RoleModule;
import com.dratefen.business.search.RoleModuleAssign;
import com.dratefen.business.search.RoleSearch;
import com.dratefen.business.search.UserIDModule;
import com.dratefen.utils.AppDeclare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RoleApi extends BaseApi{

	/**
	 * Shared instance, created once by Api and reused afterwards.
	 */
	private static RoleApi api;	
	
	protected RoleApi(Context mContext) {
		super(mContext);
	}
	
	/**
	 * Double-checked creation: the first null test skips the lock once the instance exists. The
	 * second test inside the lock stops two threads that both saw null from each building one.
	 * Only the context of the first call is kept; contexts passed later are ignored.
	 */
	public static RoleApi Api(Context context){

		if (api == null){
			synchronized (RoleApi.class) {
				
				if (api == null){
					api = new RoleApi(context);
					
				}
			}
		}
		return api;
	}	
	
	/**
	 * Saves an M2Role. If postObject throws, the HttpResultObject built on the line below is
	 * returned with Result false, so callers decide success by inspecting Result.
	 */
	public HttpResultObject addRole(M2Role mRole)
	{
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject mPostObject = new CPostObject();
		// The argument is serialized here and the wrapper is serialized again at the post, so the
		// request body carries the role JSON as a string field.
		mPostObject.CPostData = toJson(mRole);
		String strUrl="http://api.shop.example/REST/UMRoleHandler/Save";
		
		Log.e("url >>",strUrl);
	
		try {
			
			Log.i("postdata >> ",toJson(mPostObject));
			
			mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			
			if(mHttpResultObject.Result)
			{
				Log.i("add role >>>>","创建角色");
			}
			
		} catch (Exception e) {
			Log.e("RoleApi addRole >>>",e.toString());
			mHttpResultObject.Result=false;
		}
		
		return mHttpResultObject;
	
	}
	
	/**
	 * Same save handler and handling as the M2Role overload, but with a UMRole body.
	 */
	public HttpResultObject addRole(UMRole mRole)
	{
		HttpResultObject mHttpResultObject = new HttpResultObject();
		CPostObject mPostObject = new CPostObject();
		mPostObject.CPostData = toJson(mRole);
		String strUrl="http://api.shop.example/REST/UMRoleHandler/Save";
		
		Log.e("url >>",strUrl);
		
		try {
			
			Log.i("postdata >> ",toJson(mPostObject));
			
			mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			
			if(mHttpResultObject.Result)
			{
				Log.i("add role >>>>","创建角色");
			}
			
		} catch (Exception e) {
			Log.e("RoleApi addRole >>>",e.toString());
			mHttpResultObject.Result=false;
		}
		
		return mHttpResultObject;
		
	}
	
	
	/**
	 * Posts the RoleDelete to the role delete handler; success is reported only through Result on
	 * the returned object.
	 */
	public HttpResultObject deleteRole(RoleDelete deleteRole)
	{
		HttpResultObject mHttpResultObject=new HttpResultObject();
		
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(deleteRole);
		
		String strUrl="http://api.shop.example/REST/UMRoleHandler/Delete";
		Log.e("url >>",strUrl);
		M2Account mAccount=new M2Account();
		
		try {
			Log.i("postdata >> ",toJson(mPostObject));
			mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			if(mHttpResultObject.Result)
			{
				Log.i("delete role >>>>","删除角色");
			}
			
		} catch (Exception e) {
			Log.e("RoleApi deleteRole >>>",e.toString());
			mHttpResultObject.Result=false;
		}
		
		
		return mHttpResultObject;
	}
	
	/**
	 * Assigns modules to a role through the assign handler. A false Result from the server and a
	 * caught exception both come back as Result false.
	 */
	public HttpResultObject doAssignModule(RoleModuleAssign mRoleModuleAssign)
	{
		HttpResultObject mHttpResultObject=new HttpResultObject();
		
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(mRoleModuleAssign);
		
		String strUrl="http://api.shop.example/REST/UMRoleHandler/Assign";
		Log.e("url >>",strUrl);
		
		try {
			Log.i("postdata >> ",toJson(mPostObject));
			mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			if(mHttpResultObject.Result)
			{
				Log.i("权限分配成功 >> ","");
			}
			
			else
			{
				mHttpResultObject.Result=false;
			}
		} catch (Exception e) {
			Log.e("RoleApi---getModuleList >>",e.toString());
			mHttpResultObject.Result=false;
		}
		
		return mHttpResultObject;
	}
	
	/**
	 * Posts to the same module-by-user handler as getModuleList(UserIDModule), but with a
	 * RoleModule body, and leaves AppDeclare untouched on failure. Returns null rather than an
	 * empty list on failure, so callers must null-check.
	 */
	public List<M2Module> getRoleModuleList(RoleModule mModule)
	{
		List<M2Module> modules=new ArrayList<M2Module>();
		
		HttpResultObject mHttpResultObject=new HttpResultObject();
		
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(mModule);
		
		String strUrl="http://api.shop.example/REST/UModuleHandler/GetModuleByUserID";
		Log.e("url >>",strUrl);
		
		try {
			Log.i("postdata >> ",toJson(mPostObject));
			mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			if(mHttpResultObject.Result)
			{
				Log.i("get role list >>>>","");
				// The anonymous TypeToken subclass keeps the generic List<M2Module> type at
				// runtime, so Gson builds M2Module elements instead of maps.
				Type type=new TypeToken<List<M2Module>>(){}.getType();
				
				String responseJson=mHttpResultObject.ResultData;
				// If parsing fails or yields null, the parse or the size call below throws, and
				// the catch turns the result into null.
				modules=newGson2().fromJson(responseJson, type);
				
				int count=modules.size();
				Log.i("模块数量 >> ",count+"");
				
			}
			
			else
			{
				modules=null;
			}
		} catch (Exception e) {
			Log.e("RoleApi---getRoleModuleList >>",e.toString());
			modules=null;
		}
		
		return modules;
	}
	
	/**
	 * Fetches roles from the paged role handler with the RoleSearch as the query. ResultData is
	 * parsed directly as a list of M2Role, and null is returned on a false Result or a caught
	 * exception.
	 */
	public List<M2Role> getRoleList(RoleSearch mRoleSearch)
	{
		List<M2Role> roles=new ArrayList<M2Role>();
		
		HttpResultObject mHttpResultObject=new HttpResultObject();
		
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(mRoleSearch);
		
		String strUrl="http://api.shop.example/REST/UMRoleHandler/GetPaged";
		Log.e("url >>",strUrl);
		
		try {
			Log.i("postdata >> ",toJson(mPostObject));
			mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			if(mHttpResultObject.Result)
			{
				Log.i("get role list >>>>","");
				Type type=new TypeToken<List<M2Role>>(){}.getType();
				
				String responseJson=mHttpResultObject.ResultData;
				roles=newGson2().fromJson(responseJson, type);
				
				int count=roles.size();
				Log.i("角色数量 >> ",count+"");
				
			}
			
			else
			{
				roles=null;
			}
		} catch (Exception e) {
			Log.e("RoleApi---getRoleList >>",e.toString());
			roles=null;
		}
		
		return roles;
	}
	
	/**
	 * 根据用户ID获取模块
	 */
	public List<M2Module> getModuleList(UserIDModule mRoleModule)
	{
		List<M2Module> modules=new ArrayList<M2Module>();
		
		HttpResultObject mHttpResultObject=new HttpResultObject();
		
		CPostObject mPostObject=new CPostObject();
		mPostObject.CPostData=toJson(mRoleModule);
		
		String strUrl="http://api.shop.example/REST/UModuleHandler/GetModuleByUserID";
		Log.e("url >>",strUrl);
		
		try {
			Log.i("postdata >> ",toJson(mPostObject));
			mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			if(mHttpResultObject.Result)
			{
				
				Log.i("模块列表>>>",mHttpResultObject.ResultData);
				Type type=new TypeToken<List<M2Module>>(){}.getType();
				
				String responseJson=mHttpResultObject.ResultData;
				
				modules=newGson2().fromJson(responseJson, type);
				
				int count=modules.size();
				Log.i("模块数量 >> ",count+"");
				
			}
			
			else
			{
				mHttpResultObject.Result=false;
				new AppDeclare();
				// On a server-side failure, ResultMsg is handed to the static AppDeclare.setToken
				// before null is returned. The AppDeclare instance created on the line above is
				// discarded.
				AppDeclare.setToken(mHttpResultObject.ResultMsg);
				modules=null;
			}
		} catch (Exception e) {
			Log.e("RoleApi---getModuleList >>",e.toString());
			mHttpResultObject.Result=false;
			modules=null;
		}
		
		
		return modules;
	}
	
	/**
	 * 获取所有的模块
	 */
	
	public List<M2Module> getModuleList()
	{
		// Loads modules from the query handler with no search object; the post data is only a
		// serialized string.
		List<M2Module> modules=new ArrayList<M2Module>();
		
		HttpResultObject mHttpResultObject=new HttpResultObject();
		
		CPostObject mPostObject=new CPostObject();
		String strContinuityRequest="";	
		mPostObject.CPostData=toJson(strContinuityRequest);
		
		String strUrl="http://api.shop.example/REST/UModuleHandler/Query";
		Log.e("url >>",strUrl);
		
		try {
			Log.i("postdata >> ",toJson(mPostObject));
			mHttpResultObject=postObject(strUrl,toJson(mPostObject));
			if(mHttpResultObject.Result)
			{
				Log.i("get role list >>>>","");
				Type type=new TypeToken<List<M2Module>>(){}.getType();
				
				String responseJson=mHttpResultObject.ResultData;
				modules=newGson2().fromJson(responseJson, type);
				
				int count=modules.size();
				Log.i("模块数量 >> ",count+"");
			}
			
			else
			{
				modules=null;
			}
		} catch (Exception e) {
			Log.e("RoleApi---getModuleList >>",e.toString());
			modules=null;
		}
		
		
		return modules;
	}
	
	/**
	 * 库存为负允许销售
	 */
	
	public List<M2AccountSetting> getNegativeStock()
	{
		// Starts as an empty list. If the outer catch swallows an exception, this empty list is
		// returned. A false Result or a failure during the request yields null instead.
		List<M2AccountSetting> setting=new ArrayList<M2AccountSetting>();
		try{
			Sid mSid=new Sid();
			AppDeclare mDeclare=new AppDeclare();
			Log.i("merchantId >>>>",AppDeclare.getShopId()+"");
			// The request targets whatever shop ID AppDeclare holds at call time.
			mSid.setMerchantID(AppDeclare.getShopId());
			
			HttpResultObject mHttpResultObject=new HttpResultObject();
			
			CPostObject mPostObject=new CPostObject();
			mPostObject.CPostData=toJson(mSid);
			
			String strUrl="http://api.shop.example/REST/UMerchantHandler/GetConfigurationSettings";
			Log.e("url >>",strUrl);
			
			try {
				Log.i("postdata >> ",toJson(mPostObject));
				mHttpResultObject=postObject(strUrl,toJson(mPostObject));
				if(mHttpResultObject.Result)
				{
					Log.i("get role list >>>>","");
					Type type=new TypeToken<List<M2AccountSetting>>(){}.getType();
					
					String responseJson=mHttpResultObject.ResultData;
					setting=newGson2().fromJson(responseJson, type);
					
				}
				
				else
				{
					setting=null;
				}
			} catch (Exception e) {
				Log.e("RoleApi---getRoleModuleList >>",e.toString());
				setting=null;
			}
		}
		catch(Exception ex)
		{
			
		}
		
		return setting;
	}
	
	/**
	 * Saves the given setting through the merchant save handler and returns the response object.
	 * An exception caught at either level sets Result false on the object held at that moment.
	 */
	public HttpResultObject setNegativeStock(M2AccountSetting mAccountSetting)
	{
		List<M2AccountSetting> setting=new ArrayList<M2AccountSetting>();
		HttpResultObject mHttpResultObject=new HttpResultObject();
		
		try{
			CPostObject mPostObject=new CPostObject();
			mPostObject.CPostData=toJson(mAccountSetting);
			
			String strUrl="http://api.shop.example/REST/UMerchantHandler/Save";
			Log.e("url >>",strUrl);
			
			try {
				Log.i("postdata >> ",toJson(mPostObject));
				mHttpResultObject=postObject(strUrl,toJson(mPostObject));
				if(mHttpResultObject.Result)
				{
					Log.i("get role list >>>>","");
					Type type=new TypeToken<M2AccountSetting>(){}.getType();
					
				}
				
				else
				{
					mHttpResultObject.Result=false;
				}
			} catch (Exception e) {
				Log.e("RoleApi---getRoleModuleList >>",e.toString());
				mHttpResultObject.Result=false;
			}
		}
		catch(Exception ex)
		{
			mHttpResultObject.Result=false;
		}
		
		return mHttpResultObject;
	}
	
	
}
