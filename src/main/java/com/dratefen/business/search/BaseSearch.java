/*
 * Paging, sorting and merchant fields that each subclass inherits and that are serialized along
 * with the subclass's own fields.
 */
package com.dratefen.business.search;

public abstract class BaseSearch {
	public int PageSize;
	public int PageIndex;
	public String SortBy;
	public String Order;
	public boolean IsMerchant;
	public long MerchantID;
}
