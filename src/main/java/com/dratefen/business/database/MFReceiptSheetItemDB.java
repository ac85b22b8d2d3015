/*
 * Gives access to receipt sheet item rows in the local database through BaseDB. Single lookups and
 * paged creator queries go through SearchType against MFReceiptSheetItem, ordered by LItemID
 * descending, and populate maps each row back onto an MFReceiptSheetItem. delete removes an item
 * and, for deletes not marked local, queues a synchro row. GetMaps is a separate lookup from
 * M2Store ids to StoreID values.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MFReceiptSheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MFReceiptSheetItemDB extends BaseDB {

	private MFReceiptSheetItemDB(Context context) {
		super(context);

	}

	private static MFReceiptSheetItemDB instance;

	/**
	 * As in the sheet DB, each call builds a new instance for the given context.
	 */
	public static MFReceiptSheetItemDB getInstance(Context context) {

		synchronized (MFReceiptSheetItemDB.class) {
			instance = new MFReceiptSheetItemDB(context);
			return instance;
		}
	}

	private MFReceiptSheetItem Search(String condition) {
		SearchType search = this.getSearchInstance();
		search.Condition = condition;

		return (MFReceiptSheetItem) SingleOrDefault(search);
	}

	private SearchType getSearchInstance() {
		SearchType search = new SearchType("MFReceiptSheetItem");
		search.SortBy = " Order by LItemID DESC";
		return search;
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Maps each M2Store _ID in the comma-separated list to its StoreID parsed as an int. For "3,
	 * 7" the trimmed args are ["3","7"] and the SQL ends in IN(?,?), so the ids are bound rather
	 * than written into the text. A null list gives no arguments.
	 */
	public HashMap<Integer, Integer> GetMaps(String ids){
		HashMap<Integer, Integer> maps = new HashMap<Integer, Integer>();
		 String sql = "";
		try {
			String[] args = ids == null ? new String[0] : ids.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < args.length; i++) {
				args[i] = args[i].trim();
				if (i > 0) {
					placeholders.append(',');
				}
				placeholders.append('?');
			}
			 sql = "SELECT _ID,StoreID FROM M2Store WHERE _ID IN(" + placeholders + ")";
			open2();
			Cursor cursor = db.rawQuery(sql, args);
			try {
				// Any exception, such as a StoreID that is not an integer, ends the reading
				// silently; the map keeps the entries read so far, and the outer finally still
				// closes the database.
				while(cursor.moveToNext()){
					maps.put(cursor.getInt(0), Integer.parseInt(cursor.getString(1)));
				}
			} finally {
				cursor.close();
			}
			
		} catch (Exception e) {
			
		}
		finally{
			close();
		}
		
		return maps;
		
		
	}

	/**
	 * Finds one item by its ItemID within the sheet with the given SID.
	 */
	public MFReceiptSheetItem GetStoreByID(long ItemID, long SID) {
		return Search(CommonUtils.formatTemplate(" AND ItemID={0} AND SID={1}", ItemID, SID));
	}

	/**
	 * Pages through one merchant's items created by CreatedBy. Returns null if the query gives no
	 * list, otherwise a fixed-size list.
	 */
	public List<MFReceiptSheetItem> GetStoresByUmerchant(long MerchantID,
			int PageIndex, int PageSize, String CreatedBy) {

		List<MFReceiptSheetItem> result = null;

		SearchType search = this.getSearchInstance();
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = PageIndex;
		pagerType.PageSize = PageSize;
		search.Condition = CommonUtils.formatTemplate(
				"AND MerchantID={0} AND CreatedBy='{1}'", MerchantID,
				escapeLiteral(CreatedBy));

		PagedList pagedList = this.Query(search, pagerType);
		if (pagedList == null || pagedList.ListData == null)
			return result;

		result = Arrays.asList((MFReceiptSheetItem[]) pagedList.ListData
				.toArray(new MFReceiptSheetItem[pagedList.ListData.size()]));

		return result;
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType search) {
		return (MFReceiptSheetItem) super.SingleOrDefault(search);
	}

	/**
	 * With islocal true it only deletes the row. Otherwise, once the delete succeeds, a synchro
	 * row with url, data, userID, lID and tableName is inserted; unlike the sheet version, no SID
	 * check is made. Returns false if the delete or the synchro insert fails.
	 */
	public boolean delete(BaseDataType obj, boolean islocal, String url,
			String data, long userID, int lID, String tableName) {
		boolean result = true;
		int _result = -1;
		if (islocal == true) {
			if (!Delete(obj))
				result = false;

		} else {

			if (Delete(obj)) {
				synchro mSynchro = new synchro();
				mSynchro.url = url;
				mSynchro.data = data;
				mSynchro.MerchantID = userID;
				mSynchro.lID = lID;
				mSynchro.tableName = tableName;
				_result = Insert(mSynchro, false);
				if (_result == -1) {
					result = false;
				}

			} else {
				result = false;
			}
		}
		return result;
	}

	@Override
	protected BaseDataType getObjectInstance() {

		return new MFReceiptSheetItem();
	}

	/**
	 * Reads the item columns from the cursor; PayTypeID and LPayTypeID, which initSheetItems reads
	 * from the view, are not set here.
	 */
	@Override
	protected void populate(Cursor cursor, BaseDataType o) {
		MFReceiptSheetItem item = (MFReceiptSheetItem) o;

		item.ItemID = cursor.getInt(cursor.getColumnIndex("ItemID"));
		item.SID = cursor.getInt(cursor.getColumnIndex("SID"));
		item.LSID = cursor.getInt(cursor.getColumnIndex("LSID"));
		item.REFSNUM = cursor.getString(cursor.getColumnIndex("REFSNUM"));
		item.AMTAcc = cursor.getDouble(cursor.getColumnIndex("AMTAcc"));
		item.AMTAct = cursor.getDouble(cursor.getColumnIndex("AMTAct"));

	}

}
