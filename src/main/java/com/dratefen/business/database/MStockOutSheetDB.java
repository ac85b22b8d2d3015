/*
 * Stores and reads stock-out sheets and their item rows in the local SQLite database, on top of
 * BaseDB's generic search, paging, insert, delete and count helpers. Reads build a SearchType
 * whose condition begins with "AND" and is filled from parameters, then fill each sheet from its
 * row in populate, and GetOutsByUmerchant then attaches item rows from MStockOutSheetItemView.
 * Writes go through operDB, which numbers the sheet, inserts it and its items, and records each
 * insert for later upload when the network call did not succeed. Deletes can also queue a synchro
 * row so the server copy is removed later.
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
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MStockOutSheetDB extends BaseDB {

	private static MStockOutSheetDB instance;

	private MStockOutSheetDB(Context context) {
		super(context);
	}

	/**
	 * Each call builds a new object bound to the given context and stores it in the shared field,
	 * so every caller gets a fresh helper.
	 */
	public static MStockOutSheetDB getInstance(Context context) {
		synchronized (MStockOutSheetDB.class) {
			instance = new MStockOutSheetDB(context);
			return instance;
		}
	}

	private MStockOutSheet Search(String condition) {
		SearchType searchType = getSearchInstance();
		searchType.Condition = condition;
		MStockOutSheet data = (MStockOutSheet) SingleOrDefault(searchType);
		return data;
	}

	private SearchType getSearchInstance() {
		SearchType searchType = new SearchType("MStockOutSheet");
		searchType.SortBy = " Order by LSID DESC";
		return searchType;
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal: a'b becomes a''b; null
	 * stays null.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/***
	 * 初始化网络出库单产品资料
	 * 
	 * @param sheet
	 * @return
	 */
	private List<MStockOutSheetItem> initSheetItems(MStockOutSheet sheet) {
		long lid = sheet.LSID;
		long sid = sheet.SID;
		String sql = "";
		if (sid > 0) {
			System.out.println("K1");
			sql = CommonUtils.formatTemplate(
					"select * from MStockOutSheetItemView where SID={0} or LSID={1}", sid,
					lid);
		} else {
			System.out.println("K2");
			sql = CommonUtils.formatTemplate(
					"select * from MStockOutSheetItemView where LSID={0}", lid);
		}
		Log.i("strsql", "sql: " + sql);

		Cursor mycur = null;
		List<MStockOutSheetItem> result = new ArrayList<MStockOutSheetItem>();
		mycur = db.rawQuery(sql, null);
		while (mycur.moveToNext()) {
			MStockOutSheetItem mi = new MStockOutSheetItem();
			mi.setProductName(mycur.getString(mycur
					.getColumnIndex("ProductName")));
			mi.Price = mycur.getDouble(mycur.getColumnIndex("Price"));
			mi.Quantity = mycur.getDouble(mycur.getColumnIndex("Quantity"));
			mi.setAmount(mycur.getDouble(mycur.getColumnIndex("Amount")));
			mi.setStoreName(mycur.getString(mycur.getColumnIndex("StoreName")));
			mi.setBarcode(mycur.getString(mycur.getColumnIndex("Barcode")));
			mi.ItemID = mycur.getInt(mycur.getColumnIndex("ItemID"));
			mi.setProductID(mycur.getInt(mycur.getColumnIndex("ProductID")));
			result.add(mi);
		}
		mycur.close();
		return result;

	}

	/**
	 * A boss sees every valid sheet of the merchant; anyone else sees only the sheets they
	 * created.
	 */
	public List<MStockOutSheet> GetOutsByUmerchant(long MerchantID,
			boolean isBoss, int PageIndex, int PageSize, String UserID) {
		SearchType searchType = getSearchInstance();
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = PageIndex;
		pagerType.PageSize = PageSize;
		if (isBoss)
			searchType.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} and IsValid='Y' ", MerchantID);
		else
			searchType.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ",
					MerchantID, sqlLiteral(UserID));
		PagedList PagedListResult = Query(searchType, pagerType);
		List<MStockOutSheet> result = null;

		// Returns null when the query gives no list, and an empty list when the page has no rows.
		// The array-backed list from Arrays.asList cannot grow or shrink.
		if (PagedListResult != null && PagedListResult.ListData != null) {
			// 搜索所有的出库单
			result = (List<MStockOutSheet>) Arrays.asList((MStockOutSheet[]) PagedListResult.ListData
					.toArray(new MStockOutSheet[PagedListResult.ListData.size()]));

			// 初始化所有的出库单数据
			if (result != null && result.size() > 0) {
				// Opens the connection once and loads every sheet's items inside one transaction,
				// then closes it.
				super.open2();
				db.beginTransaction();
				for (MStockOutSheet MPS : result) {
					List<MStockOutSheetItem> MPSIs = initSheetItems(MPS);
					MPS.setSheetItemViews(MPSIs);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				super.close();
			}
		}
		return result;
	}

	/**
	 * Matches a valid sheet by its server id and merchant, giving the first row in LSID-descending
	 * order or whatever SingleOrDefault gives when none match.
	 */
	public MStockOutSheet GetStoreByID(long id, long merchantid) {
		return Search(CommonUtils.formatTemplate(" AND SID={0} AND MerchantID={1} and IsValid='Y' ", id,
				merchantid));
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType type) {
		return (MStockOutSheet) super.SingleOrDefault(type);
	}

	/***
	 * 删除出库单(单张)
	 * 
	 * @param sheet
	 * @param onlylocal
	 * @param url
	 * @param data
	 * @param MerchantID
	 * @param lid
	 * @param tableName
	 * @return
	 */
	public boolean delete(MStockOutSheet sheet, boolean onlylocal, String url,
			String data, long MerchantID, long lid, String tableName) {
		// The local delete runs first; a synchro row is queued only when it succeeds, onlylocal is
		// false and the sheet has a server id, since a sheet never uploaded has nothing to remove
		// remotely. An Insert result of -1 makes the method return false.
		boolean resulttype = true;
		if (super.Delete(sheet)) {
			if (!onlylocal && sheet.SID > 0) {
				synchro sy = new synchro();
				sy.url = url;
				sy.data = data;
				sy.MerchantID = MerchantID;
				sy.lID = lid;
				sy.tableName = tableName;
				long id = Insert(sy, false);
				if (id == -1) {
					resulttype = false;
				}
			}
		} else {
			resulttype = false;

		}
		return resulttype;
	}

	/***
	 * 根据ID删除本地出库单信息
	 * 
	 * @param ids
	 *            出库单ID数组
	 * @return
	 */
	public boolean deleteforid(String[] ids, boolean isall) {
		boolean resulttype = true;
		// Items are deleted before sheets because the item delete selects its SIDs from the sheet
		// table. The whole-table branch clears only uploaded sheets (SID > 0) of OutType 'O'. With
		// isall false and no ids nothing is deleted; the method returns true on every path.
		if (isall) {
			super.open2();
			db.execSQL("delete from MStockOutSheetItem where SID in (select SID from MStockOutSheet where SID>0 and OutType='O')");
			String sql = "delete from MStockOutSheet where SID>0 and OutType='O'";
			db.execSQL(sql);
			super.close();
		} else if (ids != null && ids.length > 0) {
			for (String id : ids) {
				super.open2();
				String sql = "delete from MStockOutSheet where SID=?";
				db.execSQL(sql, new Object[] { id });
				sql = "delete from MStockOutSheetItem where SID=?";
				db.execSQL(sql, new Object[] { id });
				super.close();
			}
		}
		return resulttype;
	}

	/**
	 * Uses the same filter as GetOutsByUmerchant, so the count matches the rows that method pages
	 * through.
	 */
	public int getCount(long MerchantID, boolean isBoss, String UserID) {
		SearchType MPSType = new SearchType("MStockOutSheet");
		MPSType.SortBy = " Order by LSID DESC";
		if (isBoss)
			MPSType.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} and IsValid='Y' ", MerchantID);
		else
			MPSType.Condition = CommonUtils.formatTemplate(
					"AND MerchantID={0} AND CreatedBy='{1}' and IsValid='Y' ",
					MerchantID, sqlLiteral(UserID));
		return super.Count(MPSType);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.dratefen.business.database.BaseDB#populate(android.database.Cursor,
	 * com.dratefen.business.data.BaseDataType)
	 */
	@Override
	protected void populate(Cursor cursor, BaseDataType dataType) {
		MStockOutSheet ms = (MStockOutSheet) dataType;
		ms.SNUM = cursor.getString(cursor.getColumnIndex("SNUM"));
		ms.SDAY = cursor.getString(cursor.getColumnIndex("SDAY"));
		ms.OutType = cursor.getString(cursor
				.getColumnIndex("OutType"));
		ms.Remark = cursor.getString(cursor.getColumnIndex("Remark"));
		ms.LSID = cursor.getInt(cursor.getColumnIndex("LSID"));
		ms.SID = cursor.getInt(cursor.getColumnIndex("SID"));
		ms.MerchantID = cursor.getInt(cursor
				.getColumnIndex("MerchantID"));
		ms.CreatedOn = cursor.getString(cursor
				.getColumnIndex("CreatedOn"));
		ms.CreatedBy = cursor.getString(cursor
				.getColumnIndex("CreatedBy"));
		ms.ModifiedOn = cursor.getString(cursor
				.getColumnIndex("ModifiedOn"));
		ms.ModifiedBy = cursor.getString(cursor
				.getColumnIndex("ModifiedBy"));
		ms.Status = cursor.getString(cursor.getColumnIndex("Status"));
		ms.StoreID = cursor.getInt(cursor.getColumnIndex("StoreID"));
		ms.IsTpl = false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.dratefen.business.database.BaseDB#getObjectInstance()
	 */
	@Override
	protected BaseDataType getObjectInstance() {
		return new MStockOutSheet();
	}

	/**
	 * On a successful upload the server's SID and SNUM are read from the result; otherwise a local
	 * number is generated with the prefix "LTO-" plus the saved user id.
	 */
	public boolean operDB(String type, HttpResultObject result,
			MStockOutSheet order) {

		List<SID_SNUM> mi = null;
		if (result != null && result.Result)
			mi = MPurchaseSheetDB.getInstance(context).jsonStr(result,
					new String[] { "MStockOutSheet" }, false);

		if (mi == null || mi.size() <= 0) {
			order.SNUM = QueryCountForDate("MStockOutSheet",
					"LTO-" + AccountUtils.getSavedUserId(context));
		} else {
			if (mi.get(0) != null) {
				order.SNUM = mi.get(0).getSNUM();
				order.SID = mi.get(0).getSID();
			}
		}

		List<MStockOutSheetItem> mpts = order.getSheetItems();
		// Insert returns the new local row id, which becomes LSID for every item; -1 means the
		// sheet was not stored.
		int _id = this.Insert(order);
		// 如果断网或者上传失败，需要记录失败信息
		if (!NetworkUtils.isNetworkAvailable(context) || result == null
				|| !result.Result) {
			try {
				JSONObject jobj = new JSONObject();
				jobj.put("M2Store", order.LStoreID);
				super.doOperate(CommonUtils.getCurrentDateTime(), doinsert,
						"MStockOutSheet", jobj, order.LSID, order, istrue);
			} catch (Exception e) {
			}
		}

		Log.i("_id", "_id " + _id);
		if (_id == -1)
			return false;
		else {
			// Items are numbered from 1 in list order, so three items get ItemID 1, 2 and 3, and
			// each carries the sheet's local and server ids.
			int i = 1;
			for (MStockOutSheetItem bi : mpts) {
				bi.LSID = _id;
				bi.SID = order.SID;
				bi.ItemID = i;
				i++;
				this.Insert(bi);

				if (!NetworkUtils.isNetworkAvailable(context)
						|| result == null || !result.Result) {
					try {
						JSONObject mpsi = new JSONObject();
						mpsi.put("MStockOutSheet", bi.LSID);
						mpsi.put("M2Product", bi.LProductID);
						super.doOperate(CommonUtils.getCurrentDateTime(),
								doinsert, "MStockOutSheetItem", mpsi, 0L,
								bi, istrue);
					} catch (Exception e) {
					}
				}

			}
			return true;
		}
	}

}
