/*
 * Partner filter with a keyword and a type string on top of BaseSearch.
 */
package com.dratefen.business.search;

public class PartnerSearch extends BaseSearch {
	public String KeyWord;
	public String UType;
}
