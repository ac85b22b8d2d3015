/*
 * Provides only a lazily created shared instance with the helpers inherited from BaseApi; the
 * Context given on first creation is the one it keeps.
 */
package com.dratefen.bussiness.api;

import android.content.Context;

/**
 * 获取最新版本信息
 */
public class GetLatesVersionApi extends BaseApi {

	protected GetLatesVersionApi(Context context) {
		super(context);

	}

	private static GetLatesVersionApi api;

	/**
	 * 单利对象
	 * 
	 * @param context
	 *            上下文
	 */
	public static GetLatesVersionApi Api(Context context) {
		if (api == null) {
			synchronized (GetLatesVersionApi.class) {
				if (api == null) {
					api = new GetLatesVersionApi(context);
				}
			}
		}
		return api;
	}

}
