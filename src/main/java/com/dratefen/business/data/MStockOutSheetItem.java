/*
 * Holds one line of a sheet as plain fields with getters and setters. Amount, Price and Quantity
 * are separate doubles stored as given, and nothing here computes Amount from Price and Quantity.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "MStockOutSheetItem", View = "MStockOutSheetItem")
public class MStockOutSheetItem extends BaseDataType implements Serializable {
    @Expose
    private double Amount;
    @Expose
    private String Barcode;
    @Expose
    public long ItemID;
    @Expose
    public long LProductID;
    /**
     * LSID and SID are longs here, whereas MStockOutSheet declares its LSID and SID as int, so
     * copying from the sheet widens the value and copying back needs a cast.
     */
    @Expose
    public long LSID;
    @Expose
    private long MerchantID;
    @Expose
    public double Price;
    @Expose
    public long ProductID;
    private String ProductName;
    @Expose
    public double Quantity;
    @Expose
    public long SID;
    @Expose
    private String StoreName;

    public double getAmount() {
        return this.Amount;
    }

    public String getBarcode() {
        return this.Barcode;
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

    public long getSID() {
        return this.SID;
    }

    public String getStoreName() {
        return this.StoreName;
    }

    public void setAmount(double amount) {
        this.Amount = amount;
    }

    public void setBarcode(String barcode) {
        this.Barcode = barcode;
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

    public void setSID(long sid) {
        this.SID = sid;
    }

    public void setStoreName(String storeName) {
        this.StoreName = storeName;
    }
}
