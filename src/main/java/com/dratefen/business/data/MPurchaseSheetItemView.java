/*
 * Flat record for one sheet line that also carries sheet-level fields such as SNUM, SDAY, Remark,
 * CreatedOn, CreatedBy and BPartnerName. One object therefore holds what the other classes here
 * split between a sheet and its items. Every field is @Expose, so Gson writes all of them when it
 * filters on exposure. Unlike the sheet classes, it has no TableAnnotation and does not implement
 * Serializable.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

public class MPurchaseSheetItemView extends BaseDataType {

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
    public String CType;

    @Expose
    public String CTypeName;

    /**
     * DIFF, QuantityAcc, QuantityAct, CType and CTypeName share their names with
     * MStockCheckSheetItem fields, and nothing here derives DIFF from the two quantities.
     */
    @Expose
    public double DIFF;

    @Expose
    public double QuantityAcc;

    @Expose
    public double QuantityAct;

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
    public String Type;
    @Expose
    public String FromStoreName;
    @Expose
    public String ToStoreName;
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
