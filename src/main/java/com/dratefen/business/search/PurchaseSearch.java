/*
 * Purchase filter by number string, creator and keyword, plus BaseSearch paging.
 */
package com.dratefen.business.search;

public class PurchaseSearch extends BaseSearch {
	public String SNUM;
	public String CreatedBy;
	public String KeyWord;
}
