/*
 * Sheet-level record whose TableAnnotation names MSReturnSheet as both table and view, with LSID
 * flagged as the primary, autoincrement key. Its lines sit in SheetItems and SheetItemViews, two
 * MSReturnSheetItem lists that start empty, so callers can add to them without a null check.
 * Discount, DiscountPer, BPartnerName and both lists carry Not2Update and Not2Insert, which sets
 * them apart from the other fields.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table = "MSReturnSheet", View = "MSReturnSheet")
public class MSReturnSheet extends BaseDataType implements Serializable {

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
    public long BPartnerID;

    /**
     * BUContact, Remark and BPartnerName start as empty strings rather than null, so a sheet built
     * in code and never filled writes "" for them.
     */
    @Expose
    public String BUContact="";

    @Expose
    public String BUMobile;

    @Expose
    public long LBPartnerID;

    @Expose
    public String Remark="";

    @Expose
    public long MerchantID;

    @Expose
    public String Status;

    @Expose
    public double AMTAct;

    @Expose
    public double AMTAcc;

    @Expose
    public String CreatedOn;

    @Expose
    public String CreatedBy;

    @Expose
    public String ModifiedOn;

    @Expose
    public String ModifiedBy;

    @Expose
    public String IsValid;

    @Expose
    public boolean IsTpl;

    @Expose
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    public double Discount;

    @Expose
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    public String DiscountPer;


    @Expose
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    public String BPartnerName="";


    @Expose
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    public List<MSReturnSheetItem> SheetItems = new ArrayList<MSReturnSheetItem>();

    @Expose
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    public List<MSReturnSheetItem> SheetItemViews = new ArrayList<MSReturnSheetItem>();

}
