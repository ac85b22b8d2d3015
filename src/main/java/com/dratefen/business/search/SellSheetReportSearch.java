/*
 * Report filter like ReportSalesSearch but without DateFrom, DateTo, LStoreID or getDataType; its
 * view field is lowercase viewType, so its JSON key differs from ViewType there.
 */
package com.dratefen.business.search;

import java.io.Serializable;

public class SellSheetReportSearch extends BaseSearch implements Serializable{
	public String BeginTime;
	public String EndTime;
	public long ProductID;
	public long StoreID;
	public long BPartnerID;
	public String SDAY;
	public long LProductID;
	public long LBPartnerID;
	public String CreatedBy;
	public String BussType;
	public String Type;
	public int viewType;
	public int BalanceIsNotZero;
}
