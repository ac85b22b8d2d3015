/*
 * Local database access for transfer sheet items: mapping local store ids to server store ids,
 * single and paged item lookups, copying rows into item objects, and deletes that may record a
 * synchro row. Reads go through the SearchType and PagerType helpers of the base class or the
 * shared db handle. GetMaps is the only method that opens and closes the database itself.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MStockTransferSheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MStockTransferSheetItemDB extends BaseDB{

	private static MStockTransferSheetItemDB instance=null;
	private  MStockTransferSheetItemDB(Context ct){
		super(ct);
	}

	public static MStockTransferSheetItemDB getInstance(Context ct) {
	    synchronized (MStockTransferSheetItemDB.class) {
	        instance = new MStockTransferSheetItemDB(ct);
	        return instance;
	    }
	}

	/**
	 * Takes comma-separated local store ids, trims each, and binds each as a ? parameter. For
	 * example "3, 7" becomes IN(?,?) with "3" and "7". Returns a map from local _ID to StoreID
	 * parsed as an int. Any exception is swallowed, leaving the entries read so far, and the
	 * database is closed in every case.
	 */
	public HashMap<Integer,Integer> GetMaps(String lIDs)
	{
		HashMap<Integer,Integer> maps=new HashMap<Integer,Integer>();
	      try
	        {
		            super.open2();
		            String[] ids = lIDs.split(",");
		            StringBuilder marks = new StringBuilder();
		            for (int i = 0; i < ids.length; i++)
		            {
		            	ids[i] = ids[i].trim();
		            	if (i > 0)
		            	{
		            		marks.append(',');
		            	}
		            	marks.append('?');
		            }
		            String sql = "SELECT _ID,StoreID FROM M2Store WHERE _ID IN(" + marks + ")";
		            
		            Cursor cursor = this.db.rawQuery(sql, ids);
		            try
		            {
		            	while(cursor.moveToNext())
		            	{
		            		maps.put(cursor.getInt(0),Integer.parseInt(cursor.getString(1)));
		            	}
		            }
		            finally
		            {
		            	cursor.close();
		            }
	        }catch(Exception e){
	        
	        }finally{
	            super.close();
	        }
	      return maps;
	}
	
	/**
	 * Matches ItemID to id and SID to the second argument, newest local item id first.
	 */
	public MStockTransferSheetItem GetStoreByID(long id,long merchantID)
	{  
		return Search(CommonUtils.formatTemplate(" AND ItemID={0} AND SID={1}",id,merchantID));
	}

	private MStockTransferSheetItem Search(String condition) {
		SearchType search = this.getSearchInstance();
		search.Condition = condition;
		return (MStockTransferSheetItem)this.SingleOrDefault(search);  
	}

	private SearchType getSearchInstance() {
		SearchType search = new SearchType("MStockTransferSheetItem");
		search.SortBy = " Order by LItemID DESC";
		return search;
	}


	/**
	 * ps fills the page index and pn the page size; year is compared with CreatedBy after quote
	 * doubling. Returns null when the query gives no page.
	 */
	public List<MStockTransferSheetItem> GetStoresByUmerchant(long merchantId,int ps,int pn,String year)
	{ 
		List<MStockTransferSheetItem> results = null;
		SearchType search = this.getSearchInstance(); 
		PagerType pager = new PagerType();
		pager.PageIndex = ps;
		pager.PageSize = pn;
		search.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}'",merchantId,year == null ? null : year.replace("'", "''"));
		PagedList pagedlist = this.Query(search, pager); 
		if (pagedlist != null && pagedlist.ListData != null)
		{
			Object[] objects = pagedlist.ListData.toArray(new MStockTransferSheetItem[pagedlist.ListData.size()]);
			results = Arrays.asList((MStockTransferSheetItem[])objects);
		}
		return results;
	}



	@Override
	public BaseDataType SingleOrDefault(SearchType search) {
		return (MStockTransferSheetItem)super.SingleOrDefault(search);
	}

	/**
	 * Fills keys, product ids and price from the row.
	 */
	@Override
	protected void populate(Cursor cursor, BaseDataType destObject) {
		 MStockTransferSheetItem it = (MStockTransferSheetItem)destObject;
		it.ItemID=cursor.getInt(cursor.getColumnIndex("ItemID"));
		it.SID=cursor.getInt(cursor.getColumnIndex("SID"));
		it.LSID=cursor.getInt(cursor.getColumnIndex("LSID"));
		it.ProductID=cursor.getInt(cursor.getColumnIndex("ProductID"));
		it.LProductID=cursor.getInt(cursor.getColumnIndex("LProductID"));
		it.Price=cursor.getDouble(cursor.getColumnIndex("Price"));
	}

	    /**
	     * With istrue set this is only a local delete. Otherwise, after a successful local delete,
	     * a synchro row with the given url and payload is inserted through Insert(s, false), and
	     * the result is whether that insert succeeded.
	     */
	    public boolean delete(BaseDataType item,boolean istrue,String url,String data,long merchantID,int id,String tName)
	    {
	        boolean flag = false;
	        if (istrue)
	        {
	            flag = super.Delete(item);
	        }
	        else 
	        {
	            if (super.Delete(item))
	            {
	                synchro s = new synchro(); 
	                s.url = url;
	                s.data = data;
	                s.MerchantID = merchantID;
	                s.lID = id;
	                s.tableName = tName; 
	                flag = Insert(s, false) != -1;
	            }
	        }
	        return flag;
	    }
	@Override
		protected BaseDataType getObjectInstance() {
			return new MStockTransferSheetItem();
		}


}
