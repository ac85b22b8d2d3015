/*
 * Holds one merchant record: a local auto-increment key LMerchantID, the MerchantID, the owner
 * UserID, contact text, Y/N status flags and four counters. The table annotation maps the class to
 * the UMerchant table and view, and Gson serializes the @Expose fields. Getter and setter pairs
 * cover only some fields; Name, Phone, Address, MStock and LMerchantID are read and written
 * directly as public fields.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 类描述： 商户信息
 */
@TableAnnotation(Table = "UMerchant", View = "UMerchant")
public class UMerchant extends BaseDataType implements Serializable {

	/** 远程主键流水 **/
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	public long LMerchantID;

	/** 商户ID **/
	@Expose
	public long MerchantID;

	/** 商户名称 **/
	@Expose
	public String Name;

	/** 用户ID **/
	@Expose
	public long UserID;

	/** 电话 **/
	@Expose
	public String Phone;

	/** 地址 **/
	@Expose
	public String Address;

	/** 商户状态 Y是启用，N是停用 **/
	@Expose
	public String MStatus;

	/** 仓库启用Y，停用N **/
	@Expose
	public String MStock;

	/** 商品类别数量 **/
	@Expose
	public long CMSales;

	/** 商品库存类别数量 **/
	@Expose
	public long CMPurchase;

	/** 仓库数量 **/
	@Expose
	public long CM2Store;

	/** 商品库存数量 **/
	@Expose
	public long CM2Product;

	/** 备用1 **/
	@Expose
	public String MNum;

	/**
	 * Each accessor below only returns or assigns its public field with no checks, so a negative
	 * counter or any text in MStatus is accepted as given.
	 */
	public long getCM2Product() {
		return CM2Product;
	}

	public long getCM2Store() {
		return CM2Store;
	}

	public long getCMPurchase() {
		return CMPurchase;
	}

	public long getCMSales() {
		return CMSales;
	}

	public String getMNum() {
		return MNum;
	}

	public String getMStatus() {
		return MStatus;
	}

	public long getMerchantID() {
		return MerchantID;
	}

	public long getUserID() {
		return UserID;
	}

	public void setCM2Product(long cM2Product) {
		CM2Product = cM2Product;
	}

	public void setCM2Store(long cM2Store) {
		CM2Store = cM2Store;
	}

	public void setCMPurchase(long cMPurchase) {
		CMPurchase = cMPurchase;
	}

	public void setCMSales(long cMSales) {
		CMSales = cMSales;
	}

	public void setMNum(String mNum) {
		MNum = mNum;
	}

	public void setMStatus(String mStatus) {
		MStatus = mStatus;
	}

	public void setMerchantID(long merchantID) {
		MerchantID = merchantID;
	}

	public void setUserID(long userID) {
		UserID = userID;
	}

}
