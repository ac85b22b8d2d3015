/*
 * Holds one sheet record as plain fields plus two lists of MStockOutSheetItem lines, with getters
 * and setters and no other logic. The @Expose marks pick the fields Gson reads and writes when it
 * is built to skip unmarked fields. TableAnnotation gives MStockOutSheet as both Table and View.
 * Dates such as CreatedOn and SDAY are held as strings, so nothing here parses or checks their
 * format.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table = "MStockOutSheet", View = "MStockOutSheet")
public class MStockOutSheet extends BaseDataType implements Serializable {
    @Expose
    public String CreatedBy;
    @Expose
    public String CreatedOn;
    @Expose
    private String InType;
    @Expose
    public boolean IsTpl;
    @Expose
    public String IsValid;
    /**
     * LSID is the one field here flagged IsPrimary and Autoincrement in FieldAnnotation. It has no
     * getter or setter in this class, so callers read and write it directly as a public field.
     */
    @Expose
    @FieldAnnotation(IsPrimary = true, Autoincrement = true)
    public int LSID;
    @Expose
    public long LStoreID;
    @Expose
    public long MerchantID;
    @Expose
    public String ModifiedBy;
    @Expose
    public String ModifiedOn;
    @Expose
    public String OutType;
    @Expose
    public String REFSNUM;
    @Expose
    public String Remark;
    @Expose
    public String SDAY;
    /**
     * SID is an int, but getSID returns long and setSID takes int, so a value read back through
     * getSID needs a cast before it can go into setSID again.
     */
    @Expose
    public int SID;
    @Expose
    public String SNUM;
    @Expose
    public String Status;
    @Expose
    public long StoreID;
    @Expose
    private String StoreName;
    /**
     * Both item lists start as empty ArrayLists, so getSheetItems and getSheetItemViews return a
     * non-null list until a setter passes null. They are the only fields in this class with the
     * Not2Insert and Not2Update flags.
     */
    @Expose
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    private List<MStockOutSheetItem> SheetItems = new ArrayList();
    @Expose
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    private List<MStockOutSheetItem> SheetItemViews = new ArrayList();

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public String getCreatedOn() {
        return this.CreatedOn;
    }

    public String getInType() {
        return this.InType;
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

    public String getOutType() {
        return this.OutType;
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

    public List<MStockOutSheetItem> getSheetItemViews() {
        return this.SheetItemViews;
    }

    public List<MStockOutSheetItem> getSheetItems() {
        return this.SheetItems;
    }

    public String getStatus() {
        return this.Status;
    }

    public long getStoreID() {
        return this.StoreID;
    }

    public String getStoreName() {
        return this.StoreName;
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

    public void setInType(String inType) {
        this.InType = inType;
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

    public void setOutType(String outType) {
        this.OutType = outType;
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

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it show
     * through this sheet. A null argument makes getSheetItemViews return null from then on.
     */
    public void setSheetItemViews(List<MStockOutSheetItem> list) {
        this.SheetItemViews = list;
    }

    public void setSheetItems(List<MStockOutSheetItem> list) {
        this.SheetItems = list;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setStoreID(long storeID) {
        this.StoreID = storeID;
    }

    public void setStoreName(String storeName) {
        this.StoreName = storeName;
    }
}
