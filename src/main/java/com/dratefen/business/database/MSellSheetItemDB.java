/*
 * Reads and deletes sales-sheet item rows in the local SQLite store through the BaseDB helpers.
 * Each query is a SearchType on the MSellSheetItem table, sorted by LItemID descending, with its
 * condition written as an "AND ..." fragment. BaseDB runs the query and calls getObjectInstance
 * and populate to turn each row into an MSellSheetItem. A delete made while offline also inserts a
 * synchro row carrying the given url and json.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MSellSheetItemDB extends BaseDB {
	private static MSellSheetItemDB instance;

	private MSellSheetItemDB(Context context) {
		super(context);
	}
	/**
	 * Each call builds a new instance over the given context and overwrites the static field with
	 * it before returning it.
	 */
	public static MSellSheetItemDB getInstance(Context context){
		synchronized(MSellSheetItemDB.class){
		    instance = new MSellSheetItemDB(context);
		  return instance;
		}
	   
	}
	private SearchType getSearchInstance(){
		SearchType searchType = new SearchType("MSellSheetItem");   
		searchType.SortBy = " Order by LItemID DESC";  
		return searchType;
	}
	/**
	 * 
	 * @方法名:GetMaps
	 * @参数:@param ids
	 * @return HashMap<Integer,Integer> key:_ID,value:StoreID
	 * @返回: HashMap<Integer,Integer>
	 */
	public HashMap<Integer,Integer> GetMaps(String ids){
		// Reads _ID and StoreID from M2Store for the comma-separated ids placed in the IN clause,
		// parsing StoreID from text to int. An exception, such as a non-numeric StoreID, ends the
		// read, and the entries gathered so far are returned; close runs in either case.
		HashMap<Integer,Integer> maps = new HashMap<Integer, Integer>();
		 try
		 {  
			 String sql = CommonUtils.formatTemplate("SELECT _ID,StoreID FROM M2Store WHERE _ID IN({0})",ids);
			 open2();
		  Cursor cur= db.rawQuery(sql, null);  
		  while (cur.moveToNext()) {  
			  
			  maps.put(cur.getInt(0), Integer.parseInt(cur.getString(1)));
		  }
		  cur.close();  
		 } catch (Exception
		   e)
		 {
		 } finally
		 {
		  close();
		 }
		return maps;
	}
	private MSellSheetItem Search(String condition){
		
		SearchType searchType = getSearchInstance();
		searchType.Condition = condition;
		MSellSheetItem list =(MSellSheetItem)  SingleOrDefault(searchType);
		return list;		
		
	}
	/**
	 * Finds the item with the given ItemID within the sheet whose SID is sid, through
	 * SingleOrDefault.
	 */
	public MSellSheetItem GetStoreByID(long id,long sid){
		String condition = CommonUtils.formatTemplate(" AND ItemID={0} AND SID={1}",id,sid);
		 
		return Search(condition);
	}

	/**
	 * Returns one page of the merchant's items created by createby, or null when the query gives
	 * no list. The result is a fixed-size Arrays.asList view, so entries cannot be added or
	 * removed.
	 */
	public List<MSellSheetItem> GetStoresByUmerchant(long umerchant ,int page,int pageSize,String createby)
	{
		SearchType searchType = getSearchInstance();
	 
		 
		PagerType pagerType = new PagerType();
		pagerType.PageIndex = page;
		pagerType.PageSize = pageSize;
		searchType.Condition =  CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy={1}",umerchant,quoteText(createby));
		  
		PagedList list = super.Query(searchType, pagerType);
		List<MSellSheetItem> listData = null;
		if(list!=null && list.ListData!=null){
			listData  =Arrays.asList((MSellSheetItem[]) list.ListData.toArray(new MSellSheetItem[list.ListData.size()]));
		}
		
		return listData;
	}
	/**
	 * sqlEscapeString wraps the text in single quotes and doubles inner quotes, e.g. O'Neil
	 * becomes 'O''Neil'. String.valueOf turns null into the text null first.
	 */
	private static String quoteText(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	@Override
	protected BaseDataType getObjectInstance() {
		
		return new MSellSheetItem();
	}

	/**
	 * BaseDB calls this for each cursor row. Columns are looked up by name, so the select list
	 * must include every column read here.
	 */
	@Override
	protected void populate(Cursor cs, BaseDataType obj) {
		MSellSheetItem item = (MSellSheetItem) obj;
		 
		item.ItemID=cs.getInt(cs.getColumnIndex("ItemID"));
		item.SID=cs.getInt(cs.getColumnIndex("SID"));
		item.LSID=cs.getInt(cs.getColumnIndex("LSID"));
		item.StoreID=cs.getInt(cs.getColumnIndex("StoreID"));
		item.ProductID=cs.getInt(cs.getColumnIndex("ProductID"));
		
		item.LStoreID=cs.getInt(cs.getColumnIndex("LStoreID"));

		item.LProductID=cs.getInt(cs.getColumnIndex("LProductID"));
		item.BUContact=cs.getString(cs.getColumnIndex("BUContact"));
		item.Price  =cs.getDouble(cs.getColumnIndex("Price"));
		item.Quantity =cs.getFloat(cs.getColumnIndex("Quantity"));
		 
	}
	 
	
	@Override
	public BaseDataType SingleOrDefault(SearchType type) {
		return (MSellSheetItem)super.SingleOrDefault(type);
	}
	/**
	 * The row is deleted locally in both modes. When offline, a successful delete is followed by a
	 * synchro insert, and the result becomes false if that insert returns -1.
	 */
	public boolean delete(BaseDataType obj ,boolean isOnline, String url, String json,long userId,int lid,String table){
		boolean isSuccess = true;
		if (isOnline) {
			isSuccess = super.Delete(obj);
		}		
		else {
			isSuccess = super.Delete(obj);
			if (isSuccess) {
				synchro data = new synchro();
				data.url = url;
				data.data = json;
				data.MerchantID = userId;
				data.lID =lid;
				data.tableName = table;
				isSuccess = (Insert(data,false) != -1 ? true : false);
			}
			else {
				isSuccess = false;
			}
		}
		return isSuccess;
	}
	
	 
}
