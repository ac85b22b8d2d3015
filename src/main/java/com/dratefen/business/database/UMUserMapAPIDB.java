/*
 * Maintains the local UMUserMapAPI table, which pairs a UserID with an APPID. save replaces the
 * table's contents with a given list. The getObjectInstance and populate overrides let the
 * inherited SingleOrDefault return UMUserMapAPI objects, which GetUMUserMapAPIByID reaches through
 * Search and getSearchInstance.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.UMUserMapAPI;
import com.dratefen.utils.CommonUtils;

import java.util.List;

public class UMUserMapAPIDB extends BaseDB {


    private static UMUserMapAPIDB instance ;

    private UMUserMapAPIDB(Context context) {
        super(context);
    }

    public static UMUserMapAPIDB getInstance(Context context){
        synchronized (ProductDB.class) {
            // Each call constructs a new object and overwrites instance.
            instance = new UMUserMapAPIDB(context);
            return instance;
        }
    }

    public boolean save(List<UMUserMapAPI> listUMUserMapApis){
        //删除表内的数据，然后在向里面添加数据
        open2();
        // The table is emptied before the inserts, so afterwards it holds only rows from the given
        // list; an empty list leaves it empty.
        super.cleanTab("UMUserMapAPI");
        for (UMUserMapAPI umApi : listUMUserMapApis){
            Insert(umApi,true);
        }
        return true;
    }


    @Override
    public BaseDataType SingleOrDefault(SearchType search){
        return (UMUserMapAPI)super.SingleOrDefault(search);
    }

    @Override
    protected BaseDataType getObjectInstance() {
        return new UMUserMapAPI();
    }

    @Override
    protected void populate(Cursor cursor, BaseDataType data) {
        UMUserMapAPI api = (UMUserMapAPI)data;
        // Only UserID and APPID are copied from the row.
        api.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
        api.APPID = cursor.getInt(cursor.getColumnIndex("APPID"));
    }

    private UMUserMapAPI Search(String condition){
        SearchType search = getSearchInstance();
        search.Condition = condition;
        return (UMUserMapAPI)SingleOrDefault(search);
    }

    private SearchType getSearchInstance() {
        SearchType search = new SearchType("UMUserMapAPI");
        // When several rows match, the one with the highest LUserID comes first.
        search.SortBy=" Order by LUserID DESC";
        return  search;
    }

    /**
     * Filters on UserID and returns the first row under the LUserID ordering.
     */
    public UMUserMapAPI GetUMUserMapAPIByID(long userID) {
        String formatCondition = " AND UserID={0}";
        String condition = CommonUtils.formatTemplate(formatCondition,userID);
        return Search(condition);
    }

}
