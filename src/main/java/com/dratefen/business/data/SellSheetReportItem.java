/*
 * Holds one line of a sell sheet: product, store, price, quantity, discount and amount values for
 * a single item, with ItemID marked by FieldAnnotation as the primary, auto-incremented key. Every
 * field is read and written through plain accessors with no arithmetic, so Amount, AmountNet and
 * the discount fields are never computed here from Price and Quantity. SellSheetReport holds lists
 * of these items, and the class is Serializable so it can be written inside that report.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SellSheetReportItem extends BaseDataType implements Serializable
{
	@Expose
	private double AMTAcc;
	@Expose
	private double AMTAct;
	@Expose
	private double Amount;
	@Expose
	private double AmountAcc;
	@Expose
	private double AmountCost;
	@Expose
	private double AmountNet;
	
	@Expose
	private String BPartnerName;
	
	@Expose
	private String BUContact;

	/**
	 * BarCode and Barcode are two separate fields. Gson matches JSON keys case-sensitively, so a
	 * key "BarCode" fills only this field and "Barcode" fills only the next one, and each getter
	 * returns only its own field.
	 */
	@Expose
	private String BarCode;
	
	@Expose
	private String Barcode;

	@Expose
	private String CreatedBy;
	
	
	@Expose
	private String Date;
	@Expose
	private double Discount;
	/**
	 * DiscountPer is a double, while SheetDiscountPer further down is a String, so the two cannot
	 * be compared or combined without parsing the string first.
	 */
	@Expose
	private double DiscountPer;
	/**
	 * The annotation carries the IsPrimary and Autoincrement flags for code that reads it at
	 * runtime. The accessors here ignore those flags, so setItemID still overwrites the value
	 * freely.
	 */
	@Expose
	@FieldAnnotation(IsPrimary = true, Autoincrement = true)
	private long ItemID;
	@Expose
	private long LSID;
	@Expose
	private long MerchantID;
	@Expose
	private double Price;
	@Expose
	private double PriceCost;
	
	/**
	 * ProductID is public while the other fields are private, so it can be read or written
	 * directly as well as through its getter and setter, with the same effect.
	 */
	@Expose
	public long ProductID;
	@Expose
	
	private String ProductName;
	@Expose
	private double Quantity;
	@Expose
	private String Remark;
	@Expose
	private String SDAY;
	@Expose
	private long SID;
	@Expose
	private String SKU;
	@Expose
	private String SNUM;
	
	@Expose
	private double SheetDiscount;
	@Expose
	private String SheetDiscountPer;
	@Expose
	private String Status;
	@Expose
	private String StoreCode;
	@Expose
	private long StoreID;
	@Expose
	private String StoreName;

	public double getAMTAcc()
	{
		return this.AMTAcc;
	}

	public double getAMTAct()
	{
		return this.AMTAct;
	}

	public double getAmount()
	{
		return this.Amount;
	}

	public double getAmountAcc()
	{
		return this.AmountAcc;
	}

	public double getAmountCost()
	{
		return this.AmountCost;
	}

	public double getAmountNet()
	{
		return this.AmountNet;
	}

	public String getBPartnerName()
	{
		return this.BPartnerName;
	}

	public String getBUContact()
	{
		return this.BUContact;
	}
	/**
	 * 获取条码
	 */
	public String getBarCode()
	{
		return this.BarCode;
	}

	public String getBarcode()
	{
		return this.Barcode;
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

	public double getDiscountPer()
	{
		return this.DiscountPer;
	}

	public long getItemID()
	{
		return this.ItemID;
	}

	public long getLSID()
	{
		return this.LSID;
	}

	public long getMerchantID()
	{
		return this.MerchantID;
	}

	public double getPrice()
	{
		return this.Price;
	}

	public double getPriceCost()
	{
		return this.PriceCost;
	}

	public long getProductID()
	{
		return this.ProductID;
	}

	public String getProductName()
	{
		return this.ProductName;
	}

	public double getQuantity()
	{
		return this.Quantity;
	}

	public String getRemark()
	{
		return this.Remark;
	}

	public String getSDAY()
	{
		return this.SDAY;
	}

	public long getSID()
	{
		return this.SID;
	}

	/**
	 * 获取商品货号
	 */
	public String getSKU()
	{
		return this.SKU;
	}

	public String getSNUM()
	{
		return this.SNUM;
	}

	public double getSheetDiscount()
	{
		return this.SheetDiscount;
	}

	public String getSheetDiscountPer()
	{
		return this.SheetDiscountPer;
	}

	public String getStatus()
	{
		return this.Status;
	}

	public String getStoreCode()
	{
		return this.StoreCode;
	}

	public long getStoreID()
	{
		return this.StoreID;
	}

	public String getStoreName()
	{
		return this.StoreName;
	}

	public void setAMTAcc(double value)
	{
		this.AMTAcc = value;
	}

	public void setAMTAct(double value)
	{
		this.AMTAct = value;
	}

	public void setAmount(double value)
	{
		this.Amount = value;
	}

	public void setAmountAcc(double value)
	{
		this.AmountAcc = value;
	}

	public void setAmountCost(double value)
	{
		this.AmountCost = value;
	}

	public void setAmountNet(double value)
	{
		this.AmountNet = value;
	}

	public void setBPartnerName(String value)
	{
		this.BPartnerName = value;
	}

	public void setBUContact(String value)
	{
		this.BUContact = value;
	}

	public void setBarCode(String value)
	{
		this.BarCode = value;
	}

	public void setBarcode(String value)
	{
		this.Barcode = value;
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

	public void setDiscountPer(double value)
	{
		this.DiscountPer = value;
	}

	public void setItemID(long value)
	{
		this.ItemID = value;
	}

	public void setLSID(long value)
	{
		this.LSID = value;
	}

	public void setMerchantID(long value)
	{
		this.MerchantID = value;
	}

	public void setPrice(double value)
	{
		this.Price = value;
	}

	public void setPriceCost(double value)
	{
		this.PriceCost = value;
	}

	/**
	 * Writes the public field. Code that assigns ProductID directly bypasses this method, so any
	 * logic added here would not run for those writes.
	 */
	public void setProductID(long value)
	{
		this.ProductID = value;
	}

	public void setProductName(String value)
	{
		this.ProductName = value;
	}

	public void setQuantity(double value)
	{
		this.Quantity = value;
	}

	public void setRemark(String value)
	{
		this.Remark = value;
	}
	
	public void setSDAY(String value)
	{
		this.SDAY = value;
	}

	public void setSID(long value)
	{
		this.SID = value;
	}

	/**
	 * 设置SKU
	 * @param value
	 */
	public void setSKU(String value) {
		// Assigns the field without this., with the same effect, because the parameter is named
		// value and does not shadow SKU.
		SKU = value;
	}

	public void setSNUM(String value)
	{
		this.SNUM = value;
	}

	public void setSheetDiscount(double value)
	{
		this.SheetDiscount = value;
	}

	public void setSheetDiscountPer(String value)
	{
		this.SheetDiscountPer = value;
	}

	public void setStatus(String value)
	{
		this.Status = value;
	}

	public void setStoreCode(String value)
	{
		this.StoreCode = value;
	}

	public void setStoreID(long value)
	{
		this.StoreID = value;
	}

	public void setStoreName(String value)
	{
		this.StoreName = value;
	}
}
