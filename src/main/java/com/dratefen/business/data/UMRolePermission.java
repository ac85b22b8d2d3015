/*
 * Maps one UMRolePermission table row that links LRoleID and RoleID to a ModuleID and an
 * OperatorID, with _ID as the auto-incremented primary key. The fields are public and also have
 * plain accessors.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

@TableAnnotation(Table = "UMRolePermission", View = "UMRolePermission")
public class UMRolePermission extends BaseDataType {
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long _ID;
	@Expose
	public long LRoleID;

	@Expose
	public long ModuleID;
	@Expose
	public long OperatorID;
	@Expose
	public long RoleID;

	/**
	 * @return the _ID
	 */
	public long get_ID() {
		return _ID;
	}

	/**
	 * @return the lRoleID
	 */
	public long getLRoleID() {
		return LRoleID;
	}

	public long getModuleID() {
		return ModuleID;
	}

	public long getOperatorID() {
		return OperatorID;
	}

	public long getRoleID() {
		return RoleID;
	}

	/**
	 * @param _id
	 *            the _ID to set
	 */
	public void set_ID(long _id) {
		// Assigns without this. because the parameter _id differs in case from the field _ID, so
		// there is no shadowing; setLRoleID relies on the same difference between lRoleID and
		// LRoleID.
		_ID = _id;
	}

	/**
	 * @param lRoleID
	 *            the lRoleID to set
	 */
	public void setLRoleID(long lRoleID) {
		LRoleID = lRoleID;
	}

	public void setModuleID(long ModuleID) {
		this.ModuleID = ModuleID;
	}

	public void setOperatorID(long OperatorID) {
		this.OperatorID = OperatorID;
	}

	public void setRoleID(long RoleID) {
		this.RoleID = RoleID;
	}

}
