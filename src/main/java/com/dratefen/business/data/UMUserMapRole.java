package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

/**
 * 类描述：用户与角色对应关系。
 */
@TableAnnotation(Table = "UMUserMapRole", View = "UMUserMapRole")
public class UMUserMapRole extends BaseDataType {
	
	/** 本地主键流水 **/
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long _ID;
	
	/** 远程关联主键 **/
	@Expose
	public long LRoleID;
	
	/** 远程关联主键 **/
	@Expose
	public long RoleID;
	
	/** 用户 **/
	@Expose
	public long UserID;
	
	/** 是否有效 **/
	@Expose
	public String IsValid;

}
