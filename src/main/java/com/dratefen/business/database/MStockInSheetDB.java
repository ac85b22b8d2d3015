/*
 * Stores and reads stock-in sheets and their items in the local database. GetInsByUmerchant pages
 * valid sheets for a merchant, optionally only those a given user created, then attaches item
 * views from MStockInSheetItemView to each sheet over one open connection. operDB saves a sheet
 * with its items, taking number and server id from a successful HTTP result or else generating a
 * local serial number, and records doOperate entries when the data cannot be synced. delete and
 * deleteforid remove sheets, and getCount applies the listing's filter so totals match the pages.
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
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 入库单DB业务类
 */
public class MStockInSheetDB extends BaseDB {

	private static MStockInSheetDB instance;

	private MStockInSheetDB(Context context) {
		super(context);
	}

	/**
	 * Each call creates a new instance and replaces the static field, so no single object is
	 * shared between callers.
	 */
	public static MStockInSheetDB getInstance(final Context context) {
		synchronized (MStockInSheetDB.class) {
			instance = new MStockInSheetDB(context);
			return instance;
		}
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MStockInSheet();
	}

	@Override
	protected void populate(final Cursor c, final BaseDataType m) {
		// Every column read here must be present in the cursor; IsTpl is not stored and is set
		// false for every loaded sheet.
		MStockInSheet mStockInSheet = (MStockInSheet) m;
		// 初始化参数
		mStockInSheet.SNUM = c.getString(c.getColumnIndex("SNUM"));
		mStockInSheet.SDAY = c.getString(c.getColumnIndex("SDAY"));
		mStockInSheet.InType = c.getString(c.getColumnIndex("InType"));
		mStockInSheet.Remark = c.getString(c.getColumnIndex("Remark"));
		mStockInSheet.LSID = c.getInt(c.getColumnIndex("LSID"));
		mStockInSheet.SID = c.getInt(c.getColumnIndex("SID"));
		mStockInSheet.MerchantID = c.getInt(c.getColumnIndex("MerchantID"));
		mStockInSheet.CreatedOn = c.getString(c.getColumnIndex("CreatedOn"));
		mStockInSheet.CreatedBy = c.getString(c.getColumnIndex("CreatedBy"));
		mStockInSheet.ModifiedOn = c.getString(c.getColumnIndex("ModifiedOn"));
		mStockInSheet.ModifiedBy = c.getString(c.getColumnIndex("ModifiedBy"));
		mStockInSheet.Status = c.getString(c.getColumnIndex("Status"));
		mStockInSheet.StoreID = c.getInt(c.getColumnIndex("StoreID"));
		mStockInSheet.IsTpl = false;
	}

	/**
	 * 初始化查询条件
	 * 
	 * @return
	 */
	private SearchType getSearchInstance() {
		// Sorting by LSID descending lists the newest locally created sheets first.
		SearchType searchType = new SearchType("MStockInSheet");
		searchType.SortBy = " Order by LSID DESC";
		return searchType;
	}

	/**
	 * 带条件查询
	 * 
	 * @param condition
	 * @return
	 */
	private MStockInSheet Search(final String condition) {
		SearchType searchType = getSearchInstance();
		searchType.Condition = condition;

		return (MStockInSheet) SingleOrDefault(searchType);
	}

	/**
	 * Runs on the db field without opening it, so the caller must have called open2 first, as
	 * GetInsByUmerchant does. With a server id the view is matched on SID or LSID, so items tied
	 * to either id are picked up; e.g. SID 40 and LSID 7 give "where SID=40 or LSID=7". Without
	 * one only LSID is used.
	 */
	private synchronized List<MStockInSheetItem> initSheetItems(MStockInSheet mStockInSheet) {
		String sql = null;
		String strSql = null;
		long sid = mStockInSheet.getSID();
		long lsid = mStockInSheet.LSID;
		if (sid > 0) {
			strSql = "select * from MStockInSheetItemView where SID={0} or LSID={1}";
			sql = CommonUtils.formatTemplate(strSql, sid, lsid);
		} else {
			strSql = "select * from MStockInSheetItemView where LSID={0}";
			sql = CommonUtils.formatTemplate(strSql, lsid);
		}
		List<MStockInSheetItem> items = new ArrayList<MStockInSheetItem>();
		Cursor c = null;
		Log.i("strsql", "sql: " + sql);
		c = db.rawQuery(sql, null);
		// Each view row becomes an item carrying display fields such as product, store name and
		// barcode alongside price, quantity and amount.
		while (c.moveToNext()) {
			MStockInSheetItem model = new MStockInSheetItem();
			model.setProductName(c.getString(c.getColumnIndex("ProductName")));
			model.Price = c.getDouble(c.getColumnIndex("Price"));
			model.Quantity = c.getDouble(c.getColumnIndex("Quantity"));
			model.setAmount(c.getDouble(c.getColumnIndex("Amount")));
			model.setStoreName(c.getString(c.getColumnIndex("StoreName")));
			model.setBarcode(c.getString(c.getColumnIndex("Barcode")));
			model.ItemID = c.getInt(c.getColumnIndex("ItemID"));
			model.setProductID(c.getInt(c.getColumnIndex("ProductID")));
			items.add(model);
		}
		c.close();
		return items;
	}

	/**
	 * 根据商户获取入库单
	 * 
	 * @param companyID
	 * @param isAdmin
	 * @param pageIndex
	 * @param pageSize
	 * @param umerchant
	 * @return
	 */
	public synchronized List<MStockInSheet> GetInsByUmerchant(final long companyID, boolean isAdmin, final int pageIndex, final int pageSize, final String umerchant) {
		SearchType st = getSearchInstance();
		PagedList pl = null;
		PagerType pt = new PagerType();
		pt.PageIndex = pageIndex;
		pt.PageSize = pageSize;
		String condition;
		// Admins see every valid sheet of the merchant; other users only the valid sheets whose
		// CreatedBy matches their name.
		if (isAdmin) {
			condition = CommonUtils.formatTemplate("AND MerchantID={0} and IsValid='Y' ", companyID);
		} else {
			condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ", companyID, quoteLiteral(umerchant));
		}
		st.Condition = condition;
		pl = super.Query(st, pt);
		if (pl != null && pl.ListData != null) {
			List<MStockInSheet> list = Arrays.asList((MStockInSheet[]) pl.ListData.toArray(new MStockInSheet[pl.ListData.size()]));
			if (list != null && list.size() > 0) {
				// One connection and transaction cover the item lookups for the whole page, so
				// initSheetItems finds the database already open.
				super.open2();
				db.beginTransaction();
				for (MStockInSheet mStockInSheet : list) {
					List<MStockInSheetItem> itemsViews = initSheetItems(mStockInSheet);
					mStockInSheet.setSheetItemViews(itemsViews);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				super.close();
			}
			// The returned sheets carry their item views; null means Query produced no page.
			return list;
		} else {
			return null;
		}
	}

	/**
	 * 根据门店本地id找到门店id
	 * 
	 * @param mapItemIds 门店本地id序列
	 * @return
	 */
	public HashMap<Integer, Integer> GetMaps(final String mapItemIds) {
		Cursor cursor = null;
		HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();

		try {
			open2();
			// Ids are trimmed and bound as arguments, so "3, 7" yields IN(?,?) with "3" and "7".
			String[] ids = mapItemIds.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < ids.length; i++) {
				ids[i] = ids[i].trim();
				placeholders.append(i == 0 ? "?" : ",?");
			}
			String strSql = "SELECT _ID,StoreID FROM M2Store WHERE _ID IN(" + placeholders + ")";

			cursor = db.rawQuery(strSql, ids);
			while (cursor.moveToNext()) {
				int key = cursor.getInt(0);
				int value = Integer.parseInt(cursor.getString(1));
				hashMap.put(key, value);
			}
			cursor.close();

		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}

		return hashMap;
	}

	/**
	 * 带id查询
	 * 
	 * @param id
	 * @param merchantID
	 * @return
	 */
	public MStockInSheet GetStoreByID(final long id, final long merchantID) {
		// Only sheets flagged IsValid='Y' can be found, so an invalidated sheet returns whatever
		// SingleOrDefault gives for no match.
		String condition = CommonUtils.formatTemplate(" AND SID={0} AND MerchantID={1} and IsValid='Y' ", id, merchantID);
		return Search(condition);
	}

	private static String quoteLiteral(final String value) {
		// Doubles single quotes so a name such as O'Neil stays inside the quoted literal; null
		// passes through.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType st) {
		return (MStockInSheet) super.SingleOrDefault(st);
	}

	/**
	 * The local row is deleted first; if that fails nothing is queued and false is returned. A
	 * synchro record is added only when isDeleteSql is false and the sheet has a server id, and an
	 * insert result of -1 returns false.
	 */
	public boolean delete(MStockInSheet dt, boolean isDeleteSql, String mUrl, String de_Json, long MerchantID, long id, String tableName) {
		boolean isSuccess = true;
		boolean isExit = false;
		if (super.Delete(dt)) {
			if (!isDeleteSql && dt.SID > 0) {// 非本地产生的数据
				synchro syn = new synchro();
				syn.url = mUrl;
				syn.data = de_Json;
				syn.MerchantID = MerchantID;
				syn.lID = id;
				syn.tableName = tableName;
				if (Insert(syn, isExit) == -1)
					isSuccess = false;
			}
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 根据id删除入库单
	 * 
	 * @param ids     id序列
	 * @param isClear 是否清空
	 */
	public boolean deleteforid(final String[] ids, boolean isClear) {
		// The result is true on every path; failures appear only as exceptions from execSQL.
		boolean success = true;
		String strSql = "delete from MStockInSheet where SID=?";
		String strSql2 = "delete from MStockInSheetItem where SID=?";
		String strSql3 = "delete from MStockInSheet where SID>0 and InType='O'";
		// Clearing removes every synced sheet (SID>0) with InType 'O' from MStockInSheet only,
		// leaving their rows in MStockInSheetItem.
		if (isClear) {
			super.open2();
			db.execSQL(strSql3);
			super.close();
		} else {
			if (ids != null && ids.length > 0) {

				// Each id deletes the sheet and its items by server id, opening and closing the
				// database once per id.
				for (String id : ids) {
					super.open2();
					db.execSQL(strSql, new Object[] { id });

					db.execSQL(strSql2, new Object[] { id });
					super.close();
				}
			}
		}

		return success;
	}

	/**
	 * 带条件查询数量
	 * 
	 * @param MerchantID
	 * @return
	 */
	public int getCount(final long MerchantID, boolean isAdmin, final String umerchant) {
		SearchType searchType = new SearchType("MStockInSheet");
		searchType.SortBy = " Order by LSID DESC";
		String condition;
		// Uses the same filters as GetInsByUmerchant so the count matches the paged listing.
		if (isAdmin) {
			condition = CommonUtils.formatTemplate("AND MerchantID={0} and IsValid='Y' ", MerchantID);
		} else {
			condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ", MerchantID, quoteLiteral(umerchant));
		}
		searchType.Condition = condition;
		return super.Count(searchType);
	}

	/**
	 * 保存入库单及其明细
	 * 
	 * @param operation 操作
	 * @param result    返回对象
	 * @param mobj      请求实体
	 * @return
	 */
	public boolean operDB(final String operation, HttpResultObject result, MStockInSheet mobj) {
		// On a successful result the first entry parsed by MPurchaseSheetDB.jsonStr supplies the
		// sheet's SNUM and SID; otherwise QueryCountForDate builds a serial number from the prefix
		// "LTI-" plus the saved user id, e.g. "LTI-12" for user 12. The sheet is inserted, then
		// each item is linked to it and inserted. Returns false, with no items written, if the
		// sheet insert returned -1.
		List<SID_SNUM> SID_SNUM_list = null;
		if (result != null && result.Result) {
			MPurchaseSheetDB pDB = MPurchaseSheetDB.getInstance(context);
			SID_SNUM_list = pDB.jsonStr(result, new String[] { "MStockInSheet" }, false);
		}
		if (SID_SNUM_list != null && SID_SNUM_list.size() > 0) {
			if (SID_SNUM_list.get(0) != null) {
				mobj.SNUM = SID_SNUM_list.get(0).getSNUM();
				mobj.SID = SID_SNUM_list.get(0).getSID();
			}
		} else {
			long userID = AccountUtils.getSavedUserId(context);
			mobj.SNUM = super.QueryCountForDate("MStockInSheet", "LTI-" + userID);// 流水号
		}
		List<MStockInSheetItem> items = mobj.getSheetItems();
		// Items are taken from the sheet before insertion and written only after the sheet row
		// succeeds.
		int _ID = Insert(mobj);
		// 如果不可以同步
		if (!NetworkUtils.isNetworkAvailable(context) || result == null || !result.Result) {
			// Reached when the network is down or the server did not accept the sheet, so the
			// insert is recorded through doOperate with the local store id; errors here are caught
			// and ignored.
			try {
				JSONObject json = new JSONObject();
				json.put("M2Store", mobj.LStoreID);
				doOperate(CommonUtils.getCurrentDateTime(), doinsert, "MStockInSheet", json, mobj.LSID, mobj, istrue);
			} catch (Exception e) {

			}
		}
		Log.i("_id", "_id " + _ID);

		if (_ID != -1) {
			// Item numbers restart at 1 for each saved sheet, so three items get ItemID 1, 2 and
			// 3.
			int ItemID = 1;
			for (MStockInSheetItem item : items) {
				// Items point to the new local row id and to the sheet's server id, which is still
				// the value on the sheet when no result supplied one.
				item.LSID = _ID;
				item.SID = mobj.SID;
				item.ItemID = ItemID;
				ItemID++;
				Insert(item);
				// 如果不可以同步
				if (!NetworkUtils.isNetworkAvailable(context) || result == null || !result.Result) {
					try {
						// The item record links to its sheet and product by local ids, and 0L is
						// passed where the sheet record passes LSID.
						JSONObject json = new JSONObject();
						json.put("MStockInSheet", item.LSID);
						json.put("M2Product", item.LProductID);
						doOperate(CommonUtils.getCurrentDateTime(), doinsert, "MStockInSheetItem", json, 0L, item, istrue);
					} catch (Exception e) {

					}
				}
			}

			return true;
		} else {
			return false;
		}
	}
}
