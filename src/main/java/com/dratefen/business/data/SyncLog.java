/*
 * Maps one SyncLog table row, with ID as the auto-incremented primary key. All fields are public
 * and have no accessors.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "SyncLog", View = "SyncLog")
public class SyncLog extends BaseDataType implements Serializable 
{
	@Expose
	public String LastSyncTime;
	@Expose
	public long MerchantID;
	@Expose
	@FieldAnnotation(IsPrimary=true,Autoincrement=true)
	public long ID;
	@Expose
	public long UserID;
	@Expose
	public String IsFirstSync;
}
