/*
 * Fetches the staff list: getUserListData posts the AccountSearch inside a CPostObject to the
 * staff endpoint and parses a successful reply's ResultData into a PagedList, behind a lazily
 * built shared instance.
 */
package com.dratefen.bussiness.api;

import android.content.Context;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.search.AccountSearch;
import com.dratefen.business.search.CPostObject;

import java.util.ArrayList;
import java.util.List;

public class StaffApi extends BaseApi {
	private static StaffApi api;

	protected StaffApi(Context con) {
		super(con);
	}

	/**
	 * The first Context passed builds the instance; later calls ignore theirs.
	 */
	public static StaffApi Api(Context con) {
		if (api == null) {
			synchronized (StaffApi.class) {
				if (api == null) {
					api = new StaffApi(con);
				}
			}
		}
		return api;
	}

	/**
	 * 员工管理
	 * 
	 * @param accountSearch
	 */
	public List<M2Account> getUserListData(AccountSearch accountSearch) {

		List<M2Account> mlvData = new ArrayList<M2Account>();
		CPostObject mCPostObject = new CPostObject();
		// The search criteria travel as the wrapper's CPostData.
		mCPostObject.CPostData = this.toJson(accountSearch);
		HttpResultObject mResult = null;
		String url = "http://api.backend.example/REST/UPassportHandler/GetAllStaff";
		Log.e("url >>", url);
		try {

			Log.i("postdata >> ", this.toJson(mCPostObject));
			mResult = this.postObject(url, this.toJson(mCPostObject));
			// A null reply throws here; the catch only logs the error, and the method still
			// returns mlvData.
			if (mResult.Result) {
				PagedList mPagedList = new PagedList();
				if (mResult.Result) {
					mPagedList = this.newGson2().fromJson(mResult.ResultData,
							PagedList.class);
				}
			}
		} catch (Exception e) {
			Log.e("ProductApi Down", e.toString());
		}

		return mlvData;
	}

}
