/*
 * Records one inventory transaction row for the MInvenstoryTrans table and view: store and stock
 * name, product, cost price, quantity and a date kept as text. Every field is private and
 * Gson-exposed, and is reached only through getter and setter pairs that assign without checks.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table="MInvenstoryTrans", View="MInvenstoryTrans")
public class MInvenstoryTrans extends BaseDataType implements Serializable {

	/**
	 * Flagged as the auto-incremented primary key; a new object starts with 0 here.
	 */
	@Expose
	@FieldAnnotation(IsPrimary=true, Autoincrement=true)
	private long InvID;
	@Expose
	private long StoreID;
	@Expose
	private String StockName;
	/**
	 * Kept as a String, so no date format is enforced: whatever text is set is stored and
	 * serialized unchanged.
	 */
	@Expose
	private String TransDate;
	@Expose
	private String ProductName;
	@Expose
	private long ProductID;
	@Expose
	private double PriceCost;
	@Expose
	private double Quantity;


	public MInvenstoryTrans() {

	}

	public long getInvID() {
		return InvID;
	}

	public void setInvID(long invID) {
		InvID = invID;
	}

	public double getPriceCost() {
		return PriceCost;
	}

	public void setPriceCost(double priceCost) {
		PriceCost = priceCost;
	}

	public long getProductID() {
		return ProductID;
	}

	public void setProductID(long productID) {
		ProductID = productID;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public double getQuantity() {
		return Quantity;
	}

	public void setQuantity(double quantity) {
		Quantity = quantity;
	}

	public String getStockName() {
		return StockName;
	}

	public void setStockName(String stockName) {
		StockName = stockName;
	}

	public long getStoreID() {
		return StoreID;
	}

	public void setStoreID(long storeID) {
		StoreID = storeID;
	}

	public String getTransDate() {
		return TransDate;
	}

	public void setTransDate(String transDate) {
		TransDate = transDate;
	}

}
