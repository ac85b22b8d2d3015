/*
 * Purchase list filter by partner id, creator, keyword and number string.
 */
package com.dratefen.business.search;

public class PurchaseListSearch extends BaseSearch {
	public long BPartnerID;
	public String CreatedBy;
	public String KeyWord;
	public String SNUM;
}
