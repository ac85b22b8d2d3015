/*
 * Stores and reads the product rows of stock-out sheets in the local SQLite database, on top of
 * BaseDB's generic search, paging, insert and delete helpers. Lookups and paged lists build a
 * SearchType condition and let populate fill each item from its row. GetMaps runs its own query to
 * map local store ids to server store ids. Deletes can queue a synchro row so the server copy is
 * removed later.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MStockOutSheetItemDB extends BaseDB {

	private static MStockOutSheetItemDB instance;

	private MStockOutSheetItemDB(Context context) {
		super(context);
	}

	/**
	 * Each call builds a new object bound to the given context and stores it in the shared field.
	 */
	public static MStockOutSheetItemDB getInstance(Context context) {
		synchronized (MStockOutSheetItemDB.class) {
			instance = new MStockOutSheetItemDB(context);
			return instance;
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.dratefen.business.database.BaseDB#populate(android.database.Cursor,
	 * com.dratefen.business.data.BaseDataType)
	 */
	@Override
	protected void populate(Cursor cursor, BaseDataType dataType) {
		MStockOutSheetItem mi = (MStockOutSheetItem) dataType;
		mi.ItemID = cursor.getInt(cursor
				.getColumnIndex("ItemID"));
		mi.SID = cursor.getInt(cursor.getColumnIndex("SID"));
		mi.LSID = cursor.getInt(cursor.getColumnIndex("LSID"));
		mi.ProductID = cursor.getInt(cursor
				.getColumnIndex("ProductID"));
		mi.LProductID = cursor.getInt(cursor
				.getColumnIndex("LProductID"));
		mi.Price = cursor.getDouble(cursor.getColumnIndex("Price"));
		mi.Quantity = cursor.getDouble(cursor.getColumnIndex("Quantity"));
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.dratefen.business.database.BaseDB#getObjectInstance()
	 */
	@Override
	protected BaseDataType getObjectInstance() {
		return new MStockOutSheetItem();
	}

	private MStockOutSheetItem Search(String condition) {
		SearchType searchType = getSearchInstance();
		searchType.Condition = condition;
		MStockOutSheetItem data = (MStockOutSheetItem) SingleOrDefault(searchType);
		return data;
	}

	private SearchType getSearchInstance() {
		SearchType searchType = new SearchType("MStockOutSheetItem");
		searchType.SortBy = " Order by LItemID DESC";
		return searchType;
	}

	/**
	 * Doubles single quotes so a value fits inside a quoted SQL literal; null stays null.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The second argument fills the SID slot of the condition, so the row is matched by ItemID and
	 * the sheet's server id.
	 */
	public MStockOutSheetItem GetStoreByID(long id, long merchantid) {
		return Search(CommonUtils.formatTemplate(" AND ItemID={0} AND SID={1}", id,
				merchantid));
	}
	
	
	/**
	 * Splits the comma-separated local ids and binds one placeholder per id: "3, 7" gives the
	 * arguments "3" and "7" and the clause IN(?,?). Each result maps a local _ID to its StoreID
	 * parsed as an int. Any exception, such as null input or a non-numeric StoreID, is swallowed
	 * and the entries collected so far are returned. The connection is closed in every case.
	 */
	public HashMap<Integer, Integer> GetMaps( String LStoreIDs)
	{
		HashMap<Integer, Integer> results=new HashMap<Integer, Integer>();
		try
		{
			String[] args = LStoreIDs.split(",");
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < args.length; i++) {
				args[i] = args[i].trim();
				marks.append(i == 0 ? "?" : ",?");
			}
			String sql="SELECT _ID,StoreID FROM M2Store WHERE _ID IN(" + marks + ")";
			super.open2();
			Cursor cs=db.rawQuery(sql, args);
			try {
				while (cs.moveToNext()) {
					results.put(cs.getInt(0), Integer.parseInt(cs.getString(1)));
				}
			} finally {
				cs.close();
			}
		}
		catch (Exception e) {
		}
		finally
		{
			super.close(); 
		}
		return results;
	}

	/***
	 * 获取出库单产品信息
	 * 
	 * @param MerchantID
	 * @param PageIndex
	 * @param PageSize
	 * @param UserID
	 * @return
	 */
	public List<MStockOutSheetItem> GetStoresByUmerchant(long MerchantID,
			int PageIndex, int PageSize,String UserID) {
		SearchType searchType = getSearchInstance();
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = PageIndex;
		pagerType.PageSize = PageSize;
		searchType.Condition = CommonUtils.formatTemplate(
				"AND MerchantID={0} AND CreatedBy='{1}'", MerchantID,sqlLiteral(UserID));
		PagedList PagedListResult = Query(searchType, pagerType);
		return (PagedListResult != null && PagedListResult.ListData != null) ? (List<MStockOutSheetItem>) Arrays
				.asList((MStockOutSheetItem[]) PagedListResult.ListData
						.toArray(new MStockOutSheetItem[PagedListResult.ListData
								.size()])) : null;
	}

	/***
	 * 根据条件查询某个用户下面的产品信息 只返回一个
	 * 
	 * @return
	 */
	@Override
	public BaseDataType SingleOrDefault(SearchType type) {
		return (MStockOutSheetItem) super.SingleOrDefault(type);
	}

	/***
	 * 删除出库单产品信息，非仅本地删除时记录同步信息
	 * 
	 * @param mpts
	 * @param onlylocal
	 * @param url
	 * @param data
	 * @param MerchantID
	 * @param lid
	 * @param tableName
	 * @return
	 */
	public boolean delete(BaseDataType mpts, boolean onlylocal, String url,
			String data, long MerchantID, int lid, String tableName) {
		boolean resulttype = true;
		if (onlylocal) {
			if (!super.Delete(mpts)) {
				resulttype = false;
			}
		} else {
			if (super.Delete(mpts)) {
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
			} else {
				resulttype = false;
			}
		}
		return resulttype;
	}
}
