/*
 * Header of a stock-in sheet, mapped to MStockInSheet and keyed by the autoincrement primary LSID.
 * It holds InType, the target StoreID and LStoreID, REFSNUM and the audit fields. Its lines are
 * MStockInSheetItem objects in two private lists that start empty and carry Not2Update and
 * Not2Insert. StoreName is private without FieldAnnotation flags, and outside code reaches it only
 * through its accessors. toString prints every field, including each item through
 * MStockInSheetItem.toString.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table = "MStockInSheet", View = "MStockInSheet")
public class MStockInSheet extends BaseDataType implements Serializable {

    @Expose
    @FieldAnnotation(IsPrimary = true, Autoincrement = true)
    public int LSID;

    @Expose
    public int SID;

    @Expose
    public String SNUM;

    @Expose
    public String SDAY;

    @Expose
    public String InType;

    @Expose
    public long MerchantID;

    @Expose
    public long StoreID;

    @Expose
    public long LStoreID;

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
    public String REFSNUM;

    @Expose
    public boolean IsTpl;

    /**
     * Private, so outside code uses getStoreName and setStoreName; Gson still reads and writes it
     * reflectively.
     */
    @Expose
	private String StoreName;

    @Expose
    public String IsValid;

    /**
     * Starts as an empty ArrayList, and getSheetItems hands back this same list, so additions
     * through the getter land on the sheet.
     */
    @Expose
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    private List<MStockInSheetItem> SheetItems = new ArrayList<MStockInSheetItem>();

    @Expose
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    private List<MStockInSheetItem> SheetItemViews = new ArrayList<MStockInSheetItem>();

	public String getCreatedBy() {
		return CreatedBy;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public String getInType() {
		return InType;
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
     * SID is an int; setSID takes an int and this getter returns it widened to long.
     */
    public long getSID() {
        return SID;
    }

    public String getSNUM() {
        return SNUM;
    }

    public List<MStockInSheetItem> getSheetItemViews() {
        return SheetItemViews;
    }

    public List<MStockInSheetItem> getSheetItems() {
        return SheetItems;
    }

    public String getStatus() {
        return Status;
    }

    public long getStoreID() {
        return StoreID;
    }

    public String getStoreName() {
        return StoreName;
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

    public void setInType(String inType) {
        InType = inType;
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
     * Stores the caller's reference without copying; passing null makes getSheetItemViews return
     * null and toString print SheetItemViews=null.
     */
    public void setSheetItemViews(List<MStockInSheetItem> sheetItemViews) {
        SheetItemViews = sheetItemViews;
    }

    public void setSheetItems(List<MStockInSheetItem> sheetItems) {
        SheetItems = sheetItems;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStoreID(long storeID) {
        StoreID = storeID;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    /**
     * Builds the text by plain concatenation, so a null String field prints as "null" instead of
     * throwing. A new sheet gives "MStockInSheet [LSID=0, SID=0, SNUM=null, ..." and ends with
     * "SheetItems=[], SheetItemViews=[]]". Non-empty lists print each item through
     * MStockInSheetItem.toString.
     */
    @Override
	public String toString() {
		return "MStockInSheet [LSID=" + LSID + ", SID=" + SID + ", SNUM=" + SNUM + ", SDAY=" + SDAY + ", InType="
				+ InType + ", MerchantID=" + MerchantID + ", StoreID=" + StoreID + ", LStoreID=" + LStoreID
				+ ", Remark=" + Remark + ", CreatedOn=" + CreatedOn + ", CreatedBy=" + CreatedBy + ", ModifiedOn="
				+ ModifiedOn + ", ModifiedBy=" + ModifiedBy + ", Status=" + Status + ", REFSNUM=" + REFSNUM + ", IsTpl="
				+ IsTpl + ", StoreName=" + StoreName + ", IsValid=" + IsValid + ", SheetItems=" + SheetItems
				+ ", SheetItemViews=" + SheetItemViews + "]";
	}

}
