/*
 * Carries the fields of one SyncOperationLog table row: a table name, a primary key, an operation,
 * a data JSON string, a creation time, a user and foreign-column info, with ID as the
 * auto-incremented key. The fields are public and also have plain getters and setters, so both
 * routes reach the same values.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "SyncOperationLog", View = "SyncOperationLog")
public class SyncOperationLog extends BaseDataType implements Serializable {
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long ID;
	@Expose
	public String TableName;

	@Expose
	public long PrimaryKey;
	@Expose
	public String Operation;
	@Expose
	public String DataJson;
	@Expose
	public String CreateTime;
	@Expose
	public long UserID;
	@Expose
	public String ForeignColumnInfos;
	@Expose
	public String NeedHandle;

	public String Url;

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDataJson() {
		return DataJson;
	}

	public String getForeignColumnInfos() {
		return ForeignColumnInfos;
	}

	public long getID() {
		return ID;
	}

	public String getNeedHandle() {
		return NeedHandle;
	}

	public String getOperation() {
		return Operation;
	}

	public long getPrimaryKey() {
		return PrimaryKey;
	}

	public String getTableName() {
		return TableName;
	}

	public String getUrl() {
		return Url;
	}

	public long getUserID() {
		return UserID;
	}

	public void setCreateTime(String value) {
		this.CreateTime = value;
	}

	/**
	 * Stores the JSON text as given; nothing here parses or checks it.
	 */
	public void setDataJson(String value) {
		this.DataJson = value;
	}

	public void setForeignColumnInfos(String value) {
		this.ForeignColumnInfos = value;
	}

	public void setID(long value) {
		this.ID = value;
	}

	public void setNeedHandle(String value) {
		this.NeedHandle = value;
	}

	public void setOperation(String value) {
		this.Operation = value;
	}

	public void setPrimaryKey(long value) {
		this.PrimaryKey = value;
	}

	public void setTableName(String value) {
		this.TableName = value;
	}

	public void setUrl(String value) {
		this.Url = value;
	}

	public void setUserID(long value) {
		this.UserID = value;
	}
}
