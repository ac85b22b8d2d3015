/*
 * Reads and writes rows of the M2BPartner table through BaseDB's search, paging, insert and update
 * helpers, building SQL conditions as text with CommonUtils.formatTemplate. Lookups start from
 * getSearchInstance, which fixes the table and a sort on LBPartnerID, and rows come back as
 * M2BPartner objects filled by populate. Deletion is soft: Status and IsValid are changed and the
 * row is updated. operDB pairs a successful local insert or update with a queued synchro row
 * holding the object as JSON, unless the caller asks to skip syncing. Methods that run raw SQL
 * open the connection and close it again around their own cursor.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.synchro;
import com.dratefen.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class M2BPartnerDB extends BaseDB {

    private static M2BPartnerDB instance;

    private M2BPartnerDB(Context context) {
        super(context);
    }

    /**
     * Each call constructs a new object while holding a lock on StoreDB.class and replaces the
     * static field, so callers get a fresh instance rather than a shared one.
     */
    public static M2BPartnerDB getInstance(Context context) {
        synchronized (StoreDB.class) {
            instance = new M2BPartnerDB(context);
            return instance;
        }
    }

    /**
     * Returns one partner matching the given condition fragment, or whatever SingleOrDefault
     * yields when nothing matches.
     */
    private M2BPartner Search(String condition) {
        SearchType searchType = getSearchInstance();
        searchType.Condition = condition;
        return (M2BPartner) SingleOrDefault(searchType);
    }

    private SearchType getSearchInstance() {
        SearchType searchType = new SearchType("M2BPartner");
        // Highest LBPartnerID first, so when several rows match, single-row lookups get the one
        // with the largest local ID.
        searchType.SortBy = " Order by LBPartnerID DESC";
        return searchType;
    }

    public M2BPartner GetPartnerByID(int BPartnerID, long MerchantID) {
        // Only active, valid rows of this merchant count, so a soft-deleted partner is not found.
        return Search(CommonUtils.formatTemplate(" AND BPartnerID={0} AND Status='Y' and MerchantID={1} and IsValid='Y' ", BPartnerID, MerchantID));
    }

    /**
     * 按商户ID、类型和关键字分页获取往来单位
     */
    public List<M2BPartner> GetPartnersByUmerchant(long MerchantID, int pageIndex, int pageSize, String uType, String keywords) {
        List<M2BPartner> partnerList = null;
        SearchType searchType = getSearchInstance();
        PagerType pagerType = new PagerType();
        pagerType.PageIndex = pageIndex;
        pagerType.PageSize = pageSize;
        // A null uType skips the query and returns null. A value of "C" matches UType C or A, and
        // any other non-null value matches S or A.
        if (uType != null) {
            // Name, contact and mobile are matched as substrings, so "Li" becomes like '%Li%' on
            // each column. Only quotes are escaped, so % or _ typed by the user still act as
            // wildcards.
            if (!TextUtils.isEmpty(keywords)) {
                // 单引号转义，防止关键字破坏SQL语句
                keywords = keywords.replace("'", "''");
                if (uType.equals("C")) {
                    searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND UType IN ('C','A') AND Status='Y' and IsValid='Y' " +
                            " and (name like '%{1}%' or contact like '%{1}%' or mobile like '%{1}%')", MerchantID, keywords);
                } else {
                    searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND UType IN ('S','A') AND Status='Y' and IsValid='Y' " +
                            " and (name like '%{1}%' or contact like '%{1}%' or mobile like '%{1}%')", MerchantID, keywords);
                }
            } else {
                if (uType.equals("C")) {
                    searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND UType IN ('C','A') AND Status='Y' and IsValid='Y' ", MerchantID, keywords);
                } else {
                    searchType.Condition = CommonUtils.formatTemplate("AND MerchantID={0} AND UType IN ('S','A') AND Status='Y' and IsValid='Y' ", MerchantID, keywords);
                }
            }
            // A null page or null list leaves partnerList null, so callers must check for null and
            // not only for an empty list.
            PagedList ListData = Query(searchType, pagerType);
            if (ListData != null && ListData.ListData != null) {
                // Arrays.asList gives a fixed-size list backed by the array, so calling add or
                // remove on the result throws UnsupportedOperationException.
                partnerList = Arrays.asList((M2BPartner[]) ListData.ListData.toArray(new M2BPartner[ListData.ListData.size()]));
            }
        }
        return partnerList;
    }

    /**
     * 按本地ID分页获取往来单位
     */
    public List<M2BPartner> GetProductsByParentID(long LBPartnerID, int pageIndex, int pageSize) {

        SearchType searchType = getSearchInstance();
        PagerType pagerType = new PagerType();
        pagerType.PageIndex = pageIndex;
        pagerType.PageSize = pageSize;
        // Filters by local ID alone, without a merchant, and keeps only active, valid rows. The
        // result is null when Query returns nothing.
        searchType.Condition = CommonUtils.formatTemplate("AND LBPartnerID={0} AND Status='Y' and IsValid='Y' ", LBPartnerID);
        PagedList ListData = Query(searchType, pagerType);

        return ListData != null && ListData.ListData != null ? Arrays.asList((M2BPartner[]) ListData.ListData.toArray(new M2BPartner[ListData.ListData.size()])) : null;
    }

    @Override
    public BaseDataType SingleOrDefault(SearchType searchType) {
        // Narrows the base result to M2BPartner; an object of any other type would throw
        // ClassCastException.
        return (M2BPartner) super.SingleOrDefault(searchType);
    }

    /**
     * Soft delete: after this, the searches that require Status 'Y' and IsValid 'Y' skip the row,
     * but selectBPartnerID still finds it. No synchro entry is queued.
     */
    public boolean delete(M2BPartner m2b) {

        m2b.Status = "D";
        m2b.IsValid = "N";
        return super.Update(m2b, false);
    }

    @Override
    protected BaseDataType getObjectInstance() {
        return new M2BPartner();
    }

    /**
     * Returns true when no active, valid partner of the same merchant already has this name.
     * String.valueOf turns a null Name into the text "null".
     */
    public boolean isOKData(M2BPartner m2BPartner) {
        open2();
        // 单引号转义，防止名称破坏SQL语句
        String name = String.valueOf(m2BPartner.Name).replace("'", "''");
        // The name is placed directly in the SQL with its quotes doubled, so O'Neil becomes
        // 'O''Neil'.
        String sql = "select * from M2BPartner where 1=1 and Name='" + name + "' and MerchantID=" + m2BPartner.MerchantID + " and IsValid='Y'  AND Status='Y'";
        Cursor c = db.rawQuery(sql, null);
        // The cursor and the connection are closed on both paths before returning.
        if (c.getCount() > 0) {
            c.close();
            close();
            return false;
        }
        c.close();
        close();
        return true;
    }

    /**
     * 添加相对于的同步数据到synchro
     */
    public boolean operDB(String operType, boolean skipSync, M2BPartner newObj) {
        // flag starts true and becomes false only when the row write or the synchro insert fails.
        boolean flag = true;
        long _id;
        // Any operType other than "create_product" is handled as an update of an existing row.
        if (operType.equals("create_product")) {
            _id = this.Insert(newObj, false);
            Log.i("_id", "_id " + _id);
            // Insert returns -1 on failure, and in that case no synchro row is written.
            if (_id != -1) {
                if (!skipSync) {
                    synchro newSynchro = new synchro();
                    newSynchro.url = "http://sync.example/REST/M2BPartnerHandler/Save";
                    // The JSON and lID are taken from newObj after the insert, so they reflect the
                    // object as it stands at that point.
                    newSynchro.data = new Gson().toJson(newObj);
                    newSynchro.MerchantID = newObj.MerchantID;
                    newSynchro.lID = newObj.LBPartnerID;
                    newSynchro.tableName = "M2BPartner";
                    // If queuing the sync fails, the partner row stays inserted and the method
                    // only returns false.
                    if (this.Insert(newSynchro, false) == -1) {
                        flag = false;
                    }
                } else {
                    flag = true;
                }
            } else {
                flag = false;
            }
        } else {
            // The same sync record as on creation, queued only when Update reports success.
            boolean result = this.Update(newObj, false);
            if (result) {
                if (!skipSync) {
                    synchro newSynchro = new synchro();
                    newSynchro.url = "http://sync.example/REST/M2BPartnerHandler/Save";
                    newSynchro.data = new Gson().toJson(newObj);
                    newSynchro.MerchantID = newObj.MerchantID;
                    newSynchro.lID = newObj.LBPartnerID;
                    newSynchro.tableName = "M2BPartner";
                    if (this.Insert(newSynchro, false) == -1) {
                        flag = false;
                    }
                }
            } else {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    protected void populate(Cursor cursor, BaseDataType baseDataType) {
        M2BPartner m2BPartner = (M2BPartner) baseDataType;
        // Columns are read by name, so each one must exist in the cursor. IsValid is not copied
        // from the row.
        m2BPartner.LBPartnerID = cursor.getInt(cursor.getColumnIndex("LBPartnerID"));
        m2BPartner.BPartnerID = cursor.getInt(cursor.getColumnIndex("BPartnerID"));
        m2BPartner.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
        m2BPartner.UCode = cursor.getString(cursor.getColumnIndex("UCode"));
        m2BPartner.Name = cursor.getString(cursor.getColumnIndex("Name"));
        m2BPartner.Address = cursor.getString(cursor.getColumnIndex("Address"));
        m2BPartner.Contact = cursor.getString(cursor.getColumnIndex("Contact"));
        m2BPartner.Mobile = cursor.getString(cursor.getColumnIndex("Mobile"));
        m2BPartner.Phone = cursor.getString(cursor.getColumnIndex("Phone"));
        m2BPartner.Fax = cursor.getString(cursor.getColumnIndex("Fax"));
        m2BPartner.Email = cursor.getString(cursor.getColumnIndex("Email"));
        m2BPartner.Birthday = cursor.getString(cursor.getColumnIndex("Birthday"));
        m2BPartner.UType = cursor.getString(cursor.getColumnIndex("UType"));
        m2BPartner.CreatedOn = cursor.getString(cursor.getColumnIndex("CreatedOn"));
        m2BPartner.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
        m2BPartner.ModifiedOn = cursor.getString(cursor.getColumnIndex("ModifiedOn"));
        m2BPartner.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
        m2BPartner.Status = cursor.getString(cursor.getColumnIndex("Status"));
        m2BPartner.QQ = cursor.getString(cursor.getColumnIndex("QQ"));
        m2BPartner.Descr = cursor.getString(cursor.getColumnIndex("Descr"));
    }
    /**
     * 根据客户本地ID，商铺ID获取数据库ID
     * @param LBPartnerID
     * @param MerchantID
     * @return
     */
    public long selectBPartnerID(long LBPartnerID, long MerchantID){
        // Unlike the searches, this query ignores Status and IsValid. It reads only the first
        // matching row and returns 0 when nothing matches.
        long BPartnerID=0;
        open2();
        String sql= CommonUtils.formatTemplate("select BPartnerID from M2BPartner where LBPartnerID={0} and MerchantID={1}",LBPartnerID,MerchantID);
        System.out.println("s--"+sql);
        Cursor c=db.rawQuery(sql,null);
        if (c.moveToNext()){
            BPartnerID=c.getLong(0);
            System.out.println("ProductID--"+BPartnerID);
        }
        c.close();
        close();
        return BPartnerID;
    }

}
