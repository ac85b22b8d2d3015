/*
 * Staff filter with a keyword on top of the BaseSearch paging fields.
 */
package com.dratefen.business.search;

public class StaffSearch extends BaseSearch {
	public String KeyWord;
}
