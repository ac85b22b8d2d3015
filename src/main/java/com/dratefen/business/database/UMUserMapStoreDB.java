/*
 * Reads the UMUserMapStore table that links users to stores through BaseDB's generic search. The
 * populate and getObjectInstance overrides make the inherited SingleOrDefault return
 * UMUserMapStore objects. GetUMUserMapStoreByID builds a UserID-and-StoreID condition and passes
 * it through Search, which adds the table name and sort from getSearchInstance.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.UMUserMapStore;
import com.dratefen.utils.CommonUtils;

public class UMUserMapStoreDB extends BaseDB {

    private static UMUserMapStoreDB instance ;

    private UMUserMapStoreDB(Context context) {
        super(context);
    }

    public static UMUserMapStoreDB getInstance(Context context){
        synchronized (ProductDB.class) {
            // Each call constructs a new object and overwrites instance.
            instance = new UMUserMapStoreDB(context);
            return instance;
        }
    }

    @Override
    public BaseDataType SingleOrDefault(SearchType search){
        return (UMUserMapStore)super.SingleOrDefault(search);
    }

    @Override
    protected BaseDataType getObjectInstance() {
        return new UMUserMapStore();
    }

    @Override
    protected void populate(Cursor cursor, BaseDataType data) {
        UMUserMapStore store = (UMUserMapStore)data;
        // UserID, LStoreID and StoreID are the only columns copied into the mapping.
        store.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
        store.LStoreID = cursor.getInt(cursor.getColumnIndex("LStoreID"));
        store.StoreID = cursor.getInt(cursor.getColumnIndex("StoreID"));
    }

    private UMUserMapStore Search(String condition){
        SearchType search = getSearchInstance();
        search.Condition = condition;
        return (UMUserMapStore)SingleOrDefault(search);
    }

    private SearchType getSearchInstance() {
        SearchType search = new SearchType("UMUserMapStore");
        // When several rows match, the one with the highest LUserID comes first.
        search.SortBy=" Order by LUserID DESC";
        return  search;
    }

    public UMUserMapStore GetUMUserMapStoreByID(long userID,long storeID) {
        // Both ids must match: for user 5 and store 3 the condition becomes AND UserID=5 AND
        // StoreID=3.
        String formatCondition = " AND UserID={0} AND StoreID={1}";
        String condition = CommonUtils.formatTemplate(formatCondition,userID,storeID);
        return Search(condition);
    }

}
