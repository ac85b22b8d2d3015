/*
 * Describes one module or menu function: a local auto-increment key LModuleID, the ModuleID, the
 * ParentID of its parent permission, a name, a menu Url, a display order and three type or status
 * strings. The class maps to the UModule table and view, and every field carries @Expose so Gson
 * writes it.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 类描述： 模块/功能
 */
@TableAnnotation(Table = "UModule", View = "UModule")
public class UModule extends BaseDataType implements Serializable {

	/** 远程主键流水 **/
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long LModuleID;

	/** 权限ID **/
	@Expose
	public long ModuleID;

	/** 父权限ID **/
	@Expose
	public long ParentID;

	/** 权限名称 **/
	@Expose
	public String Name;

	/** 菜单路径 **/
	@Expose
	public String Url;

	/** 显示排序 **/
	@Expose
	public long DispOrder;

	/** 类型 **/
	@Expose
	public String MType;

	/** 功能类别 **/
	@Expose
	public String MTo;

	/** 菜单状态 **/
	@Expose
	public String MStatus;

	@Override
	public String toString() {
		// Lists all nine fields in declaration order; a null string prints as the text null, so
		// the result itself is never null.
		return "UModule [LModuleID=" + LModuleID + ", ModuleID=" + ModuleID
				+ ", ParentID=" + ParentID + ", Name=" + Name + ", Url=" + Url
				+ ", DispOrder=" + DispOrder + ", MType=" + MType + ", MTo="
				+ MTo + ", MStatus=" + MStatus + "]";
	}

	/**
	 * Unlike the merchant class, every field here has a getter and setter pair, each a bare read
	 * or write with no validation.
	 */
	public long getDispOrder() {
		return DispOrder;
	}

	public long getLModuleID() {
		return LModuleID;
	}

	public String getMStatus() {
		return MStatus;
	}

	public String getMTo() {
		return MTo;
	}

	public String getMType() {
		return MType;
	}

	public long getModuleID() {
		return ModuleID;
	}

	public String getName() {
		return Name;
	}

	public long getParentID() {
		return ParentID;
	}

	public String getUrl() {
		return Url;
	}

	public void setDispOrder(long dispOrder) {
		DispOrder = dispOrder;
	}

	public void setLModuleID(long lModuleID) {
		LModuleID = lModuleID;
	}

	public void setMStatus(String mStatus) {
		MStatus = mStatus;
	}

	public void setMTo(String mTo) {
		MTo = mTo;
	}

	public void setMType(String mType) {
		MType = mType;
	}

	public void setModuleID(long moduleID) {
		ModuleID = moduleID;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setParentID(long parentID) {
		ParentID = parentID;
	}

	public void setUrl(String url) {
		Url = url;
	}

}
