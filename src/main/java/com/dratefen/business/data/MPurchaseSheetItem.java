/*
 * Holds one purchase line for the MPurchaseSheetItem table and view and is the element type of the
 * lists in MPurchaseSheet and MPurchaseSheet1. IDs, price and quantity come first, and the fields
 * after them carry Not2Insert and Not2Update flags and hold merchant, amount, product, store and
 * partner details. toString prints every field on one line.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table="MPurchaseSheetItem", View="MPurchaseSheetItem")
public class MPurchaseSheetItem extends BaseDataType implements Serializable {

	@Expose
	public long ItemID;
	@Expose
	public long SID;
	@Expose
	public long StoreID; 
	@Expose
	public long ProductID; 
	@Expose
	public long LSID;
	@Expose
	public long LStoreID;
	@Expose
	public long LProductID; 
	/**
	 * Price and Quantity are plain doubles with no range check; negative or fractional values are
	 * stored as given.
	 */
	@Expose
	public double Price; 
	@Expose
	public double Quantity;
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public long MerchantID;
	/**
	 * Nothing here computes Amount from Price and Quantity, so it holds whatever was assigned, and
	 * 0 by default.
	 */
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public double Amount;
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public ItemProduct ItemProduct;
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public String ProductName;
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public String SKU;
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public String BarCode;
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public double PriceCost; 
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public double PriceSale; 
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public double PricePurchase; 
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public String StoreName; 
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public String Barcode; 
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public String BPartnerName;
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public String BUContact;
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public String Phone;
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public String Address;
	
	public MPurchaseSheetItem() {

	}

	@Override
	public String toString() {
		// Concatenates all fields: ItemProduct prints through its own toString, or as null when
		// unset, and both BarCode and Barcode appear because they are distinct fields.
		return "MPurchaseSheetItem [ItemID=" + ItemID + ", SID=" + SID
				+ ", StoreID=" + StoreID + ", ProductID=" + ProductID
				+ ", LSID=" + LSID + ", LStoreID=" + LStoreID + ", LProductID="
				+ LProductID + ", Price=" + Price + ", Quantity=" + Quantity
				+ ", MerchantID=" + MerchantID + ", Amount=" + Amount
				+ ", ItemProduct=" + ItemProduct + ", ProductName="
				+ ProductName + ", SKU=" + SKU + ", BarCode=" + BarCode
				+ ", PriceCost=" + PriceCost + ", PriceSale=" + PriceSale
				+ ", PricePurchase=" + PricePurchase + ", StoreName="
				+ StoreName + ", Barcode=" + Barcode + ", BPartnerName="
				+ BPartnerName + ", BUContact=" + BUContact + ", Phone="
				+ Phone + ", Address=" + Address + "]";
	}
	
}
