/*
 * One line of a sell sheet, mapped to MSellSheetItem and linked to its sheet by LSID. It adds
 * per-line Discount and DiscountPer to the product, store, price and quantity fields. Amount and
 * PriceCost carry no flags, while PriceSale, PricePurchase, the names and the contact fields are
 * marked Not2Update and Not2Insert.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "MSellSheetItem", View = "MSellSheetItem")
public class MSellSheetItem extends BaseDataType implements Serializable {

    @Expose
    public long ItemID;

    @Expose
    public long LSID;

    @Expose
    public long LProductID;

    @Expose
    public long StoreID;

    @Expose
    public long LStoreID;

    @Expose
    public long ProductID;

    @Expose
    public double Price;

    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String Barcode;

    @Expose
    public double Quantity;

    @Expose
    public double Discount;

    @Expose
    public double DiscountPer;

    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String BPartnerName;

    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public ItemProduct ItemProduct;

    /**
     * Barcode and BarCode are two distinct fields; Gson keys each by its exact name, so filling
     * one never fills the other.
     */
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String BarCode;

    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String ProductName;

    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String StoreName;
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String BUContact;
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String Phone;

    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String Address;
    @Expose
    public double Amount;
    @Expose
    public double PriceCost;
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public double PriceSale;
    /**
     * Gson reads SID from incoming JSON but, with serialize = false, omits it from output.
     */
    @Expose(serialize = false)
    public long SID;
    /**
     * SKU is private and has no accessor here, so Gson's reflective field access is what reads and
     * writes it.
     */
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    private String SKU;

    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public long MerchantID;
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public double PricePurchase;


}
