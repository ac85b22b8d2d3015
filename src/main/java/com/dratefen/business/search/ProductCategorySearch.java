/*
 * Category filter that selects by an integer parent id.
 */
package com.dratefen.business.search;

public class ProductCategorySearch extends BaseSearch {
	public int ParentID;
}
