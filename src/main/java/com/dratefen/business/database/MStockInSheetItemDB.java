/*
 * Maps rows of the MStockInSheetItem table onto MStockInSheetItem objects and offers lookup by
 * item and sheet id, paged listing by merchant and creator, and deletion that can queue a synchro
 * record. Queries start from getSearchInstance, get an AND-prefixed condition and go through
 * BaseDB's SingleOrDefault or Query, which use getObjectInstance and populate per row. GetMaps
 * reads M2Store to turn comma-separated local store ids into a map of local id to StoreID.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MStockInSheetItemDB extends BaseDB {
	private static MStockInSheetItemDB instance;

	private MStockInSheetItemDB(Context context) {
		super(context);
	}

	/**
	 * Every call makes a new instance and overwrites the static field; the lock only serialises
	 * that write.
	 */
	public static MStockInSheetItemDB getInstance(final Context context) {
		synchronized (MStockInSheetItemDB.class) {
			instance = new MStockInSheetItemDB(context);
			return instance;
		}
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MStockInSheetItem();
	}

	@Override
	protected void populate(final Cursor c, final BaseDataType m) {
		// Each named column must be present in the cursor; Quantity is read as a double here.
		MStockInSheetItem mStockInSheetItem = (MStockInSheetItem) m;
		mStockInSheetItem.ItemID = c.getInt(c.getColumnIndex("ItemID"));
		mStockInSheetItem.SID = c.getInt(c.getColumnIndex("SID"));
		mStockInSheetItem.LSID = c.getInt(c.getColumnIndex("LSID"));
		mStockInSheetItem.ProductID = c.getInt(c.getColumnIndex("ProductID"));
		mStockInSheetItem.LProductID = c.getInt(c.getColumnIndex("LProductID"));
		mStockInSheetItem.Price = c.getDouble(c.getColumnIndex("Price"));
		mStockInSheetItem.Quantity = c.getDouble(c.getColumnIndex("Quantity"));
	}

	/**
	 * A fresh SearchType per query keeps one caller's condition out of another's.
	 */
	private SearchType getSearchInstance() {
		SearchType searchType = new SearchType("MStockInSheetItem");
		searchType.SortBy = " Order by LItemID DESC";
		return searchType;
	}

	private MStockInSheetItem Search(String condition) {
		SearchType searchType = getSearchInstance();
		searchType.Condition = condition;

		return (MStockInSheetItem) SingleOrDefault(searchType);
	}

	/**
	 * Any exception, including a non-numeric StoreID, is caught and the partial map is returned.
	 */
	public HashMap<Integer, Integer> GetMaps(final String mapItemIds) {
		Cursor cursor = null;
		HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();

		try {
			open2();
			// Example: "3, 7" becomes "3" and "7" bound to IN(?,?).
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

		} catch (Exception e) {

		} finally {
			// The cursor is closed only here, on both the normal and the exception path, together
			// with the connection.
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return hashMap;
	}

	public MStockInSheetItem GetStoreByID(final long itemID, final long sid) {
		// itemID 2 and sid 15 give the condition " AND ItemID=2 AND SID=15".
		String condition = CommonUtils.formatTemplate(" AND ItemID={0} AND SID={1}", itemID, sid);
		return Search(condition);
	}

	public List<MStockInSheetItem> GetStoresByUmerchant(final long companyID, final int pageIndex, final int pageSize, final String umerchant) {
		SearchType st = getSearchInstance();
		PagedList pl = null;
		PagerType pt = new PagerType();
		pt.PageIndex = pageIndex;
		pt.PageSize = pageSize;
		// quoteLiteral keeps a creator name containing quotes inside the literal.
		String condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}'", companyID, quoteLiteral(umerchant));
		st.Condition = condition;
		pl = super.Query(st, pt);
		// Null from Query gives null, otherwise a fixed-size list backed by an array copy.
		if (pl != null && pl.ListData != null) {
			return Arrays.asList((MStockInSheetItem[]) pl.ListData.toArray(new MStockInSheetItem[pl.ListData.size()]));
		} else {
			return null;
		}
	}

	private static String quoteLiteral(final String value) {
		// Doubles single quotes, so O'Neil becomes O''Neil; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType st) {
		return (MStockInSheetItem) super.SingleOrDefault(st);
	}

	/**
	 * With isDeleteSql true only the local row is removed; otherwise a successful delete also
	 * inserts a synchro record with url, JSON payload, merchant, local id and table name, and
	 * either a failed delete or an insert result of -1 returns false.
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
