/*
 * One counted line of a stock-check sheet, mapped to MStockCheckSheetItem and linked to its sheet
 * by LSID. It holds ProductID, Price, the two quantities QuantityAct and QuantityAcc, and CType.
 * DIFF, CTypeName, ProductName, StoreName and MerchantID are private, so outside code reaches them
 * only through the accessors, while Gson still sees all of them. LSID and LProductID are public
 * and have no accessors.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "MStockCheckSheetItem", View = "MStockCheckSheetItem")
public class MStockCheckSheetItem extends BaseDataType implements Serializable {

    @Expose
    public long SID;

    @Expose
    public long ItemID;

    @Expose
    public long LSID;

    @Expose
    public long ProductID;

    @Expose
    public long LProductID;

    @Expose
    public double Price;

    @Expose
    public double QuantityAct;

    @Expose
    public double QuantityAcc;

    @Expose
    public String CType;

    /**
     * DIFF is stored, not derived; with QuantityAct 12 and QuantityAcc 10, getDIFF returns
     * whatever setDIFF last stored (0.0 if never set), not 2 or -2.
     */
    @Expose
    private double DIFF;

    @Expose
    private String CTypeName;

    @Expose
    private String ProductName;

    @Expose
    private String StoreName;

    @Expose
    private long MerchantID;

    public String getCType() {
        return CType;
    }

    public String getCTypeName() {
        return CTypeName;
    }

    /**
     * Returns the stored DIFF unchanged; nothing here recomputes it when either quantity changes.
     */
    public double getDIFF() {
        return DIFF;
    }

    public long getItemID() {
        return ItemID;
    }

    public long getMerchantID() {
        return MerchantID;
    }

    public double getPrice() {
        return Price;
    }

    public long getProductID() {
        return ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public double getQuantityAcc() {
        return QuantityAcc;
    }

    public double getQuantityAct() {
        return QuantityAct;
    }

    public long getSID() {
        return SID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setCType(String cType) {
        CType = cType;
    }

    public void setCTypeName(String cTypeName) {
        CTypeName = cTypeName;
    }

    public void setDIFF(double diff) {
        DIFF = diff;
    }

    public void setItemID(long itemID) {
        ItemID = itemID;
    }

    public void setMerchantID(long merchantID) {
        MerchantID = merchantID;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setProductID(long productID) {
        ProductID = productID;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setQuantityAcc(double quantityAcc) {
        QuantityAcc = quantityAcc;
    }

    public void setQuantityAct(double quantityAct) {
        QuantityAct = quantityAct;
    }

    /**
     * Unlike the sheet classes, whose setSID takes an int, this item stores SID as a long.
     */
    public void setSID(long sid) {
        SID = sid;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }



}
