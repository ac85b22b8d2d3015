/*
 * Maps one UMStaff table row, with LStaffID as the auto-incremented primary key. Its fields are
 * public and have no accessors, so callers read and write them directly.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

@TableAnnotation(Table = "UMStaff", View = "UMStaff")
public class UMStaff extends BaseDataType {
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long LStaffID;
	@Expose
	public long MerchantID;
	@Expose
	public String Remark;
	@Expose
	public String StaffName;
	@Expose
	public long StaffID;
	@Expose
	public String StaffNum;
	@Expose
	public long UserID;

}
