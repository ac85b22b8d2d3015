/*
 * Represents one receipt sheet bound to the MFReceiptSheet table and view, with partner, merchant,
 * numbering, audit and status fields plus two lists of MFReceiptSheetItem lines. LSID is flagged
 * as the auto-incremented primary key, while the rest are plain columns or values carried along.
 * Every field is Gson-exposed, so the item lists serialize nested inside the sheet's JSON.
 * Accessors only read or assign fields, and LSID, LBPartnerID, IsValid, BUContact and BUMobile
 * have none, so they are used as public fields.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table = "MFReceiptSheet", View = "MFReceiptSheet")
public class MFReceiptSheet extends BaseDataType implements Serializable {

    @Expose
    public long BPartnerID;
    @Expose
    public long LBPartnerID;

    /**
     * Flagged as the auto-incremented primary key; a new sheet starts with 0 here.
     */
    @Expose
    @FieldAnnotation(Autoincrement = true, IsPrimary = true)
    public int LSID;

    /**
     * Stored as int, though getSID widens it to long and setSID accepts only an int.
     */
    @Expose
    public int SID;
    @Expose
    public long MerchantID;

    @Expose
    public String SNUM;
    @Expose
    public String SDAY;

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
    public String Status;
    @Expose
    public boolean IsTpl;
    @Expose
    public String IsValid;
    @Expose
    public String RType;

    @Expose
    private String BPartnerName;
    @Expose
    private long StoreID;
    @Expose
    private String Name;
    @Expose
    private double Price;

    @Expose
    public String BUContact;
    @Expose
    public String BUMobile;
    @Expose
    public String REFSNUM;

    /**
     * Both lists start empty rather than null, so a fresh sheet can be iterated or appended to
     * without a null check.
     */
    @Expose
    private List<MFReceiptSheetItem> SheetItems = new ArrayList<MFReceiptSheetItem>();

    @Expose
    private List<MFReceiptSheetItem> SheetItemViews = new ArrayList<MFReceiptSheetItem>();


    /**
     * Leaves every field at its default apart from the two empty lists; callers fill the sheet
     * through setters or public fields.
     */
    public MFReceiptSheet() {

    }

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

    public double getPrice() {
        return Price;
    }

    public String getREFSNUM() {
        return REFSNUM;
    }

    public String getRType() {
        return RType;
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

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes the sheet
     * itself.
     */
    public List<MFReceiptSheetItem> getSheetItemViews() {
        return SheetItemViews;
    }

    public List<MFReceiptSheetItem> getSheetItems() {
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

    public void setPrice(double price) {
        Price = price;
    }

    public void setREFSNUM(String rEFSNUM) {
        REFSNUM = rEFSNUM;
    }

    public void setRType(String rType) {
        RType = rType;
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

    /**
     * Stores the caller's list reference as is: later changes to that list show up in the sheet,
     * and passing null makes the matching getter return null.
     */
    public void setSheetItemViews(List<MFReceiptSheetItem> sheetItemViews) {
        SheetItemViews = sheetItemViews;
    }

    public void setSheetItems(List<MFReceiptSheetItem> sheetItems) {
        SheetItems = sheetItems;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStoreID(long storeID) {
        StoreID = storeID;
    }
}
