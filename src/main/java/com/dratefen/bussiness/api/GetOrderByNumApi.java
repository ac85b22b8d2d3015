/*
 * Fetches an order by number: the search object is wrapped in the CPostObject envelope and posted,
 * and the raw ResultData string is handed back for the caller to parse. The request and response
 * text are written to the Android log.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.search.CPostObject;
import com.dratefen.business.search.GetOrderByNumSearch;

/**
 * 根据单号获取订单
 */
public class GetOrderByNumApi extends BaseApi {

	protected GetOrderByNumApi(Context context) {
		super(context);

	}

	private static GetOrderByNumApi api;

	/**
	 * 单利对象
	 * 
	 * @param context
	 *            上下文
	 */
	public static GetOrderByNumApi Api(Context context) {
		if (api == null) {
			// The lock taken is AccountApi.class, so creating this instance shares that monitor
			// with AccountApi.Api instead of using this class's own.
			synchronized (AccountApi.class) {
				if (api == null) {
					api = new GetOrderByNumApi(context);
				}
			}
		}
		return api;
	}

	/**
	 * Returns ResultData only when Result is true and the data is non-empty; otherwise, including
	 * after a logged exception, it returns null.
	 */
	public String getOrderByNum(GetOrderByNumSearch param) {
		String result = null;

		CPostObject post = new CPostObject();
		post.CPostData = toJson(param);
		String url = "http://rest.shop-backend.example/REST/BusinessDetailsHandler/GetOrderByNum";
		Log.i("url>>>", url);
		try {
			Log.i("bluetooth11", toJson(post));
			HttpResultObject obj = postObject(url, toJson(post));
			if (obj.Result) {
				// Passing a String through toJson logs it quoted and escaped, e.g. {"a":1} appears
				// as "{\"a\":1}".
				Log.i("bluetooth11", toJson(obj.ResultData));
				String data = obj.ResultData;
				if (!TextUtils.isEmpty(data)) {
					result = data;
				}
			}
		} catch (Exception e) {
			Log.e("GetOrderByNumApi", "getOrderByNum failed", e);
		}
		return result;
	}

}
