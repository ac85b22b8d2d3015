/*
 * Maps rows of the MStockCheckSheetItem table onto MStockCheckSheetItem objects and offers lookup
 * by item and sheet id, paged listing by merchant and creator, and deletion that can also queue a
 * synchro record. Each query starts from getSearchInstance, which fixes the table and a descending
 * sort, gets an AND-prefixed condition, and is handed to BaseDB's SingleOrDefault or Query, which
 * rely on getObjectInstance and populate to build each row object. GetMaps reads M2Store instead,
 * turning comma-separated local ids into a map of local id to StoreID.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MStockCheckSheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MStockCheckSheetItemDB extends BaseDB {
	private static MStockCheckSheetItemDB instance;

	private MStockCheckSheetItemDB(Context context) {
		super(context);
	}

	/**
	 * Each call builds a fresh instance for the given context and overwrites the static field, so
	 * callers get separate objects; the class lock only serialises that assignment.
	 */
	public static MStockCheckSheetItemDB getInstance(final Context context) {
		synchronized (MStockCheckSheetItemDB.class) {
			instance = new MStockCheckSheetItemDB(context);
			return instance;
		}
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MStockCheckSheetItem();
	}

	@Override
	protected void populate(final Cursor c, final BaseDataType m) {
		// Columns are looked up by name, so the cursor must supply every column read below;
		// QuantityAcc and QuantityAct are read as floats while Price is a double.
		MStockCheckSheetItem mStockCheckSheetItem = (MStockCheckSheetItem) m;

		mStockCheckSheetItem.ItemID = c.getInt(c.getColumnIndex("ItemID"));
		mStockCheckSheetItem.SID = c.getInt(c.getColumnIndex("SID"));
		mStockCheckSheetItem.LSID = c.getInt(c.getColumnIndex("LSID"));
		mStockCheckSheetItem.ProductID = c.getInt(c.getColumnIndex("ProductID"));
		mStockCheckSheetItem.LProductID = c.getInt(c.getColumnIndex("LProductID"));
		mStockCheckSheetItem.Price = c.getDouble(c.getColumnIndex("Price"));
		mStockCheckSheetItem.CType = c.getString(c.getColumnIndex("CType"));
		mStockCheckSheetItem.QuantityAcc = c.getFloat(c.getColumnIndex("QuantityAcc"));
		mStockCheckSheetItem.QuantityAct = c.getFloat(c.getColumnIndex("QuantityAct"));
	}

	/**
	 * A new SearchType per call keeps a condition set by one query from leaking into the next.
	 */
	private SearchType getSearchInstance() {
		SearchType searchType = new SearchType("MStockCheckSheetItem");

		searchType.SortBy = " Order by LItemID DESC";
		return searchType;
	}

	/**
	 * The condition is expected to start with AND, like every fragment built in this class.
	 */
	private MStockCheckSheetItem Search(String condition) {
		SearchType searchType = getSearchInstance();
		searchType.Condition = condition;

		return (MStockCheckSheetItem) SingleOrDefault(searchType);
	}

	/**
	 * Any exception inside the block, including a non-numeric StoreID, is caught and the entries
	 * collected up to that point are returned.
	 */
	public HashMap<Integer, Integer> GetMaps(final String mapItemIds) {
		Cursor cursor = null;
		HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();

		try {
			open2();
			// Example: "3, 7" splits into "3" and " 7", which are trimmed and bound to the two
			// placeholders of IN(?,?).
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
				// StoreID is read as text and parsed, so the map value is an int.
				int value = Integer.parseInt(cursor.getString(1));
				hashMap.put(key, value);
			}
			cursor.close();

		} catch (Exception e) {

		} finally {
			// Closes the cursor only if an exception skipped the close above, and always releases
			// the connection opened by open2.
			if (cursor != null && !cursor.isClosed()) cursor.close();
			close();
		}

		return hashMap;
	}

	public MStockCheckSheetItem GetStoreByID(final long itemID, final long sid) {
		// formatTemplate fills the numbered slots in order; itemID 2 and sid 15 give " AND
		// ItemID=2 AND SID=15".
		String condition = CommonUtils.formatTemplate(" AND ItemID={0} AND SID={1}", itemID, sid);
		return Search(condition);
	}

	public List<MStockCheckSheetItem> GetStoresByUmerchant(final long companyID, final int pageIndex, final int pageSize, final String umerchant) {
		SearchType st = getSearchInstance();
		PagedList pl = null;
		PagerType pt = new PagerType();
		pt.PageIndex = pageIndex;
		pt.PageSize = pageSize;
		// The creator name is quoted through quoteLiteral so it stays inside the single-quoted
		// literal.
		String condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}'", companyID, quoteLiteral(umerchant));
		st.Condition = condition;
		pl = super.Query(st, pt);
		// A null page yields null rather than an empty list; otherwise the array copy is wrapped
		// by Arrays.asList, so the list is fixed-size.
		if (pl != null && pl.ListData != null) {
			return Arrays.asList((MStockCheckSheetItem[]) pl.ListData.toArray(new MStockCheckSheetItem[pl.ListData.size()]));
		} else {
			return null;
		}
	}

	private static String quoteLiteral(final String value) {
		// Doubles each single quote, so O'Neil becomes O''Neil; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType st) {
		// Narrows the base result; a non-null row of another type would throw ClassCastException.
		return (MStockCheckSheetItem) super.SingleOrDefault(st);
	}

	/**
	 * With isDeleteSql true only the local row is removed; otherwise a successful local delete is
	 * followed by inserting a synchro record carrying the url, JSON payload, merchant, local id
	 * and table name, and an insert result of -1 makes the method return false.
	 */
	public boolean delete(BaseDataType dt, boolean isDeleteSql, String mUrl, String de_Json, long MerchantID, int id, String tableName) {
		boolean isSuccess = true;
		boolean isExit = false;
		if (isDeleteSql) {
			if (!super.Delete(dt)) {
				isSuccess = false;
			}
		} else {
			if (super.Delete(dt)) {
				synchro syn = new synchro();
				syn.url = mUrl;
				syn.data = de_Json;
				syn.MerchantID = MerchantID;
				syn.lID = id;
				syn.tableName = tableName;
				if (Insert(syn, isExit) == -1)
					isSuccess = false;
			} else {
				isSuccess = false;
			}
		}
		return isSuccess;
	}

}
