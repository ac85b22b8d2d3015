/*
 * Per-user account settings mapped to the M2AccountSetting table: user and merchant IDs, a name,
 * phone, address, status strings and four counters, all private and Gson-exposed. Each field has a
 * getter, and most setters assign the field that shares their name.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 
 * 系统用户配置
 * 
 * 
 */
@TableAnnotation(Table = "M2AccountSetting", View = "M2AccountSetting")
public class M2AccountSetting extends BaseDataType implements Serializable {

    /**
     * Private fields are still filled by Gson, which writes fields directly rather than through
     * setters.
     */
    @Expose
    private long UserID;
    @Expose
    private long MerchantID;
    @Expose
    private String Name;
    @Expose
    private String Phone;
    @Expose
    private String Address;
    /**
     * MNum, MStock and MStatus share their names with fields of M2Account; nothing here keeps the
     * two records in step.
     */
    @Expose
    private String MNum;
    @Expose
    private String MStock;
    @Expose
    private String MStatus;
    /**
     * The four counters are long and stay 0 until set or deserialized.
     */
    @Expose
    private long CM2Store;
    @Expose
    private long CMPurchase;
    @Expose
    private long CMSales;
    @Expose
    private long CM2Product;

    public long getUserID() {
        return UserID;
    }

    public long getMerchantID() {
        return MerchantID;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getAddress() {
        return Address;
    }

    public String getMNum() {
        return MNum;
    }

    public String getMStock() {
        return MStock;
    }

    public String getMStatus() {
        return MStatus;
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

    public long getCM2Product() {
        return CM2Product;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public void setMerchantID(long merchantID) {
        MerchantID = merchantID;
    }

    // 设置的是 Name
    public void setPassword(String name) {
        // This class has no setName, so outside deserialization this is the only way to assign
        // Name.
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    // 设置的是 Address
    public void setAccounts(String address) {
        // This class has no setAddress, so Address changes only here or through deserialization.
        Address = address;
    }

    public void setMNum(String mNum) {
        MNum = mNum;
    }

    public void setMStock(String mStock) {
        MStock = mStock;
    }

    public void setMStatus(String mStatus) {
        MStatus = mStatus;
    }

    public void setCM2Store(long cm2Store) {
        CM2Store = cm2Store;
    }

    public void setCMPurchase(long cmPurchase) {
        CMPurchase = cmPurchase;
    }

    public void setCMSales(long cmSales) {
        CMSales = cmSales;
    }

    public void setCM2Product(long cm2Product) {
        CM2Product = cm2Product;
    }
}
