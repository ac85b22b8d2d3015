/*
 * Manages the UMRolePermission table, which ties a role, by RoleID and LRoleID, to a module and an
 * operator id. Reads go through BaseDB's paged Query and SingleOrDefault, with populate filling
 * each object; writes run raw SQL on the db handle between open2 and close. Both insertRole
 * methods replace a role's whole permission set: insertRole deletes and reinserts without
 * recording anything, while insertRole1 marks a synced role's rows invalid and sends each change
 * through doOperate. UMRoleDB.updateId reads GetLocalData from here and then writes server ids
 * back into this table.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.UMRolePermission;
import com.dratefen.business.data.UModule;
import com.dratefen.business.search.ModuleOperator;
import com.dratefen.business.search.RoleModuleAssign;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class UMRolePermissionDB extends BaseDB{

	private UMRolePermissionDB(Context context) {
		super(context);
	}
	
	private static UMRolePermissionDB instance;
	public static UMRolePermissionDB getRolePermissionDB(Context context){
		synchronized(UMRolePermissionDB.class)
		{
			// Each call builds a new instance for the given context and overwrites the static
			// field.
			instance = new UMRolePermissionDB(context);
			return instance;
		}
	}

	//按条件查询角色权限
	private UMRolePermission Search(String condition) {
		SearchType type = this.getSearchInstance();
		type.Condition = condition;
		return (UMRolePermission) SingleOrDefault(type);
	}
	
	/**
	 * 获得角色权限查询的实例
	 * @return
	 */
	private SearchType getSearchInstance(){
		SearchType type = new SearchType("UMRolePermission");
		// Highest LRoleID first.
		type.SortBy =" Order by LRoleID DESC";
		return type;
	}
	
	//获取本地创建的角色权限
	public List<UMRolePermission> GetLocalData(long merchantID){
		SearchType type=this.getSearchInstance();
		PagerType pager=new PagerType();
		pager.PageIndex=1;
		pager.PageSize=500;
		
		//只获取本地的数据
		type.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and RoleID=0", merchantID);
		PagedList pagedList = this.Query(type, pager);
		List<UMRolePermission> listData=null;
		// Reads at most 500 rows from page one, and returns null rather than an empty list when
		// the query yields nothing.
		if(pagedList !=null && pagedList.ListData != null){
			listData=Arrays.asList((UMRolePermission[]) pagedList.ListData.toArray(new UMRolePermission[pagedList.ListData.size()]));
		}
		
		return listData;
	}
	public UMRolePermission GetUMRolePermissionByID(long roleID,long ModuleID,long OperatorID) {
		// All three ids must match; a roleID of 0 matches the rows of any not-yet-synced role with
		// that module and operator.
		return Search(CommonUtils.formatTemplate(" AND RoleID={0} AND ModuleID={1} AND OperatorID={2}", 
				roleID,ModuleID,OperatorID));
	}
	@Override
	public BaseDataType SingleOrDefault(SearchType type) {
		return (UMRolePermission) super.SingleOrDefault(type);
	}

	@Override
	protected BaseDataType getObjectInstance() {
		return new UMRolePermission();
	}

	/**
	 * Gives the _ID of the first row whose Account equals name, or 0; the finally block closes the
	 * cursor and the connection even on the early return.
	 */
	public int getUserId(String name) {
		String sql = CommonUtils.formatTemplate(
				"SELECT _ID FROM UMRolePermission WHERE Account = ?");
		this.open();

		Cursor cursor = db.rawQuery(sql, new String[] { name });
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
				}
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}
		return 0;
	}
	

	/**
	 * 角色授权
	 * @param useTransaction 为true时不打开和关闭数据库
	 * @return
	 */
	public int insert(UMRolePermission ump, boolean useTransaction){
		// With useTransaction true the caller must already hold db open and close it afterwards.
		// LRoleID and IsValid are not written. The result is 0 on success and -1 when execSQL
		// throws.
		int result = 0;
		try {
			if (!useTransaction)
				open2();
			db.execSQL(
					"insert into UMRolePermission(RoleID,ModuleID,OperatorID) values(?,?,?)",
					new Object[] { ump.RoleID,ump.ModuleID,ump.OperatorID});
		} catch (Exception e) {
			Log.e("insert db", e.toString());
			result = -1;
		} finally {
			if (!useTransaction)
				close();
		}
		return result;
	}
	
	/**
	 * 授权
	 * @param isMobileNet
	 * @param modules
	 * @param RAss
	 * @return
	 */
	public boolean insertRole(boolean isMobileNet,List<ModuleOperator> modules,RoleModuleAssign RAss,long LRoleID){
		// All rows of the role (by RoleID, or by LRoleID for a local-only role) are replaced with
		// one row per module, with OperatorID fixed at 1. Nothing is passed to doOperate, and the
		// result is false when a statement throws.
		try {
			open2();
			// RoleID above 0 means a server id exists, so old rows are found by it; otherwise
			// LRoleID picks them.
			if (RAss.RoleID > 0)
				db.execSQL("delete from UMRolePermission where RoleID=?",new Object[]{RAss.RoleID});
			else
				db.execSQL("delete from UMRolePermission where LRoleID=?",new Object[]{LRoleID});
			// Both ids go on every new row, but IsValid is not written, unlike in insertRole1.
			for (ModuleOperator mo : modules) {
				db.execSQL(
						"insert into UMRolePermission(LRoleID,RoleID,ModuleID,OperatorID) values(?,?,?,?)",
						new Object[] {LRoleID, RAss.RoleID,mo.ModuleID, 1 });
			}
		} catch (Exception e) {
			return false;
		} finally {
			close();
		}
		return true;
	}
	
	/**
	 * 角色授权
	 * @param modules
	 * @param RAss
	 * @return
	 */
	public boolean insertRole1( List<ModuleOperator> modules,RoleModuleAssign RAss){
		// A role with a server id has its old rows marked IsValid='N', while a local-only role has
		// them deleted by LRoleID. One dodelete and then one doinsert per module are passed to
		// doOperate. OperatorID is always 1 and the result is false when a statement throws.
		try {
			open2();
			String strSQL="";
			System.out.println("给角色分配权限--"+RAss.RoleID+"--"+RAss.LRoleID);
			if(RAss.RoleID>0){
				strSQL="update UMRolePermission set IsValid='N' where RoleID="+RAss.RoleID;
				System.out.println("update str="+strSQL);
				db.execSQL(strSQL);
			}else{
				strSQL="delete from UMRolePermission where LRoleID="+RAss.LRoleID;
				System.out.println("delete str="+strSQL);
				db.execSQL(strSQL);
			}
			
			UMRolePermission umPermission=new UMRolePermission();
			umPermission.RoleID=RAss.RoleID;
			umPermission.LRoleID=RAss.LRoleID;
			
			JSONObject content = new JSONObject();
			// The delete record carries only the two ids, since ModuleID and OperatorID are not
			// set until the loop.
			content.put("UMRole", umPermission.LRoleID);
			doOperate(CommonUtils.getCurrentDateTime(), dodelete,
					"UMRolePermission", content, 0, umPermission, isfalse);
				
			
			// One umPermission object is reused and overwritten on each pass. An empty modules
			// list still clears the old rows and records the delete.
			for (ModuleOperator mo : modules) {
				System.out.println("BBB---"+mo.ModuleID+"---"+RAss.RoleID+"--"+RAss.LRoleID);
				db.execSQL(
						"insert into UMRolePermission(LRoleID,RoleID,ModuleID,OperatorID,IsValid) values(?,?,?,?,?)",
						new Object[] {RAss.LRoleID, RAss.RoleID,mo.ModuleID, 1 ,"Y"});
				umPermission.RoleID=RAss.RoleID;
				umPermission.LRoleID=RAss.LRoleID;
				umPermission.ModuleID=mo.ModuleID;
				umPermission.OperatorID=1;
				JSONObject content2 = new JSONObject();
				content2.put("UMRole", umPermission.LRoleID);
				doOperate(CommonUtils.getCurrentDateTime(), doinsert,
						"UMRolePermission", content2, 0, umPermission, isfalse);
				
			}
		} catch (Exception e) {
			return false;

		} finally {
			close();
		}
		return true;
	}
	
	//返回相关数据
	@Override
	protected void populate(Cursor c, BaseDataType dataObject) {
		// Fills only _ID, RoleID, ModuleID and OperatorID; LRoleID is not read here, even though
		// getSearchInstance sorts by it.
		UMRolePermission role = (UMRolePermission) dataObject;
		role._ID = c.getInt(c
				.getColumnIndex("_ID"));
		role.RoleID = c.getInt(c
				.getColumnIndex("RoleID"));
		role.ModuleID = c.getInt(c
				.getColumnIndex("ModuleID"));
		role.OperatorID = c.getInt(c.getColumnIndex("OperatorID"));
	}
	
	/**
	 * 获取该商家所有模块id的集合
	 * @param merchantid
	 */
	public List<UModule> selectRoleModuleIDs(long merchantid, boolean isLocal){
		// One UModule per row of UMRolePermissionView for the merchant, with only ModuleID set. On
		// an error the message is logged and the rows read so far are returned.
		List<UModule> listmodule = new ArrayList<UModule>();
		try{
			
			open2();
			String strSQLCMD=CommonUtils.formatTemplate("select * from UMRolePermissionView where MerchantID={0}", merchantid);
			Cursor c=db.rawQuery(strSQLCMD, null);
			while(c.moveToNext()){
				UModule module=new UModule();
				module.ModuleID = c.getLong(c.getColumnIndex("ModuleID"));
				
				listmodule.add(module);
			}
			c.close();
		}catch(Exception e){
			Log.e("Query1111", e.getMessage());
		}finally{
			close();
		}
		return listmodule;
	}
}
