/*
 * Product filter; here StoreID is a string and both category ids are ints.
 */
package com.dratefen.business.search;

public class ProductSearch extends BaseSearch {
	public long ProductID;
	public String StoreID;
	public int CategoryID;
	public int LCategoryID;
	public String CategoryName;
	public String KeyWord;
}
