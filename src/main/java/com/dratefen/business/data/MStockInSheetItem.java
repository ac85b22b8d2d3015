/*
 * One line of a stock-in sheet, mapped to MStockInSheetItem and linked to its sheet by LSID.
 * ItemID, SID, LSID, ProductID, LProductID, Price and Quantity are public. Amount, MerchantID,
 * ProductName, StoreName and Barcode are private behind accessors, and none of the fields carry
 * FieldAnnotation flags. toString lists all fields and is what the sheet's toString shows for each
 * line.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table = "MStockInSheetItem", View = "MStockInSheetItem")
public class MStockInSheetItem extends BaseDataType implements Serializable {
	@Expose
	public long ItemID;

	@Expose
	public long SID;

	@Expose
	public long LSID;

	@Expose
	public long ProductID;

	@Expose
	public long LProductID;

	@Expose
	public double Price;

	@Expose
	public double Quantity;

	/**
	 * Amount is stored as given; nothing here multiplies Price by Quantity, so Price 3.0 and
	 * Quantity 5.0 still leave getAmount at 0.0 until setAmount(15.0) is called.
	 */
	@Expose
	private double Amount;

	@Expose
	private long MerchantID;

	@Expose
	private String ProductName;

	@Expose
	private String StoreName;

	@Expose
	private String Barcode;

	public double getAmount() {
		return Amount;
	}

	public String getBarcode() {
		return Barcode;
	}

	public long getItemID() {
		return ItemID;
	}

	public long getMerchantID() {
		return MerchantID;
	}

	public double getPrice() {
		return Price;
	}

	public long getProductID() {
		return ProductID;
	}

	public String getProductName() {
		return ProductName;
	}

	public double getQuantity() {
		return Quantity;
	}

	public long getSID() {
		return SID;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	public void setItemID(long itemID) {
		ItemID = itemID;
	}

	public void setMerchantID(long merchantID) {
		MerchantID = merchantID;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public void setProductID(long productID) {
		ProductID = productID;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public void setQuantity(double quantity) {
		Quantity = quantity;
	}

	public void setSID(long sid) {
		SID = sid;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	/**
	 * Concatenation prints doubles with a decimal point and null strings as "null", so a new item
	 * renders as "MStockInSheetItem [ItemID=0, SID=0, LSID=0, ProductID=0, LProductID=0,
	 * Price=0.0, Quantity=0.0, Amount=0.0, MerchantID=0, ProductName=null, StoreName=null,
	 * Barcode=null]".
	 */
	@Override
	public String toString() {
		return "MStockInSheetItem [ItemID=" + ItemID + ", SID=" + SID + ", LSID=" + LSID + ", ProductID=" + ProductID
				+ ", LProductID=" + LProductID + ", Price=" + Price + ", Quantity=" + Quantity + ", Amount=" + Amount
				+ ", MerchantID=" + MerchantID + ", ProductName=" + ProductName + ", StoreName=" + StoreName
				+ ", Barcode=" + Barcode + "]";
	}

}
