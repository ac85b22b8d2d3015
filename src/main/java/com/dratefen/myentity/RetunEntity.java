/*
 * Holds one priced record: selling price, quantity bought or sold, cost price, a date string, a
 * product ID and a LiYun value. The overloaded constructors fill leading subsets of these, leaving
 * unset doubles at 0.0, ProductID at 0 and Date at null. equals and hashCode use the same five
 * fields and both leave LiYun out. Two records that differ only in LiYun therefore count as equal
 * and share a hash, for example as HashMap keys.
 */
package com.dratefen.myentity;

import java.io.Serializable;

public class RetunEntity implements Serializable {
	private double Price;// 售价
	private double Quantity;// 购买或卖出的量
	private double PriceCost;// 成本价
	private String Date;
	private double LiYun;
	private long ProductID;

	public RetunEntity() {
		super();
	}

	public RetunEntity(double price, double quantity) {
		super();
		Price = price;
		Quantity = quantity;
	}

	public RetunEntity(double price, double quantity, double priceCost) {
		super();
		Price = price;
		Quantity = quantity;
		PriceCost = priceCost;
	}

	public RetunEntity(double price, double quantity, double priceCost, String date) {
		super();
		Price = price;
		Quantity = quantity;
		PriceCost = priceCost;
		Date = date;
	}

	public RetunEntity(double price, double quantity, double priceCost, String date, double liYun) {
		super();
		Price = price;
		Quantity = quantity;
		PriceCost = priceCost;
		Date = date;
		LiYun = liYun;
	}

	public RetunEntity(long productID, double price, double quantity, double priceCost, String date) {
		super();
		ProductID = productID;
		Price = price;
		Quantity = quantity;
		PriceCost = priceCost;
		Date = date;
	}

	public RetunEntity(long productID, double price, double quantity, double priceCost, String date, double liYun) {
		super();
		ProductID = productID;
		Price = price;
		Quantity = quantity;
		PriceCost = priceCost;
		Date = date;
		LiYun = liYun;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RetunEntity other = (RetunEntity) obj;
		// Fields are checked in this order: Date, Price, PriceCost, ProductID, Quantity, returning
		// false at the first mismatch. A null Date matches only another null Date.
		if (Date == null) {
			if (other.Date != null)
				return false;
		} else if (!Date.equals(other.Date)) {
			return false;
		}
		// Comparing doubleToLongBits instead of using == makes NaN equal NaN and keeps 0.0 and
		// -0.0 distinct. This matches Double.equals and the hash below.
		if (Double.doubleToLongBits(Price) != Double.doubleToLongBits(other.Price)) {
			return false;
		} else if (Double.doubleToLongBits(PriceCost) != Double.doubleToLongBits(other.PriceCost))
			return false;
		else if (ProductID != other.ProductID)
			return false;
		else if (Double.doubleToLongBits(Quantity) != Double.doubleToLongBits(other.Quantity))
			return false;
		return true;
	}

	public String getDate() {
		return Date;
	}

	public double getLiYun() {
		return LiYun;
	}

	public double getPrice() {
		return Price;
	}

	public double getPriceCost() {
		return PriceCost;
	}

	public long getProductID() {
		return ProductID;
	}

	public double getQuantity() {
		return Quantity;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((Date == null) ? 0 : Date.hashCode());
		long temp;
		temp = Double.doubleToLongBits(Price);
		// Each 64-bit value is folded into an int by XORing its high half into its low half.
		// ProductID 5 gives (int)(5 ^ 0) = 5. Price 1.0 has the bits 0x3FF0000000000000, which
		// fold to 0x3FF00000.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(PriceCost);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (int) (ProductID ^ (ProductID >>> 32));
		temp = Double.doubleToLongBits(Quantity);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setLiYun(double liYun) {
		LiYun = liYun;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public void setPriceCost(double priceCost) {
		PriceCost = priceCost;
	}

	public void setProductID(long productID) {
		ProductID = productID;
	}

	public void setQuantity(double quantity) {
		Quantity = quantity;
	}

	@Override
	public String toString() {
		// LiYun is left out of the printed text as well.
		return "RetunEntity [ProductID=" + ProductID + ", Price=" + Price + ", Quantity=" + Quantity + ", PriceCost="
				+ PriceCost + ", Date=" + Date + "]";
	}

}
