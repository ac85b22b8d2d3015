/*
 * Reads and writes payment-sheet headers in the local MFPaySheet table through the BaseDB query
 * helpers, and attaches each header's line items read from MFPaySheetItemView. The listing methods
 * build a SearchType condition and run Query for one page. They then reopen the database with
 * open2 so initSheetItems can run its raw query for each header, and close it afterwards. operDB
 * saves a new sheet with its items: it takes the server's SID and SNUM when the call succeeded,
 * and otherwise generates a local number and queues each row through doOperate. The delete methods
 * remove a row and, for a synced sheet while offline, store a synchro record.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MFPaySheet;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MFPaySheetDB extends BaseDB {
	/**
	 * Each getInstance call builds a fresh object bound to the passed Context and overwrites this
	 * field, so callers always receive a new instance.
	 */
	private static MFPaySheetDB instance = null;
	
	private MFPaySheetDB(Context context){
		super(context);
	}
	
	public static MFPaySheetDB getInstance(Context context){
		synchronized (MFPaySheetDB.class) {
			instance = new MFPaySheetDB(context);
			return instance;
		}
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MFPaySheet();
	}
	
	/**
	 * Default search over MFPaySheet, newest local rows first (descending LSID); each caller then
	 * sets its own Condition.
	 */
	private SearchType getSearchInstance(){
		SearchType search= new SearchType("MFPaySheet");
		search.SortBy =" Order by LSID DESC";
		return search;
	}
	
	private MFPaySheet Search(String condition) {
		SearchType search = getSearchInstance();
		search.Condition = condition;
		return (MFPaySheet)SingleOrDefault(search);
	}

	// 转义 SQL 字符串中的单引号
	private static String escapeSql(String value) {
		// Example: O'Neil becomes O''Neil, so the value stays inside one quoted SQL literal; null
		// is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	public MFPaySheet GetStoreByID(long SID, long MerchantID){	
		// Only rows of the given merchant with IsValid='Y' match; both IDs are formatted straight
		// into the SQL text.
		return Search(CommonUtils.formatTemplate(" AND SID={0} AND MerchantID={1} and IsValid='Y' ",SID,MerchantID));
	}
	/**
	 * Loads one header's items from MFPaySheetItemView. It also copies Price and BPartnerName from
	 * every row onto the header, so the last row read wins. It uses db directly, so the caller
	 * must have opened it with open2 and must close it afterwards.
	 */
	private List<MFPaySheetItem> initSheetItems(int type ,MFPaySheet header) {
		String strsql = "";
		long SID = header.getSID();
		long LSID = header.LSID;
		// A header with a server SID matches items by SID or by local LSID; one with SID 0 matches
		// by LSID only. type 1 also requires a pay type of at least '1', checking both pay type
		// columns when SID is set and only LPayTypeID otherwise.
		if (SID > 0) {
			if (type == 1) {
				System.out.println("M1");
				strsql = CommonUtils.formatTemplate("select * from MFPaySheetItemView where (SID={0} or LSID={1}) and (PayTypeID >= '1' or LPayTypeID >= '1')",
						SID, LSID);
			} else {
				System.out.println("M3");
				strsql = CommonUtils.formatTemplate("select * from MFPaySheetItemView where SID={0} or LSID={1}", SID, LSID);
			}
		} else {
			if (type == 1) {
				System.out.println("M2");
				strsql = CommonUtils.formatTemplate("select * from MFPaySheetItemView where LSID={0} and LPayTypeID >= '1'", LSID);
		 	} else {
		 		System.out.println("M4");
				strsql = CommonUtils.formatTemplate("select * from MFPaySheetItemView where LSID={0} ", LSID);
		 	}
		}
		Log.i("str", "strsql: "+strsql);
		List<MFPaySheetItem> list = new ArrayList<MFPaySheetItem>();
		Cursor cursor = db.rawQuery(strsql, null);
		while (cursor.moveToNext()) {
			MFPaySheetItem item = new MFPaySheetItem();
			header.setPrice(cursor.getDouble(cursor.getColumnIndex("Price")));
			header.setBPartnerName(cursor.getString(cursor.getColumnIndex("BPartnerName")));
			item.ItemID = cursor.getInt(cursor.getColumnIndex("ItemID"));
			item.REFSNUM = cursor.getString(cursor.getColumnIndex("REFSNUM"));
			item.AMTAcc = cursor.getDouble(cursor.getColumnIndex("AMTAcc"));
			item.AMTAct = cursor.getDouble(cursor.getColumnIndex("AMTAct"));
			item.PayTypeID = cursor.getLong(cursor.getColumnIndex("PayTypeID"));
			item.LPayTypeID = cursor.getLong(cursor.getColumnIndex("LPayTypeID"));
			list.add(item);
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns up to 500 valid headers with PType 'H' and SID 0 for the merchant, limited to
	 * createdBy when flag is false. Each header gets its items through setSheetItems, and the
	 * result is null when Query yields no list.
	 */
	public List<MFPaySheet> GetLocalData(int type,long merchantID, String createdBy, boolean flag){
		List<MFPaySheet> items=null;
		PagedList result = null;
		SearchType search = getSearchInstance();
		PagerType pager = new PagerType();
		pager.PageIndex = 1;
		pager.PageSize = 500;
		if (flag) {
			search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and SID=0 and PType='H' and IsValid='Y' ",
					merchantID);
		} else {
			search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}' and SID=0 and PType='H' and IsValid='Y' ",
					merchantID, escapeSql(createdBy));
		}
		result = Query(search,pager);
		if(result!=null&&result.ListData!=null){
			// Arrays.asList gives a fixed-size list backed by the array: elements can be replaced
			// but not added or removed.
			items=Arrays.asList((MFPaySheet[]) result.ListData.toArray(new MFPaySheet[result.ListData.size()]));
			if(items!=null&&items.size()>0){
				super.open2();
				// The item queries for all headers run inside one transaction, which is marked
				// successful and ended before close.
				db.beginTransaction();
				for(MFPaySheet header:items){
					List<MFPaySheetItem> list = initSheetItems(type, header);
					int length = 0;
					if (list != null) {
						length = list.size();
					}
					header.setSheetItems(list);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				super.close();
			}
		}
		return items;
	}
	
	/**
	 * @param type 类型(type = 1 为付款单)
	 * @param MerchantID
	 * @param createdBy
	 * @param flag 为 false 时只查询 createdBy 新建的单据,
	 * 为 true 时查询本店所有账号新建的单据
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public List<MFPaySheet> GetPaysByUmerchant(int type,long MerchantID,String createdBy,boolean flag,int pageIndex,int pageSize){
		// type 1 selects sheets with PType 'Z' and any other type selects all other PTypes; flag
		// true covers every creator of the merchant. getCount repeats these four conditions, so
		// its total matches these pages only while both stay identical.
		SearchType search = getSearchInstance();
		PagerType pager = new PagerType();
		pager.PageIndex = pageIndex;
		pager.PageSize = pageSize;
		if(type==1){
			//付款单
			if (flag) {
				search.Condition = CommonUtils.formatTemplate("and PType='Z' AND MerchantID={0} and IsValid='Y' ",
						MerchantID);
			} else {
				search.Condition = CommonUtils.formatTemplate("and PType='Z' AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ",
						MerchantID, escapeSql(createdBy));
			}
		}else{
			if (flag) {
				search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and PType<>'Z' and IsValid='Y' ",
						MerchantID);
			} else {
				search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}' and PType<>'Z' and IsValid='Y' ",
						MerchantID, escapeSql(createdBy));
			}
		}
		PagedList result = Query(search,pager);
		List<MFPaySheet> data = null;
		if (result != null && result.ListData != null) {
			data = Arrays.asList((MFPaySheet[]) result.ListData.toArray(new MFPaySheet[result.ListData.size()]));
			if (data != null && data.size() > 0) {
				super.open2();
				// Here the items are stored with setSheetItemViews, not setSheetItems as in
				// GetLocalData, and no transaction wraps the reads.
				for (MFPaySheet header : data) {
					List<MFPaySheetItem> list = initSheetItems(type, header);
					header.setSheetItemViews(list);
				}
				super.close();
			}
		}
		return data;
	}
	
	@Override
	protected void populate(Cursor cursor, BaseDataType objectData) {
		// Maps one cursor row onto the header; IsTpl is always set false for rows read here.
		MFPaySheet m = (MFPaySheet) objectData;
		m.LSID=cursor.getInt(cursor.getColumnIndex("LSID"));
		m.SID=cursor.getInt(cursor.getColumnIndex("SID"));
		m.MerchantID=cursor.getInt(cursor.getColumnIndex("MerchantID"));
		m.SNUM=cursor.getString(cursor.getColumnIndex("SNUM"));
		m.SDAY=cursor.getString(cursor.getColumnIndex("SDAY"));
		m.BPartnerID=cursor.getInt(cursor.getColumnIndex("BPartnerID"));
		m.LBPartnerID=cursor.getInt(cursor.getColumnIndex("LBPartnerID"));
		m.PType=cursor.getString(cursor.getColumnIndex("PType"));
		m.CreatedOn=cursor.getString(cursor.getColumnIndex("CreatedOn"));
		m.CreatedBy=cursor.getString(cursor.getColumnIndex("CreatedBy"));
		m.ModifiedBy=cursor.getString(cursor.getColumnIndex("ModifiedBy"));
		m.ModifiedOn=cursor.getString(cursor.getColumnIndex("ModifiedOn"));
		m.BUContact=cursor.getString(cursor.getColumnIndex("BUContact"));
		m.Remark=cursor.getString(cursor.getColumnIndex("Remark"));
		m.Status=cursor.getString(cursor.getColumnIndex("Status"));
		m.IsTpl=false;
	}
	
	@Override
	public BaseDataType SingleOrDefault(SearchType filter) {
		return (MFPaySheet) super.SingleOrDefault(filter);
	}

	/**
	 * 删除
	 *
	 * @param item
	 * @return
	 */
	public boolean delete(MFPaySheet item, boolean isNetWork, String url, String objectSend, long MerchantID, long lID, String tableName) {
		// Deletes the row locally first; if that fails, nothing is queued and false is returned.
		// When online, or when the sheet has no server SID, the local delete is all that happens.
		// Otherwise a synchro row holding url and objectSend is inserted, and an insert result of
		// -1 makes the result false.
		boolean result = true;
		if (super.Delete(item)) {
			if (isNetWork || item.SID <= 0) {
					int SID = item.SID;
			} else {
				synchro sync = new synchro();
				sync.url = url;
				// 反向的json对象
				sync.data = objectSend;
				sync.MerchantID = MerchantID;
				sync.lID = lID;
				sync.tableName = tableName;

				if (Insert(sync, false) == -1)
					result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 删除
	 */
	public boolean deleteNew(MFPaySheet item, boolean isNetWork, String url, String objectSend, long MerchantID, long lID, String tableName) {
		// Follows exactly the same steps as delete.
		boolean result = true;
		if (super.Delete(item)) {
			if (isNetWork || item.SID <= 0) {
					int SID = item.SID;
			} else {
				synchro sync = new synchro();
				sync.url = url;
				// 反向的json对象
				sync.data = objectSend;
				sync.MerchantID = MerchantID;
				sync.lID = lID;
				sync.tableName = tableName;

				if (Insert(sync, false) == -1)
					result = false;
			}
		} else {
			result = false;
		}
		return result;
	}


	/**
	 * Counts rows using the same type and flag conditions as GetPaysByUmerchant, with userName as
	 * the creator, and ignores paging.
	 */
	public int getCount(int type,long merchantId, boolean flag,String userName) {
		SearchType search = new SearchType("MFPaySheet");
		search.SortBy = " Order by LSID DESC";
		if (type == 1) {
			if (flag) {
				search.Condition = CommonUtils.formatTemplate("and PType='Z' AND MerchantID={0} and IsValid='Y' ",
						merchantId);
			} else {
				search.Condition = CommonUtils.formatTemplate("and PType='Z' AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ",
						merchantId, escapeSql(userName));
			}
		} else {
			if (flag) {
				search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and PType<>'Z' and IsValid='Y' ",
						merchantId);
			} else {
				search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}'  and PType<>'Z' and IsValid='Y' ",
						merchantId, escapeSql(userName));
			}
		}
		return super.Count(search);
	}
	
	public boolean operDB(String operTag,
						  HttpResultObject resultObj,
						  MFPaySheet payTable) {
		/*
		 * 功能操作成功返回true 如果操作失败返回false
		 */
		List<SID_SNUM> sidSnums = null;
		// A successful server reply is parsed by MPurchaseSheetDB.jsonStr for the MFPaySheet
		// entry, and only the first SID_SNUM returned is used.
		if (resultObj != null) {
			if (resultObj.Result) {
				MPurchaseSheetDB mPurchaseSheetDB = MPurchaseSheetDB.getInstance(context);
				String arry[] = new String[1];
				arry[0] = "MFPaySheet";
				sidSnums = mPurchaseSheetDB.jsonStr(resultObj, arry,false);
			}
		}
		if (sidSnums != null && sidSnums.size() > 0) {
			SID_SNUM op = sidSnums.get(0);
			if (op != null) {
				payTable.SNUM = op.getSNUM();
				payTable.SID = op.getSID();
			}
		} else {
			// Without server numbers, the sheet gets a local SNUM from QueryCountForDate keyed by
			// the prefix LFP- plus the saved user id, and keeps its current SID.
			payTable.SNUM = QueryCountForDate("MFPaySheet", "LFP-" + AccountUtils.getSavedUserId(context));
		}
		List<MFPaySheetItem> mfPaySheetItems = payTable.getSheetItems();
		// The header is inserted first because its returned _id becomes the LSID of every item
		// below.
		int _id = Insert(payTable); // 保存的_id号
		/*
		 * 如果网络断线或者服务器未成功返回
		 */
		if (!NetworkUtils.isNetworkAvailable(context) || resultObj == null || resultObj.Result == false) {
			// When offline or on a failed reply, the header is queued for upload; if it has no
			// BPartnerID, the JSON carries the local LBPartnerID under M2BPartner.
			try {
				// 服务器插入数据失败保存到本地等待下次传数据
				JSONObject jsonObject = new JSONObject();
				if (payTable.BPartnerID == 0){
					jsonObject.put("M2BPartner", payTable.LBPartnerID);
				}
				doOperate(CommonUtils.getCurrentDateTime(), doinsert,
						"MFPaySheet", jsonObject, payTable.LSID, payTable,
						istrue);

			} catch (Exception e) {

			}
		}
		Log.i("_id", "_id " + _id);
		if (_id != -1) {
			// Items are renumbered from 1 in list order, so three items get ItemID 1, 2 and 3, and
			// each takes the header's _id as LSID and its SID.
			int times = 1;
			for (MFPaySheetItem item : mfPaySheetItems) {// 明细保存
				item.LSID = _id;
				Log.e("MFPaySheetItem-->LSID------>", item.LSID + "  2222222");
				item.SID = payTable.SID;
				item.ItemID = times;
				Insert(item);
				times++;
				/*
				 * 如果网络断线或者服务器未成功返回
				 */
				if (!NetworkUtils.isNetworkAvailable(context) || resultObj == null || resultObj.Result == false) {
					// Each queued item records its parent's local id under MFPaySheet, plus its
					// LPayTypeID under PayType when PayTypeID is 0; the key passed to doOperate is
					// 0.
					try {
						// 服务器插入数据失败保存到本地等待下次传数据
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("MFPaySheet", item.LSID);
						if (item.PayTypeID == 0){
							jsonObject.put("PayType", item.LPayTypeID);
						}
						doOperate(CommonUtils.getCurrentDateTime(), doinsert,
								"MFPaySheetItem", jsonObject, 0,
								item, istrue);

					} catch (Exception e) {

					}
				}

			}
		} else {
			// 插入失败
			return false;
		}
		// true means the header insert succeeded; the results of the item inserts are not checked.
		return true;
	}
}
