/*
 * Flat sell-line record carrying the item's price, quantity, discount and amount together with
 * sheet-level SNUM, SDAY, Remark, partner and creation fields. Every field is @Expose. It has no
 * TableAnnotation or FieldAnnotation and is not Serializable.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

public class MSellSheetItemView extends BaseDataType {

    @Expose
    public long ItemID;

    @Expose
    public int SID;

    @Expose
    public String SNUM;

    @Expose
    public String SDAY;

    @Expose
    public int LSID;

    @Expose
    public int ProductID;

    @Expose
    public int LProductID;

    @Expose
    public double Price;

    @Expose
    public String Barcode;

    @Expose
    public double Quantity;

    @Expose
    public double Discount;

    @Expose
    public double DiscountPer;

    @Expose
    public double Amount;

    @Expose
    public long MerchantID;

    @Expose
    public String ProductName;

    @Expose
    public int StoreID;

    @Expose
    public String StoreName;

    @Expose
    public String StoreCode;

    @Expose
    public int LStoreID;

    @Expose
    public String Remark;

    @Expose
    public long LItemID;

    @Expose
    public double AMTAcc;

    @Expose
    public double AMTAct;

    @Expose
    public double BPartnerID;

    @Expose
    public String BPartnerName;
    @Expose
    public String SKU;

    @Expose
    public String BUContact;
    @Expose
    public String BUMobile;
    @Expose
    public String CreatedOn;
    @Expose
    public String CreatedBy;
    @Expose
    public double PriceSale;
    @Expose
    public double PriceCost;
    @Expose
    public double PricePurchase;
}
