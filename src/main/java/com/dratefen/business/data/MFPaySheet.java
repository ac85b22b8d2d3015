/*
 * Models one sheet record under TableAnnotation MFPaySheet. It holds header fields such as SNUM,
 * REFSNUM, SDAY, PType and Status, a business partner referenced by BPartnerID and LBPartnerID
 * with contact strings, audit strings and a Remark. Two lists of MFPaySheetItem travel with the
 * header. Both are marked Not2Insert and Not2Update and start empty, so they serialize through
 * Gson but are kept apart from the record's own fields. LSID and SID are int, while the merchant
 * and partner IDs are long.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table="MFPaySheet", View="MFPaySheet")
public class MFPaySheet extends BaseDataType implements Serializable {
	/**
	 * LSID is flagged IsPrimary and Autoincrement and is an int, so it holds at most 2147483647.
	 */
	@Expose
	@FieldAnnotation(IsPrimary=true, Autoincrement=true)
	public int LSID;
	/**
	 * SID is stored as an int, but getSID returns it widened to long while setSID accepts only an
	 * int. A value read back must be narrowed by the caller before it can be set again.
	 */
	@Expose
	public int SID;
	@Expose
	public long MerchantID;
	@Expose
	private long StoreID;
	@Expose
	public String SNUM;
	@Expose
	public long BPartnerID;
	@Expose
	private String BPartnerName;
	@Expose
	public String BUContact;
	@Expose
	public String BUMobile;
	@Expose
	public String REFSNUM;
	@Expose
	public String Status;
	@Expose
	public String SDAY;
	@Expose
	public String PType;
	@Expose
	public long LBPartnerID;
	@Expose
	public String Remark;
	@Expose
	public String CreatedOn;
	@Expose
	public String CreatedBy;
	@Expose
	public String ModifiedOn;
	@Expose
	public String ModifiedBy;
	@Expose
	private String Name;
	@Expose
	private double Price;
	@Expose
	public String IsValid;
	/**
	 * SheetItems starts as an empty ArrayList, so it reads as null only after setSheetItems(null).
	 * The setter replaces the list instead of copying into it. The getter returns the list itself,
	 * so callers that add items change this sheet.
	 */
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	@Expose	
	private List<MFPaySheetItem> SheetItems = new ArrayList<MFPaySheetItem>();
	/**
	 * SheetItemViews follows the same rules as SheetItems but is a separate list. Nothing in this
	 * class copies items between the two.
	 */
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	private List<MFPaySheetItem> SheetItemViews = new ArrayList<MFPaySheetItem>();
	/**
	 * IsTpl is a primitive boolean that is false until set, and its getter is named isIsTpl.
	 */
	@Expose
	public boolean IsTpl;
	
	public long getBPartnerID() {
		return BPartnerID;
	}

	public String getBPartnerName() {
		return BPartnerName;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public long getMerchantID() {
		return MerchantID;
	}

	public String getModifiedBy() {
		return ModifiedBy;
	}

	public String getModifiedOn() {
		return ModifiedOn;
	}

	public String getName() {
		return Name;
	}
	
	public String getPType() {
		return PType;
	}

	public double getPrice() {
		return Price;
	}

	public String getREFSNUM() {
		return REFSNUM;
	}

	public String getRemark() {
		return Remark;
	}

	public String getSDAY() {
		return SDAY;
	}

	public long getSID() {
		return SID;
	}

	public String getSNUM() {
		return SNUM;
	}

	public List<MFPaySheetItem> getSheetItemViews() {
		return SheetItemViews;
	}

	public List<MFPaySheetItem> getSheetItems() {
		return SheetItems;
	}

	public String getStatus() {
		return Status;
	}

	public long getStoreID() {
		return StoreID;
	}
	
	public boolean isIsTpl() {
		return IsTpl;
	}

	public void setBPartnerID(long bPartnerID) {
		BPartnerID = bPartnerID;
	}

	public void setBPartnerName(String bPartnerName) {
		BPartnerName = bPartnerName;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}
	
	public void setIsTpl(boolean isTpl) {
		IsTpl = isTpl;
	}

	public void setMerchantID(long merchantID) {
		MerchantID = merchantID;
	}

	public void setModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}

	public void setModifiedOn(String modifiedOn) {
		ModifiedOn = modifiedOn;
	}

	public void setName(String name) {
		Name = name;
	}
	
	public void setPType(String pType) {
		PType = pType;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public void setREFSNUM(String rEFSNUM) {
		REFSNUM = rEFSNUM;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setSDAY(String sDAY) {
		SDAY = sDAY;
	}

	public void setSID(int sID) {
		SID = sID;
	}

	public void setSNUM(String sNUM) {
		SNUM = sNUM;
	}

	public void setSheetItemViews(List<MFPaySheetItem> sheetItemViews) {
		SheetItemViews = sheetItemViews;
	}

	public void setSheetItems(List<MFPaySheetItem> sheetItems) {
		SheetItems = sheetItems;
	}
	
	public void setStatus(String status) {
		Status = status;
	}

	public void setStoreID(long storeID) {
		StoreID = storeID;
	}


}
