package com.dratefen.business.database;

import android.content.Context;

/**通用数据库操作类
 */
public class CommonDB extends BaseDB {
	/**
	 * DAL Instance
	 */
	private static CommonDB instance = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private CommonDB(Context context) {
		super(context);
	}

	/**
	 * 创建并返回新的CommonDB对象
	 * 
	 * @param context
	 * @return
	 */
	public static CommonDB getInstance(Context context) {
		// Each call replaces the static instance with a new one, so nothing is cached between
		// calls.
		synchronized (CommonDB.class) {
			instance = new CommonDB(context);
			return instance;
		}
	}
}
