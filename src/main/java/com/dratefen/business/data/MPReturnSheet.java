/*
 * Represents one return sheet bound to the MPReturnSheet table and view, with partner, merchant,
 * numbering, contact, amount, audit and status fields plus two lists of MPReturnSheetItem lines.
 * Fields are public and there are no accessors. BPartnerName and both lists carry Not2Update and
 * Not2Insert flags, which sets them apart from the other columns for code that reads
 * FieldAnnotation.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableAnnotation(Table="MPReturnSheet", View="MPReturnSheet")
public class MPReturnSheet extends BaseDataType implements Serializable {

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
	/**
	 * The only string field given an initial value, so it reads as an empty string rather than
	 * null until set.
	 */
	@Expose
	public String BUContact = "";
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
	@Expose
	@FieldAnnotation(Not2Update=true, Not2Insert=true)
	public String BPartnerName;
	@Expose
	@FieldAnnotation(Not2Update=true, Not2Insert=true)
	public List<MPReturnSheetItem> SheetItems = new ArrayList<MPReturnSheetItem>();
	@Expose
	@FieldAnnotation(Not2Update=true, Not2Insert=true)
	public List<MPReturnSheetItem> SheetItemViews = new ArrayList<MPReturnSheetItem>();

	public MPReturnSheet() {

	}

	@Override
	public String toString() {
		// Builds a one-line dump of every field by concatenation; null strings or lists print as
		// null, and each list element prints through its own toString.
		return "MPReturnSheet [LSID=" + LSID + ", SID=" + SID + ", MerchantID="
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
