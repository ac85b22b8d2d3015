/*
 * Holds one line of a sheet between two stores as plain fields with getters and setters. Every
 * field carries @Expose, and the class does no arithmetic of its own.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "MStockTransferSheetItem", View = "MStockTransferSheetItem")
public class MStockTransferSheetItem extends BaseDataType implements Serializable {
    /**
     * CType is a free string, and this class places no limit on its values.
     */
    @Expose
    private String CType;
    @Expose
    private String FromStoreName;
    /**
     * LProductID and LSID are public with no accessors, so they are read and written as fields.
     * ItemID, ProductID and SID are also public but have getters and setters as well.
     */
    @Expose
    public long ItemID;
    @Expose
    public long LProductID;
    @Expose
    public long LSID;
    @Expose
    private long MerchantID;
    /**
     * Price is kept apart from every quantity, and no field here holds their product.
     */
    @Expose
    public double Price;
    @Expose
    public long ProductID;
    @Expose
    private String ProductName;
    /**
     * Quantity, QuantityAc and QuantityAct are three separate doubles, and none is derived from
     * another here. A caller that changes one has to set the others itself if they should agree.
     */
    @Expose
    public double Quantity;
    @Expose
    private double QuantityAc;
    @Expose
    private double QuantityAct;
    @Expose
    public long SID;
    @Expose
    private String ToStoreName;

    public String getCType() {
        return this.CType;
    }

    public String getFromStoreName() {
        return this.FromStoreName;
    }

    public long getItemID() {
        return this.ItemID;
    }

    public long getMerchantID() {
        return this.MerchantID;
    }

    public double getPrice() {
        return this.Price;
    }

    public long getProductID() {
        return this.ProductID;
    }

    public String getProductName() {
        return this.ProductName;
    }

    public double getQuantity() {
        return this.Quantity;
    }

    public double getQuantityAc() {
        return this.QuantityAc;
    }

    public double getQuantityAct() {
        return this.QuantityAct;
    }

    public long getSID() {
        return this.SID;
    }

    public String getToStoreName() {
        return this.ToStoreName;
    }

    public void setCType(String cType) {
        this.CType = cType;
    }

    public void setFromStoreName(String fromStoreName) {
        this.FromStoreName = fromStoreName;
    }

    public void setItemID(long itemID) {
        this.ItemID = itemID;
    }

    public void setMerchantID(long merchantID) {
        this.MerchantID = merchantID;
    }

    public void setPrice(double price) {
        this.Price = price;
    }

    public void setProductID(long productID) {
        this.ProductID = productID;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public void setQuantity(double quantity) {
        this.Quantity = quantity;
    }

    public void setQuantityAc(double quantityAc) {
        this.QuantityAc = quantityAc;
    }

    public void setQuantityAct(double quantityAct) {
        this.QuantityAct = quantityAct;
    }

    public void setSID(long sid) {
        this.SID = sid;
    }

    public void setToStoreName(String toStoreName) {
        this.ToStoreName = toStoreName;
    }
}
