/*
 * Maps the same MPurchaseSheet table and view as MPurchaseSheet, but in a reduced form: there is
 * no LSID, LBPartnerID or IsValid, no FieldAnnotation flags, and it adds three extra amounts. All
 * fields are public and Gson-exposed, and its lists reuse MPurchaseSheetItem.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table="MPurchaseSheet", View="MPurchaseSheet")
public class MPurchaseSheet1 extends BaseDataType implements Serializable {

	@Expose
	public int SID;
	@Expose
	public long BPartnerID;
	@Expose
	public long MerchantID;
	@Expose
	public String SNUM;
	@Expose
	public String SDAY;
	@Expose
	public String BUContact;
	@Expose
	public String BUMobile;
	@Expose
	public double AMTAcc;
	@Expose
	public double AMTAct;
	@Expose
	public String Remark;
	@Expose
	public String CreatedOn;
	@Expose
	public String CreatedBy;
	@Expose
	public String ModifiedOn;
	@Expose
	public String ModifiedBy;
	@Expose
	public String Status;
	@Expose
	public boolean IsTpl;
	@Expose
	public String BPartnerName;
	@Expose
	public List<MPurchaseSheetItem> SheetItems = new ArrayList<MPurchaseSheetItem>();
	@Expose
	public List<MPurchaseSheetItem> SheetItemViews = new ArrayList<MPurchaseSheetItem>();
	/**
	 * Discount, AMTAddUp and AMTRemain have no counterpart in MPurchaseSheet and start at 0.
	 */
	@Expose
	public double Discount; 
	@Expose
	public double AMTAddUp; 
	@Expose
	public double AMTRemain; 
	
	public MPurchaseSheet1() {

	}

}
