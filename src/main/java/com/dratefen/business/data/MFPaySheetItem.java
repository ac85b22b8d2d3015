/*
 * Holds one line of a sheet bound to the MFPaySheetItem table and view named in its annotation:
 * IDs, pay type IDs, a reference number, two amounts and display details such as name, price,
 * quantity, partner and status. Every field is marked for Gson exposure, so all of them travel in
 * JSON in both directions. The accessors only read or assign a field with no checks, so values and
 * nulls pass through unchanged, and any number never set stays 0.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "MFPaySheetItem", View = "MFPaySheetItem")
public class MFPaySheetItem extends BaseDataType implements Serializable {

    /**
     * ItemID, SID and LSID have no accessors, so callers reach them through the public fields
     * directly.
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
     * Lower-case unlike its neighbours, so under Gson's default naming its JSON key is name rather
     * than Name.
     */
    @Expose
    private String name;
    @Expose
    private double Price;
    @Expose
    private double Quantity;
    @Expose
    private String PType;
    @Expose
    private long MerchantID;
    @Expose
    private String BPartnerName;
    @Expose
    private String Status;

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

    /**
     * No rounding or sign check is made: any double, including a negative value or NaN, is stored
     * as given.
     */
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
