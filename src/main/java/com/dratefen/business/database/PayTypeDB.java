/*
 * Local database access for a merchant's payment types: paging active valid types, single-row
 * search, name and server id lookups by local id, soft delete, and a duplicate-name check. The
 * methods that run raw SQL open the database themselves and close it before returning, while
 * paging and search go through the query helpers of the base class.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.PayType;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class PayTypeDB extends BaseDB{

	private static PayTypeDB instance=null;
	private  PayTypeDB(Context ct){
		super(ct);
	}

	public static PayTypeDB getInstance(Context ct) {
	    synchronized (PayTypeDB.class) {
	        instance = new PayTypeDB(ct);
	        return instance;
	    }
	}

	/**
	 * Sorts by local id, newest first, for both paging and Search.
	 */
	private SearchType getSearchInstance() {
        SearchType search = new SearchType("PayType");
        search.SortBy = " Order by LPayTypeID DESC";
        return search;
    }
    public List<PayType> GetPayTypeByUmerchant(long merchantId,int pageIndex,int pageSize)
    {
        List<PayType> results = null;
        SearchType search = this.getSearchInstance(); 
        PagerType pager = new PagerType();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        // merchantId fills placeholder {1}; the first argument fills {0}, which the template does
        // not use. Only rows with Status 'Y' and IsValid 'Y' are listed.
        search.Condition = CommonUtils.formatTemplate("AND MerchantID={1} AND Status='Y' and IsValid='Y' ","",merchantId);
        PagedList pagedlist = this.Query(search, pager);
        if (pagedlist != null && pagedlist.ListData != null)
        {
            Object[] objects = pagedlist.ListData.toArray(new PayType[pagedlist.ListData.size()]);
            results = Arrays.asList((PayType[])objects);
        }
        return results;

    }
	
	/**
	 * Condition text is used as given, so callers must quote and escape any values inside it.
	 */
	public PayType Search(String condition) {
		SearchType search = this.getSearchInstance();
		search.Condition = condition;
		return (PayType)this.SingleOrDefault(search);  
	}
	
	/**
	 * With a server id above 0, matches rows by that server id, by the local id, or by the server
	 * id used as a local id; for example id 5 and _ID 12 match PayTypeID 5, LPayTypeID 12 or
	 * LPayTypeID 5. Otherwise only the local id is matched. Returns the Name of the last matching
	 * row, or null when none match or an error occurs.
	 */
	public String getPayTypeName(long id,long _ID)
	{
	  String name = null;
      try
        {
            super.open2();
            String sql =null;
            if(id>0)
			{
				sql = "select * from PayType where PayTypeID="+id+" or LPayTypeID="+_ID+" or LPayTypeID="+id;
			}
			else
			{
				sql = "select * from PayType where LPayTypeID="+_ID;
			}
            
            Log.i("PayType", "sql: "+sql);
            Cursor cursor = this.db.rawQuery(sql, null);
            while(cursor.moveToNext())
            {
            	name=cursor.getString(cursor.getColumnIndex("Name"));
            }
            cursor.close();
        }catch(Exception e){
        
        }finally{
            super.close();
        }
      return name;
	}
	
	@Override
	public BaseDataType SingleOrDefault(SearchType search) {
		return (PayType)super.SingleOrDefault(search);
	}

	
    /**
     * Returns the server PayTypeID of the first row with this local id and merchant, or 0 when
     * none exists; the database is closed even if the query throws.
     */
    public long selectPayTypeID(long ID,long MerchantID)
    {
    	long result_ID=0;
    	super.open2();
    	try {
    	String sql=CommonUtils.formatTemplate("select PayTypeID from PayType where LPayTypeID={0} and MerchantID={1}", ID,MerchantID);
    	System.out.println("s--"+sql);
    	Cursor cur = db.rawQuery(sql, null);
    	if (cur.moveToNext()){
    		result_ID = cur.getLong(0);
    		System.out.println("ProductID--"+result_ID);
    	}
    	cur.close();
    	} finally {
    		super.close();
    	}
    	return result_ID;
    }
    
	@Override
	protected void populate(Cursor cursor, BaseDataType destObject) {
		 PayType it = (PayType)destObject;
                it.LPayTypeID=cursor.getInt(cursor.getColumnIndex("LPayTypeID"));
                it.PayTypeID = cursor.getInt(cursor.getColumnIndex("PayTypeID"));
                it.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
                it.Name = cursor.getString(cursor.getColumnIndex("Name"));
                it.CreatedOn = cursor.getString(cursor.getColumnIndex("CreatedOn"));
                it.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                it.ModifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"));
                it.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                it.Status = cursor.getString(cursor.getColumnIndex("Status"));
                it.Sort = cursor.getInt(cursor.getColumnIndex("Sort"));
                it.Comments = cursor.getString(cursor.getColumnIndex("Comments"));
                it.IsValid = cursor.getString(cursor.getColumnIndex("IsValid"));
       
	}
    /**
     * Soft delete: marks the row Status 'D' and IsValid 'N' and updates it, so the listing and
     * isOKData filters skip it.
     */
    public boolean delete(PayType item)
    {
        item.Status = "D";
        item.IsValid = "N";
        return super.Update(item,false);
    }

    /**
     * Returns true when no active, valid payment type of the same merchant already has this name.
     * String.valueOf turns a null Name into the text "null", which is then bound as the parameter.
     */
    public boolean isOKData(PayType item)
    {
        super.open2();
        // Name is bound as a parameter
        String sql = "select * from PayType "
                   +"where 1=1 and Name=? and "
                   +"MerchantID="+item.MerchantID+" and IsValid='Y' "
                   +" and Status='Y'";
        boolean result = true;
        Cursor cursor = this.db.rawQuery(sql, new String[]{String.valueOf(item.Name)});
        // Both branches close the cursor and the database before the result is returned.
        if (cursor.getCount() > 0)
        {
            result = false;
            cursor.close();
            super.close();
        }
        else
        {
            cursor.close();
            super.close();
        }
        return result;
    }
	@Override
		protected BaseDataType getObjectInstance() {
			return new PayType();
		}
	
}
