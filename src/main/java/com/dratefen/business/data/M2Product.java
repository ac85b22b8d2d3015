/*
 * Carries one product record under TableAnnotation M2Product. It mixes public fields that are read
 * directly with private ones reached through getters and setters. Category information appears
 * three ways: CategoryID and CategoryName as plain values, CategoryData as a single
 * M2ProductCategory, and Categories as a list, and nothing in the class keeps these in agreement.
 * Categories and ImgData lack @Expose, so a Gson instance that excludes unexposed fields leaves
 * them out. Spec and Unit start as empty strings, while all other strings start null.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

@TableAnnotation(Table="M2Product",View="M2Product")
public class M2Product extends BaseDataType implements Serializable {
	@Expose
	@FieldAnnotation(IsPrimary=true, Autoincrement=true)
	public long LProductID;
	@Expose
	public long ProductID;
	@Expose
	public long MerchantID;
	@Expose
	private long CategoryID;
	@Expose
	private String CategoryName;
	@Expose
	public String Name;
	@Expose
	public String SKU;
	@Expose
	public String Barcode;
	/**
	 * Spec starts as an empty string rather than null, so anything that reads it before a set sees
	 * "". When Gson builds through the no-argument constructor and the JSON omits Spec, this
	 * default is kept.
	 */
	@Expose
	public String Spec = "";
	@Expose
	private double Qty;
	/**
	 * Unit has the same empty-string default as Spec.
	 */
	@Expose
	public String Unit = "";
	@Expose
	public double PriceCost;
	@Expose
	public double PriceSale;
	@Expose
	public double PricePurchase;
	@Expose
	public String Descr;
	@Expose
	public String CreatedOn;
	@Expose
	public String CreatedBy;
	@Expose
	public String ModifiedOn;
	@Expose
	public String ModifiedBy;
	@Expose
	public String Status;
	@Expose
	private String StoreName;
	/**
	 * IsValid is a String with no accessors, so it is only read or set directly.
	 */
	@Expose
	public String IsValid;
	@Expose
	private double QtyIN;
	@Expose
	private double QtyOut;
	@Expose
	private long LCategoryID;
	@Expose
	private double Amount;
	private List<M2ProductCategory> Categories;
	@FieldAnnotation(Not2Insert=true, Not2Update=true)
	public Object ImgData;
	/**
	 * CategoryData is exposed, so serializing a product also serializes this M2ProductCategory
	 * together with its own SubCategories list, nesting as deep as that tree goes.
	 */
	@Expose
	private M2ProductCategory CategoryData;
	
	public M2Product() {
		
	}
	
	/**
	 * Sets the ten listed fields in this order, and every other field keeps its default. For
	 * example, Spec and Unit stay "", the remaining strings stay null, and QtyIN, QtyOut, Amount,
	 * CategoryID and LCategoryID stay 0.
	 */
	public M2Product(long LProductID, long ProductID, long MerchantID, String Name, String SKU, String Barcode, double Qty, double PriceCost, double PriceSale, double PricePurchase) {
		this.LProductID = LProductID;
		this.ProductID = ProductID;
		this.MerchantID = MerchantID;
		this.Name = Name;
		this.SKU = SKU;
		this.Barcode = Barcode;
		this.Qty = Qty;
		this.PriceCost = PriceCost;
		this.PriceSale = PriceSale;
		this.PricePurchase = PricePurchase;
	}


	public double getAmount() {
		return Amount;
	}

	public String getBarcode() {
		return Barcode;
	}

	public List<M2ProductCategory> getCategories() {
		return Categories;
	}

	public M2ProductCategory getCategoryData() {
		return CategoryData;
	}
	
	public long getCategoryID() {
		return CategoryID;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public String getDescr() {
		return Descr;
	}

	public Object getImgData() {
		return ImgData;
	}

	public long getLCategoryID() {
		return LCategoryID;
	}
	
	public long getMerchantID() {
		return MerchantID;
	}

	public String getModifiedBy() {
		return ModifiedBy;
	}

	public String getModifiedOn() {
		return ModifiedOn;
	}

	public String getName() {
		return Name;
	}
	
	public double getPriceCost() {
		return PriceCost;
	}

	public double getPricePurchase() {
		return PricePurchase;
	}

	public double getPriceSale() {
		return PriceSale;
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

	public String getSKU() {
		return SKU;
	}

	public String getSpec() {
		return Spec;
	}

	public String getStatus() {
		return Status;
	}

	public String getStoreName() {
		return StoreName;
	}

	public String getUnit() {
		return Unit;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}
	
	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	public void setCategories(List<M2ProductCategory> categories) {
		Categories = categories;
	}

	public void setCategoryData(M2ProductCategory categoryData) {
		CategoryData = categoryData;
	}
	
	public void setCategoryID(long categoryID) {
		CategoryID = categoryID;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public void setDescr(String descr) {
		Descr = descr;
	}

	public void setImgData(Object imgData) {
		ImgData = imgData;
	}

	public void setLCategoryID(long lCategoryID) {
		LCategoryID = lCategoryID;
	}

	public void setMerchantID(long merchantID) {
		MerchantID = merchantID;
	}

	public void setModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}

	public void setModifiedOn(String modifiedOn) {
		ModifiedOn = modifiedOn;
	}

	public void setName(String name) {
		Name = name;
	}
	
	public void setPriceCost(double priceCost) {
		PriceCost = priceCost;
	}

	public void setPricePurchase(double pricePurchase) {
		PricePurchase = pricePurchase;
	}

	public void setPriceSale(double priceSale) {
		PriceSale = priceSale;
	}

	public void setProductID(long productID) {
		ProductID = productID;
	}

	public void setQty(double qty) {
		Qty = qty;
	}

	public void setQtyIN(double qtyIN) {
		QtyIN = qtyIN;
	}

	public void setQtyOut(double qtyOut) {
		QtyOut = qtyOut;
	}

	public void setSKU(String sKU) {
		SKU = sKU;
	}

	public void setSpec(String spec) {
		Spec = spec;
	} 

	public void setStatus(String status) {
		Status = status;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	/**
	 * toString appends every field, printing the nested list, CategoryData and ImgData through
	 * their own toString. Null references print as null.
	 */
	@Override
	public String toString() {
		return "M2Product [LProductID=" + LProductID + ", ProductID=" + ProductID + ", MerchantID=" + MerchantID
				+ ", CategoryID=" + CategoryID + ", CategoryName=" + CategoryName + ", Name=" + Name + ", SKU=" + SKU
				+ ", Barcode=" + Barcode + ", Spec=" + Spec + ", Qty=" + Qty + ", QtyIN=" + QtyIN + ", QtyOut=" + QtyOut
				+ ", Unit=" + Unit + ", PriceCost=" + PriceCost + ", PriceSale=" + PriceSale + ", PricePurchase="
				+ PricePurchase + ", Descr=" + Descr + ", CreatedOn=" + CreatedOn + ", CreatedBy=" + CreatedBy
				+ ", ModifiedOn=" + ModifiedOn + ", ModifiedBy=" + ModifiedBy + ", Status=" + Status + ", StoreName="
				+ StoreName + ", IsValid=" + IsValid + ", LCategoryID=" + LCategoryID + ", Amount=" + Amount
				+ ", Categories=" + Categories + ", ImgData=" + ImgData + ", CategoryData=" + CategoryData + "]";
	}


}
