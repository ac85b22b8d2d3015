/*
 * Account-side client for the REST backend: login, staff listing, store and role assignment,
 * registration, QQAccount calls, password change, dictionary categories and merchant staff lookup.
 * Most calls serialize their argument to JSON, place that text in a CPostObject's CPostData,
 * serialize the wrapper and send it through BaseApi.postObject, which folds transport and parse
 * failures into a HttpResultObject with Result false. Methods that return a model parse ResultData
 * with the Expose-only Gson, so only @Expose fields of that model get filled. Callers obtain the
 * one shared instance through Api.
 */
package com.dratefen.bussiness.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.ChangePwdObject;
import com.dratefen.business.data.DictionaryCategory;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.search.AccountSearch;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.QQAccount;
import com.dratefen.business.search.RoleAssign;
import com.dratefen.masterdata.Store;
import com.dratefen.setting.ProductCategory2;
import com.dratefen.utils.AppDeclare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi extends BaseApi {

	protected AccountApi(Context context) {
		super(context);
	}

	/**
	 * Shared instance created lazily by Api; it keeps the Context given when it was first created.
	 */
	private static AccountApi api;

	/**
	 * 单利对象
	 * 
	 * @param context
	 *            上下文
	 */
	public static AccountApi Api(Context context) {
		// Double-checked creation: the outer check skips locking once the instance exists, and the
		// inner check stops two threads that both saw null from each constructing one. Later calls
		// return the same instance and ignore their context argument.
		if (api == null) {
			synchronized (AccountApi.class) {
				if (api == null) {
					api = new AccountApi(context);
				}
			}
		}
		return api;
	}

	/**
	 * Returns the account parsed from ResultData, or null when the server reports failure or any
	 * exception is thrown, so callers must treat null as a failed login.
	 */
	public M2Account doLogin(M2Account search) {
		M2Account result = null;
		try {
			HttpResultObject obj = new HttpResultObject();
			CPostObject cpo = new CPostObject();
			// The account travels as a JSON string inside the envelope; since plain Gson drops
			// null fields but keeps zero and false primitives, the body looks like
			// {"CPostData":"{...}","PageSize":0,"PageIndex":0,"IsMerchant":false,"MerchantID":0}.
			cpo.CPostData = toJson(search);
			String url = "http://rest.shop-backend.example/REST/UPassportHandler/Login";
			obj = postObject(url, toJson(cpo));
			if (obj.Result) {
				result = newGson2().fromJson(obj.ResultData, M2Account.class);
			}
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	/**
	 * 获取所有的职员信息
	 */
	public List<M2Account> getUserListData(AccountSearch search) {
		// Three outcomes: the parsed list when Result is true, this empty list when the server
		// reports failure, and null when an exception is thrown, so callers must handle both empty
		// and null.
		List<M2Account> result = new ArrayList<M2Account>();
		CPostObject cpo = new CPostObject();
		cpo.CPostData = toJson(search);
		String url = "http://rest.shop-backend.example/REST/UPassportHandler/GetAllStaff";
		try {
			HttpResultObject obj = postObject(url, toJson(cpo));
			// The anonymous TypeToken subclass captures List<M2Account>, which Gson needs in order
			// to build M2Account elements rather than untyped values.
			Type type = new TypeToken<List<M2Account>>() {
			}.getType();
			if (obj.Result) {
				result = newGson2().fromJson(obj.ResultData, type);
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * 设置职员对应门店
	 */
	public HttpResultObject assignStore(ProductCategory2 param) {
		// The returned object carries the server's Result and ResultCode; postObject already turns
		// an empty reply into ResultCode "-99" and a local error into "-100", so the catch below
		// adds no handling of its own.
		HttpResultObject result = new HttpResultObject();
		CPostObject post = new CPostObject();
		// Serializing param runs before the try, so an exception from toJson here reaches the
		// caller instead of being folded into result.
		post.CPostData = toJson(param);
		String url = "http://rest.shop-backend.example/REST/UPassportHandler/AssignStores";
		try {
			result = postObject(url, toJson(post));
			if (result.Result) {

			}
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * 设置职员对应角色
	 */
	public HttpResultObject assignRole(RoleAssign param) {
		// Same envelope and outcome handling as assignStore; the UserID and the full
		// UserMapRoleItem list are sent, each RoleId also carrying its own BaseSearch fields.
		HttpResultObject result = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(param);
		String url = "http://rest.shop-backend.example/REST/UPassportHandler/AssignRole";
		try {
			result = postObject(url, toJson(post));
			if (result.Result) {

			}
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * 注册用户
	 */
	public HttpResultObject register(M2Account param) {
		// Sends the whole M2Account, every non-null field included, because toJson uses a plain
		// Gson that ignores @Expose.
		HttpResultObject result = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(param);
		String url = "http://rest.shop-backend.example/REST/UPassportHandler/Save";
		try {
			result = postObject(url, toJson(post));
			if (result.Result) {

			}
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * QQ注册用户
	 */
	public HttpResultObject qqRegister(QQAccount param) {
		// Only the HttpResultObject comes back; any account data in ResultData is left for the
		// caller to parse.
		HttpResultObject result = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(param);
		String url = "http://rest.shop-backend.example/REST/UPassportHandler/QQLogin";
		try {
			result = postObject(url, toJson(post));
			if (result.Result) {

			}
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * 保存QQ用户
	 */
	public HttpResultObject doQqRegister(QQAccount param) {
		// Posts the same QQAccount shape as qqRegister to a different handler; Result and
		// ResultCode report the outcome.
		HttpResultObject result = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(param);
		String url = "http://rest.shop-backend.example/REST/UPassportHandler/QQSave";
		try {
			result = postObject(url, toJson(post));
			if (result.Result) {

			}
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * 修改密码
	 */
	public HttpResultObject changePwd(ChangePwdObject param) {
		// Outcome handling as in assignStore; the ChangePwdObject is sent whole inside CPostData.
		HttpResultObject result = new HttpResultObject();
		CPostObject post = new CPostObject();
		post.CPostData = toJson(param);
		String url = "http://rest.shop-backend.example/REST/UPassportHandler/ChangePassword";
		try {
			result = postObject(url, toJson(post));
			if (result.Result) {

			}
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * 查询类目
	 */
	public List<DictionaryCategory> getCategorylistData(
			DictionaryCategory search) {
		// Returns the categories, or null when the server reports failure or anything throws; in
		// both of those cases the AppDeclare status is reset to 0, while on success it and
		// Store.dataVersion take the reply's record total.
		List<DictionaryCategory> result = new ArrayList<DictionaryCategory>();
		try {
			HttpResultObject obj = new HttpResultObject();
			CPostObject cpo = new CPostObject();
			cpo.CPostData = toJson(search);
			String url = "http://rest.shop-backend.example/REST/DictionaryCategoryViewHandler/GetDictionaryCategory";
			obj = postObject(url, toJson(cpo));
			if (obj.Result) {
				PagedList plist = new PagedList();
				if (obj.Result) {
					plist = newGson2().fromJson(obj.ResultData,
							PagedList.class);
				}
				// For a reply with TotalRecord 37, Store.dataVersion and the status both become 37
				// before the list is converted; Store.dataVersion is reached through the class, so
				// the value is visible beyond this call.
				Store.dataVersion = plist.TotalRecord;
				new AppDeclare().setStatus(plist.TotalRecord);// 对静态变量进行赋值操作

				// PagedList was parsed from its raw class, so ListData elements carry no
				// DictionaryCategory type; writing them back to JSON and reading them with the
				// list type turns them into DictionaryCategory objects.
				Type type = new TypeToken<List<DictionaryCategory>>() {
				}.getType();
				String strObject = newGson2().toJson(plist.ListData, type);
				result = newGson2().fromJson(strObject, type);
			} else {
				new AppDeclare().setStatus(0); // 对静态变量进行赋值操作
				result = null;
			}
		} catch (Exception ex) {
			result = null;
			new AppDeclare().setStatus(0);
		}
		return result;
	}

	/**
	 * 门店权限
	 */
	public String doGetUserRank(String param) {
		// Returns the raw ResultData string for the merchant, or null when the server reports
		// failure or anything throws.
		String result = null;
		HttpResultObject obj = new HttpResultObject();
		CPostObject post = new CPostObject();
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			// MerchantID goes out as a JSON string value, since param is a String.
			jsonObject2.put("MerchantID", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post.CPostData = jsonObject2.toString();
		String url = "http://rest.shop-backend.example/REST/UMerchantMapSalesStaffHandler/GetUMerchantMapSalesStaff";
		try {
			// Unlike the other calls, CPostData here is a nested JSON object rather than a JSON
			// string, and no BaseSearch fields are sent: the body is
			// {"CPostData":{"MerchantID":"..."}}. JSONObject.put returns the same object, so the
			// chain yields the outer object's text.
			obj = postObject(url, jsonObject.put("CPostData", jsonObject2)
					.toString());
			if (obj.Result) {
				result = obj.ResultData;
			}
		} catch (Exception ex) {
		}

		return result;
	}

}
