/*
 * Loads and stores operator rows through BaseDB. A lookup by OperatorID goes to the inherited
 * SingleOrDefault with a search on the UOperator table, sorted by LOperatorID descending, and
 * populate copies four columns into the result. save merges a list by OperatorID into updates and
 * inserts.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;

import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.UOperator;
import com.dratefen.utils.CommonUtils;

import java.util.List;

public class UOperatorDB extends BaseDB {
    private static UOperatorDB instance = null;

    /**
     * Each call builds a new UOperatorDB, stores it in the static field and returns it, so callers
     * get a distinct object each time.
     */
    public static UOperatorDB getInstance(Context context) {
        synchronized (ProductDB.class) {
            instance = new UOperatorDB(context);
            return instance;
        }
    }

    private UOperatorDB(Context context) {
        super(context);
    }

    private UOperator Search(String condition) {
        SearchType st = getSearchInstance();
        st.Condition = condition;
        return (UOperator) SingleOrDefault(st);
    }

    private SearchType getSearchInstance() {
        SearchType result = new SearchType("UOperator");
        result.SortBy = " Order by LOperatorID DESC";
        return result;
    }

    public UOperator GetUOperatorByID(long OperatorID) {
        return Search(CommonUtils.formatTemplate(" AND OperatorID={0}",
                OperatorID));
    }

    @Override
    public BaseDataType SingleOrDefault(SearchType st) {
        return (UOperator) super.SingleOrDefault(st);
    }

    @Override
    protected BaseDataType getObjectInstance() {
        return new UOperator();
    }

    /**
     * Returns the first column of the first row whose Account equals the bound account, or 0 when
     * no row matches; the finally block closes the cursor even on the early return.
     */
    public int getUserId(String account){
        String sql = CommonUtils.formatTemplate("SELECT _ID FROM UOperator WHERE Account = ?");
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

    @Override
    protected void populate(Cursor cursor, BaseDataType data) {
        UOperator u = (UOperator) data;
        u.LOperatorID = cursor.getInt(cursor.getColumnIndex("LOperatorID"));
        u.OperatorID = cursor.getInt(cursor.getColumnIndex("OperatorID"));
        u.FnCode = cursor.getString(cursor.getColumnIndex("FnCode"));
        u.FnName = cursor.getString(cursor.getColumnIndex("FnName"));
    }

    /**
     *  保存操作员信息
     */
    public boolean save(List<UOperator> list) {
        // For each operator, a stored row with the same OperatorID lends its LOperatorID to the
        // incoming object before Update, and operators with no stored row are inserted; returns
        // true once the loop completes.
        boolean flag = false;
        for(UOperator uOperator:list){
            UOperator operator =  GetUOperatorByID(uOperator.OperatorID);
            if(operator!=null) {
                uOperator.LOperatorID = operator.LOperatorID;
                Update(uOperator,false);
            }else{
                Insert(uOperator,false);
            }
        }
        flag = true;

        return flag;
    }
}
