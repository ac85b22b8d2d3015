/*
 * Describes one module entry, tagged by TableAnnotation with UModule as both table and view. It
 * holds ParentID and DispOrder alongside Url and the MType, MTo and MStatus strings. Only
 * LModuleID is public and has no accessor pair; every other field goes through a getter and a
 * setter.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table="UModule", View="UModule")
public class M2Module extends BaseDataType implements Serializable {
	/**
	 * LModuleID carries the FieldAnnotation flags IsPrimary and Autoincrement. Because it is
	 * public with no setter, code reads and assigns it directly.
	 */
	@Expose
	@FieldAnnotation(IsPrimary=true, Autoincrement=true)
	public long LModuleID;
	@Expose
	private long ModuleID;
	@Expose
	private String Name;
	@Expose
	private long ParentID;
	@Expose
	private long DispOrder;
	@Expose
	private String Url;
	@Expose
	private String MType;
	@Expose
	private String MTo;
	@Expose
	private String MStatus;
	
	public long getDispOrder() {
		return DispOrder;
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
	/**
	 * toString lists every field in declaration order, LModuleID included. Null strings print as
	 * the text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "M2Module [LModuleID=" + LModuleID + ", ModuleID=" + ModuleID + ", Name=" + Name + ", ParentID="
				+ ParentID + ", DispOrder=" + DispOrder + ", Url=" + Url + ", MType=" + MType + ", MTo=" + MTo
				+ ", MStatus=" + MStatus + "]";
	}
	


}
