/*
 * Inventory filter that keeps its fields private behind getters and setters. Gson reads fields
 * directly, not the accessors, so the JSON keys follow the field names as written: lowercase
 * categoryID, storeID and productID sit next to capitalized KeyWord and CreatedBy, e.g.
 * {"categoryID":3,"storeID":5,"productID":0,"KeyWord":"tea"} plus the BaseSearch fields.
 */
package com.dratefen.business.search;

public class InventorySearch extends BaseSearch {
	private long categoryID;
	private long storeID;
	private long productID;
	private String KeyWord;
	private String CreatedBy;

	public long getCategoryID() {
		return categoryID;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public long getProductID() {
		return productID;
	}

	public long getStoreID() {
		return storeID;
	}

	public void setCategoryID(long categoryID) {
		this.categoryID = categoryID;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public void setProductID(long productID) {
		this.productID = productID;
	}

	public void setStoreID(long storeID) {
		this.storeID = storeID;
	}

}
