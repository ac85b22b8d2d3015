/*
 * Reads and deletes purchase return sheet item rows in the MPReturnSheetItem table. It also maps
 * local store ids to server store ids through the M2Store table. Conditions are built with
 * CommonUtils.formatTemplate and results are ordered by LItemID, newest first. Deletion can queue
 * a synchro record so that the removal is sent to the server later.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MPReturnSheetItemDB extends BaseDB {

    private static MPReturnSheetItemDB instance;

    /**
     * Each call builds a new instance and overwrites the static field, so callers never share an
     * object.
     */
    public static MPReturnSheetItemDB getInstance(Context _context) {
        synchronized (MPReturnSheetItemDB.class) {
            instance = new MPReturnSheetItemDB(_context);
            return instance;
        }
    }

    private MPReturnSheetItemDB(Context _context) {
        super(_context);
    }

    private MPReturnSheetItem Search(String condition){
        SearchType search = getSearchInstance();
        search.Condition = condition;
        return (MPReturnSheetItem)SingleOrDefault(search);
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal; null stays null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private SearchType getSearchInstance() {
        SearchType search = new SearchType("MPReturnSheetItem");
        search.SortBy = " Order by LItemID DESC";
        return search;
    }

    /**
     * ids is a comma-separated list placed verbatim inside IN(...). Each M2Store row maps _ID to
     * StoreID parsed as an int; for example a row with _ID 3 and StoreID "42" gives 3 -> 42.
     */
    public HashMap<Integer,Integer> GetMaps(String ids){
    	HashMap<Integer,Integer> nodeStore = new HashMap<Integer,Integer>();
		Cursor cursor = null;
		try {
			String sql = CommonUtils.formatTemplate("SELECT _ID,StoreID FROM M2Store WHERE _ID IN({0})", ids);
			open2();
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				nodeStore.put(cursor.getInt(0), Integer.parseInt(cursor.getString(1)));
			}
			cursor.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null && !cursor.isClosed()) cursor.close();
			// The finally block closes the cursor if it is still open and always closes the
			// database, on both success and failure.
			close();
		}
		return nodeStore;
    }
    
    /**
     * Gets a return sheet item by its item ID and sheet ID.
     */
    public MPReturnSheetItem GetStoreByID(long itemID, long SID){
        // Filters only by item and sheet id, with no merchant or validity check.
        String temp = " AND ItemID={0} AND SID={1}";
        return Search(CommonUtils.formatTemplate(temp, itemID, SID));
    }

    /**
     * List return sheet items for specified merchant and supports paging
     * @param createdBy not null, username
     * @param startIndex page index
     * @param endIndex page size
     */
    public List<MPReturnSheetItem> GetStoresByUmerchant(long merchantID,int startIndex,int endIndex, String createdBy){
        // Despite their names, startIndex is used as the page index and endIndex as the page size.
        // The result is null when the query returns no page data.
        SearchType searchType = getSearchInstance();
        PagerType pagerType = new PagerType();
        pagerType.PageIndex = startIndex;
        pagerType.PageSize = endIndex;
        searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND CreatedBy='{1}'", merchantID, escapeLiteral(createdBy));
        PagedList pagedList = Query(searchType, pagerType);
        List<MPReturnSheetItem> itemslist = null;
        if(pagedList != null && pagedList.ListData != null){
            itemslist =
                    Arrays.asList((MPReturnSheetItem[])pagedList.ListData.toArray(new MPReturnSheetItem[pagedList.ListData.size()]));
        }
        return itemslist;
    }

    @Override
    public BaseDataType SingleOrDefault(SearchType searchInstance){
    	return (MPReturnSheetItem)super.SingleOrDefault(searchInstance);
    }
    
    /**
     * With isLocal set the item is only removed locally. Otherwise a successful local delete also
     * inserts a synchro row, and false is returned if either step fails.
     */
    public boolean delete(BaseDataType item, boolean isLocal,String url,String parameter,long merchantID,int deletedID,String TName){
    	boolean result = true;
    	if(isLocal){
    		if(!super.Delete(item))result = false;
    	}else{
    		if(super.Delete(item)){
				synchro sy = new synchro();
				sy.url = url;
				sy.data = parameter;
				sy.MerchantID = merchantID;
				sy.lID = deletedID;
				sy.tableName = TName;
				if(Insert(sy,false) == -1)
					result = false; 
    		}else{
    			result = false;//"failed to delete local data."
    		}
    	}
		return result;
    }

    @Override
    protected BaseDataType getObjectInstance() {
        return new MPReturnSheetItem();
    }

    @Override
    protected void populate(Cursor cursor, BaseDataType dataType) {
        // Fills only id, store, product, contact, price and quantity fields; the names and amounts
        // read by the item view query elsewhere are not set here.
        MPReturnSheetItem data = (MPReturnSheetItem)dataType;
        data.ItemID = cursor.getInt(cursor.getColumnIndex("ItemID"));
        data.SID = cursor.getInt(cursor.getColumnIndex("SID"));
        data.LSID = cursor.getInt(cursor.getColumnIndex("LSID"));
        data.StoreID = cursor.getInt(cursor.getColumnIndex("StoreID"));
        data.ProductID = cursor.getInt(cursor.getColumnIndex("ProductID"));
        data.LStoreID = cursor.getInt(cursor.getColumnIndex("LStoreID"));
        data.LProductID = cursor.getInt(cursor.getColumnIndex("LProductID"));
        data.BUContact = cursor.getString(cursor.getColumnIndex("BUContact"));
        data.Price = cursor.getDouble(cursor.getColumnIndex("Price"));
        data.Quantity = cursor.getFloat(cursor.getColumnIndex("Quantity"));
    }
}
