/*
 * Holds one line of a return sheet for the MPReturnSheetItem table and view: item, sheet, store
 * and product IDs with their L-prefixed counterparts, a price and a quantity. The fields after
 * these carry Not2Insert and Not2Update flags and hold merchant, amount, product, store and
 * partner details.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@TableAnnotation(Table="MPReturnSheetItem", View="MPReturnSheetItem")
public class MPReturnSheetItem extends BaseDataType implements Serializable {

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
	@Expose
	public double Price; 
	@Expose
	public double Quantity;
	/**
	 * From here on every field is flagged Not2Insert and Not2Update, unlike the columns above, for
	 * code that reads FieldAnnotation.
	 */
	@Expose
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public long MerchantID;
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
	/**
	 * Barcode and BarCode are separate fields differing only in case, so each is exposed and
	 * serialized under its own JSON key.
	 */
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
	
	public MPReturnSheetItem() {

	}

}
