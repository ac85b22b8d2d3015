package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 类描述： 用户所拥有的角色
 */
public class UMUserMapRoleView extends BaseDataType implements Serializable {

	/** 本地流水 **/
	@Expose
	public long LRoleID;
	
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
	public long MerchantID;

}
