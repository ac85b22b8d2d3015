/*
 * Holds one inventory row that combines merchant, store and product identifiers with quantities
 * and prices. It is filled either through the thirteen-argument constructor or field by field
 * through setters. It has no TableAnnotation, and every field carries @Expose, so a Gson instance
 * built to exclude unexposed fields still serializes all of them. Values are stored exactly as
 * given: nothing relates Qty to QtyIN and QtyOut, and nothing checks any price or identifier.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class M2InventoryView extends BaseDataType implements Serializable {
	@Expose
	private long MerchantID;
	@Expose
	private long StoreID;
	@Expose
	private long LStoreID;
	@Expose
	private long ProductID;
	@Expose
	private long LProductID;
	@Expose
	private double QtyIN;
	@Expose
	private double QtyOut;
	@Expose
	private String Name;
	@Expose
	private double Qty;
	@Expose
	private String StoreName;
	@Expose
	private double Price;
	@Expose
	private double PriceCost;
	@Expose
	private double PricePurchase;
	
	/**
	 * The no-argument constructor leaves every long and double at 0 and both strings null.
	 * Reflection-based builders such as Gson start from this state before they fill fields.
	 */
	public M2InventoryView() {
		
	}
	
	/**
	 * The parameters follow field order. Most of them are long or double, so swapping two
	 * neighbours of the same type still compiles, and callers must match this order exactly.
	 */
	public M2InventoryView(long MerchantID
						  ,long StoreID
						  ,long LStoreID
						  ,long ProductID
						  ,long LProductID
						  ,double QtyIN
						  ,double QtyOut
						  ,String Name
						  ,double Qty
						  ,String StoreName
						  ,double Price
						  ,double PriceCost
						  ,double PricePurchase) {
		this.MerchantID = MerchantID;
		this.StoreID = StoreID;
		this.LStoreID = LStoreID;
		this.ProductID = ProductID;
		this.LProductID = LProductID;
		this.QtyIN = QtyIN;
		this.QtyOut = QtyOut;
		this.Name = Name;
		this.Qty = Qty;
		this.StoreName = StoreName;
		this.Price = Price;
		this.PriceCost = PriceCost;
		this.PricePurchase = PricePurchase;
	}

	public long getLProductID() {
		return LProductID;
	}

	public long getLStoreID() {
		return LStoreID;
	}

	public long getMerchantID() {
		return MerchantID;
	}

	public String getName() {
		return Name;
	}

	public double getPrice() {
		return Price;
	}

	public double getPriceCost() {
		return PriceCost;
	}

	public double getPricePurchase() {
		return PricePurchase;
	}

	public long getProductID() {
		return ProductID;
	}

	public double getQty() {
		return Qty;
	}

	public double getQtyIN() {
		return QtyIN;
	}

	public double getQtyOut() {
		return QtyOut;
	}

	public long getStoreID() {
		return StoreID;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setLProductID(long lProductID) {
		LProductID = lProductID;
	}

	public void setLStoreID(long lStoreID) {
		LStoreID = lStoreID;
	}

	public void setMerchantID(long merchantID) {
		MerchantID = merchantID;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public void setPriceCost(double priceCost) {
		PriceCost = priceCost;
	}

	public void setPricePurchase(double pricePurchase) {
		PricePurchase = pricePurchase;
	}

	public void setProductID(long productID) {
		ProductID = productID;
	}

	public void setQty(double qty) {
		Qty = qty;
	}

	/**
	 * This overload takes a long and widens it to double on assignment. A call with an int or long
	 * argument resolves here rather than to setQty(double), and long values above 2^53 lose
	 * precision in the conversion.
	 */
	public void setQty(long qty) {
		Qty = qty;
	}

	public void setQtyIN(double qtyIN) {
		QtyIN = qtyIN;
	}

	public void setQtyOut(double qtyOut) {
		QtyOut = qtyOut;
	}

	public void setStoreID(long storeID) {
		StoreID = storeID;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

}
