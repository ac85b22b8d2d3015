/*
 * Holds one receipt line for the MFReceiptSheetItem table and view: IDs, pay type IDs, a reference
 * number, two amounts and display details. It is the element type of both lists held by
 * MFReceiptSheet. Accessors just read or assign fields with no checks.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "MFReceiptSheetItem", View = "MFReceiptSheetItem")
public class MFReceiptSheetItem extends BaseDataType implements Serializable {

    /**
     * ItemID, SID and LSID have no accessors and are reached as public fields.
     */
    @Expose
    public long ItemID;
    @Expose
    public long SID;
    @Expose
    public long LSID;
    @Expose
    public long PayTypeID;
    @Expose
    public long LPayTypeID;

    @Expose
    public String REFSNUM;

    @Expose
    public double AMTAct;

    @Expose
    public double AMTAcc;

    /**
     * Lower-case, so under Gson's default naming its JSON key is name, unlike the capitalised keys
     * around it.
     */
    @Expose
    private String name;
    @Expose
    private double Price;
    @Expose
    private double Quantity;
    @Expose
    private String PType;
    private long MerchantID;
    @Expose
    private String BPartnerName;
    @Expose
    private String Status;


    /**
     * Leaves all fields at their defaults: IDs and amounts 0, strings null.
     */
    public MFReceiptSheetItem() {

    }

    public double getAMTAcc() {
        return AMTAcc;
    }

    public double getAMTAct() {
        return AMTAct;
    }

    public String getBPartnerName() {
        return BPartnerName;
    }

    public long getLPayTypeID() {
        return LPayTypeID;
    }

    public long getMerchantID() {
        return MerchantID;
    }

    public String getName() {
        return name;
    }

    public String getPType() {
        return PType;
    }

    public long getPayTypeID() {
        return PayTypeID;
    }

    public double getPrice() {
        return Price;
    }

    public double getQuantity() {
        return Quantity;
    }

    public String getREFSNUM() {
        return REFSNUM;
    }

    public String getStatus() {
        return Status;
    }

    public void setAMTAcc(double aMTAcc) {
        AMTAcc = aMTAcc;
    }

    public void setAMTAct(double aMTAct) {
        AMTAct = aMTAct;
    }

    public void setBPartnerName(String bPartnerName) {
        BPartnerName = bPartnerName;
    }

    public void setLPayTypeID(long lPayTypeID) {
        LPayTypeID = lPayTypeID;
    }

    public void setMerchantID(long merchantID) {
        MerchantID = merchantID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPType(String pType) {
        PType = pType;
    }

    public void setPayTypeID(long payTypeID) {
        PayTypeID = payTypeID;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public void setREFSNUM(String rEFSNUM) {
        REFSNUM = rEFSNUM;
    }

    public void setStatus(String status) {
        Status = status;
    }

}
