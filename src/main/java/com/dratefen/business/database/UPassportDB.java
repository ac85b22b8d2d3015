/*
 * Manages user passport rows. Paged staff lists per merchant and single-user lookups go through
 * the inherited Query and SingleOrDefault, using a UPassport search sorted by LUserID descending,
 * and populate maps seven columns. Raw SQL handles deletes and a merchant-to-dictionary link
 * insert.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.UPassport;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class UPassportDB extends BaseDB {
    private static UPassportDB instance = null;

    private UPassportDB(Context context) {
        super(context);
    }

    private UPassport Search(String condition) {
        SearchType st = getSearchInstance();
        st.Condition = condition;
        return (UPassport) SingleOrDefault(st);
    }

    private SearchType getSearchInstance() {
        SearchType result = new SearchType("UPassport");
        result.SortBy = " Order by LUserID DESC";
        return result;
    }

    /**
     * Loads one page of users whose MerchantID matches; e.g. merchant 15 gives the condition "AND
     * MerchantID=15", and pageIndex and pageSize go to Query unchanged. The result is a
     * fixed-size, array-backed list, or null when Query returns nothing.
     */
    public List<UPassport> GetStaffsByUmerchant(long UMerchantID, int pageIndex,
                                                int pageSize) {
        List<UPassport> listUPassport = null;
        SearchType st = getSearchInstance();

        PagerType pt = new PagerType();
        pt.PageIndex = pageIndex;
        pt.PageSize = pageSize;

        st.Condition = CommonUtils.formatTemplate(
                "AND MerchantID={0}", UMerchantID);
        PagedList<UPassport> pagedList = Query(st, pt);
        if (pagedList != null && pagedList.ListData != null) {
            listUPassport = Arrays.asList(pagedList.ListData
                    .toArray(new UPassport[pagedList.ListData.size()]));
        }
        return listUPassport;
    }

    public UPassport GetUPassportByID(long UserID) {
        return Search(CommonUtils.formatTemplate(" AND UserID={0}", UserID));
    }

    /**
     * Each call constructs a new instance and stores it, replacing the previous one.
     */
    public static UPassportDB getInstance(Context context) {
        synchronized (UPassportDB.class) {
            instance = new UPassportDB(context);

        }
        return instance;
    }

    @Override
    public BaseDataType SingleOrDefault(SearchType st) {
        return (UPassport) super.SingleOrDefault(st);
    }

    /**
     * 通过用户ID删除用户信息
     */
    public boolean deleteforid(String[] ids, boolean isDelete, String loginId) {

        // With isDelete true, every row with UserID above 0 is deleted and ids is ignored.
        // Otherwise each id gets its own open, bound delete and close, so {"3","8"} runs two
        // deletes. Null or empty ids with isDelete false deletes nothing. Returns true unless
        // execSQL throws, since nothing here catches.
        if (isDelete) {
            //表覆盖，删除表信息（更新）
            String sql = null;
            super.open2();
            sql = "delete from UPassport where UserID>0";
            db.execSQL(sql);
            super.close();
        } else if (ids != null && ids.length > 0) {
            for (String id : ids) {
                super.open2();
                String sql = null;
                sql = "delete from UPassport where UserID=?";
                db.execSQL(sql, new Object[]{id});
                super.close();
            }

        }

        return true;
    }

    @Override
    protected BaseDataType getObjectInstance() {
        return new UPassport();
    }

    public int getUserId(String account){
        String sql = CommonUtils.formatTemplate("SELECT _ID FROM UPassport WHERE Account = ?");
        open();
        Cursor cursor = db.rawQuery(sql, new String[]{account});
        if(cursor!=null){
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return 0;
    }
    /**
     * Writes one UMerchantMapDictionary row with UserId as MerchantID; any exception returns
     * false, and the finally close runs before either return.
     */
    public boolean insertDictionCategory(long UserId,long DictId) {
        try {
            open2();
            db.execSQL(
                    "insert into UMerchantMapDictionary(MerchantID,DictID) values(?,?)",
                    new Object[]{UserId, DictId});
        } catch (Exception e) {
            return false;
        } finally {
            close();
        }

        return true;
    }

    /**
     * Copies seven columns of the current row into a UPassport; the cast throws for any other
     * type.
     */
    @Override
    protected void populate(Cursor cursor, BaseDataType data) {
        UPassport u = (UPassport) data;
        u.LUserID = cursor.getInt(cursor.getColumnIndex("LUserID"));
        u.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
        u.Account = cursor.getString(cursor.getColumnIndex("Account"));
        u.Password = cursor.getString(cursor.getColumnIndex("Password"));
        u.Mobile = cursor.getString(cursor.getColumnIndex("Mobile"));
        u.Email = cursor.getString(cursor.getColumnIndex("Email"));
        u.PStatus = cursor.getString(cursor.getColumnIndex("PStatus"));

    }
}
