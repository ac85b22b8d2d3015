/*
 * Flat record of sheet, partner and contact values with no table annotation and no methods;
 * callers use its public, Gson-exposed fields directly.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

public class MFPaySheetItemView extends BaseDataType {
	@Expose
	public long MerchantID;
	@Expose
	public long ItemID;
	@Expose
	public int SID;
	@Expose
	public String SNUM;
	@Expose
	public String SDAY;
	@Expose
	public String REFSNUM;
	@Expose
	public String PType;
	@Expose
	public long LItemID;
	@Expose
	public int LSID;
	@Expose
	public double Price;
	@Expose
	public double Unpaid;
	/**
	 * Partner IDs are double here, not long as in the sheet classes, so copying one into a long
	 * field needs an explicit cast.
	 */
	@Expose
	public double BPartnerID;
	@Expose
	public double LBPartnerID;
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
	public String BPartnerName;
	@Expose
	public String BUContact;
	@Expose
	public String BUMobile;
}
