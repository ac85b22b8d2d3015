/*
 * Header of a stock-check sheet, mapped to MStockCheckSheet and keyed by the autoincrement primary
 * LSID. Its lines are MStockCheckSheetItem objects held in two private lists, SheetItems and
 * SheetItemViews, which start empty. They are reached only through their getters and setters, and
 * neither list carries FieldAnnotation flags. REFSNUM is also private behind an accessor pair,
 * while the remaining fields are public and can be set directly. LSID and LStoreID have no
 * accessors at all. Gson reads private fields reflectively, so the lists and REFSNUM still take
 * part in JSON.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table = "MStockCheckSheet", View = "MStockCheckSheet")
public class MStockCheckSheet extends BaseDataType implements Serializable {

    @Expose
    @FieldAnnotation(IsPrimary = true, Autoincrement = true)
    public int LSID;

    @Expose
    public int SID;

    @Expose
    public String SNUM;

    @Expose
    public String SDAY;

    /**
     * REFSNUM is private, so code outside this class reads and writes it only via getREFSNUM and
     * setREFSNUM.
     */
    @Expose
    private String REFSNUM;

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
    public String IsValid;

    @Expose
    public boolean IsTpl;

    @Expose
    public long StoreID;

    @Expose
    public long LStoreID;

    @Expose
    public long MerchantID;

    /**
     * Starts as an empty ArrayList, so getSheetItems returns a non-null list until setSheetItems
     * is given null.
     */
    @Expose
    private List<MStockCheckSheetItem> SheetItems = new ArrayList<MStockCheckSheetItem>();

    @Expose
    private List<MStockCheckSheetItem> SheetItemViews = new ArrayList<MStockCheckSheetItem>();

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

    public String getREFSNUM() {
        return REFSNUM;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSDAY() {
        return SDAY;
    }

    /**
     * SID is an int field, so the setter takes an int and this getter widens it to long; a value
     * above Integer.MAX_VALUE cannot be stored.
     */
    public long getSID() {
        return SID;
    }

    public String getSNUM() {
        return SNUM;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to the result changes this
     * sheet.
     */
    public List<MStockCheckSheetItem> getSheetItemViews() {
        return SheetItemViews;
    }

    public List<MStockCheckSheetItem> getSheetItems() {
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

    public void setREFSNUM(String refsnum) {
        REFSNUM = refsnum;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSDAY(String sday) {
        SDAY = sday;
    }

    public void setSID(int sid) {
        SID = sid;
    }

    public void setSNUM(String snum) {
        SNUM = snum;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getSheetItemViews.
     */
    public void setSheetItemViews(List<MStockCheckSheetItem> sheetItemViews) {
        SheetItemViews = sheetItemViews;
    }

    /**
     * Stores the given reference as is; passing null makes getSheetItems return null afterward.
     */
    public void setSheetItems(List<MStockCheckSheetItem> sheetItems) {
        SheetItems = sheetItems;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStoreID(long storeID) {
        StoreID = storeID;
    }

}
