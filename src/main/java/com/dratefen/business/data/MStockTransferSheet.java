/*
 * Holds one sheet record with from and to store IDs plus two lists of MStockTransferSheetItem
 * lines, through plain getters and setters with no other logic. TableAnnotation gives
 * MStockTransferSheet as both Table and View, and every field carries @Expose for Gson.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table = "MStockTransferSheet", View = "MStockTransferSheet")
public class MStockTransferSheet extends BaseDataType implements Serializable {
    @Expose
    public String CreatedBy;
    @Expose
    public String CreatedOn;
    /**
     * FromStoreID and ToStoreID have accessors, while LFromStoreID and LToStoreID are public
     * fields with none, so callers set those two directly.
     */
    @Expose
    public long FromStoreID;
    @Expose
    public boolean IsTpl;
    @Expose
    public String IsValid;
    @Expose
    public long LFromStoreID;
    /**
     * LSID is the only field flagged IsPrimary and Autoincrement.
     */
    @Expose
    @FieldAnnotation(IsPrimary = true, Autoincrement = true)
    public int LSID;
    @Expose
    public long LToStoreID;
    @Expose
    public long MerchantID;
    @Expose
    public String ModifiedBy;
    @Expose
    public String ModifiedOn;
    /**
     * REFSNUM is private here, unlike the public one in MStockOutSheet, so it is reached only
     * through getREFSNUM and setREFSNUM.
     */
    @Expose
    private String REFSNUM;
    @Expose
    public String Remark;
    @Expose
    public String SDAY;
    /**
     * SID is an int, getSID returns long and setSID takes int, so a value read back needs a cast
     * before it can be set again.
     */
    @Expose
    public int SID;
    @Expose
    public String SNUM;
    @Expose
    public String Status;
    @Expose
    public long ToStoreID;
    /**
     * Both lists start empty, so the getters return non-null lists until a setter passes null.
     * Unlike the matching lists in MStockOutSheet, these carry no FieldAnnotation flags.
     */
    @Expose
    private List<MStockTransferSheetItem> SheetItems = new ArrayList();
    @Expose
    private List<MStockTransferSheetItem> SheetItemViews = new ArrayList();

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public String getCreatedOn() {
        return this.CreatedOn;
    }

    public long getFromStoreID() {
        return this.FromStoreID;
    }

    public long getMerchantID() {
        return this.MerchantID;
    }

    public String getModifiedBy() {
        return this.ModifiedBy;
    }

    public String getModifiedOn() {
        return this.ModifiedOn;
    }

    public String getREFSNUM() {
        return this.REFSNUM;
    }

    public String getRemark() {
        return this.Remark;
    }

    public String getSDAY() {
        return this.SDAY;
    }

    public long getSID() {
        return this.SID;
    }

    public String getSNUM() {
        return this.SNUM;
    }

    public List<MStockTransferSheetItem> getSheetItemViews() {
        return this.SheetItemViews;
    }

    public List<MStockTransferSheetItem> getSheetItems() {
        return this.SheetItems;
    }

    public String getStatus() {
        return this.Status;
    }

    public long getToStoreID() {
        return this.ToStoreID;
    }

    public boolean isIsTpl() {
        return this.IsTpl;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = createdOn;
    }

    public void setFromStoreID(long fromStoreID) {
        this.FromStoreID = fromStoreID;
    }

    public void setIsTpl(boolean isTpl) {
        this.IsTpl = isTpl;
    }

    public void setMerchantID(long merchantID) {
        this.MerchantID = merchantID;
    }

    public void setModifiedBy(String modifiedBy) {
        this.ModifiedBy = modifiedBy;
    }

    public void setModifiedOn(String modifiedOn) {
        this.ModifiedOn = modifiedOn;
    }

    public void setREFSNUM(String refsnum) {
        this.REFSNUM = refsnum;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public void setSDAY(String sday) {
        this.SDAY = sday;
    }

    public void setSID(int sid) {
        this.SID = sid;
    }

    public void setSNUM(String snum) {
        this.SNUM = snum;
    }

    public void setSheetItemViews(List<MStockTransferSheetItem> list) {
        this.SheetItemViews = list;
    }

    /**
     * The given list is kept by reference, not copied, so the caller and this sheet share any
     * later change to it.
     */
    public void setSheetItems(List<MStockTransferSheetItem> list) {
        this.SheetItems = list;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setToStoreID(long toStoreID) {
        this.ToStoreID = toStoreID;
    }
}
