/*
 * Represents one purchase sheet bound to the MPurchaseSheet table and view, with partner,
 * merchant, numbering, contact, amount, audit and status fields plus two lists of
 * MPurchaseSheetItem lines. All fields are public and Gson-exposed, with no accessors. toString
 * gives a full one-line dump that includes every line item.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table="MPurchaseSheet", View="MPurchaseSheet")
public class MPurchaseSheet extends BaseDataType implements Serializable {

	/**
	 * Marked as the auto-incremented primary key and read or written as a public field, since
	 * there are no accessors.
	 */
	@Expose
	@FieldAnnotation(IsPrimary=true, Autoincrement=true)
	public int LSID;
	@Expose
	public int SID;
	@Expose
	public long BPartnerID;
	@Expose
	public long LBPartnerID;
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
	public String IsValid;
	/**
	 * BPartnerName and the two lists are flagged Not2Update and Not2Insert, unlike the fields
	 * above, for code that reads FieldAnnotation.
	 */
	@Expose
	@FieldAnnotation(Not2Update=true, Not2Insert=true)
	public String BPartnerName;
	/**
	 * The lists start empty, so a new sheet can take items at once; being public, they can still
	 * be replaced, including with null.
	 */
	@Expose
	@FieldAnnotation(Not2Update=true, Not2Insert=true)
	public List<MPurchaseSheetItem> SheetItems = new ArrayList<MPurchaseSheetItem>();
	@Expose
	@FieldAnnotation(Not2Update=true, Not2Insert=true)
	public List<MPurchaseSheetItem> SheetItemViews = new ArrayList<MPurchaseSheetItem>();

	public MPurchaseSheet() {

	}

	@Override
	public String toString() {
		// Concatenates every field into one line; each list prints through
		// MPurchaseSheetItem.toString, so the output grows with the item count, and nulls print as
		// null.
		return "MPurchaseSheet [LSID=" + LSID + ", SID=" + SID + ", MerchantID="
				+ MerchantID  + ", SNUM=" + SNUM + ", SDAY=" + SDAY
				+ ", BPartnerID=" + BPartnerID + ", LBPartnerID="
				+ LBPartnerID + ", BUContact=" + BUContact + ", BUMobile="
				+ BUMobile + ", AMTAcc=" + AMTAcc + ", AMTAct=" + AMTAct
				+ ", Remark=" + Remark + ", CreatedOn=" + CreatedOn
				+ ", CreatedBy=" + CreatedBy + ", ModifiedOn=" + ModifiedOn
				+ ", ModifiedBy=" + ModifiedBy + ", Status=" + Status
				+ ", IsTpl=" + IsTpl + ", IsValid=" + IsValid
				+ ", BPartnerName=" + BPartnerName + ", SheetItems="
				+ SheetItems + ", SheetItemViews=" + SheetItemViews + "]";
	}

}
