/*
 * Reads and writes the UMRole table, and the user-to-role links in UMUserMapRole, for one
 * merchant. It uses BaseDB's paged Query, SingleOrDefault, Insert and Update helpers, plus raw SQL
 * run on the db handle between open2 (or open) and close. A role has two ids: LRoleID, and RoleID,
 * which is 0 for rows not yet matched to a server id, as GetLocalData assumes. Many methods branch
 * on RoleID being above 0: a synced role is marked IsValid='N', and a local-only role is deleted
 * outright. updateId writes server ids into both UMRole and UMRolePermission, so the two tables
 * stay matched on LRoleID.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.SID_SNUM;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.data.UMRolePermission;
import com.dratefen.business.data.UMUserMapRole;
import com.dratefen.business.data.synchro;
import com.dratefen.business.search.RoleAssign;
import com.dratefen.business.search.RoleId;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class UMRoleDB extends BaseDB{
	
	private UMRoleDB(Context context) {
		super(context);
	}
	
	private static UMRoleDB instance;
	/**
	 * Each call builds a fresh UMRoleDB for the given context and replaces the stored static
	 * instance with it.
	 */
	public static UMRoleDB getRoleDB(Context context){
		synchronized(ProductDB.class)
		{
			instance = new UMRoleDB(context);
			return instance;
		}
	}

	//查询角色信息
	private UMRole Search(String condition) {
		// Callers pass conditions that start with AND, as every template in this class does; the
		// descending LRoleID sort from getSearchInstance is kept.
		SearchType type = this.getSearchInstance();
		type.Condition = condition;
		return (UMRole) SingleOrDefault(type);
	}
	private SearchType getSearchInstance(){
		SearchType type = new SearchType("UMRole");
		// Highest LRoleID first.
		type.SortBy =" Order by LRoleID DESC";
		return type;
	}
	
	//获取本地创建的角色信息
	public List<UMRole> GetLocalData(long merchantID){
		// Only rows with RoleID=0 are read, and only the first 500 of them.
		SearchType type=this.getSearchInstance();
		PagerType pager=new PagerType();
		pager.PageIndex=1;
		pager.PageSize=500;
		
		type.Condition = CommonUtils.formatTemplate("AND MerchantID={0} and RoleID=0", merchantID);
		PagedList pagedList = this.Query(type, pager);
		List<UMRole> listData=null;
		if(pagedList !=null && pagedList.ListData != null){
			// The page is copied into a fixed-size list, so callers cannot add or remove elements;
			// null, not an empty list, comes back when the query yields no PagedList or no
			// ListData.
			listData=Arrays.asList((UMRole[]) pagedList.ListData.toArray(new UMRole[pagedList.ListData.size()]));
		}
		
		return listData;
	}
	//获取角色名称包含关键字的角色信息
	public List<UMRole> GetRolesByKeyValue(PagerType pager,String key){
		// Unlike the other queries, no sort order is set, and the caller's pager chooses the page.
		SearchType type = new SearchType("UMRole");
		// Single quotes are doubled so that a key such as a'b stays inside the SQL string literal
		// as a''b.
		type.Condition =CommonUtils.formatTemplate("AND RoleName like'%%{0}%%'",
				key == null ? null : key.replace("'", "''"));

		PagedList pagedList = this.Query(type, pager);
		List<UMRole> listData=null;
		if(pagedList !=null && pagedList.ListData != null){
			listData=Arrays.asList((UMRole[]) pagedList.ListData.toArray(new UMRole[pagedList.ListData.size()]));
		}
		return listData;
	}
	//获取指定商家的角色信息
	public List<UMRole> GetRolesByUmerchant(long umerchantID,int pageIndex,int pageSize){
		SearchType type=this.getSearchInstance();
		PagerType pager=new PagerType();
		pager.PageIndex=pageIndex;
		pager.PageSize=pageSize;
		
		// Only MerchantID is filtered, so roles marked IsValid='N' are returned too.
		type.Condition = CommonUtils.formatTemplate("AND MerchantID={0}", umerchantID);
		
		PagedList pagedList = this.Query(type, pager);
		List<UMRole> listData=null;
		if(pagedList !=null && pagedList.ListData != null){
			listData=Arrays.asList((UMRole[]) pagedList.ListData.toArray(new UMRole[pagedList.ListData.size()]));
		}
		
		return listData;
	}
	//按照角色编号查询角色数据
	public UMRole GetUMRoleByID(long roleID) {
		// Matches on the server id only; passing 0 matches every not-yet-synced role of any
		// merchant.
		return Search(CommonUtils.formatTemplate(" AND RoleID={0}", roleID));
	}
	@Override
	public BaseDataType SingleOrDefault(SearchType type) {
		return (UMRole) super.SingleOrDefault(type);
	}

	//角色删除
	public boolean delete(BaseDataType item, boolean isMobileNet, String uri,String content,long merchantid) {
		// On a mobile network only the local row is removed. Otherwise a successful delete is
		// followed by a synchro row for table UMRole holding uri, content and merchant id, and
		// true needs that Insert not to return -1.
		boolean result = false;
		if (isMobileNet) {
			if (super.Delete(item))
				result = true;
		} else {
			if (super.Delete(item)){
				synchro syn=new synchro();
				syn.url=uri;
				syn.data=content;
				syn.MerchantID=merchantid;
				syn.lID=0;
				syn.tableName ="UMRole";
				if(this.Insert(syn, false)!=-1){
					result = true;
				}
			}
		}
		return result;
	}
	
	//已同步的角色标记为无效，未同步的角色直接删除
	public boolean deleteRole(UMRole umRole)  {
		// A role with RoleID above 0 has every row sharing its RoleID or its LRoleID set to
		// IsValid='N'; a role with RoleID 0 is removed by LRoleID. True is returned even when the
		// SQL throws, and close runs in every case.
		try {
			this.open2();
			System.out.println("--roleid--"+umRole.RoleID+"--lroleid--"+umRole.LRoleID);
			 
			if(umRole.RoleID>0){
				String strRole="update UMRole set IsValid='N' where (RoleID="+umRole.RoleID+" or LRoleID="+umRole.LRoleID+")";
				System.out.println("update roel str:"+strRole);
				db.execSQL(strRole);
			}else{
				String str="delete from UMRole where LRoleID="+umRole.LRoleID;
				System.out.println("delete roel str:"+str);
				db.execSQL(str);
			}
			return true;
		} catch (Exception e) {
			return true;
		}finally
		{
			this.close();
		}
	}
	
	//删除角色的方法 服务器返回的ID
	public boolean deleteforid(String[] strId , boolean deleteBool , String localSID ){
		// With deleteBool true, every synced row (RoleID>0) is deleted and strId is ignored, so
		// local rows survive. Otherwise each id gets its own open2/close pair. The result is
		// always true.
		if (deleteBool){
			super.open2();
			String strDeleteAll="delete from UMRole where RoleID>0";
			db.execSQL(strDeleteAll);
			super.close();
		}else{
			if (strId != null && strId.length > 0) {
				for (String id : strId) {
					super.open2();
					db.execSQL("delete from UMRole where RoleID=?", new Object[] { id });
					super.close();
				}
			}
		}
		return true;
	}
	public long getLroleID(long roleid){
		// Gives the LRoleID of the first row with this server id, or 0 when no row matches.
		this.open2();
		String str=CommonUtils.formatTemplate("select LRoleID from UMRole where RoleID={0}", roleid);
		Cursor c=db.rawQuery(str,null);
		long result=0;
		if (c.moveToNext() && c != null ) {
			result = c.getLong(0);
			System.out.println("sss--"+result+roleid);
		} 
		c.close();
		this.close();
		return result;
	}
	@Override
	protected BaseDataType getObjectInstance() {
		return new UMRole();
	}
	public List<UMRole> getRoles(long userid,int pageSize,int pageIndex){
			// The userid argument is matched against MerchantID, and only valid rows are read. An
			// exception leaves the rows read before it, and an empty list, never null, is the
			// least returned.
			List<UMRole> list=new ArrayList<UMRole>();
			UMRole role=null;
			try
			{
				this.open2();
				String strRolesSQL = CommonUtils
						.formatTemplate(
								"select * from UMRole where IsValid='Y' and MerchantID={0}",
								userid);
				Log.i("umlist", "sql: "+strRolesSQL);
				Cursor c = db.rawQuery(strRolesSQL, null);
				while (c.moveToNext()) {
					// Sets more fields than populate does, including IsValid and ModifiedOn.
					role=new UMRole();
					role.LRoleID=c.getLong(c.getColumnIndex("LRoleID"));
					role.RoleID=c.getLong(c.getColumnIndex("RoleID"));
					role.RoleName=c.getString(c.getColumnIndex("RoleName"));
					role.MerchantID=c.getLong(c.getColumnIndex("MerchantID"));
					role.IsValid=c.getString(c.getColumnIndex("IsValid"));
					role.ModifiedOn=c.getString(c.getColumnIndex("ModifiedOn"));
					list.add(role);
				}
				c.close();
			}
			catch(Exception e)
			{
				
			}
			finally{
				this.close();
			}
			
			return list;
			
	}
	
	@Override
	protected void populate(Cursor c, BaseDataType dataObject) {
		// Only LRoleID, RoleID, MerchantID and RoleName are filled, read with getInt and widened
		// to long.
		UMRole role = (UMRole) dataObject;
		role.LRoleID = c
				.getInt(c.getColumnIndex("LRoleID"));
		role.RoleID = c
				.getInt(c.getColumnIndex("RoleID"));
		role.MerchantID = c.getInt(c
				.getColumnIndex("MerchantID"));
		role.RoleName = c.getString(c.getColumnIndex("RoleName"));
		
	}
	public int getUserId(String username) {
		// Gives the _ID of the first row whose Account equals username, or 0 when none matches.
		String sql = CommonUtils.formatTemplate(
				"SELECT _ID FROM UMRole WHERE Account = ?");
		this.open();

		Cursor cursor = db.rawQuery(sql, new String[] { username });
		if (cursor != null && cursor.moveToFirst()) {
			return cursor.getInt(0);
			}
		return 0;
	}
	
	/**
	 * 关系表中加数据
	 * @return
	 */
	public boolean insertUermapRole(boolean isMobileNet,
			List<RoleId> roles, RoleAssign RAss,long RoleID) {
		// Once, before the first entry, the user's existing map rows are marked invalid when its
		// RoleID is above 0 and deleted otherwise, and a dodelete is passed to doOperate. For each
		// entry a valid row is inserted with the RoleID argument stored as LRoleID, and a doinsert
		// follows. Exceptions are swallowed and the result is always true.
		long primaryKey=0;
		String clearSql="";
		try {
			open2();
			boolean cleared = false;
			// An empty roles list runs no statement and records nothing, so the existing mappings
			// stay.
			for (RoleId r : roles) {
				if(r.RoleID > 0){
					// Only the first entry's RoleID decides between update and delete, because
					// later statements are built but not run once cleared is true.
					clearSql="update UMUserMapRole set IsValid='N' where UserId="+RAss.UserID;
				}else{
					clearSql="delete from UMUserMapRole where UserId="+RAss.UserID;
				}
				if (!cleared) {
					db.execSQL(clearSql);
				}
				
				UMUserMapRole mapRole=new UMUserMapRole();
				mapRole.UserID=RAss.UserID;
				
				if (!cleared) {
					JSONObject content = new JSONObject();
					content.put("UMRole", mapRole.LRoleID);
					doOperate(CommonUtils.getCurrentDateTime(), dodelete,
							"UMUserMapRole", content, 0, mapRole, isfalse);
					cleared = true;
				}
				
				db.execSQL(
						"insert into UMUserMapRole(RoleID,UserID ,LRoleID,IsValid) values(?,?,?,?)",
						new Object[] { r.RoleID, RAss.UserID, RoleID,"Y" });
				System.out.println("insert---"+r.RoleID);
				mapRole.RoleID=r.RoleID;
				mapRole.UserID=RAss.UserID;
				mapRole.LRoleID=RoleID;
				mapRole.IsValid="Y";
				
				JSONObject content2= new JSONObject();
				content2.put("UMRole", mapRole.LRoleID);
				// primaryKey stays 0 for every insert record.
				doOperate(CommonUtils.getCurrentDateTime(), doinsert,
						"UMUserMapRole", content2, primaryKey, mapRole, isfalse);
			}
		} catch (Exception e) {

		} finally {
			close();

		}
		return true;
	}
	
	public boolean isOKData(UMRole umrole){
		// Reads up to 10000 of the merchant's roles, valid or not, and returns false on the first
		// exact, case-sensitive RoleName match; true means the name is free.
		List<UMRole> lisRole=this.GetRolesByUmerchant(umrole.MerchantID, 1, 10000);
		boolean isOK=true;
		if(lisRole!=null&&lisRole.size()>0){
			for(UMRole r:lisRole){
				if(r.RoleName.equals(umrole.RoleName)){
					isOK=false;
					break;
				}
			}
		}
		return isOK;
	}
	
	/**
	 * 判断角色中是否有对应的角色名称
	 * @param umrole
	 * @return
	 */
	public boolean isOKData2(UMRole umrole){
		// Opposite sense to isOKData: true means a valid role of the same merchant already has
		// this name.
		super.open2();
		String strSelect="select * from UMRole where RoleName=? and MerchantID="+umrole.MerchantID+" and IsValid='Y'";
		System.out.println("umrole--"+strSelect);
		Cursor c=db.rawQuery(strSelect, new String[] { String.valueOf(umrole.RoleName) });
		boolean isOK=false;
		if(c.getCount()>0){
			c.close();
			super.close();
			isOK=true;
		}else{
			c.close();
			super.close();
			isOK=false;
		}
		return isOK;
	}
	
	public boolean operDB(String str , boolean isLocal , UMRole umrole){
		// Only the exact string create_product inserts, and any other value updates; the result is
		// false in both cases.
		if(str.equals("create_product")){
			Insert(umrole, false);
		}else{
			Update(umrole, false);
		}
		return false;
	}
	
	/**
	 * 查找角色名称
	 * @return
	 */
	public boolean selectRole(String roleName){
		// Searches all merchants' rows, valid or not, and is true when any RoleName matches
		// exactly. An exception returns the value found so far.
		Boolean exists=false;
		try{
		open2();
		String str="select * from UMRole where RoleName=?";
		Cursor c= db.rawQuery(str, new String[] { roleName });
		if(c.getCount()>0){
			exists=true;
			c.close();
		}else{
			c.close();
			exists=false;
		}
		
		}catch(Exception e){
			return exists;
		}finally{
			close();
		}
		return exists;
	}

	/**
	 * 同步到服务器时，根据返回值的ID更新本地的ID
	 * @param list_role 本地的列表
	 * @param list_sid_num 新增的时候服务器返回的列表
	 * @return
	 */
	public List<UMRolePermission> updateId(List<UMRole> list_role,List<SID_SNUM> list_sid_num , long merchantid) {
		// For each local role whose positive LRoleID equals an LSID in the server list, the SID
		// becomes RoleID in UMRole and in UMRolePermission rows with that LRoleID. Example: a role
		// with LRoleID 7 and a pair (LSID 7, SID 120) ends with RoleID 120 in both tables.
		super.open2();
		// Read before any update; the matching objects get the new RoleID in memory too and are
		// returned to the caller.
		List<UMRolePermission> list_role_per=UMRolePermissionDB.getRolePermissionDB(context).GetLocalData(merchantid);
		for (UMRole role : list_role) {
			for (SID_SNUM sid_snum : list_sid_num) {
				// The LSID>0 check keeps rows with LRoleID 0 from being matched.
				if (sid_snum.getLSID() == role.LRoleID && sid_snum.getLSID()>0) {
					String strSQLCMD = CommonUtils.formatTemplate(
							"update UMRole set RoleID={0} where LRoleID={1}",
							sid_snum.getSID(), role.LRoleID);
					db.execSQL(strSQLCMD);
					for(UMRolePermission ipp:list_role_per){
						if(ipp.getLRoleID()==sid_snum.getLSID()){
							ipp.RoleID=sid_snum.getSID();
						}
					}
					String strSQLCMD2 = CommonUtils.formatTemplate(
							"update UMRolePermission set RoleID={0} where LRoleID={1}",
							sid_snum.getSID(), role.LRoleID);
					db.execSQL(strSQLCMD2);
				}
			}
		}
		super.close();
		return list_role_per;
	}
}
