/*
 * Reads and writes merchant staff records in the local SQLite database on top of BaseDB's open,
 * close and query helpers. The getObjectInstance and populate overrides make the inherited
 * SingleOrDefault and Query return UMStaff objects. The private Search and getSearchInstance pair
 * uses them for single lookups, and GetStaffsByUmerchant uses them for paging. querystaffs instead
 * reads three views directly to build M2Account objects with their roles and stores. The write
 * methods open the database, run raw SQL and close it again.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.data.UMStaff;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UMStaffDB extends BaseDB {
    /**
     * Holds the object made by the most recent getInstance call.
     */
    private static UMStaffDB instance ;

    private UMStaffDB(Context context) {
        super(context);
    }

    /**
     * Each call constructs a new UMStaffDB and overwrites instance, so two callers get different
     * objects.
     */
    public static UMStaffDB getInstance(Context context){
        synchronized (ProductDB.class) {
            instance = new UMStaffDB(context);
            return instance;
        }
    }

    @Override
    public BaseDataType SingleOrDefault(SearchType search){
        // The cast only narrows the type; a null result from the base passes through unchanged.
        return (UMStaff)super.SingleOrDefault(search);
    }

    @Override
    protected BaseDataType getObjectInstance() {
        return new UMStaff();
    }

    /**
     * 查询商户下的员工及其角色、门店信息
     */
    public List<M2Account> querystaffs(long MerchantID){

        // Rows added before a failure are still returned, because the catch only logs and the list
        // is returned after close().
        List<M2Account> list = new ArrayList<M2Account>();
        try {
            open2();
            String QuerySql = "SELECT * FROM UMStaffView where MerchantID={0}";
            QuerySql = CommonUtils.formatTemplate(QuerySql, MerchantID);
            System.out.println("sql :"+QuerySql);
            // One outer query lists the merchant's staff, then two more queries run per staff row
            // on the same open db: a merchant with 3 staff issues 1 + 3×2 = 7 queries.
            Cursor cursor = db.rawQuery(QuerySql, null);
            while (cursor.moveToNext()) {
               M2Account m2Account = new M2Account();
                m2Account.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
                m2Account.Account = cursor.getString(cursor.getColumnIndex("Account"));
                m2Account.Password = cursor.getString(cursor.getColumnIndex("Password"));
                m2Account.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
                m2Account.Mobile= cursor.getString(cursor.getColumnIndex("Mobile"));
                m2Account.Email = cursor.getString(cursor.getColumnIndex("Email"));
                m2Account.StaffNum = cursor.getString(cursor.getColumnIndex("StaffNum"));
                m2Account.StaffName = cursor.getString(cursor.getColumnIndex("StaffName"));
                m2Account.StaffID= cursor.getInt(cursor.getColumnIndex("StaffID"));
                m2Account.Remark = cursor.getString(cursor.getColumnIndex("Remark"));
                m2Account.MStatus = cursor.getString(cursor.getColumnIndex("MStatus"));
                // Roles are matched on this row's UserID; a staff member with no role rows gets an
                // empty list, not null.
                List<UMRole> umRoles=new ArrayList<UMRole>();
                String roleSql ="SELECT * FROM UMUserMapRoleView where UserID={0}";
                roleSql = CommonUtils.formatTemplate(roleSql,m2Account.UserID);
                Log.i("sql","sql: " +roleSql);
                System.out.println("account.UserID--"+m2Account.UserID);
                Cursor roleCursor = db.rawQuery(roleSql,null);
                while (roleCursor.moveToNext()) {
                    UMRole umRole = new UMRole();
                    umRole.RoleName = roleCursor.getString(roleCursor.getColumnIndex("RoleName"));
                    umRole.RoleID = roleCursor.getLong(roleCursor.getColumnIndex("RoleID"));
                    umRole.LRoleID = roleCursor.getLong(roleCursor.getColumnIndex("LRoleID"));
                    umRoles.add(umRole);
                }
                m2Account.setUmRoles(umRoles);
                // Inner cursors are closed inside the loop, so at most the outer cursor and one
                // inner cursor are open at a time.
                roleCursor.close();

                // Stores are matched on the same UserID and, like roles, become an empty list when
                // none exist.
                List<M2Store> m2Stores=new ArrayList<M2Store>();
                String storeSql = "select * from UMUserMapStoreView where UserID={0}";
                storeSql = CommonUtils.formatTemplate(storeSql,m2Account.UserID);
                Log.i("sq","sq: " +storeSql);
                Cursor storeCursor = db.rawQuery(storeSql, null);
                while (storeCursor.moveToNext()){
                    M2Store m2Store = new M2Store();
                    m2Store.Name = storeCursor.getString(storeCursor.getColumnIndex("Name"));
                    m2Store.StoreID = storeCursor.getLong(storeCursor.getColumnIndex("StoreID"));
                    m2Store.LStoreID = storeCursor.getLong(storeCursor.getColumnIndex("LStoreID"));
                    m2Stores.add(m2Store);
                }
                m2Account.setStoreItemViews(m2Stores);
                storeCursor.close();
                list.add(m2Account);

            }
            cursor.close();
        } catch (Exception e) {
            Log.e("Query1111", e.getMessage());
        } finally {
            // close() runs whether the queries succeeded or threw.
            close();
        }
        return list;
    }

    /**
     * 根据员工id删除员工记录
     *
     * */
    public boolean deleteforid(String[] id, boolean isAll, String IDName){
        // With isAll set, id is ignored and every UMStaff row whose StaffID is above zero is
        // removed; rows with StaffID 0 or below stay.
        if(isAll){
            super.open2();
            db.execSQL("delete from UMStaff where StaffID>0");
            super.close();
        }else{
            // With isAll false, a null or empty id array deletes nothing; each id gets its own
            // open, bound delete and close, so three ids mean three open/close cycles.
            if(id !=null && id.length>0) {
                for(String v: id){
                    super.open2();
                    db.execSQL("delete from UMStaff where StaffID=?", new Object[]{v});
                    super.close();
                }

            }
        }

        return true;
    }
    /**
     * 更新员工的账号信息与员工信息
     *
     * */
    public boolean updateStaff( boolean isAll,String Account,String Password,String Mobile,String Email ,String StaffNum,String StaffName,String Remark,long UserID){

        try {
            open2();
            // The password is encrypted with CryptoUtils.appKey before it is written; the
            // UPassport row is updated first, then the UMStaff row, both matched on userID.
            db.execSQL("update UPassport set Account=?,Password=?,Mobile=?,Email=? where userID=?", new Object[]{Account, CryptoUtils.encrypt(Password,CryptoUtils.appKey), Mobile,Email, UserID});
            db.execSQL("update UMStaff set StaffNum=?,StaffName=?,Remark=? where userID=?", new Object[]{StaffNum, StaffName, Remark,UserID});
        } catch (Exception e) {
            return true;
        } finally {
            close();
        }

        return true;
    }
    /**
     * 更新员工的账号信息与员工信息，isE 为 true 时密码加密后保存
     *
     * */
    public boolean updateStaff1( boolean isAll,String Account,String Password,String Mobile,String Email ,String StaffNum,String StaffName,String Remark,long UserID,boolean isE){

        try {
            open2();
            // isE true stores the encrypted password as updateStaff does; isE false writes
            // Password unchanged.
            if(isE){
            db.execSQL("update UPassport set Account=?,Password=?,Mobile=?,Email=? where userID=?", new Object[]{Account, CryptoUtils.encrypt(Password,CryptoUtils.appKey), Mobile,Email, UserID});}
            else{
                db.execSQL("update UPassport set Account=?,Password=?,Mobile=?,Email=? where userID=?", new Object[]{Account, Password, Mobile,Email, UserID});
            }
                // The UMStaff update runs in both branches.
                db.execSQL("update UMStaff set StaffNum=?,StaffName=?,Remark=? where userID=?", new Object[]{StaffNum, StaffName, Remark, UserID});
        } catch (Exception e) {
            return true;
        } finally {
            close();
        }

        return true;
    }

    /**
     * 根据账号得到用户id
     * @param account
     */
    public int getUserId(String account){
        // The account is bound through the ? placeholder; formatTemplate is called without values
        // here.
        String sql = "SELECT _ID FROM UMStaff WHERE Account = ?";
        sql = CommonUtils.formatTemplate(sql);
        open();
        Cursor cursor = db.rawQuery(sql, new String[]{account});
        // Returns the first row's _ID, or 0 when no row has this account.
        if (cursor != null && cursor.moveToFirst()){
            return cursor.getInt(0);
        }
        return 0;
    }

    @Override
    protected void populate(Cursor cursor, BaseDataType data) {
        // Copies the current cursor row into the given UMStaff; a column missing from the result
        // makes getColumnIndex return -1 and the read throw.
        UMStaff staff = (UMStaff)data;
        staff.LStaffID = cursor.getInt(cursor.getColumnIndex("LStaffID"));
        staff.StaffID = cursor.getInt(cursor.getColumnIndex("StaffID"));
        staff.UserID = cursor.getInt(cursor.getColumnIndex("UserID"));
        staff.MerchantID = cursor.getInt(cursor.getColumnIndex("MerchantID"));
        staff.StaffNum = cursor.getString(cursor.getColumnIndex("StaffNum"));
        staff.StaffName = cursor.getString(cursor.getColumnIndex("StaffName"));
        staff.Remark=cursor.getString(cursor.getColumnIndex("Remark"));
    }

/**
 * 通过商户ID分页获取商户下的员工信息
 * @param merchantID
 * @param pageIndex  页码
 * @param pageSize  每页有多少条数据
 * @return umStaff
 * */
    public List<UMStaff> GetStaffsByUmerchant(long merchantID, int pageIndex, int pageSize) {
        // The search targets UMStaff sorted by LStaffID descending, and the pager carries page
        // index and size into the inherited Query.
        SearchType search = getSearchInstance();
        PagerType pagerType = new PagerType();
        // pageIndex is used as the page index and pageSize as the page size, which matches the parameter
        // notes above.
        pagerType.PageIndex = pageIndex;
        pagerType.PageSize = pageSize;
        String formatCondition = "AND MerchantID={0}";
        // {0} is filled from merchantID to narrow the search to one merchant.
        search.Condition = CommonUtils.formatTemplate( formatCondition, merchantID);
        PagedList pagedList =  Query(search, pagerType);
        // Stays null when Query returns nothing or no ListData, so callers must check for null;
        // otherwise Arrays.asList gives a fixed-size list that rejects add and remove.
        List<UMStaff> staffs = null;
        if(pagedList != null && pagedList.ListData != null){
            Object[] pids = pagedList.ListData.toArray(new UMStaff[pagedList.ListData.size()]);
            staffs =  Arrays.asList((UMStaff[])pids);
        }

        return staffs;
    }


    /**
     * Puts a condition into the UMStaff search settings and returns the single match from
     * SingleOrDefault as a UMStaff.
     */
    private UMStaff Search(String condition){
        SearchType search = getSearchInstance();
        search.Condition = condition;
        return (UMStaff)SingleOrDefault(search);
    }

    private SearchType getSearchInstance() {
        SearchType search = new SearchType("UMStaff");
        // When several rows match, the one with the highest LStaffID comes first.
        search.SortBy=" Order by LStaffID DESC";
        return  search;
    }

    /**
     * The filter is on UserID, so the argument is a user id rather than a StaffID.
     */
    public UMStaff GetUMStaffByID(long userID) {
        String formatCondition = " AND UserID={0}";
        String condition = CommonUtils.formatTemplate(formatCondition,userID);
        return Search(condition);
    }
}
