/*
 * A product record whose private, Gson-exposed fields hold IDs, name, three prices, SKU, barcode,
 * discount values and status, each reached through a getter and setter. Unlike most other
 * BaseDataType subclasses here, it carries no TableAnnotation.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

/**
 * 
 * 后台表 商品
 * 
 * 
 */
public class ItemProduct extends BaseDataType{
	/**
	 * Private fields are still read and written by Gson, which works on fields directly and not
	 * through these accessors.
	 */
	@Expose
   	private long ProductID;
	@Expose
   	private String CreatedBy;
	@Expose
   	private String Name;
	/**
	 * The prices are doubles, so sums carry binary rounding error; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	@Expose
   	private double PricePurchase;
	@Expose
   	private double PriceSale;
	@Expose
   	private double PriceCost;
	@Expose
   	private String SKU;
	@Expose
   	private String BarCode;
	/**
	 * Discount and DiscountPer are strings, so any arithmetic on them needs a parse first.
	 */
	@Expose
   	private String Discount;
	@Expose
   	private String DiscountPer;
	@Expose
   	private String Status;
	/**
	 * A second long identifier beside ProductID; each is set on its own, and nothing here keeps
	 * the two in step.
	 */
	@Expose
	private long LProductID;
	
	
	public long getProductID() {
		return ProductID;
	}
	public String getCreatedBy() {
		return CreatedBy;
	}
	public String getName() {
		return Name;
	}
	public double getPricePurchase() {
		return PricePurchase;
	}
	public double getPriceSale() {
		return PriceSale;
	}
	public double getPriceCost() {
		return PriceCost;
	}
	public String getSKU() {
		return SKU;
	}
	public String getBarCode() {
		return BarCode;
	}
	public String getDiscount() {
		return Discount;
	}
	public String getDiscountPer() {
		return DiscountPer;
	}
	public String getStatus() {
		return Status;
	}
	public long getLProductID() {
		return LProductID;
	}
	
	public void setProductID(long productID) {
		this.ProductID = productID;
	}
	public void setCreatedBy(String createdBy) {
		this.CreatedBy = createdBy;
	}
	public void setName(String name) {
		this.Name = name;
	}
	public void setPricePurchase(double pricePurchase) {
		this.PricePurchase = pricePurchase;
	}
	public void setPriceSale(double priceSale) {
		this.PriceSale = priceSale;
	}
	public void setPriceCost(double priceCost) {
		this.PriceCost = priceCost;
	}
	public void setSKU(String sKU) {
		this.SKU = sKU;
	}
	public void setBarCode(String barCode) {
		this.BarCode = barCode;
	}
	public void setDiscount(String discount) {
		this.Discount = discount;
	}
	public void setDiscountPer(String discountPer) {
		this.DiscountPer = discountPer;
	}
	public void setStatus(String status) {
		this.Status = status;
	}
	public void setLProductID(long lProductID) {
		this.LProductID = lProductID;
	}
	
}
