/*
 * Serializable record for one returned product line: partner name and contact, remark, product id,
 * name and barcode, store name, quantity, sale price, three money amounts and a list of SID
 * strings. It only stores and returns values through its constructors, getters and setters, with
 * no validation and no derived values.
 */
package com.dratefen.myactivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductRetun implements Serializable {
    /**
     * Text fields start as empty strings, so getters give "" rather than null until a constructor
     * argument or setter passes null.
     */
    private String BPartnerName = "";
    private String BUContact = "";
    private String Remark = "";
    private long ProductID;
    private String ProductName = "";
    private String Barcode = "";
    private String StoreName = "";
    /**
     * Numeric fields stay 0.0 until set.
     */
    private double Quantity, PriceSale, AmountAcc, AMTAcc, AMTAct;
    /**
     * Starts as an empty ArrayList, so getSID returns a non-null list unless setSID(null) is
     * called.
     */
    private List<String> SID = new ArrayList<String>();


    public ProductRetun() {
        super();
    }

    /**
     * Sets every field except ProductID and SID, which keep 0 and the empty list; the two AMT
     * amounts come third and fourth, not beside amountAcc, so arguments must follow this order.
     */
    public ProductRetun(String bPartnerName, String bUContact, double AMTAcc, double AMTAct, String remark, String productName, String barcode, String storeName, double quantity, double priceSale, double amountAcc) {
        super();
        BPartnerName = bPartnerName;
        BUContact = bUContact;
        this.AMTAcc = AMTAcc;
        this.AMTAct = AMTAct;
        Remark = remark;
        ProductName = productName;
        Barcode = barcode;
        StoreName = storeName;
        Quantity = quantity;
        PriceSale = priceSale;
        AmountAcc = amountAcc;
    }

    public double getAMTAcc() {
        return AMTAcc;
    }

    public double getAMTAct() {
        return AMTAct;
    }


    public double getAmountAcc() {
        return AmountAcc;
    }

    public String getBPartnerName() {
        return BPartnerName;
    }

    public String getBUContact() {
        return BUContact;
    }

    public String getBarcode() {
        return Barcode;
    }

    public double getPriceSale() {
        return PriceSale;
    }

    public long getProductID() {
        return ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public double getQuantity() {
        return Quantity;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * Returns the stored list itself, so a caller adding to it changes this object.
     */
    public List<String> getSID() {
        return SID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setAMTAcc(double AMTAcc) {
        this.AMTAcc = AMTAcc;
    }

    public void setAMTAct(double AMTAct) {
        this.AMTAct = AMTAct;
    }

    public void setAmountAcc(double amountAcc) {
        AmountAcc = amountAcc;
    }

    public void setBPartnerName(String bPartnerName) {
        BPartnerName = bPartnerName;
    }

    public void setBUContact(String bUContact) {
        BUContact = bUContact;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public void setPriceSale(double priceSale) {
        PriceSale = priceSale;
    }

    public void setProductID(long productID) {
        ProductID = productID;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setSID(List<String> sID) {
        SID = sID;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    @Override
    public String toString() {
        // ProductID and SID are left out of the text.
        return "ProductRetun [BPartnerName=" + BPartnerName + ", BUContact="
                + BUContact + ", AMTAcc=" + AMTAcc + ", AMTAct=" + AMTAct + ", Remark=" + Remark + ", ProductName="
                + ProductName + ", Barcode=" + Barcode + ", StoreName=" + StoreName + ", Quantity=" + Quantity + ", PriceSale="
                + PriceSale + ", AmountAcc=" + AmountAcc + "]";
    }


}
