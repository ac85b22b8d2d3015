/*
 * Inventory filter with product, category and store ids, each also in an L-prefixed form, plus
 * barcode, keyword, stock and creator strings.
 */
package com.dratefen.business.search;

public class InventoryProductSearch extends BaseSearch {
	public long LProductID;
	public long ProductID;
	public long CategoryID;
	public long LCategoryID;
	public long LStoreID;
	public long StoreID;
	public String Barcode;
	public String KeyWord;
	public String MStock;
	public String CreatedBy;
}
