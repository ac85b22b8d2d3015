/*
 * Report query filter with begin/end and from/to date strings, product, store and partner ids with
 * L-prefixed twins, creator and type codes, and two int view options; it also implements
 * Serializable.
 */
package com.dratefen.business.search;

import java.io.Serializable;

public class ReportSalesSearch extends BaseSearch implements Serializable {
	public String BeginTime;
	public String EndTime;
	public long ProductID;
	public long StoreID;
	public long BPartnerID;
	public String SDAY;
	public String DateFrom;
	public String DateTo;
	public long LProductID;
	public long LStoreID;
	public long LBPartnerID;
	public String CreatedBy;
	public String BussType;
	public String Type;
	public String getDataType;
	public int ViewType;
	public int BalanceIsNotZero;
}
