/*
 * Maps one UMRole table row, with LRoleID as the auto-incremented primary key and a merchant ID,
 * role ID and role name held in public fields with matching accessors.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "UMRole", View = "UMRole")
public class UMRole extends BaseDataType implements Serializable {
	@Expose
	@FieldAnnotation( IsPrimary = true, Autoincrement = true)
	public long LRoleID;
	@Expose
	public long MerchantID;
	@Expose
	public long RoleID;
	@Expose
	public String RoleName;
	/**
	 * ModifiedOn and IsValid have no getters or setters and are reached only through their public
	 * fields; both are strings, so IsValid is not a boolean.
	 */
	@Expose
	public String ModifiedOn;
	@Expose
	public String IsValid;

	public long getLRoleID() {
		return LRoleID;
	}

	public long getMerchantID() {
		return MerchantID;
	}

	public long getRoleID() {
		return RoleID;
	}

	public String getRoleName() {
		return RoleName;
	}

	public void setLRoleID(long LRoleID) {
		this.LRoleID = LRoleID;
	}

	public void setMerchantID(long MerchantID) {
		this.MerchantID = MerchantID;
	}

	public void setRoleID(long RoleID) {
		this.RoleID = RoleID;
	}

	public void setRoleName(String RoleName) {
		this.RoleName = RoleName;
	}

}
