package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 类描述： 系统使用者权限清单
 */
public class UMUserPermissionView extends BaseDataType implements Serializable {

	/** 行记录流水 **/
	@Expose
	public long OperatoreID;
	
	/** 角色ID **/
	@Expose
	public long RoleID;
	
	/** 角色名称 **/
	@Expose
	public String RoleName;
	
	/** 用户ID **/
	@Expose
	public long UserID;
	
	/** 商户ID **/
	@Expose
	public String MerchantID;
	
	/** 权限ID **/
	@Expose
	public long ModuleID;
	
	/** 模块父ID **/
	@Expose
	public long ParentID;
	
	/** 权限名称 **/
	@Expose
	public String Name;
	
	/** 功能名称 **/
	@Expose
	public String FnName;
	
	/** 功能代码 **/
	@Expose
	public String FnCode;
	
	/** 菜单路径 **/
	@Expose
	public String Url;
	
	/** 菜单状态 **/
	@Expose
	public String IsValid;
	
	/** 是否启用 **/
	@Expose
	public String MStatus;
}
