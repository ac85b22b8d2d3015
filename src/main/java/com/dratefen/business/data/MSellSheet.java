/*
 * Sheet-level record whose TableAnnotation names MSellSheet as both table and view, keyed by the
 * autoincrement primary LSID. Here Discount and DiscountPer are plain doubles without flags.
 * BPartnerName, MStock and both MSellSheetItem lists carry Not2Update and Not2Insert. SheetItems
 * and SheetItemViews each start as an empty ArrayList.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table = "MSellSheet", View = "MSellSheet")
public class MSellSheet extends BaseDataType implements Serializable {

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

    @Expose
    public String BUContact;

    @Expose
    public String BUMobile;

    @Expose
    public long LBPartnerID;

    @Expose
    public String Remark;

    @Expose
    public long MerchantID;

    @Expose
    public String Status;

    /**
     * AMTAct and AMTAcc are stored as given; this class does not sum them from SheetItems.
     */
    @Expose
    public double AMTAct;

    @Expose
    public double AMTAcc;

    @Expose
    public double Discount;

    @Expose
    public double DiscountPer;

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

    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String BPartnerName;

    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    @Expose
    public String MStock;


    @Expose
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    public List<MSellSheetItem> SheetItems = new ArrayList<MSellSheetItem>();

    @Expose
    @FieldAnnotation(Not2Update = true, Not2Insert = true)
    public List<MSellSheetItem> SheetItemViews = new ArrayList<MSellSheetItem>();


}
