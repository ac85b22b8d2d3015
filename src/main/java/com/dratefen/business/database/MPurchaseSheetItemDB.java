/*
 * Stores and reads purchase-sheet item rows through the BaseDB helpers. For changes that are not
 * local, it also writes a synchro row holding the endpoint, a JSON payload, the local id and the
 * table name, so the change can be sent later. Lookups build a SearchType condition sorted by
 * LItemID, highest first, and populate maps each result row onto an MPurchaseSheetItem.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MPurchaseSheetItemDB extends BaseDB {
	private static MPurchaseSheetItemDB instance;

	private MPurchaseSheetItemDB(Context pContext) {
		super(pContext);
	}

	/**
	 * Each call builds a new instance from the given context and replaces the static field, so
	 * every caller gets a fresh object.
	 */
	public static MPurchaseSheetItemDB getInstance(Context pContext) {
		synchronized (MPurchaseSheetItemDB.class) 
		{
			instance = new MPurchaseSheetItemDB(pContext);
			return instance;
		}
	}

	private MPurchaseSheetItem Search(String pFilter)
	{
		SearchType aSearch = getSearchInstance();
		aSearch.Condition = pFilter;
		return (MPurchaseSheetItem) SingleOrDefault(aSearch);
	}

	private SearchType getSearchInstance()
	{
		SearchType aSearch = new SearchType("MPurchaseSheetItem");
		aSearch.SortBy = " Order by LItemID DESC";
		return aSearch;
	}
	/**
	 * Reads _ID and StoreID pairs from the M2Store table for a comma-separated id list such as
	 * "3,7", which goes into the IN clause as given. StoreID is read as text and parsed, so a
	 * non-numeric value throws NumberFormatException. That exception, like any other, is
	 * swallowed, and the map keeps the pairs read so far. A duplicate _ID keeps the last row's
	 * value.
	 */
	public HashMap<Integer,Integer> GetMaps(String idList){
		HashMap<Integer,Integer> maps=new HashMap<Integer,Integer>();
		try{
			String sql = CommonUtils.formatTemplate("SELECT _ID,StoreID FROM M2Store WHERE _ID IN({0})",idList);
		open2();
		Cursor c = db.rawQuery(sql, null);
		try{
		while(c.moveToNext()){
			maps.put(c.getInt(0), Integer.parseInt(c.getString(1)));
		}
		}finally{
		c.close();
		}
		}catch(Exception e){
		}finally{
			close();
		}
		return maps;
	}

	public MPurchaseSheetItem GetStoreByID(long iD,long merchantID)
	{
		return Search(CommonUtils.formatTemplate(" AND ItemID={0} AND SID={1}", iD,merchantID));
	}

	/**
	 * Pages the items for one merchant and creator. Returns null when Query gives no page or no
	 * data, and otherwise a fixed-size list backed by the array.
	 */
	public List<MPurchaseSheetItem> GetStoresByUmerchant(long merchantID,int pageIndex,int pageSize,String crateby)
	{
		SearchType aSearch = getSearchInstance();
		PagerType aPager = new PagerType();
		aPager.PageIndex = pageIndex;
		aPager.PageSize = pageSize;
		aSearch.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy={1}", merchantID,sqlLiteral(crateby));
		PagedList aPagedList = Query(aSearch, aPager);

		List<MPurchaseSheetItem> stores = null;
		if (aPagedList != null && aPagedList.ListData != null)
		{
			MPurchaseSheetItem[] storeArray = new MPurchaseSheetItem[aPagedList.ListData.size()];			
			stores = Arrays.asList((MPurchaseSheetItem[]) aPagedList.ListData.toArray(storeArray));
		}
		return stores;
	}


	@Override
	public BaseDataType SingleOrDefault(SearchType pSearchType) {
		return (MPurchaseSheetItem) super.SingleOrDefault(pSearchType);
	}

	/**
	 * Quotes a value as an SQL string literal and doubles any inner quotes, e.g. O'Neil becomes
	 * 'O''Neil'. A null argument becomes the text null through String.valueOf.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 删除
	 */
	public boolean delete(BaseDataType oType,boolean isLocal,String url,String data,long MerchantID,int lId,String tableName){
		// Returns false when the local delete fails, or when a non-local delete cannot insert its
		// synchro row. The synchro row is written only after the local delete succeeds.
		boolean flag=true;
		if(isLocal){
			if(!super.Delete(oType)){
				flag=false;
			}
		}else{
			if(super.Delete(oType)){
				synchro sych=new synchro();
				sych.url=url;
				sych.data=data;
				sych.MerchantID=MerchantID;
				sych.lID=lId;
				sych.tableName=tableName;
				if(Insert(sych, false)==-1){
					flag=false;
				}
			}else{
				flag=false;
			}
		}
		return flag;
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new MPurchaseSheetItem();
	}

	public boolean operDB(String action,boolean isLocal,MPurchaseSheetItem data){
		boolean flag=true;
		// The action create_product inserts, and any other action updates. A non-local change then
		// also inserts a synchro row with the item as JSON and its LSID, and a -1 from that insert
		// makes the result false.
		if(action.equals("create_product")){
			int _id=Insert(data, false);
			Log.i("_id", "_id "+_id);
			if(_id!=-1){
				if(!isLocal){
					synchro sych=new synchro();
					sych.url="http://api.shopsync.example/REST/M2StoreHandler/Save";
					sych.data=new Gson().toJson(data);
					sych.MerchantID=data.MerchantID;
					sych.lID=data.LSID;
					sych.tableName="MPurchaseSheetItem";
					if(Insert(sych, false)==-1){
						flag=false;
					}
				}else{
					flag=true;
				}

			}else{
				flag=false;
			}
		}
		else{
			if(Update(data, false)){
				if(!isLocal){
					synchro sych=new synchro();
					sych.url="http://api.shopsync.example/REST/M2StoreHandler/Save";
					sych.data=new Gson().toJson(data);
					sych.MerchantID=data.MerchantID;
					sych.lID=data.LSID;
					sych.tableName="MPurchaseSheetItem";
					if(Insert(sych, false)==-1){
						flag=false;
					}
				}
			}else{
				flag=false;
			}

		}
		return flag;
	}
	
	@Override
	protected void populate(Cursor pCursor, BaseDataType pObject) {
		MPurchaseSheetItem data=((MPurchaseSheetItem)pObject);
		// Each value is looked up by column name, so every column read here must be present in the
		// query result.
		data.ItemID=pCursor.getInt(pCursor.getColumnIndex("ItemID"));
		data.SID=pCursor.getInt(pCursor.getColumnIndex("SID"));
		data.LSID=pCursor.getInt(pCursor.getColumnIndex("LSID"));
		data.StoreID=pCursor.getInt(pCursor.getColumnIndex("StoreID"));
		data.ProductID=pCursor.getInt(pCursor.getColumnIndex("ProductID"));
		data.LStoreID=pCursor.getInt(pCursor.getColumnIndex("LStoreID"));
		data.LProductID=pCursor.getInt(pCursor.getColumnIndex("LProductID"));		
		data.BUContact=pCursor.getString(pCursor.getColumnIndex("BUContact"));		
		data.Price=pCursor.getDouble(pCursor.getColumnIndex("Price"));	
		data.Quantity=pCursor.getFloat(pCursor.getColumnIndex("Quantity"));	
	}

}
