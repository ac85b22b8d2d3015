/*
 * Holds one staff record under TableAnnotation UMStaff. It contains the StaffID, MerchantID and
 * UserID identifiers plus StaffName, StaffNum and Remark text. All fields are private and reached
 * only through plain getters and setters, and none carries a FieldAnnotation.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "UMStaff", View = "UMStaff")
public class M2Staff extends BaseDataType implements Serializable {
	@Expose
	private long StaffID;
	@Expose
	private long MerchantID;
	@Expose
	private long UserID;
	@Expose
	private String StaffName;
	/**
	 * StaffNum is a String rather than a number, so leading zeros and non-digit characters are
	 * kept as given.
	 */
	@Expose
	private String StaffNum;
	@Expose
	private String Remark;
	public long getMerchantID() {
		return MerchantID;
	}
	public String getRemark() {
		return Remark;
	}
	public long getStaffID() {
		return StaffID;
	}
	public String getStaffName() {
		return StaffName;
	}
	public String getStaffNum() {
		return StaffNum;
	}
	public long getUserID() {
		return UserID;
	}
	public void setMerchantID(long merchantID) {
		MerchantID = merchantID;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public void setStaffID(long staffID) {
		StaffID = staffID;
	}
	public void setStaffName(String staffName) {
		StaffName = staffName;
	}
	public void setStaffNum(String staffNum) {
		StaffNum = staffNum;
	}
	public void setUserID(long userID) {
		UserID = userID;
	}


}
