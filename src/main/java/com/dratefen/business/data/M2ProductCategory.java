/*
 * Represents one product category under TableAnnotation M2ProductCategory, with its own
 * identifiers, parent references, display order and a nested list of child categories. Because
 * SubCategories is exposed and holds the same type, a tree of categories serializes as nested
 * JSON. Most fields are public and used directly. ProductCount, PCategoryName and SubCategories
 * are private and reachable only through accessors.
 */
package com.dratefen.business.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

@TableAnnotation(Table="M2ProductCategory",View="M2ProductCategory")
public class M2ProductCategory extends BaseDataType implements Serializable {
	@Expose
	public String IsValid;
	/**
	 * LCategoryID carries the FieldAnnotation flags Autoincrement and IsPrimary and has no
	 * accessors.
	 */
	@FieldAnnotation(Autoincrement=true, IsPrimary=true)
	@Expose
	public long LCategoryID;
	/**
	 * CategoryID and LParentID are int, while ParentID and LCategoryID are long. Copying an ID
	 * from a long field into one of these must narrow it, and an int holds at most 2147483647.
	 */
	@Expose
	public int CategoryID;	
	@Expose
	public int LParentID;
	@Expose
	public String Name;
	@Expose
	public long ParentID;
	@Expose
	public String ImgPath;
	@Expose
	public long MerchantID;
	@Expose
	public String Status;
	@Expose
	public String CreatedOn;
	@Expose
	public String CreatedBy;
	@Expose
	public String ModifiedOn;
	@Expose
	public String ModifiedBy;
	@Expose
	public long DispOrder;
	@Expose
	private int ProductCount;
	@Expose
	private String PCategoryName;
	/**
	 * SubCategories has no default, so it is null until setSecCategory is called, and
	 * serialization of a branch stops at a null list.
	 */
	@Expose
	private List<M2ProductCategory> SubCategories;
	
	public int getCategoryID() {
		return CategoryID;
	}
	public long getDispOrder() {
		return DispOrder;
	}	
	public String getImgPath() {
		return ImgPath;
	}
	public long getMerchantID() {
		return MerchantID;
	}
	public String getName() {
		return Name;
	}
	public String getPCategoryName() {
		return PCategoryName;
	}
	/**
	 * getPCreatedBy, getPCreatedOn, getPModifiedBy and getPModifiedOn, and their setters, read and
	 * write the plain CreatedBy, CreatedOn, ModifiedBy and ModifiedOn fields.
	 */
	public String getPCreatedBy() {
		return CreatedBy;
	}
	public String getPCreatedOn() {
		return CreatedOn;
	}
	public String getPModifiedBy() {
		return ModifiedBy;
	}
	public String getPModifiedOn() {
		return ModifiedOn;
	}
	public long getParentID() {
		return ParentID;
	}	
	public int getProductCount() {
		return ProductCount;
	}
	/**
	 * getSecCategory and setSecCategory are the accessors for SubCategories. The getter returns
	 * the stored list itself and the setter replaces the reference.
	 */
	public List<M2ProductCategory> getSecCategory() {
		return SubCategories;
	}
	public String getStatus() {
		return Status;
	}
	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}
	public void setDispOrder(long dispOrder) {
		DispOrder = dispOrder;
	}
	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}
	public void setMerchantID(long merchantID) {
		MerchantID = merchantID;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setPCategoryName(String pCategoryName) {
		PCategoryName = pCategoryName;
	}
	public void setPCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	public void setPCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}
	public void setPModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}
	public void setPModifiedOn(String modifiedOn) {
		ModifiedOn = modifiedOn;
	}
	public void setParentID(long parentID) {
		ParentID = parentID;
	}	
	public void setProductCount(int productCount) {
		ProductCount = productCount;
	}
	public void setSecCategory(List<M2ProductCategory> subCategories) {
		SubCategories = subCategories;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
