/*
 * Reads the UMUserMapRole table that links users to roles. The getObjectInstance and populate
 * overrides let the inherited SingleOrDefault return UMUserMapRole objects, which
 * GetUMUserMapRoleByID uses to fetch one mapping by user and role. getLroleID reads the same table
 * with raw SQL and returns the role ids of a user's first mapping not marked invalid.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.data.UMUserMapRole;
import com.dratefen.utils.CommonUtils;

public class UMUserMapRoleDB extends BaseDB {

    private static UMUserMapRoleDB instance ;

    private UMUserMapRoleDB(Context context) {
        super(context);
    }

    public static UMUserMapRoleDB getInstance(Context context){
        synchronized (ProductDB.class) {
            // Each call constructs a new object and overwrites instance.
            instance = new UMUserMapRoleDB(context);
            return instance;
        }
    }

    @Override
    public BaseDataType SingleOrDefault(SearchType search){
        return (UMUserMapRole)super.SingleOrDefault(search);
    }

    @Override
    protected BaseDataType getObjectInstance() {
        return new UMUserMapRole();
    }

    @Override
    protected void populate(Cursor cursor, BaseDataType data) {
        UMUserMapRole role = (UMUserMapRole)data;
        role.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
        role.LRoleID = cursor.getInt(cursor.getColumnIndex("LRoleID"));
        role.RoleID = cursor.getInt(cursor.getColumnIndex("RoleID"));
    }

    private UMUserMapRole Search(String condition){
        SearchType search = getSearchInstance();
        search.Condition = condition;
        return (UMUserMapRole)SingleOrDefault(search);
    }

    private SearchType getSearchInstance() {
        SearchType search = new SearchType("UMUserMapRole");
        search.SortBy=" Order by LUserID DESC";
        return  search;
    }

    public UMUserMapRole GetUMUserMapRoleByID(long userID,long roleID) {
        // Both ids must match: for user 5 and role 2 the condition becomes AND UserID=5 AND
        // RoleID=2.
        String formatCondition = " AND UserID={0} AND RoleID={1}";
        String condition = CommonUtils.formatTemplate(formatCondition,userID,roleID);
        return Search(condition);
    }

    public UMRole getLroleID(long userid){
        super.open2();
        // The object is returned even when no row matches, with LRoleID and RoleID left as a new
        // UMRole has them, so callers never get null.
        UMRole umRole = new UMRole();
        // Rows replaced by a later assignment are kept with IsValid='N' (UMRoleDB.insertUermapRole).
        String sql ="select * from UMUserMapRole where UserID={0} and IFNULL(IsValid,'Y')<>'N'";
        sql = CommonUtils.formatTemplate(sql,userid);
        Cursor c =db.rawQuery(sql,null);
        while (c.moveToNext()&& c !=null){
            umRole.LRoleID = c.getInt(c.getColumnIndex("LRoleID"));
            umRole.RoleID = c.getInt(c.getColumnIndex("RoleID"));
            // break stops after the first row; the query has no ORDER BY, so with several active
            // mappings SQLite's row order decides which one is used.
            break;
        }

        c.close();
        return umRole;
    }
}
