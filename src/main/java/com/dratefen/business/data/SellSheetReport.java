/*
 * Holds one sell sheet report: header-level totals and descriptive fields, plus two lists of
 * SellSheetReportItem lines. Every field is marked @Expose and reached through a plain getter and
 * setter. Totals such as Amount or Profit are only what a caller or deserializer stored; nothing
 * here computes them from the item lists. The class is Serializable, so the item lists are written
 * along with the report under Java serialization.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * members changes it, and copies serialized before the change will no longer read back.
 */
public class SellSheetReport extends BaseDataType implements Serializable
{
	@Expose
	private double AMTANet;
	@Expose
	private double AMTAcc;
	@Expose
	private double AMTAct;
	@Expose
	private double Acc;
	@Expose
	private double Act;
	@Expose
	private double Amount;
	@Expose
	private long BPartnerID;
	
	@Expose
	private String BPartnerName;
	
	@Expose
	private String BUContact;
	
	@Expose
	private String BussType;
	@Expose
	private String BussTypeName;
	@Expose
	private double Cost;
	@Expose
	private String CreatedBy;
	/**
	 * Date, SDAY and YearMonth are all unparsed strings, and none is derived from another, so
	 * setting Date leaves the other two unchanged.
	 */
	@Expose
	private String Date;
	@Expose
	private double Discount;
	/**
	 * LSID and SID are int here, so a long identifier from elsewhere needs a cast before it can be
	 * stored.
	 */
	@Expose
	private int LSID;
	@Expose
	private long MerchantID;
	@Expose
	private String PType;
	@Expose
	private double Price;
	@Expose
	private long ProductID;
	@Expose
	private String ProductName;
	@Expose
	private double Profit;
	@Expose
	private double Quantity;
	@Expose
	private String REFSNUM;
	@Expose
	private String RType;
	@Expose
	private String Remark;
	@Expose
	private String SDAY;
	@Expose
	private int SID;
	@Expose
	private String SNUM;
	/**
	 * Both lists start as empty ArrayLists, so a freshly constructed report returns an empty list
	 * rather than null, and items can be added at once.
	 */
	@Expose
	private List<SellSheetReportItem> SheetItems = new ArrayList<SellSheetReportItem>();
	@Expose
	private List<SellSheetReportItem> SheetItemViews =  new ArrayList<SellSheetReportItem>();
	@Expose
	
	private String Status;
	@Expose
	private String Type;
	@Expose
	private int ViewType;
	@Expose
	
	private String YearMonth;

	public double getAMTANet()
	{
		return this.AMTANet;
	}

	public double getAMTAcc()
	{
		return this.AMTAcc;
	}

	public double getAMTAct()
	{
		return this.AMTAct;
	}

	public double getAcc()
	{
		return this.Acc;
	}

	public double getAct()
	{
		return this.Act;
	}

	public double getAmount()
	{
		return this.Amount;
	}

	public long getBPartnerID()
	{
		return this.BPartnerID;
	}

	public String getBPartnerName()
	{
		return this.BPartnerName;
	}

	public String getBUContact()
	{
		return this.BUContact;
	}

	public String getBussType()
	{
		return this.BussType;
	}

	public String getBussTypeName()
	{
		return this.BussTypeName;
	}

	public double getCost()
	{
		return this.Cost;
	}

	public String getCreatedBy()
	{
		return this.CreatedBy;
	}

	public String getDate()
	{
		return this.Date;
	}

	public double getDiscount()
	{
		return this.Discount;
	}

	public int getLSID()
	{
		return this.LSID;
	}

	public long getMerchantID()
	{
		return this.MerchantID;
	}

	public String getPType()
	{
		return this.PType;
	}

	public double getPrice()
	{
		return this.Price;
	}

	public long getProductID()
	{
		return this.ProductID;
	}

	public String getProductName()
	{
		return this.ProductName;
	}

	public double getProfit()
	{
		return this.Profit;
	}

	public double getQuantity()
	{
		return this.Quantity;
	}

	public String getREFSNUM()
	{
		return this.REFSNUM;
	}

	public String getRType()
	{
		return this.RType;
	}

	public String getRemark()
	{
		return this.Remark;
	}

	public String getSDAY()
	{
		return this.SDAY;
	}

	public int getSID()
	{
		return this.SID;
	}

	public String getSNUM()
	{
		return this.SNUM;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing items through the result changes
	 * this report directly.
	 */
	public List<SellSheetReportItem> getSheetItemViews()
	{
		return this.SheetItemViews;
	}

	public List<SellSheetReportItem> getSheetItems()
	{
		return this.SheetItems;
	}

	public String getStatus()
	{
		return this.Status;
	}

	public String getType()
	{
		return this.Type;
	}

	public int getViewType()
	{
		return this.ViewType;
	}

	public String getYearMonth()
	{
		return this.YearMonth;
	}

	public void setAMTANet(double value)
	{
		this.AMTANet = value;
	}

	public void setAMTAcc(double value)
	{
		this.AMTAcc = value;
	}

	public void setAMTAct(double value)
	{
		this.AMTAct = value;
	}

	public void setAcc(double value)
	{
		this.Acc = value;
	}

	public void setAct(double value)
	{
		this.Act = value;
	}

	public void setAmount(double value)
	{
		this.Amount = value;
	}

	public void setBPartnerID(long value)
	{
		this.BPartnerID = value;
	}

	public void setBPartnerName(String value)
	{
		this.BPartnerName = value;
	}

	public void setBUContact(String value)
	{
		this.BUContact = value;
	}

	public void setBussType(String value)
	{
		this.BussType = value;
	}

	public void setBussTypeName(String value)
	{
		this.BussTypeName = value;
	}

	public void setCost(double value)
	{
		this.Cost = value;
	}

	public void setCreatedBy(String value)
	{
		this.CreatedBy = value;
	}

	public void setDate(String value)
	{
		this.Date = value;
	}

	public void setDiscount(double value)
	{
		this.Discount = value;
	}

	public void setLSID(int value)
	{
		this.LSID = value;
	}

	public void setMerchantID(long value)
	{
		this.MerchantID = value;
	}

	public void setPType(String value)
	{
		this.PType = value;
	}

	public void setPrice(double value)
	{
		this.Price = value;
	}

	public void setProductID(long value)
	{
		this.ProductID = value;
	}

	public void setProductName(String value)
	{
		this.ProductName = value;
	}

	public void setProfit(double value)
	{
		this.Profit = value;
	}

	public void setQuantity(double value)
	{
		this.Quantity = value;
	}

	public void setREFSNUM(String value)
	{
		this.REFSNUM = value;
	}

	public void setRType(String value)
	{
		this.RType = value;
	}

	public void setRemark(String value)
	{
		this.Remark = value;
	}

	public void setSDAY(String value)
	{
		this.SDAY = value;
	}

	public void setSID(int value)
	{
		this.SID = value;
	}

	public void setSNUM(String value)
	{
		this.SNUM = value;
	}

	/**
	 * Stores the caller's list by reference without copying, so later changes to that list show up
	 * here. Passing null replaces the initial empty list, and getSheetItemViews then returns null.
	 */
	public void setSheetItemViews(List<SellSheetReportItem> value)
	{
		this.SheetItemViews = value;
	}

	/**
	 * Also keeps the given list itself; if a caller passes the same list here and to
	 * setSheetItemViews, both getters return that one object.
	 */
	public void setSheetItems(List<SellSheetReportItem> value)
	{
		this.SheetItems = value;
	}

	public void setStatus(String value)
	{
		this.Status = value;
	}

	public void setType(String value)
	{
		this.Type = value;
	}

	public void setViewType(int value)
	{
		this.ViewType = value;
	}

	public void setYearMonth(String value)
	{
		this.YearMonth = value;
	}
}
