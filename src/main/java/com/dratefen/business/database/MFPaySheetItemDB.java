/*
 * Gives local access to the MFPaySheetItem table through BaseDB: lookups by ItemID and SID, paged
 * lists per merchant and creator, a row mapper, and a delete that can queue a synchro record for
 * later upload. GetMaps runs its own raw query on M2Store, opening and closing the database
 * itself.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MFPaySheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MFPaySheetItemDB extends BaseDB {
	/**
	 * Replaced on every getInstance call, which always returns a new object.
	 */
	private static MFPaySheetItemDB instance = null;
	
	private MFPaySheetItemDB(Context context){
		super(context);
	}
	
	public static MFPaySheetItemDB getInstance(Context context){
		synchronized (MFPaySheetItemDB.class) {
			instance = new MFPaySheetItemDB(context);
			return instance;
		}
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MFPaySheetItem();
	}
	
	/**
	 * Base search, with the highest LItemID first.
	 */
	private SearchType getSearchInstance(){
		SearchType search= new SearchType("MFPaySheetItem");
		search.SortBy =" Order by LItemID DESC";
		return search;
	}
	
	private MFPaySheetItem Search(String condition) {
		SearchType search = getSearchInstance();
		search.Condition = condition;
		return (MFPaySheetItem)SingleOrDefault(search);
	}

	// 转义 SQL 字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles single quotes, so a'b becomes a''b and the name fits inside one quoted SQL
		// literal.
		return value == null ? null : value.replace("'", "''");
	}

	public MFPaySheetItem GetStoreByID(long ItemID, long SID){	
		// Matches on ItemID and SID only, with no IsValid filter.
		return Search(CommonUtils.formatTemplate(" AND ItemID={0} AND SID={1}",ItemID,SID));
	}
	
	/**
	 * Returns one page of the merchant's items created by username: null when Query yields no
	 * list, otherwise a fixed-size list.
	 */
	public List<MFPaySheetItem> GetStoresByUmerchant(long MerchantID,int pageIndex,int pageSize,String username){
		SearchType search = getSearchInstance();
		PagerType pager = new PagerType();
		pager.PageIndex = pageIndex;
		pager.PageSize = pageSize;
		search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}'", 
													  MerchantID,escapeSql(username));
		PagedList result = Query(search,pager);
		return result!=null && result.ListData !=null ? 
				Arrays.asList((MFPaySheetItem[]) result.ListData.toArray(new MFPaySheetItem[result.ListData.size()])): null;
	}

	@Override
	protected void populate(Cursor cursor, BaseDataType objectData) {
		// Only the key and amount columns are mapped; the pay type fields keep their defaults.
		MFPaySheetItem m = (MFPaySheetItem) objectData;
		m.ItemID=cursor.getInt(cursor.getColumnIndex("ItemID"));
		m.SID=cursor.getInt(cursor.getColumnIndex("SID"));
		m.LSID=cursor.getInt(cursor.getColumnIndex("LSID"));
		m.REFSNUM=cursor.getString(cursor.getColumnIndex("REFSNUM"));
		m.AMTAcc=cursor.getDouble(cursor.getColumnIndex("AMTAcc"));
		m.AMTAct=cursor.getDouble(cursor.getColumnIndex("AMTAct"));
	}

	@Override
	public BaseDataType SingleOrDefault(SearchType filter) {
		return (MFPaySheetItem) super.SingleOrDefault(filter);
	}

	/**
	 * 删除
	 *
	 * @param item
	 * @return
	 */
	public boolean delete(BaseDataType item, boolean isNetWork, String url, String objectSend, long MerchantID, int lID, String tableName) {
		// The local delete runs in both branches, and only when isNetWork is false is a synchro
		// row with url and objectSend stored. false comes from a failed delete or a -1 insert.
		boolean result = true;
		if (isNetWork) {
			if (super.Delete(item)) {
			} else {
				result = false;
			}
		} else {
			if (super.Delete(item)) {
				synchro sync = new synchro();
				sync.url = url;
				// 反向的json对象
				sync.data = objectSend;
				sync.MerchantID = MerchantID;
				sync.lID = lID;
				sync.tableName = tableName;

				if (Insert(sync, false) == -1)
					result = false;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 返回 M2Store 中 _ID 到 StoreID 的映射
	 * @param ids
	 * @return
	 */
	public HashMap<Integer, Integer> GetMaps(String ids){
		// ids is placed raw into IN(...), so "3,7" yields keys 3 and 7, each mapped to its StoreID
		// parsed from text. An exception, including a non-numeric StoreID, stops the reading and
		// returns what was collected so far. The finally block closes the cursor and the database
		// either way.
		HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
		Cursor cursor = null;
		try {
			String sql=CommonUtils.formatTemplate("SELECT _ID,StoreID FROM M2Store WHERE _ID IN({0})",ids);
			super.open2();
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				result.put(cursor.getInt(0),Integer.parseInt(cursor.getString(1)));
			}
			cursor.close();
		} catch (Exception e) {
		}
		finally{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			super.close();
		}
		return result;
	}
}
