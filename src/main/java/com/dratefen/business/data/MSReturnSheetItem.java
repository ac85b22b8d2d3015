/*
 * One line of a return sheet, mapped by TableAnnotation to MSReturnSheetItem and linked to its
 * sheet through LSID. Only ItemID, LSID, LProductID, StoreID, LStoreID, ProductID, Price, Quantity
 * and SID lack Not2Insert and Not2Update. The names, contact details, prices, Amount, SKU and
 * MerchantID all carry those flags.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "MSReturnSheetItem", View = "MSReturnSheetItem")
public class MSReturnSheetItem extends BaseDataType implements Serializable {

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

    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public String Barcode;

    @Expose
    public double Quantity;

    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public String BPartnerName;

    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public ItemProduct ItemProduct;

    /**
     * BarCode and Barcode are separate fields that differ only in case, and Gson maps each to its
     * own key, so a value arriving under one name leaves the other null.
     */
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public String BarCode;

    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public String ProductName;

    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public String StoreName;
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public String BUContact = "";
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public String Phone;

    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public String Address;
    /**
     * Amount keeps whatever value it is given; nothing in this class computes it from Price and
     * Quantity, so a line with Price 2.5 and Quantity 4 still reads 0.0 until Amount is set.
     */
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public double Amount;
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public double PriceCost;
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public double PriceSale;
    /**
     * With serialize = false, Gson fills SID when reading JSON but leaves it out when writing this
     * object.
     */
    @Expose(serialize = false)
    public long SID;
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public String SKU;
    @Expose
    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    public long MerchantID;


    @FieldAnnotation(Not2Insert = true, Not2Update = true)
    @Expose
    public double PricePurchase;
}
