/*
 * Holds one role record under TableAnnotation M2Role, pairing RoleID and RoleName with a
 * MerchantID and a UserID.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "M2Role", View = "M2Role")
public class M2Role extends BaseDataType implements Serializable {
	public long LRoleID;
	@Expose
	public long RoleID;
	@Expose
	public long MerchantID;
	@Expose
	public String RoleName;
	@Expose
	private long UserID;
	
	public long getMerchantID() {
		return MerchantID;
	}
	public long getRoleID() {
		return RoleID;
	}
	public String getRoleName() {
		return RoleName;
	}
	public long getUserID() {
		return UserID;
	}
	public void setMerchantID(long merchantID) {
		MerchantID = merchantID;
	}
	public void setRoleID(long roleID) {
		RoleID = roleID;
	}
	public void setRoleName(String roleName) {
		RoleName = roleName;
	}
	public void setUserID(long userID) {
		UserID = userID;
	}

}
