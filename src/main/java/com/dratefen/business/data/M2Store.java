/*
 * Describes one store record under TableAnnotation M2Store, with LStoreID flagged IsPrimary and
 * Autoincrement. Most fields are public and used directly, and only a few have getters and
 * setters. Fields such as Descr, Address, Status and the audit strings have no accessors. StoreIDs
 * and UserID are Strings here, while StoreID and MerchantID are long.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table="M2Store", View = "M2Store")
public class M2Store extends BaseDataType implements Serializable {
	@Expose
	@FieldAnnotation(IsPrimary=true, Autoincrement=true)
	public long LStoreID;
	@Expose
	public long MerchantID;
	@Expose
	public long StoreID;
	@Expose
	public String StoreCode;
	@Expose
	public String Name;
	@Expose
	public String Descr;
	@Expose
	public String Address;
	@Expose
	public String Status;	
	@Expose
	public String Phone;
	@Expose
	public String CreatedOn;
	@Expose
	public String CreatedBy;
	@Expose
	public String ModifiedOn;
	@Expose
	public String ModifiedBy;
	@Expose
	public String IsValid;
	@Expose
	public String DInStore;
	@Expose
	public String DOutStore;
	/**
	 * StoreIDs is a single String, not a list. Any separator format inside it is set by whatever
	 * code fills it.
	 */
	@Expose
	private String StoreIDs;
	@Expose
	private String UserID;
	@Expose
	private String TypeName;
	/**
	 * remark is the only lower-case field name. Under Gson's default naming the JSON key matches
	 * the Java field name exactly, so it reads and writes remark.
	 */
	@Expose
	private String remark;
	/**
	 * IsMerchant is a primitive boolean that is false unless set, and its getter is named
	 * isIsMerchant.
	 */
	@Expose
	private boolean IsMerchant;
	
	public long getLStoreID() {
		return LStoreID;
	}
	public String getName() {
		return Name;
	}
	public String getPhone() {
		return Phone;
	}
	public long getStoreID() {
		return StoreID;
	} 
	public String getStoreIDs() {
		return StoreIDs;
	}
	public String getTypeName() {
		return TypeName;
	}
	public String getUserID() {
		return UserID;
	}
	public boolean isIsMerchant() {
		return IsMerchant;
	}
	public void setIsMerchant(boolean isMerchant) {
		IsMerchant = isMerchant;
	}
	public void setLStoreID(long lStoreID) {
		LStoreID = lStoreID;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public void setStoreID(long storeID) {
		StoreID = storeID;
	}
	public void setStoreIDs(String storeIDs) {
		StoreIDs = storeIDs;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}	
}
