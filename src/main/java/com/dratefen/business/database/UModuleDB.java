/*
 * Reads and writes module rows in a local SQLite store on top of BaseDB, through one shared
 * instance. Role lookups run raw queries against UMRolePermissionView and build partial UModule
 * objects by hand. Each of these opens with open2 and, in finally, closes the cursor and then the
 * connection. Lookups by id and top-level lookups instead pass a SearchType for the UModule table
 * to the inherited SingleOrDefault and Query, which rely on the getObjectInstance and populate
 * overrides. save merges incoming modules by ModuleID, updating rows already stored and inserting
 * the rest.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.data.UModule;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UModuleDB extends BaseDB {
    private static UModuleDB instance = null;

    /**
     * The first call creates the instance under the class lock with its context; later calls
     * return that same object and ignore their context argument.
     */
    public static UModuleDB getInstance(Context context) {
        synchronized (UModuleDB.class) {
            if (instance == null) {
                instance = new UModuleDB(context);
            }
        }
        return instance;
    }

    private UModuleDB(Context context) {
        super(context);
    }

    /**
     * Hands the condition to the inherited SingleOrDefault with the default UModule search and
     * casts the result; a null result passes through the cast as null.
     */
    private UModule Search(String condition) {
        SearchType st = getSearchInstance();
        st.Condition = condition;
        return (UModule) SingleOrDefault(st);
    }

    /**
     * Each search built here targets the UModule table and sorts by LModuleID descending, so rows
     * with the highest LModuleID are listed first.
     */
    private SearchType getSearchInstance() {
        SearchType result = new SearchType("UModule");
        result.SortBy = " Order by LModuleID DESC";
        return result;
    }

    /**
     * 通过角色id查询module
     *
     * @param roleID
     */
    public List<UModule> GetModuleByMRole(String roleID) {
        Cursor cursor = null;
        List<UModule> modulelist = new ArrayList<UModule>();
        try {
            //sql语句
            String sql = "select * from UMRolePermissionView where RoleID=?";
            open2();
            // The role id is bound through the ? placeholder rather than written into the SQL
            // text, so it is passed as a string.
            cursor = db.rawQuery(sql, new String[]{roleID});

            while (cursor.moveToNext()) {
                // Only ModuleID, ParentID, Name and MStatus are read from the view; the other
                // UModule fields keep whatever a new UModule holds.
                UModule module = new UModule();
                module.ModuleID = cursor.getLong(
                        cursor.getColumnIndex("ModuleID")
                );
                module.ParentID = cursor.getLong(
                        cursor.getColumnIndex("ParentID")
                );
                module.Name = cursor.getString(
                        cursor.getColumnIndex("Name")
                );
                module.MStatus = cursor.getString(
                        cursor.getColumnIndex("MStatus")
                );
                modulelist.add(module);
            }

        } catch (Exception e) {
        } finally {
            // Reached after success or a caught exception, so the caller gets the rows collected
            // so far, possibly none, but never null; the cursor is null only when rawQuery was
            // never reached or failed.
            if (cursor != null)
                cursor.close();
            close();
        }

        return modulelist;
    }


    /**
     * Same view query and row mapping as GetModuleByMRole, but the numeric id goes into the SQL
     * text in place of {0}; e.g. roleID 12 gives "where RoleID=12".
     */
    public List<UModule> GetModuleByMRole1(long roleID) {
        Cursor cursor = null;
        List<UModule> modulelist = new ArrayList<UModule>();
        try {
            open2();
            //sql语句
            String sql = CommonUtils.formatTemplate(
                    "select * from UMRolePermissionView where RoleID={0}"
                    , roleID);
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                UModule module = new UModule();
                module.ModuleID = cursor.getLong(
                        cursor.getColumnIndex("ModuleID")
                );
                module.ParentID = cursor.getLong(
                        cursor.getColumnIndex("ParentID")
                );
                module.Name = cursor.getString(
                        cursor.getColumnIndex("Name")
                );
                module.MStatus = cursor.getString(
                        cursor.getColumnIndex("MStatus")
                );
                modulelist.add(module);
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }

        return modulelist;
    }


    /**
     * 查询模块
     */
    public List<UModule> GetModuleByMRole11(UMRole role) {
        // A null role throws inside the try block, so the caller gets an empty list.
        List<UModule> mlist = new ArrayList<UModule>();
        String sql = "";
        Cursor cursor = null;
        try {
            open2();

            // The filter depends on which ids are positive: RoleID 5 with LRoleID 3 gives
            // "LRoleID=3 or RoleID=5", RoleID 0 with LRoleID 3 gives "LRoleID=3", and RoleID 5
            // with LRoleID 0 gives "RoleID=5". Any other pair, such as both zero or either
            // negative, leaves sql as the empty string.
            if (role.RoleID > 0 && role.LRoleID > 0) {
                sql = CommonUtils.formatTemplate(
                        "select * from UMRolePermissionView where LRoleID={0} or RoleID={1}",
                        role.LRoleID,
                        role.RoleID);
            } else if (role.RoleID == 0 && role.LRoleID > 0) {
                sql = CommonUtils.formatTemplate(
                        "select * from UMRolePermissionView where LRoleID={0}",
                        role.LRoleID);
            } else if (role.RoleID > 0 && role.LRoleID == 0) {
                sql = CommonUtils.formatTemplate(
                        "select * from UMRolePermissionView where RoleID={0}",
                        role.RoleID);
            }

            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                UModule module = new UModule();
                module.ModuleID = cursor.getLong(
                        cursor.getColumnIndex("ModuleID")
                );
                module.ParentID = cursor.getLong(
                        cursor.getColumnIndex("ParentID")
                );
                module.Name = cursor.getString(
                        cursor.getColumnIndex("Name")
                );
                module.MStatus = cursor.getString(
                        cursor.getColumnIndex("MStatus")
                );
                mlist.add(module);
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }

        return mlist;
    }


    /**
     * 通过角色查询模块
     *
     * @param roleID
     */
    public List<UModule> GetModuleByMRole2(long roleID, long lroleid) {
        List<UModule> mlist = new ArrayList<UModule>();
        String sql;
        Cursor cursor = null;
        try {
            open2();

            // Only roleID picks the branch: roleID 4 with lroleid 9 gives "RoleID=4 or LRoleID=9",
            // and roleID 0 or below with lroleid 9 gives "LRoleID=9". lroleid is used as given,
            // even when it is 0.
            if (roleID > 0) {
                sql = CommonUtils.formatTemplate(
                        "select * from UMRolePermissionView where RoleID={0} or LRoleID={1}",
                        roleID,
                        lroleid);
            } else {
                sql = CommonUtils.formatTemplate(
                        "select * from UMRolePermissionView where LRoleID={0}",
                        lroleid);
            }

            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                UModule module = new UModule();
                module.ModuleID = cursor.getLong(
                        cursor.getColumnIndex("ModuleID")
                );
                module.ParentID = cursor.getLong(
                        cursor.getColumnIndex("ParentID")
                );
                module.Name = cursor.getString(
                        cursor.getColumnIndex("Name")
                );
                module.MStatus = cursor.getString(
                        cursor.getColumnIndex("MStatus")
                );
                mlist.add(module);
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }

        return mlist;
    }

    /**
     * 查询所有商户一级节点
     */
    public List<UModule> GetModulesByUmerchant() {
        List<UModule> listModule = null;
        SearchType st = getSearchInstance();
        st.Condition = CommonUtils.formatTemplate(
                "AND ParentID={0}", 0);
        // ParentID 0 selects the top-level modules. getInstance returns the cached singleton, the
        // same object as this, and Query gets no pager.
        PagedList<UModule> pagedList = UModuleDB.getInstance(
                context).Query(st, null);
        if (pagedList != null && pagedList.ListData != null) {
            // Copies the rows into a fixed-size, array-backed list, so callers can replace
            // elements but not add or remove any; null comes back when Query gave no list.
            listModule = Arrays.asList(pagedList.ListData
                    .toArray(new UModule[pagedList.ListData.size()]));
        }
        return listModule;
    }

    public UModule GetUModuleByID(long ModuleID) {
        return Search(CommonUtils.formatTemplate(
                " AND ModuleID={0}", ModuleID));
    }

    /**
     * Narrows the inherited result with a cast, so a result that is not a UModule throws
     * ClassCastException.
     */
    @Override
    public BaseDataType SingleOrDefault(SearchType st) {
        return (UModule) super.SingleOrDefault(st);
    }


    @Override
    protected BaseDataType getObjectInstance() {
        return new UModule();
    }

    /**
     * Looks up _ID in the UModule table for the bound account and returns the first column of the
     * first row, or 0 when there is no row or the query throws.
     */
    public int getUserId(String account) {
        int userId = 0;
        Cursor cursor = null;
        try {
            String sql = CommonUtils.formatTemplate("SELECT _ID FROM UModule WHERE Account = ?");
            open();
            cursor = db.rawQuery(sql, new String[]{account});
            if (cursor != null && cursor.moveToFirst()) {
                userId = cursor.getInt(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();

            }
        }
        return userId;
    }

    /**
     * Copies the current cursor row into data, which must be a UModule or the cast throws; each of
     * the nine named columns is expected in the cursor.
     */
    @Override
    protected void populate(Cursor cursor, BaseDataType data) {
        UModule m = (UModule) data;
        m.LModuleID = cursor.getInt(cursor.getColumnIndex("LModuleID"));
        m.ModuleID = cursor.getInt(cursor.getColumnIndex("ModuleID"));
        m.ParentID = cursor.getInt(cursor.getColumnIndex("ParentID"));
        m.Name = cursor.getString(cursor.getColumnIndex("Name"));
        m.Url = cursor.getString(cursor.getColumnIndex("Url"));
        m.DispOrder = cursor.getInt(cursor.getColumnIndex("DispOrder"));
        m.MType = cursor.getString(cursor.getColumnIndex("MType"));
        m.MTo = cursor.getString(cursor.getColumnIndex("MTo"));
        m.MStatus = cursor.getString(cursor.getColumnIndex("MStatus"));
    }

    /**
     * Reads every UModule row, nine columns ordered by LModuleID ascending, into fully filled
     * objects; any exception ends the loop and the rows read so far are returned.
     */
    public List<UModule> queryModule(Context context) {
        Cursor cursor = null;
        List<UModule> uModules = new ArrayList<UModule>();
        try {
            open2();
            cursor = db.query("UModule",
                    new String[]{"LModuleID", "ModuleID", "ParentID",
                            "Name", "Url", "DispOrder", "MType", "MTo",
                            "MStatus"}, null, null, null, null,
                    "LModuleID");
            // 列下标与上面的查询列顺序一致
            while (cursor.moveToNext()) {
                UModule uModule = new UModule();
                uModule.LModuleID = cursor.getLong(0);
                uModule.ModuleID = cursor.getLong(1);
                uModule.ParentID = cursor.getLong(2);
                uModule.Name = cursor.getString(3);
                uModule.Url = cursor.getString(4);
                uModule.DispOrder = cursor.getLong(5);
                uModule.MType = cursor.getString(6);
                uModule.MTo = cursor.getString(7);
                uModule.MStatus = cursor.getString(8);
                uModules.add(uModule);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return uModules;
    }

    /**
     * Synchronized on this instance, so calls to it do not interleave; reads only modules whose
     * MTo is 'M', and LModuleID is not read.
     */
    public synchronized List<UModule> queryModule1() {
        Cursor cursor = null;
        List<UModule> uModules = new ArrayList<UModule>();
        try {
            open2();
            cursor = db.rawQuery("SELECT * FROM UModule WHERE MTo='M'", null);
            while (cursor.moveToNext()) {
                UModule uModule = new UModule();
                uModule.ModuleID = cursor.getLong(cursor.getColumnIndex("ModuleID"));
                uModule.ParentID = cursor.getLong(cursor.getColumnIndex("ParentID"));
                uModule.Name = cursor.getString(cursor.getColumnIndex("Name"));
                uModule.Url = cursor.getString(cursor.getColumnIndex("Url"));
                uModule.DispOrder = cursor.getLong(cursor.getColumnIndex("DispOrder"));
                uModule.MType = cursor.getString(cursor.getColumnIndex("MType"));
                uModule.MTo = cursor.getString(cursor.getColumnIndex("MTo"));
                uModule.MStatus = cursor.getString(cursor.getColumnIndex("MStatus"));
                uModules.add(uModule);
            }
            Log.i("uModules++++++++++",uModules.toString());

        } catch (Exception e) {
            // Unlike the other readers, a failure here returns null rather than a partial list;
            // the finally block still closes the cursor and connection first.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }
        return uModules;
    }

    /**
     * 保存模块信息
     */
    public boolean save(List<UModule> list) {
        // Merges by ModuleID: an incoming ModuleID 7 already stored under LModuleID 3 gets
        // LModuleID 3 copied on before Update, and a ModuleID with no stored row is inserted.
        // Returns true once the loop ends; a null list or an exception from Insert or Update is
        // not caught here.
        boolean flag = false;
        for (UModule uModule : list) {
            UModule module = GetUModuleByID(uModule.ModuleID);
            if (module != null) {
                uModule.LModuleID = module.LModuleID;
                Update(uModule, false);
            } else {
                Insert(uModule, false);
            }
        }
        flag = true;
        return flag;
    }

    /**
     * 通过角色查询功能模块id
     *
     * @param roleID
     */
    public List<UModule> selectModuleIDs(long roleID, boolean isRole) {
        // Fills only ModuleID on each object; RoleId matches the RoleID column because SQLite
        // column names are case-insensitive. E.g. roleID 6 gives "where RoleId=6".
        List<UModule> mlist = new ArrayList<>();
        Cursor cursor = null;
        try {

            open2();
            String sql = CommonUtils.formatTemplate(
                    "select * from UMRolePermissionView where RoleId={0}", roleID
            );
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                UModule module = new UModule();
                module.ModuleID = cursor.getLong(
                        cursor.getColumnIndex("ModuleID")
                );
                mlist.add(module);
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }

        return mlist;
    }

}
